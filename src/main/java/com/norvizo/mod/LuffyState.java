/*
 * Static accessors that keep one player's fruit flag, gear id, haki flag, starter-chest flag,
 * per-ability cooldowns and stamina as keys of a single compound tag. Every accessor goes through
 * data(), which creates that tag lazily, so callers need no setup or registration order. sync()
 * snapshots four of the values into a packet for the owning client. copyFrom() replaces another
 * player's tag with a copy.
 */
package com.norvizo.mod;

import com.norvizo.mod.net.SyncPacket;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Per-player Gomu Gomu data, stored in persistent NBT under its own sub-tag
 * and copied across on clone.
 */
public class LuffyState {
    public static final String ROOT = "LuffyData";

    /**
     * Creates the sub-tag on first use and returns the stored instance, so put calls on the
     * returned tag are saved with the player.
     */
    private static CompoundTag data(Player player) {
        CompoundTag root = player.getPersistentData();
        if (!root.contains(ROOT)) {
            root.put(ROOT, new CompoundTag());
        }
        return root.getCompound(ROOT);
    }

    /**
     * Missing keys read as false or 0. A fresh player therefore has no fruit, gear 0 (BASE) and no
     * haki.
     */
    public static boolean hasFruit(Player p) { return data(p).getBoolean("hasFruit"); }
    public static void setHasFruit(Player p, boolean v) { data(p).putBoolean("hasFruit", v); }

    public static int getGear(Player p) { return data(p).getInt("gear"); }
    public static void setGear(Player p, int g) { data(p).putInt("gear", g); }

    public static boolean isHaki(Player p) { return data(p).getBoolean("haki"); }
    public static void setHaki(Player p, boolean v) { data(p).putBoolean("haki", v); }

    public static boolean gotStarterChest(Player p) { return data(p).getBoolean("starterChest"); }
    public static void setStarterChest(Player p, boolean v) { data(p).putBoolean("starterChest", v); }

    /**
     * Each ability has its own key, "cd_" plus its name. A cooldown that was never set reads as 0.
     */
    public static int getCooldown(Player p, String ability) { return data(p).getInt("cd_" + ability); }
    public static void setCooldown(Player p, String ability, int ticks) { data(p).putInt("cd_" + ability, ticks); }

    public static float getStamina(Player p) {
        CompoundTag d = data(p);
        // Stamina defaults to 100, not 0, and that default is written into the tag on the first
        // read.
        if (!d.contains("stamina")) d.putFloat("stamina", 100f);
        return d.getFloat("stamina");
    }

    public static void setStamina(Player p, float v) {
        // Clamped to 0..100: 130 stores 100 and -5 stores 0.
        data(p).putFloat("stamina", Math.max(0, Math.min(100, v)));
    }

    public static void copyFrom(Player source, Player target) {
        // A copy is stored, so later edits on one player do not reach the other. Any existing data
        // on the target is overwritten.
        target.getPersistentData().put(ROOT, data(source).copy());
    }

    /** Send current state to a client so its GUI/HUD reflect it. */
    public static void sync(Player player) {
        // Only server players have a connection to send to. For a client-side player this does
        // nothing.
        if (player instanceof ServerPlayer sp) {
            PacketDistributor.sendToPlayer(sp,
                    new SyncPacket(hasFruit(player), getGear(player),
                            isHaki(player), getStamina(player)));
        }
    }
}
