// Stand-in for NeoForge's DeferredHolder: a registry entry that can be read once it is bound.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final ResourceLocation id;
    private final Supplier<? extends T> factory;
    private T value;

    DeferredHolder(ResourceLocation id, Supplier<? extends T> factory) {
        this.id = id;
        this.factory = factory;
    }

    void bind() { value = factory.get(); }

    @Override public T get() {
        if (value == null) throw new NullPointerException("Registry object not present: " + id);
        return value;
    }

    public ResourceLocation getId() { return id; }
}
