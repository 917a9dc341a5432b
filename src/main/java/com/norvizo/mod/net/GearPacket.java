/*
 * Client-to-server request carrying one gear number, which the server handler passes unchanged to
 * Abilities.setGear.
 */
package com.norvizo.mod.net;

import com.norvizo.mod.LuffyMod;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record GearPacket(int gear) implements CustomPacketPayload {
    public static final Type<GearPacket> TYPE = new Type<>(LuffyMod.id("gear"));
    /**
     * The codec only wraps and unwraps the int as a VarInt, so it applies no range check to the
     * gear value.
     */
    public static final StreamCodec<ByteBuf, GearPacket> STREAM_CODEC =
            ByteBufCodecs.VAR_INT.map(GearPacket::new, GearPacket::gear);
    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
