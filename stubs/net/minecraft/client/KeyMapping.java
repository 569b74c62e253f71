// Stand-in for Minecraft's KeyMapping, not the real class: a key binding that counts its presses.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {

    private final int keyCode;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        // The name and category are ignored here; Minecraft's KeyMapping stores both.
        this.keyCode = keyCode;
    }

    /** (host) Whether the mapping is bound to that key code. */
    public boolean matches(int keyCode) { return this.keyCode == keyCode; }

    /** (host) The bound key was pressed. */
    public void click() {
        clickCount++;
    }

    /** Takes one press, if any is left. */
    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
