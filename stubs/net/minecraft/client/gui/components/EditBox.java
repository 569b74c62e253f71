// Stand-in for Minecraft's EditBox, not the real class: a text box, drawn as <box> and its text,
// that holds at most its max length.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {

    private final Font font;
    private String value = "";
    private int maxLength = 32;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        setValue(value);
    }

    /** Cut to the max length. */
    public void setValue(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    public String getValue() { return value; }

    /** (host) Typing at the end of the text; what goes past the max length is dropped. */
    public void insertText(String text) {
        setValue(value + text);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Only a black fill and the text are drawn, unlike Minecraft's EditBox, which also draws a
        // border and a cursor.
        graphics.fill(x, y, x + width, y + height, 0xFF000000);
        graphics.drawString(font, value, x + 4, y, 0xE0E0E0);
    }
}
