/*
 * Packs four fields into a fixed binary layout and rebuilds the record from it, so the record
 * components and the codec must change together.
 */
package com.norvizo.mod.net;

import com.norvizo.mod.LuffyMod;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Player state sync (fruit / gear / haki / stamina) from server to client. */
public record SyncPacket(boolean hasFruit, int gear, boolean haki, float stamina) implements CustomPacketPayload {
    public static final Type<SyncPacket> TYPE = new Type<>(LuffyMod.id("sync"));
    /**
     * Fields are written in the listed order and read back into the canonical constructor in that
     * order. For example, (true, 2, false, 7.5f) encodes as one byte, a one-byte VarInt, one byte,
     * then four float bytes.
     */
    public static final StreamCodec<ByteBuf, SyncPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.BOOL, SyncPacket::hasFruit,
            ByteBufCodecs.VAR_INT, SyncPacket::gear,
            ByteBufCodecs.BOOL, SyncPacket::haki,
            ByteBufCodecs.FLOAT, SyncPacket::stamina,
            SyncPacket::new);
    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
