/*
 * Declares two sound events in the luffy namespace through a deferred register. The holders
 * resolve only after registration, so callers such as the fruit item call get() when the sound is
 * played.
 */
package com.norvizo.mod;

import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(Registries.SOUND_EVENT, "luffy");

    /**
     * A variable-range event scales how far it can be heard with its volume instead of using a
     * fixed distance.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> DRUMS =
            SOUNDS.register("drums_of_liberation",
                    () -> SoundEvent.createVariableRangeEvent(LuffyMod.id("drums_of_liberation")));

    public static final DeferredHolder<SoundEvent, SoundEvent> AWAKENING =
            SOUNDS.register("awakening",
                    () -> SoundEvent.createVariableRangeEvent(LuffyMod.id("awakening")));
}
