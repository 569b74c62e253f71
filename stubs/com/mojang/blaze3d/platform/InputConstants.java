// Stand-in for Minecraft's InputConstants, not the real class: key codes are GLFW's, which for a
// letter is its upper-case character.
package com.mojang.blaze3d.platform;

public class InputConstants {

    public static final int KEY_Y = 'Y';

    private InputConstants() {}

    public enum Type {
        /**
         * Minecraft also has SCANCODE and MOUSE.
         */
        KEYSYM
    }
}
