// Stand-in for Minecraft's AttributeInstance: a base value and its modifiers, at most one per id.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class AttributeInstance {
    private final double base;
    private final Map<ResourceLocation, AttributeModifier> modifiers = new LinkedHashMap<>();

    public AttributeInstance(Attribute attribute) { this.base = attribute.defaultValue(); }

    public double getBaseValue() { return base; }

    public AttributeModifier getModifier(ResourceLocation id) { return modifiers.get(id); }

    public void removeModifier(ResourceLocation id) { modifiers.remove(id); }

    public void addTransientModifier(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.id(), modifier) != null)
            throw new IllegalArgumentException("Modifier is already applied: " + modifier.id());
    }

    /** The base plus every ADD_VALUE, then each ADD_MULTIPLIED_BASE of that sum, then each ADD_MULTIPLIED_TOTAL. */
    public double getValue() {
        double sum = base;
        for (AttributeModifier m : modifiers.values())
            if (m.operation() == AttributeModifier.Operation.ADD_VALUE) sum += m.amount();
        double value = sum;
        for (AttributeModifier m : modifiers.values())
            if (m.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_BASE) value += sum * m.amount();
        for (AttributeModifier m : modifiers.values())
            if (m.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL) value *= 1 + m.amount();
        // Unclamped here; the game also clamps the result to the attribute's range.
        return value;
    }
}
