package com.mitazo.client;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Renders a team's banner in screen space — either the team's saved banner
 * stack, or a plain banner item in the team's color as a fallback when no
 * design is available.
 */
public class BannerRenderer {

    private BannerRenderer() {}

    /**
     * Draws the team's actual saved banner when {@code customBanner} is
     * non-empty, falling back to the plain solid-color banner item otherwise.
     */
    public static void draw(GuiGraphics g, ItemStack customBanner, String fallbackColorName, int x, int y) {
        // A null or empty stack means there is no saved design, so the plain color banner is
        // drawn.
        if (customBanner != null && !customBanner.isEmpty()) {
            g.renderItem(customBanner, x, y);
        } else {
            draw(g, fallbackColorName, x, y);
        }
    }

    /**
     * Draws a plain, solid-color banner item-icon in the given color.
     */
    public static void draw(GuiGraphics g, String chatFormattingColorName, int x, int y) {
        ItemStack stack = new ItemStack(bannerItemFor(chatFormattingColorName));
        g.renderItem(stack, x, y);
    }

    private static Item bannerItemFor(String chatFormattingColorName) {
        // toDyeColor treats a null formatting as white, so an unmatched name still yields a
        // banner.
        ChatFormatting formatting = ChatFormatting.getByName(chatFormattingColorName);
        return bannerItemFor(toDyeColor(formatting));
    }

    private static Item bannerItemFor(DyeColor color) {
        // The switch covers all 16 DyeColor constants, so no default is needed.
        return switch (color) {
            case WHITE -> Items.WHITE_BANNER;
            case ORANGE -> Items.ORANGE_BANNER;
            case MAGENTA -> Items.MAGENTA_BANNER;
            case LIGHT_BLUE -> Items.LIGHT_BLUE_BANNER;
            case YELLOW -> Items.YELLOW_BANNER;
            case LIME -> Items.LIME_BANNER;
            case PINK -> Items.PINK_BANNER;
            case GRAY -> Items.GRAY_BANNER;
            case LIGHT_GRAY -> Items.LIGHT_GRAY_BANNER;
            case CYAN -> Items.CYAN_BANNER;
            case PURPLE -> Items.PURPLE_BANNER;
            case BLUE -> Items.BLUE_BANNER;
            case BROWN -> Items.BROWN_BANNER;
            case GREEN -> Items.GREEN_BANNER;
            case RED -> Items.RED_BANNER;
            case BLACK -> Items.BLACK_BANNER;
        };
    }

    /**
     * Maps a {@link ChatFormatting} to the closest vanilla {@link DyeColor},
     * since banners only exist for the 16 dye colors while teams can be
     * tagged with any of Minecraft's named text-styling colors.
     */
    private static DyeColor toDyeColor(ChatFormatting formatting) {
        if (formatting == null) {
            return DyeColor.WHITE;
        }
        // Several text colors share a dye: DARK_AQUA and AQUA both give CYAN, and DARK_RED and RED
        // both give RED. Non-color formats such as BOLD fall through to white.
        return switch (formatting) {
            case BLACK -> DyeColor.BLACK;
            case DARK_BLUE -> DyeColor.BLUE;
            case DARK_GREEN -> DyeColor.GREEN;
            case DARK_AQUA -> DyeColor.CYAN;
            case DARK_RED -> DyeColor.RED;
            case DARK_PURPLE -> DyeColor.PURPLE;
            case GOLD -> DyeColor.ORANGE;
            // GRAY is the lighter text gray, so it takes LIGHT_GRAY. DARK_GRAY takes the darker
            // GRAY dye.
            case GRAY -> DyeColor.LIGHT_GRAY;
            case DARK_GRAY -> DyeColor.GRAY;
            case BLUE -> DyeColor.LIGHT_BLUE;
            case GREEN -> DyeColor.LIME;
            case AQUA -> DyeColor.CYAN;
            case RED -> DyeColor.RED;
            case LIGHT_PURPLE -> DyeColor.MAGENTA;
            case YELLOW -> DyeColor.YELLOW;
            case WHITE -> DyeColor.WHITE;
            default -> DyeColor.WHITE;
        };
    }
}
