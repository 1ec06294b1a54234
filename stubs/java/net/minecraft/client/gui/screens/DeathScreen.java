// Stand-in for Minecraft 1.21.1: the screen shown when the player dies, with a respawn button.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class DeathScreen extends Screen {
    /** The stand-in shows no cause and has no hardcore mode; both are taken for the signature. */
    public DeathScreen(Component causeOfDeath, boolean hardcore) { super(Component.literal("You are dead")); }

    @Override
    protected void init() {
        addRenderableWidget(Button.builder(Component.literal("Respawn"), b -> {
            if (minecraft.player != null) minecraft.player.respawn();
            minecraft.setScreen(null);
        }).bounds(width / 2 - 100, height / 4 + 72, 200, 20).build());
    }

    @Override
    public boolean shouldCloseOnEsc() { return false; }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.drawString(font, title, (width - font.width(title)) / 2, 30, 0xFFFFFFFF, true);
    }
}
