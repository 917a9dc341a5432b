// Stand-in for Minecraft's GuiGraphics: prints what would be drawn.
package net.minecraft.client.gui;

import host.Start;
import net.minecraft.network.chat.Component;

public class GuiGraphics {
    /**
     * Returns x unchanged, unlike Minecraft, which returns the x where the text ends.
     */
    public void fill(int x1, int y1, int x2, int y2, int color) {
        Start.say("fill " + x1 + "," + y1 + " to " + x2 + "," + y2 + " #" + Integer.toHexString(color));
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        Start.say("text at " + x + "," + y + ": " + text);
        return x;
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        Start.say("centred text at " + x + "," + y + ": " + text);
    }
}
