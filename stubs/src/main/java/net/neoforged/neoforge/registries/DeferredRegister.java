// Stand-in for NeoForge's DeferredRegister: entries that are created and bound by the registration event.
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import host.Start;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    /** The id of every value bound so far. */
    public static final Map<Object, ResourceLocation> IDS = new IdentityHashMap<>();

    private final String registry, namespace;
    private final List<DeferredHolder<T, ?>> entries = new ArrayList<>();

    private DeferredRegister(String registry, String namespace) {
        this.registry = registry;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(Registries<T> key, String namespace) {
        return new DeferredRegister<>(key.name, namespace);
    }

    public static Items createItems(String namespace) { return new Items(namespace); }

    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> factory) {
        DeferredHolder<T, I> holder = new DeferredHolder<>(ResourceLocation.fromNamespaceAndPath(namespace, name), factory);
        entries.add(holder);
        return holder;
    }

    /** Binds every entry when the registration event is posted on that bus. */
    public void register(IEventBus bus) {
        // Binds on any RegisterEvent, not only its own registry's as in NeoForge, and binds again
        // on each post, making fresh values.
        bus.addListener(RegisterEvent.class, event -> entries.forEach(holder -> {
            holder.bind();
            IDS.put(holder.get(), holder.getId());
            Start.say("registered " + registry + " " + holder.getId());
        }));
    }

    public static class Items extends DeferredRegister<Item> {
        private Items(String namespace) { super("item", namespace); }
    }
}
