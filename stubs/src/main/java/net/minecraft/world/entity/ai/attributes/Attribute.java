// Stand-in for Minecraft's Attribute: a name and the base value an entity starts with.
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String name, double defaultValue) {
    @Override public String toString() { return name; }
}
