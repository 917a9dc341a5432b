/*
 * Reads the mod's resource files from the class path and checks, by plain substring matches, that
 * each key, item, sound and mod id the code uses has its lang entry, sound definition, sound file,
 * item model, texture and mods.toml entry.
 */
package com.norvizo.mod;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import com.norvizo.mod.client.ModKeys;

import net.minecraft.client.KeyMapping;
import net.minecraft.resources.ResourceLocation;

/** The resources that the code names are there. */
class ResourcesTest {

    @Test
    void everyNamedResourceIsPresent() throws Exception {
        String lang = read("assets/luffy/lang/en_us.json");
        assertTrue(lang.contains("\"" + ModKeys.CATEGORY + "\""));
        assertTrue(lang.contains("\"item.luffy." + ModItems.GOMU_GOMU_NO_MI.getId().path() + "\""));
        // Every public static KeyMapping field of ModKeys needs a lang entry, and other fields are
        // skipped.
        for (Field f : ModKeys.class.getFields())
            if (f.get(null) instanceof KeyMapping key) assertTrue(lang.contains("\"" + key.getName() + "\""), key.getName());

        String sounds = read("assets/luffy/sounds.json");
        for (ResourceLocation id : new ResourceLocation[] {ModSounds.DRUMS.getId(), ModSounds.AWAKENING.getId()}) {
            assertTrue(sounds.contains("\"" + id.path() + "\""), id.toString());
            assertNotNull(resource("assets/luffy/sounds/" + id.path() + ".ogg"), id.toString());
        }

        assertTrue(read("assets/luffy/models/item/gomu_gomu_no_mi.json").contains("\"luffy:item/gomu_gomu_no_mi\""));
        assertNotNull(resource("assets/luffy/textures/item/gomu_gomu_no_mi.png"));

        assertTrue(read("META-INF/neoforge.mods.toml").contains("modId=\"" + LuffyMod.MODID + "\""));
    }

    /**
     * Gives null when the path is absent, which the assertNotNull checks rely on.
     */
    private static InputStream resource(String path) { return ResourcesTest.class.getClassLoader().getResourceAsStream(path); }

    /**
     * A missing file leaves in null, so readAllBytes throws NullPointerException and the test
     * fails.
     */
    private static String read(String path) throws IOException {
        try (InputStream in = resource(path)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
