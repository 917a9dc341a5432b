/*
 * Declares seven default key bindings under one mod category: K for the gear menu, and R, V, G, B,
 * N and H for the five attacks and haki. They are registered with the client on the mod bus.
 * ClientEvents polls these same instances every tick.
 */
package com.norvizo.mod.client;

import com.mojang.blaze3d.platform.InputConstants;

import org.lwjgl.glfw.GLFW;

import net.minecraft.client.KeyMapping;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

@EventBusSubscriber(modid = "luffy", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ModKeys {
    public static final String CATEGORY = "key.categories.luffy";

    public static final KeyMapping GEAR_MENU = key("gear_menu", GLFW.GLFW_KEY_K);
    public static final KeyMapping PISTOL = key("pistol", GLFW.GLFW_KEY_R);
    public static final KeyMapping GATLING = key("gatling", GLFW.GLFW_KEY_V);
    public static final KeyMapping ROCKET = key("rocket", GLFW.GLFW_KEY_G);
    public static final KeyMapping BAZOOKA = key("bazooka", GLFW.GLFW_KEY_B);
    public static final KeyMapping BAJRANG = key("bajrang", GLFW.GLFW_KEY_N);
    public static final KeyMapping HAKI = key("haki", GLFW.GLFW_KEY_H);

    private static KeyMapping key(String name, int code) {
        // The translation key is "key.luffy." plus the name. KEYSYM binds by key symbol, not
        // scancode.
        return new KeyMapping("key.luffy." + name, InputConstants.Type.KEYSYM, code, CATEGORY);
    }

    @SubscribeEvent
    public static void register(RegisterKeyMappingsEvent event) {
        // Only mappings registered here appear in the controls menu and can be rebound.
        event.register(GEAR_MENU);
        event.register(PISTOL);
        event.register(GATLING);
        event.register(ROCKET);
        event.register(BAZOOKA);
        event.register(BAJRANG);
        event.register(HAKI);
    }
}
