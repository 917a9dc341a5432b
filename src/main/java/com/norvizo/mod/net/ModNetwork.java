/*
 * Registers the mod's three custom payloads with NeoForge. Gear and ability requests go from
 * client to server, and state sync goes from server to client. Each handler defers its body with
 * enqueueWork so that it runs on the main game thread instead of the network thread.
 */
package com.norvizo.mod.net;

import com.norvizo.mod.Abilities;
import com.norvizo.mod.client.ClientState;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(modid = "luffy", bus = EventBusSubscriber.Bus.MOD)
public class ModNetwork {

    @SubscribeEvent
    public static void register(RegisterPayloadHandlersEvent event) {
        // Client and server compare this version string when they negotiate these payloads.
        PayloadRegistrar r = event.registrar("1");

        r.playToServer(GearPacket.TYPE, GearPacket.STREAM_CODEC, (GearPacket p, IPayloadContext ctx) -> {
            // ctx.player() here is the sending player, so each client can change only its own
            // gear.
            ctx.enqueueWork(() -> Abilities.setGear(ctx.player(), p.gear()));
        });

        r.playToServer(AbilityPacket.TYPE, AbilityPacket.STREAM_CODEC, (AbilityPacket p, IPayloadContext ctx) -> {
            ctx.enqueueWork(() -> {
                Player pl = ctx.player();
                // Any number outside 0 to 5 matches no case, so the server drops it and does
                // nothing.
                switch (p.ability()) {
                    case 0 -> Abilities.pistol(pl);
                    case 1 -> Abilities.gatling(pl);
                    case 2 -> Abilities.rocket(pl);
                    case 3 -> Abilities.bazooka(pl);
                    case 4 -> Abilities.bajrang(pl);
                    case 5 -> Abilities.toggleHaki(pl);
                }
            });
        });

        r.playToClient(SyncPacket.TYPE, SyncPacket.STREAM_CODEC, (SyncPacket p, IPayloadContext ctx) -> {
            // This handler runs on the client, so ClientState is updated on the client's main
            // thread.
            ctx.enqueueWork(() -> ClientState.apply(p));
        });
    }
}
