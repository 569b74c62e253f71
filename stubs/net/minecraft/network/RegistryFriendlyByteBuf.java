// Stand-in for Minecraft's RegistryFriendlyByteBuf, not the real class: a growable heap ByteBuf
// that payloads are written into and read back from.
package net.minecraft.network;

import io.netty.buffer.UnpooledByteBufAllocator;
import io.netty.buffer.UnpooledHeapByteBuf;

public class RegistryFriendlyByteBuf extends UnpooledHeapByteBuf {
    /**
     * Holds no registry access, unlike Minecraft's.
     */
    public RegistryFriendlyByteBuf() {
        super(UnpooledByteBufAllocator.DEFAULT, 256, Integer.MAX_VALUE);
    }
}
