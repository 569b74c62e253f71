// Stand-in for Minecraft's ChatFormatting, not the real enum: the 16 colours, then the formats.
package net.minecraft;

import java.util.Locale;

public enum ChatFormatting {
    BLACK(true), DARK_BLUE(true), DARK_GREEN(true), DARK_AQUA(true), DARK_RED(true), DARK_PURPLE(true),
    GOLD(true), GRAY(true), DARK_GRAY(true), BLUE(true), GREEN(true), AQUA(true), RED(true),
    LIGHT_PURPLE(true), YELLOW(true), WHITE(true),
    OBFUSCATED(false), BOLD(false), STRIKETHROUGH(false), UNDERLINE(false), ITALIC(false), RESET(false);

    private final boolean color;

    ChatFormatting(boolean color) {
        this.color = color;
    }

    public String getName() { return name().toLowerCase(Locale.ROOT); }

    public boolean isColor() { return color; }

    /** The formatting with that name, in any case, or null. */
    public static ChatFormatting getByName(String name) {
        if (name == null) return null;
        for (ChatFormatting formatting : values()) {
            // Matches the whole name, ignoring case; Minecraft also drops non-letters first, so
            // "darkblue" finds DARK_BLUE there but not here.
            if (formatting.getName().equals(name.toLowerCase(Locale.ROOT))) return formatting;
        }
        return null;
    }
}
