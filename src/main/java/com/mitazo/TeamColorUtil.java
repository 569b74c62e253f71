/*
 * Turns a team prefix's style colour back into a ChatFormatting colour or its name, defaulting to
 * white.
 */
package com.mitazo;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;

/**
 * Reads a team's colour back from its prefix, the only place createTeam, adminRename and
 * adminSetColor keep it.
 */
public class TeamColorUtil {

    private TeamColorUtil() {}

    /**
     * The named colour the prefix is styled with. A prefix with no colour, or with one that is not
     * a named text colour, gives white.
     */
    public static ChatFormatting extractColor(Component prefix) {
        TextColor color = prefix.getStyle().getColor();
        // serialize gives the name for a named colour and a hex form otherwise, and getByName
        // returns null for the hex form.
        ChatFormatting formatting = color != null ? ChatFormatting.getByName(color.serialize()) : null;
        // isColor excludes formats such as bold, so a prefix styled that way reads as white.
        return formatting != null && formatting.isColor() ? formatting : ChatFormatting.WHITE;
    }

    /** The name of {@link #extractColor}, e.g. "blue". */
    public static String extractColorName(Component prefix) {
        return extractColor(prefix).getName();
    }
}
