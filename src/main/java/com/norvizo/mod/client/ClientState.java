package com.norvizo.mod.client;

import com.norvizo.mod.net.SyncPacket;

/** Client-side mirror of some of the player's Gomu data, kept fresh by {@link SyncPacket}. */
public class ClientState {
    public static boolean hasFruit = false;
    public static int gear = 0;
    public static boolean haki = false;
    public static float stamina = 100f;
    /** System time of the last gear change. */
    public static long lastGearChange = 0L;

    public static void apply(SyncPacket p) {
        // Records the time before overwriting gear, because the comparison needs the old value.
        if (p.gear() != gear) lastGearChange = System.currentTimeMillis();
        hasFruit = p.hasFruit();
        gear = p.gear();
        haki = p.haki();
        stamina = p.stamina();
    }
}
