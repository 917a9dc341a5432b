// Stand-in for NeoForge's PayloadRegistrar: each payload type's codec and handler, for each direction.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import host.Start;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class PayloadRegistrar {
    public record Registration<T>(StreamCodec<? super ByteBuf, T> codec, BiConsumer<T, IPayloadContext> handler) { }

    public static final Map<ResourceLocation, Registration<?>> TO_SERVER = new HashMap<>(), TO_CLIENT = new HashMap<>();

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(
            CustomPacketPayload.Type<T> type, StreamCodec<? super ByteBuf, T> codec, BiConsumer<T, IPayloadContext> handler) {
        return add(TO_SERVER, "server", type, new Registration<>(codec, handler));
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(
            CustomPacketPayload.Type<T> type, StreamCodec<? super ByteBuf, T> codec, BiConsumer<T, IPayloadContext> handler) {
        return add(TO_CLIENT, "client", type, new Registration<>(codec, handler));
    }

    private PayloadRegistrar add(Map<ResourceLocation, Registration<?>> direction, String to,
                                 CustomPacketPayload.Type<?> type, Registration<?> registration) {
        // A second registration of the same id replaces the first here, where NeoForge refuses
        // duplicates.
        direction.put(type.id(), registration);
        Start.say("payload " + type.id() + " to " + to);
        return this;
    }

    /** Encodes the payload, decodes a copy and hands it to the handler; an unregistered type throws. */
    @SuppressWarnings("unchecked")
    public static void deliver(Map<ResourceLocation, Registration<?>> direction, CustomPacketPayload payload, Player player) {
        Registration<CustomPacketPayload> r = (Registration<CustomPacketPayload>) direction.get(payload.type().id());
        if (r == null) throw new IllegalStateException("Unregistered payload " + payload.type().id());
        ByteBuf buf = Unpooled.buffer();
        r.codec().encode(buf, payload);
        // Handled synchronously on the caller's thread with no connection between; NeoForge
        // decodes on the network thread.
        r.handler().accept(r.codec().decode(buf), () -> player);
    }
}
