// Stand-in for Minecraft's DataFixTypes, not the real enum: no data is ever upgraded here.
package net.minecraft.util.datafix;

/**
 * Has no constants, unlike Minecraft's enum, which names each kind of saved data.
 */
public enum DataFixTypes {
}
