// Stand-in for NeoForge's BuildCreativeModeTabContentsEvent: posted once for each creative tab to fill it.
package net.neoforged.neoforge.event;

import java.util.ArrayList;
import java.util.List;

import host.Start;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.registries.DeferredRegister;

public class BuildCreativeModeTabContentsEvent extends Event {
    private final ResourceLocation tab;
    public final List<Item> entries = new ArrayList<>();

    public BuildCreativeModeTabContentsEvent(ResourceLocation tab) { this.tab = tab; }

    /**
     * Gives a ResourceLocation, where NeoForge gives a ResourceKey of the tab.
     */
    public ResourceLocation getTabKey() { return tab; }

    public void accept(Item item) {
        entries.add(item);
        Start.say("tab " + tab + " gets " + DeferredRegister.IDS.get(item));
    }
}
