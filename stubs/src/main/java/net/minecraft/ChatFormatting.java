// Stand-in for Minecraft's ChatFormatting: the formats the mod names.
package net.minecraft;

public enum ChatFormatting {
    WHITE, RED, GOLD, LIGHT_PURPLE, YELLOW, GRAY, DARK_GRAY, DARK_PURPLE, GREEN, BOLD
}
