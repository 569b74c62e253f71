// Stand-in for Minecraft's Component, not the real interface: styled text with appended parts.
package net.minecraft.network.chat;

public interface Component {

    static MutableComponent literal(String text) {
        return new MutableComponent(text);
    }

    static MutableComponent empty() {
        return literal("");
    }

    /** The plain text of this part and every appended one. */
    String getString();

    Style getStyle();

    MutableComponent copy();
}
