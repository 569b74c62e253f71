// Stand-in for NeoForge's ClientTickEvent, not the real class: a game-bus event at each client tick.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

/**
 * There is no Pre event, unlike in NeoForge.
 */
public abstract class ClientTickEvent extends Event {

    /** After the client has ticked. */
    public static class Post extends ClientTickEvent {
    }
}
