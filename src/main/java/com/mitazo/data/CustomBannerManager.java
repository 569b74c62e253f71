/*
 * Keeps one custom banner ItemStack per team name in a static in-memory map that all callers
 * share; this class never saves it. Stacks are copied on the way in and on the way out, so a
 * caller who changes a stack it passed in or got back does not change the stored banner.
 */
package com.mitazo.data;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.ItemStack;

public class CustomBannerManager {

    private static final Map<String, ItemStack> BANNERS = new HashMap<>();

    private CustomBannerManager() {}

    public static void set(String teamName, ItemStack banner) {
        BANNERS.put(teamName, banner.copy());
    }

    public static ItemStack get(String teamName) {
        ItemStack stack = BANNERS.get(teamName);
        return stack != null ? stack.copy() : ItemStack.EMPTY;
    }

    public static Map<String, ItemStack> all() {
        Map<String, ItemStack> copy = new HashMap<>();
        BANNERS.forEach((team, stack) -> copy.put(team, stack.copy()));
        return copy;
    }

    public static boolean has(String teamName) {
        return BANNERS.containsKey(teamName);
    }

    /**
     * Moves the stored stack without copying it, since no caller holds it. This replaces any
     * banner already under newName and does nothing if oldName has none.
     */
    public static void renameTeam(String oldName, String newName) {
        ItemStack stack = BANNERS.remove(oldName);
        if (stack != null) {
            BANNERS.put(newName, stack);
        }
    }

    public static void remove(String teamName) {
        BANNERS.remove(teamName);
    }
}
