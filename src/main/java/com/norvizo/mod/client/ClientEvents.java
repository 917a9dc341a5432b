/*
 * Client-only hooks. Each client tick drains queued presses of the mod's key mappings, opening the
 * gear menu or sending an ability number to the server. When the local player is rendered, the
 * model is scaled according to the synced gear. Every push made before rendering is matched by a
 * pop afterwards, because both handlers check the same conditions.
 */
package com.norvizo.mod.client;

import com.norvizo.mod.net.AbilityPacket;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "luffy", value = Dist.CLIENT)
public class ClientEvents {

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        // Keys are not handled before a player exists or while any screen is open, including the
        // gear menu itself.
        if (mc.player == null || mc.screen != null) return;

        // Each loop drains every press counted since the last tick, so a quick double tap opens or
        // sends twice.
        while (ModKeys.GEAR_MENU.consumeClick()) {
            mc.setScreen(new GearScreen());
        }
        while (ModKeys.PISTOL.consumeClick()) send(0);
        while (ModKeys.GATLING.consumeClick()) send(1);
        while (ModKeys.ROCKET.consumeClick()) send(2);
        while (ModKeys.BAZOOKA.consumeClick()) send(3);
        while (ModKeys.BAJRANG.consumeClick()) send(4);
        while (ModKeys.HAKI.consumeClick()) send(5);
    }

    private static void send(int ability) {
        PacketDistributor.sendToServer(new AbilityPacket(ability));
    }

    /** Gear power pose: scale the local player's model according to the current gear. */
    @SubscribeEvent
    public static void onRenderPre(RenderPlayerEvent.Pre event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || event.getEntity() != mc.player) return;
        if (!ClientState.hasFruit) return;

        // Pushed for every fruit holder, even when the gear applies no scale, so the pop in
        // onRenderPost always has a matching push.
        event.getPoseStack().pushPose();
        if (ClientState.gear == 5) {
            // Slow menacing gear-5 pulse
            float t = (System.currentTimeMillis() % 1200L) / 1200.0f;
            // t goes from 0 to 1 every 1200 ms. The absolute sine peaks twice per cycle, so the
            // scale rises from 1.0 to 1.09 and back every 600 ms, with height 0.03 higher.
            float s = 1.0f + 0.09f * (float) Math.abs(Math.sin(t * Math.PI * 2));
            event.getPoseStack().scale(s, s + 0.03f, s);
        } else if (ClientState.gear == 4) {
            float t = (System.currentTimeMillis() % 700L) / 700.0f;
            float s = 1.0f + 0.06f * (float) Math.sin(t * Math.PI * 2);
            // Width and height move in opposite directions. At s = 1.06 the model is 6% wider and
            // 6% shorter.
            event.getPoseStack().scale(s, 2.0f - s, s); // squash & stretch
        } else if (ClientState.gear == 2) {
            // A 1.5% tremor. The sine advances one radian every 40 ms, which gives a period of
            // about 251 ms. Gear 3 and BASE are not scaled.
            float s = 1.0f + 0.015f * (float) Math.sin(System.currentTimeMillis() / 40.0);
            event.getPoseStack().scale(s, s, s);
        }
    }

    @SubscribeEvent
    public static void onRenderPost(RenderPlayerEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || event.getEntity() != mc.player) return;
        if (!ClientState.hasFruit) return;
        event.getPoseStack().popPose();
    }
}
