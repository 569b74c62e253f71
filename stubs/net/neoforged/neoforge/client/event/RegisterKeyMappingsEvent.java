// Stand-in for NeoForge's RegisterKeyMappingsEvent, not the real class: a mod-bus event that adds
// key mappings to the client's options.
package net.neoforged.neoforge.client.event;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterKeyMappingsEvent extends Event implements IModBusEvent {

    private final List<KeyMapping> keyMappings;

    /** (host) keyMappings is the options' list the registered mappings go to. */
    public RegisterKeyMappingsEvent(List<KeyMapping> keyMappings) {
        this.keyMappings = keyMappings;
    }

    public void register(KeyMapping mapping) {
        keyMappings.add(mapping);
    }
}
