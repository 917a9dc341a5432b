// Stand-in for NeoForge's RegisterKeyMappingsEvent: a mapping registered here receives presses.
package net.neoforged.neoforge.client.event;

import host.Start;
import net.minecraft.client.KeyMapping;
import net.neoforged.bus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
    public void register(KeyMapping mapping) {
        KeyMapping.REGISTERED.add(mapping);
        Start.say("key mapping " + mapping);
    }
}
