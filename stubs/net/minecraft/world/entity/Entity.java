// Stand-in for Minecraft's Entity, not the real class.
package net.minecraft.world.entity;

import java.util.UUID;

public abstract class Entity {

    private final UUID uuid;

    /**
     * Minecraft's Entity is built from a type and a level instead.
     */
    protected Entity(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUUID() { return uuid; }
}
