// Stand-in for NeoForge's PacketDistributor: sends a payload through its registered codec to its handler.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class PacketDistributor {
    /** From the client's player to the server. */
    public static void sendToServer(CustomPacketPayload payload) {
        PayloadRegistrar.deliver(PayloadRegistrar.TO_SERVER, payload, Minecraft.getInstance().player);
    }

    /** To the one client, single-player's. */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        // The player argument is ignored, unlike NeoForge, which sends to that player's
        // connection.
        PayloadRegistrar.deliver(PayloadRegistrar.TO_CLIENT, payload, Minecraft.getInstance().player);
    }
}
