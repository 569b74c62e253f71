// Stand-in for Minecraft's ItemStack, not the real class: an item and a count.
package net.minecraft.world.item;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public final class ItemStack {

    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);

    /** The count as a VarInt, 0 for an empty stack; otherwise the item's id follows. */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = new StreamCodec<>() {
        @Override
        public ItemStack decode(RegistryFriendlyByteBuf buf) {
            int count = ByteBufCodecs.VAR_INT.decode(buf);
            if (count <= 0) return EMPTY;
            String id = ByteBufCodecs.STRING_UTF8.decode(buf);
            Item item = Items.byId(id);
            if (item == null) throw new IllegalArgumentException("Unknown item '" + id + "'");
            return new ItemStack(item, count);
        }

        @Override
        public void encode(RegistryFriendlyByteBuf buf, ItemStack value) {
            ByteBufCodecs.VAR_INT.encode(buf, value.isEmpty() ? 0 : value.count);
            // Writes the item as its id string and no component changes, where Minecraft's codec
            // writes the item's registry number followed by its component changes.
            if (!value.isEmpty()) ByteBufCodecs.STRING_UTF8.encode(buf, value.item.toString());
        }
    };

    private final Item item;
    private final int count;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() {
        return item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public ItemStack copy() {
        return isEmpty() ? EMPTY : new ItemStack(item, count);
    }
}
