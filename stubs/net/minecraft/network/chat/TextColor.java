// Stand-in for Minecraft's TextColor, not the real class: one of the named text colours.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class TextColor {

    private final ChatFormatting format;

    private TextColor(ChatFormatting format) {
        this.format = format;
    }

    public static TextColor fromLegacyFormat(ChatFormatting format) {
        return format.isColor() ? new TextColor(format) : null;
    }

    /** A named colour serializes as its name, e.g. "gold". */
    public String serialize() { return format.getName(); }
}
