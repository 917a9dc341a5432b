// Stand-in for NeoForge's RegisterGuiLayersEvent: the HUD layers a mod adds, in drawing order.
package net.neoforged.neoforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;

import host.Start;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;

public class RegisterGuiLayersEvent extends Event {
    public final Map<ResourceLocation, LayeredDraw.Layer> layers = new LinkedHashMap<>();

    public void registerAbove(ResourceLocation other, ResourceLocation id, LayeredDraw.Layer layer) {
        // Layers keep insertion order and other only goes to the log; NeoForge places the layer
        // above other.
        layers.put(id, layer);
        Start.say("gui layer " + id + " above " + other);
    }
}
