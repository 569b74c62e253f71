// Stand-in for Minecraft's Items, not the real class: air and the 16 banners, and the lookup by
// id that the item codec and the host use.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class Items {

    /**
     * A plain map holding only air and the banners, where Minecraft's Items registers every item
     * into the built-in item registry.
     */
    private static final Map<String, Item> BY_ID = new HashMap<>();

    public static final Item AIR = register(new Item("air"));
    public static final Item WHITE_BANNER = banner(DyeColor.WHITE);
    public static final Item ORANGE_BANNER = banner(DyeColor.ORANGE);
    public static final Item MAGENTA_BANNER = banner(DyeColor.MAGENTA);
    public static final Item LIGHT_BLUE_BANNER = banner(DyeColor.LIGHT_BLUE);
    public static final Item YELLOW_BANNER = banner(DyeColor.YELLOW);
    public static final Item LIME_BANNER = banner(DyeColor.LIME);
    public static final Item PINK_BANNER = banner(DyeColor.PINK);
    public static final Item GRAY_BANNER = banner(DyeColor.GRAY);
    public static final Item LIGHT_GRAY_BANNER = banner(DyeColor.LIGHT_GRAY);
    public static final Item CYAN_BANNER = banner(DyeColor.CYAN);
    public static final Item PURPLE_BANNER = banner(DyeColor.PURPLE);
    public static final Item BLUE_BANNER = banner(DyeColor.BLUE);
    public static final Item BROWN_BANNER = banner(DyeColor.BROWN);
    public static final Item GREEN_BANNER = banner(DyeColor.GREEN);
    public static final Item RED_BANNER = banner(DyeColor.RED);
    public static final Item BLACK_BANNER = banner(DyeColor.BLACK);

    private Items() {}

    private static Item banner(DyeColor color) {
        return register(new BannerItem(color));
    }

    private static Item register(Item item) {
        BY_ID.put(item.toString(), item);
        return item;
    }

    /** The item with that id, or null. */
    public static Item byId(String id) {
        return BY_ID.get(id);
    }
}
