/*
 * Fixed set of five gears, each pairing a numeric id with a display title and chat colour that the
 * gear menu and HUD use to show the current gear.
 */
package com.norvizo.mod;

import net.minecraft.ChatFormatting;

public enum Gear {
    BASE(0, "Base - Rubber Body", ChatFormatting.WHITE),
    GEAR_2(2, "Gear 2 - Overdrive", ChatFormatting.RED),
    GEAR_3(3, "Gear 3 - Bone Balloon", ChatFormatting.GOLD),
    GEAR_4(4, "Gear 4 - Bounce Man", ChatFormatting.LIGHT_PURPLE),
    GEAR_5(5, "Gear 5 - Nika Awakening", ChatFormatting.YELLOW);

    public final int id;
    public final String title;
    public final ChatFormatting color;

    Gear(int id, String title, ChatFormatting color) {
        this.id = id;
        this.title = title;
        this.color = color;
    }

    public static Gear byId(int id) {
        // A linear scan over the constants. An id with no match, such as 1 or 6, returns BASE
        // rather than null.
        for (Gear g : values()) if (g.id == id) return g;
        return BASE;
    }
}
