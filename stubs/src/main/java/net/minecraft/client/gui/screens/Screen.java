// Stand-in for Minecraft's Screen: a sized menu with buttons.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class Screen {
    private final Component title;
    private final List<Button> buttons = new ArrayList<>();
    public int width, height;
    protected Font font;

    protected Screen(Component title) { this.title = title; }

    public Component getTitle() { return title; }

    public final void init(Minecraft minecraft, int width, int height) {
        this.width = width;
        this.height = height;
        this.font = minecraft.font;
        buttons.clear();
        init();
    }

    protected void init() {
    }

    protected <T extends Button> T addRenderableWidget(T button) {
        buttons.add(button);
        return button;
    }

    /** The buttons, in the order they were added. */
    public List<Button> buttons() { return buttons; }

    /** Draws the background, then the buttons, as the game's screens do since 1.20.2. */
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        renderBackground(graphics, mouseX, mouseY, partialTick);
        for (Button b : buttons) b.render(graphics);
    }

    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // One flat translucent fill here; the game draws a gradient or its menu panorama instead.
        graphics.fill(0, 0, width, height, 0xC0101010);
    }

    public void onClose() { Minecraft.getInstance().setScreen(null); }

    public boolean isPauseScreen() { return true; }
}
