/*
 * Menu with one button per gear, which asks the server to switch to that gear's id and then
 * closes. A separate button sends ability 5, the haki toggle. It reads the synced client state to
 * show the current gear, key hints and stamina. The screen does not pause the game.
 */
package com.norvizo.mod.client;

import com.norvizo.mod.Gear;
import com.norvizo.mod.net.AbilityPacket;
import com.norvizo.mod.net.GearPacket;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

/** Gear select menu: shows the current gear and lets you switch. */
public class GearScreen extends Screen {

    public GearScreen() {
        super(Component.literal("Gomu Gomu no Mi"));
    }

    @Override
    protected void init() {
        // Buttons are 220 wide and centred, spaced 24 apart from 70 above the middle. The five
        // gear buttons end at height/2 + 50, and after an 8-pixel gap the haki button sits at
        // height/2 + 58.
        int cx = width / 2;
        int y = height / 2 - 70;
        for (Gear g : Gear.values()) {
            Component label = Component.literal(g.title).withStyle(g.color);
            addRenderableWidget(Button.builder(label, b -> {
                // Only a request is sent. ClientState changes later, when the server syncs.
                PacketDistributor.sendToServer(new GearPacket(g.id));
                onClose();
            }).bounds(cx - 110, y, 220, 20).build());
            y += 24;
        }
        y += 8;
        addRenderableWidget(Button.builder(Component.literal("Toggle Armament Haki (H)").withStyle(ChatFormatting.DARK_GRAY),
                b -> {
                    PacketDistributor.sendToServer(new AbilityPacket(5));
                    onClose();
                }).bounds(cx - 110, y, 220, 20).build());
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Drawn first, so the title and hint text paint over the background and buttons.
        super.render(g, mouseX, mouseY, partialTick);
        int cx = width / 2;
        g.drawCenteredString(font,
                Component.literal("GOMU GOMU NO MI").withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD),
                cx, height / 2 - 95, 0xFFFFFF);
        // Via byId, an unknown synced id displays as Base.
        Gear current = Gear.byId(ClientState.gear);
        g.drawCenteredString(font,
                Component.literal("Current: " + current.title).withStyle(current.color),
                cx, height / 2 - 82, 0xFFFFFF);

        // Ability hints
        int hy = height / 2 + 74;
        g.drawCenteredString(font, Component.literal(
                "R Pistol   V Gatling   G Rocket   B Bazooka   N Bajrang Gun")
                .withStyle(ChatFormatting.GRAY), cx, hy, 0xFFFFFF);
        // The value is truncated, so 47.9 shows as 47%. It is green above 30 and red at 30 or
        // below.
        g.drawCenteredString(font, Component.literal("Stamina: " + (int) ClientState.stamina + "%")
                .withStyle(ClientState.stamina > 30 ? ChatFormatting.GREEN : ChatFormatting.RED),
                cx, hy + 12, 0xFFFFFF);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
