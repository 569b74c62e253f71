// Stand-in for NeoForge's NeoForge class, not the real one: the game event bus, built with the
// real bus library. As in NeoForge 21.1, it refuses a listener of a mod-bus event.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.IModBusEvent;

public class NeoForge {

    public static final IEventBus EVENT_BUS = BusBuilder.builder().classChecker(type -> {
        if (IModBusEvent.class.isAssignableFrom(type)) {
            throw new IllegalArgumentException(type.getName() + " is a mod-bus event; the game bus refuses it");
        }
    }).build();

    private NeoForge() {}
}
