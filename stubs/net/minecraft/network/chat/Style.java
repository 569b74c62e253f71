// Stand-in for Minecraft's Style, not the real class: a colour and the other formats.
package net.minecraft.network.chat;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.ChatFormatting;

public class Style {

    public static final Style EMPTY = new Style(null, EnumSet.noneOf(ChatFormatting.class));

    private final TextColor color;
    private final Set<ChatFormatting> formats;

    private Style(TextColor color, Set<ChatFormatting> formats) {
        this.color = color;
        this.formats = formats;
    }

    /** The colour, or null when none is set. */
    public TextColor getColor() { return color; }

    /** A colour replaces the colour, RESET clears everything, any other format is added. */
    public Style applyFormats(ChatFormatting... applied) {
        TextColor newColor = color;
        Set<ChatFormatting> newFormats = EnumSet.noneOf(ChatFormatting.class);
        newFormats.addAll(formats);
        for (ChatFormatting format : applied) {
            if (format == ChatFormatting.RESET) return EMPTY;
            if (format.isColor()) newColor = TextColor.fromLegacyFormat(format);
            else newFormats.add(format);
        }
        return new Style(newColor, newFormats);
    }
}
