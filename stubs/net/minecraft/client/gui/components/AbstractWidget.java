// Stand-in for Minecraft's AbstractWidget, not the real class: a labelled box on a screen.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {

    /**
     * Position and size are fixed here; Minecraft's widgets can be moved and resized.
     */
    protected final int x;
    protected final int y;
    protected final int width;
    protected final int height;
    private final Component message;
    public boolean active = true;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public Component getMessage() { return message; }

    public abstract void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);

    /** (host) A click on an active widget. */
    public void onClick(double mouseX, double mouseY) {
    }
}
