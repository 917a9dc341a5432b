// Stand-in for Minecraft's Registries: the key of a registry, typed by what it holds.
package net.minecraft.core.registries;

import net.minecraft.sounds.SoundEvent;

public final class Registries<T> {
    public static final Registries<SoundEvent> SOUND_EVENT = new Registries<>("sound_event");

    public final String name;

    private Registries(String name) { this.name = name; }
}
