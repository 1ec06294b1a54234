/*
 * Replaces the death screen with the run's tally and leaves it in place until its button is
 * pressed. Escape is disabled, so the button is the only way out: it respawns the player and
 * closes the screen. age counts the screen's ticks, and render uses it to reveal the breakdown
 * lines one after another below a doubled title and the survived-nights line.
 */
package com.torlaria.nights.client;

import com.torlaria.nights.NightsNetwork;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * The run's tally, shown in place of the death screen. Its single button respawns the player
 * and closes the screen.
 */
public final class SummaryScreen extends Screen {
    private final NightsNetwork.Summary summary;
    private int age;

    public SummaryScreen(NightsNetwork.Summary summary) {
        // The title reports a finished run when runOver is set, and otherwise a single fall.
        super(Component.translatable(summary.runOver() ? "torlaria_nights.summary.title"
            : "torlaria_nights.summary.fallen"));
        this.summary = summary;
    }

    @Override
    protected void init() {
        addRenderableWidget(Button.builder(
            Component.translatable("torlaria_nights.summary.spectate"), button -> {
                if (minecraft.player != null) {
                    // Respawn is requested before the screen closes, so the player does not return
                    // to the world while still dead.
                    minecraft.player.respawn();
                }
                minecraft.setScreen(null);
            }).bounds(width / 2 - 100, height / 2 + 70, 200, 20).build());
    }

    @Override
    public void tick() {
        // Counts ticks since the screen opened and drives the staggered reveal in render.
        age++;
    }

    @Override
    public boolean shouldCloseOnEsc() {
        // Escape would close the screen without respawning, so it is blocked.
        return false;
    }

    @Override
    public boolean isPauseScreen() {
        // Not a pause screen, so the game keeps running behind the tally.
        return false;
    }

    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // A dark translucent gradient over the world.
        graphics.fillGradient(0, 0, width, height, 0xA0100000, 0xE0000000);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        int cx = width / 2;
        int y = height / 2 - 80;

        graphics.pose().pushPose();
        graphics.pose().translate(cx, y, 0);
        // The drawing is translated to the centre and then scaled, so an x of minus half the text
        // width centres the title at double size.
        graphics.pose().scale(2, 2, 1);
        var title = this.title.copy().withStyle(ChatFormatting.DARK_RED, ChatFormatting.BOLD);
        graphics.drawString(font, title, -font.width(title) / 2, 0, 0xFFFFFFFF, true);
        graphics.pose().popPose();

        var big = Component.translatable("torlaria_nights.summary.nights", summary.survived())
            .withStyle(ChatFormatting.GOLD);
        graphics.pose().pushPose();
        graphics.pose().translate(cx, y + 34, 0);
        graphics.pose().scale(1.5F, 1.5F, 1);
        graphics.drawString(font, big, -font.width(big) / 2, 0, 0xFFFFFFFF, true);
        graphics.pose().popPose();

        // The breakdown appears line by line.
        var lines = new Component[]{
            Component.translatable("torlaria_nights.summary.reached", summary.night()),
            Component.translatable("torlaria_nights.summary.kills", summary.kills()),
            Component.translatable("torlaria_nights.summary.disasters", summary.disasters()),
            Component.translatable("torlaria_nights.summary.best", summary.best()),
        };
        int ly = y + 62;
        // Line i appears once age reaches 10 + 8i ticks, at 10, 18, 26 and 34. The loop stops at
        // the first line not yet due, so lines always appear in order.
        for (int i = 0; i < lines.length && age >= 10 + i * 8; i++) {
            graphics.drawString(font, lines[i], cx - font.width(lines[i]) / 2, ly, 0xFFE0E0E0, true);
            ly += 12;
        }
    }
}
