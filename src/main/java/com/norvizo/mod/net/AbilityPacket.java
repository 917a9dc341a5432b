/*
 * Client-to-server request that names one ability by number; the server handler in ModNetwork maps
 * 0 through 5 to Abilities calls.
 */
package com.norvizo.mod.net;

import com.norvizo.mod.LuffyMod;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record AbilityPacket(int ability) implements CustomPacketPayload {
    public static final Type<AbilityPacket> TYPE = new Type<>(LuffyMod.id("ability"));
    /**
     * VarInt encoding makes small values such as 0 to 5 take a single byte on the wire.
     */
    public static final StreamCodec<ByteBuf, AbilityPacket> STREAM_CODEC =
            ByteBufCodecs.VAR_INT.map(AbilityPacket::new, AbilityPacket::ability);
    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
