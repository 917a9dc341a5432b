package com.norvizo.mod;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

/** Entry point: NeoForge constructs this with the mod bus when it loads the mod. */
@Mod(LuffyMod.MODID)
public class LuffyMod {
    /**
     * Must equal the modId in META-INF/neoforge.mods.toml; ResourcesTest checks this.
     */
    public static final String MODID = "luffy";

    public LuffyMod(IEventBus modBus) {
        // Nothing else registers these, so without it every .get() of the fruit or a sound fails.
        ModItems.ITEMS.register(modBus);
        ModSounds.SOUNDS.register(modBus);
    }

    /**
     * Builds ids in the mod's namespace, so id("damage") is luffy:damage.
     */
    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(MODID, path);
    }
}
