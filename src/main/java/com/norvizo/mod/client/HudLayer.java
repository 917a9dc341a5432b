/*
 * HUD layer drawn just above the hotbar. In the top-left corner it shows a translucent panel with
 * the gear title, a stamina bar with a percentage, and an Armament Haki line when haki is on.
 * Every value comes from ClientState. Nothing is drawn without a player, without the fruit, or
 * while the GUI is hidden.
 */
package com.norvizo.mod.client;

import com.norvizo.mod.Gear;
import com.norvizo.mod.LuffyMod;

import net.minecraft.ChatFormatting;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

/** HUD: gear name and stamina bar in the corner once the fruit has been eaten. */
@EventBusSubscriber(modid = "luffy", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class HudLayer implements LayeredDraw.Layer {

    @SubscribeEvent
    public static void register(RegisterGuiLayersEvent event) {
        event.registerAbove(VanillaGuiLayers.HOTBAR, LuffyMod.id("gear_hud"), new HudLayer());
    }

    @Override
    public void render(GuiGraphics g, DeltaTracker delta) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.options.hideGui) return;
        if (!ClientState.hasFruit) return;

        int x = 8, y = 8;
        Gear gear = Gear.byId(ClientState.gear);
        // Panel
        g.fill(x - 4, y - 4, x + 126, y + (ClientState.haki ? 44 : 34), 0x88000000);
        g.drawString(mc.font, Component.literal(gear.title).withStyle(gear.color), x, y, 0xFFFFFF, true);

        // Stamina bar
        int barW = 118;
        // The width is proportional to stamina clamped to 0..1. For example, 75 stamina fills 88
        // of the 118 pixels.
        int fill = (int) (barW * Math.max(0, Math.min(1, ClientState.stamina / 100f)));
        // The dark track is drawn first, so the coloured fill covers it and the empty part stays
        // visible.
        g.fill(x, y + 14, x + barW, y + 20, 0xFF202020);
        // Green above 50, yellow above 20, red at 20 or below.
        int col = ClientState.stamina > 50 ? 0xFF33DD55 : (ClientState.stamina > 20 ? 0xFFDDBB33 : 0xFFDD3333);
        g.fill(x, y + 14, x + fill, y + 20, col);
        g.drawString(mc.font, Component.literal("Stamina " + (int) ClientState.stamina + "%")
                .withStyle(ChatFormatting.GRAY), x, y + 23, 0xFFFFFF, true);

        if (ClientState.haki) {
            g.drawString(mc.font, Component.literal("Armament Haki").withStyle(ChatFormatting.DARK_PURPLE),
                    x, y + 34, 0xFFFFFF, true);
        }
    }
}
