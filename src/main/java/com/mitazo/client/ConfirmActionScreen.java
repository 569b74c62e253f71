/*
 * Holds the caller's message and action, and draws the title and message centred above a
 * confirm/cancel pair. Confirm only runs the Runnable and does not change screens itself, so any
 * follow-up navigation is up to the caller. Cancel rebuilds the hub from the stored payload
 * without contacting the server.
 */
package com.mitazo.client;

import com.mitazo.network.TeamHubDataPayload;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Generic yes/no confirmation screen; the action only runs once the confirm
 * button is pressed, Cancel returns to the hub.
 */
public class ConfirmActionScreen extends Screen {

    private final TeamHubDataPayload previousData;
    private final String message;
    private final String confirmLabel;
    /**
     * Runs on each confirm click for as long as the screen stays open.
     */
    private final Runnable onConfirm;

    public ConfirmActionScreen(TeamHubDataPayload previousData, String title, String message,
                               String confirmLabel, Runnable onConfirm) {
        super(Component.literal(title));
        this.previousData = previousData;
        this.message = message;
        this.confirmLabel = confirmLabel;
        this.onConfirm = onConfirm;
    }

    @Override
    protected void init() {
        int centerX = this.width / 2;
        int y = this.height / 2 + 10;

        // Confirm spans centerX-105 to centerX-5 and Cancel spans centerX+5 to centerX+105,
        // leaving a 10-pixel gap.
        addRenderableWidget(Button.builder(Component.literal(confirmLabel).withStyle(ChatFormatting.RED),
                b -> onConfirm.run())
                .bounds(centerX - 105, y, 100, 20).build());

        addRenderableWidget(Button.builder(Component.literal("Cancel"),
                b -> minecraft.setScreen(new TeamHubScreen(previousData)))
                .bounds(centerX + 5, y, 100, 20).build());
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.render(g, mouseX, mouseY, partialTick);

        int centerX = this.width / 2;
        // The title sits 40 pixels above the centre and the message 14 below it, both above the
        // buttons at height/2 + 10.
        int y = this.height / 2 - 40;

        g.drawCenteredString(font, this.title.copy().withStyle(ChatFormatting.BOLD), centerX, y, 0xFFFFFF);
        g.drawCenteredString(font, Component.literal(message).withStyle(ChatFormatting.GRAY), centerX, y + 14, 0xAAAAAA);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
