// Stand-in for Minecraft's GuiGraphics, not the real class: nothing is rendered; it records what
// is drawn where, as text, so a screen can be printed.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {

    /** (stand-in) One thing drawn, at its screen position. */
    public record Drawn(int x, int y, String text) {
    }

    private final PoseStack pose = new PoseStack();
    private final List<Drawn> drawn = new ArrayList<>();

    public PoseStack pose() { return pose; }

    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
                     int textureWidth, int textureHeight) {
        record(x, y, "<" + texture + ">");
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        // Only the top-left corner is kept; the other corner and the colour are ignored, whereas
        // Minecraft fills the box.
        record(x1, y1, "<box>");
    }

    /** An empty stack draws nothing. */
    public void renderItem(ItemStack stack, int x, int y) {
        if (!stack.isEmpty()) record(x, y, "<item " + stack.getItem() + ">");
    }

    public int drawString(Font font, String text, int x, int y, int color) {
        record(x, y, text);
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color) {
        return drawString(font, text.getString(), x, y, color);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color);
    }

    /** (stand-in) Notes text at (x, y) under the current pose; widgets draw themselves with it. */
    public void record(int x, int y, String text) {
        int[] at = pose.transform(x, y);
        drawn.add(new Drawn(at[0], at[1], text));
    }

    /** (stand-in) Everything drawn so far, in drawing order. */
    public List<Drawn> drawn() { return drawn; }
}
