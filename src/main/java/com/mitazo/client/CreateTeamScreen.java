/*
 * Team creation form with a name box, a grid of colour buttons and Create/Back. Picking a colour
 * stores it in selectedColor and rebuilds the whole screen, and init copies the old box's text
 * into the new box so the typed name survives. Create sends the trimmed name and the colour's name
 * to the server but stays on this screen. render draws a plain banner in the selected colour just
 * left of the title.
 */
package com.mitazo.client;

import com.mitazo.network.CreateTeamPayload;
import com.mitazo.network.TeamHubDataPayload;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

public class CreateTeamScreen extends Screen {

    private final TeamHubDataPayload previousData;
    private EditBox nameBox;
    /**
     * Being a field, the choice survives rebuilds; RED is preselected.
     */
    private ChatFormatting selectedColor = ChatFormatting.RED;

    public CreateTeamScreen(TeamHubDataPayload previousData) {
        super(Component.literal("Create a Team"));
        this.previousData = previousData;
    }

    @Override
    protected void init() {
        int centerX = this.width / 2;
        int y = this.height / 2 - 110;

        // On the first init nameBox is null, so the box starts empty; on a rebuild, the text from
        // the old box carries over.
        String previousValue = nameBox != null ? nameBox.getValue() : "";
        nameBox = new EditBox(font, centerX - 100, y, 200, 20, Component.literal("Team name"));
        nameBox.setMaxLength(16);
        nameBox.setValue(previousValue);
        addRenderableWidget(nameBox);
        setInitialFocus(nameBox);
        y += 34;

        List<ChatFormatting> colors = new ArrayList<>();
        // Only the colour entries of ChatFormatting are kept, 16 of them, which fill four rows of
        // four.
        for (ChatFormatting f : ChatFormatting.values()) {
            if (f.isColor()) {
                colors.add(f);
            }
        }

        int cols = 4;
        int btnW = 68;
        int btnH = 18;
        int gap = 4;
        // 4*68 + 3*4 = 284, so the grid starts 142 pixels left of the centre.
        int gridWidth = cols * btnW + (cols - 1) * gap;
        int gridLeft = centerX - gridWidth / 2;

        for (int i = 0; i < colors.size(); i++) {
            ChatFormatting color = colors.get(i);
            // For example, i = 5 gives column 1 and row 1, so the button sits at gridLeft + 72 and
            // y + 22.
            int col = i % cols;
            int row = i / cols;
            int bx = gridLeft + col * (btnW + gap);
            int by = y + row * (btnH + gap);

            boolean selected = color == selectedColor;
            Component label = Component.literal((selected ? "> " : "") + capitalize(color.getName())).withStyle(color);

            addRenderableWidget(Button.builder(label, b -> {
                selectedColor = color;
                rebuild();
            }).bounds(bx, by, btnW, btnH).build());
        }

        // Skips four rows of buttons plus a 20-pixel margin, matching the 16 colours.
        y += 4 * (btnH + gap) + 20;

        addRenderableWidget(Button.builder(Component.literal("Create"), b -> {
            String name = nameBox.getValue().trim();
            // Blank or whitespace-only names are not sent and give no feedback.
            if (!name.isEmpty()) {
                PacketDistributor.sendToServer(new CreateTeamPayload(name, selectedColor.getName()));
            }
        }).bounds(centerX - 105, y, 100, 20).build());

        addRenderableWidget(Button.builder(Component.literal("Back"),
                b -> minecraft.setScreen(new TeamHubScreen(previousData)))
                .bounds(centerX + 5, y, 100, 20).build());
    }

    private void rebuild() {
        clearWidgets();
        init();
    }

    private static String capitalize(String s) {
        if (s.isEmpty()) return s;
        // For example, "dark_aqua" becomes "Dark aqua"; only the first letter is upper-cased.
        return Character.toUpperCase(s.charAt(0)) + s.substring(1).replace('_', ' ');
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.render(g, mouseX, mouseY, partialTick);

        int centerX = this.width / 2;
        int titleY = this.height / 2 - 130;

        Component titleText = this.title.copy().withStyle(ChatFormatting.BOLD);
        int textWidth = font.width(titleText);
        // The banner is placed 24 pixels left of the centred title's left edge and 4 pixels above
        // it.
        BannerRenderer.draw(g, selectedColor.getName(), centerX - textWidth / 2 - 24, titleY - 4);
        g.drawCenteredString(font, titleText, centerX, titleY, 0xFFFFFF);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
