// Stand-in for Minecraft's client: its player, open screen, options and font.
package net.minecraft.client;

import host.Start;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public Player player;
    public Screen screen;
    public final Options options = new Options();
    public final Font font = new Font();

    public static Minecraft getInstance() { return INSTANCE; }

    /** Closes the open screen, then sizes and opens the new one; null opens none. */
    public void setScreen(Screen next) {
        if (screen != null) Start.say("screen closed: " + screen.getTitle());
        screen = next;
        if (next != null) {
            // The size is fixed at 427 by 240 here; Minecraft uses the window's scaled size.
            next.init(this, 427, 240);
            Start.say("screen opened: " + next.getTitle());
        }
    }

    public static class Options {
        public boolean hideGui;
    }
}
