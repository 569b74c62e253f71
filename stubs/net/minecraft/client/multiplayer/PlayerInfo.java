// Stand-in for Minecraft's PlayerInfo, not the real class: an online player's profile and skin.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.resources.ResourceLocation;

public class PlayerInfo {

    private final GameProfile profile;

    public PlayerInfo(GameProfile profile) {
        this.profile = profile;
    }

    public GameProfile getProfile() { return profile; }

    public PlayerSkin getSkin() {
        // The texture id is built from the name alone, unlike Minecraft, which looks the skin up.
        return new PlayerSkin(ResourceLocation.fromNamespaceAndPath("minecraft", "skins/" + profile.getName()));
    }
}
