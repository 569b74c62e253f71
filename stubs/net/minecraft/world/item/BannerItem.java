// Stand-in for Minecraft's BannerItem, not the real class: a banner of one colour.
package net.minecraft.world.item;

public class BannerItem extends Item {
    /**
     * Minecraft's BannerItem takes blocks and properties, not a colour.
     */
    public BannerItem(DyeColor color) {
        super(color.getName() + "_banner");
    }
}
