// Stand-in for Minecraft's ByteTag, not the real class.
package net.minecraft.nbt;

public record ByteTag(byte value) implements Tag {

    public static ByteTag valueOf(boolean value) {
        return new ByteTag((byte) (value ? 1 : 0));
    }

    @Override
    public byte getId() { return TAG_BYTE; }
}
