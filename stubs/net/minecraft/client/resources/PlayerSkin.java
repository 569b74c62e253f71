// Stand-in for Minecraft's PlayerSkin, not the real record: the skin's texture.
package net.minecraft.client.resources;

import net.minecraft.resources.ResourceLocation;

public record PlayerSkin(ResourceLocation texture) {
}
