// Stand-in for Minecraft's HolderLookup, not the real interface: the registries handed to saved
// data, none of which the stand-in needs.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
