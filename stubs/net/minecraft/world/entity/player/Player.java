// Stand-in for Minecraft's Player, not the real class: a profile and a main hand.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public abstract class Player extends Entity {

    private final GameProfile profile;
    private ItemStack mainHand = ItemStack.EMPTY;

    /**
     * Takes only the profile, where Minecraft's Player constructor also takes a level, position
     * and rotation.
     */
    protected Player(GameProfile profile) {
        super(profile.getId());
        this.profile = profile;
    }

    public GameProfile getGameProfile() { return profile; }

    public Component getName() { return Component.literal(profile.getName()); }

    public String getScoreboardName() { return profile.getName(); }

    public ItemStack getMainHandItem() { return mainHand; }

    /** (host) What the player holds in the main hand. */
    public void setMainHandItem(ItemStack stack) {
        mainHand = stack;
    }
}
