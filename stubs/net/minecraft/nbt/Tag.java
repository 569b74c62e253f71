// Stand-in for Minecraft's Tag, not the real interface: a value of saved data.
package net.minecraft.nbt;

import java.io.Serializable;

public interface Tag extends Serializable {

    int TAG_BYTE = 1;
    int TAG_STRING = 8;
    int TAG_LIST = 9;
    int TAG_COMPOUND = 10;

    byte getId();
}
