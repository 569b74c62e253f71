package com.mitazo.client;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.resources.ResourceLocation;

/**
 * Renders a player's head (face + hat overlay) at an arbitrary size in
 * screen space, by slicing the 8x8 face and hat regions out of the skin
 * texture looked up through the connection's PlayerInfo.
 */
public class HeadRenderer {

    private HeadRenderer() {}

    public static void draw(GuiGraphics g, UUID uuid, int x, int y, int size) {
        Minecraft mc = Minecraft.getInstance();
        PlayerInfo info = mc.getConnection() != null ? mc.getConnection().getPlayerInfo(uuid) : null;
        ResourceLocation skin = info != null ? info.getSkin().texture() : null;

        if (skin != null) {
            g.pose().pushPose();
            g.pose().translate(x, y, 0);
            // Skin regions are 8x8 texels, and the scale maps them to size pixels. e.g. size 16
            // gives a scale of 2.
            float scale = size / 8.0f;
            g.pose().scale(scale, scale, 1.0f);
            // The face at (8,8) is drawn first, then the hat layer at (40,8) over it. 64x64 is the
            // skin texture size.
            g.blit(skin, 0, 0, 8.0f, 8.0f, 8, 8, 64, 64);
            g.blit(skin, 0, 0, 40.0f, 8.0f, 8, 8, 64, 64);
            g.pose().popPose();
        } else {
            // Fallback when no skin is available.
            g.fill(x, y, x + size, y + size, 0xFF3A3A3A);
        }
    }
}
