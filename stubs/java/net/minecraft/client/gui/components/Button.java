// Stand-in for Minecraft 1.21.1: a clickable GUI button.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * Unlike Minecraft's textured button, this stub paints a flat grey box with no hover state and
 * handles no clicks; only onPress() fires it.
 */
public class Button {
    public interface OnPress { void onPress(Button button); }

    private final Component message;
    private final OnPress onPress;
    private final int x, y, width, height;

    protected Button(Builder b) {
        message = b.message;
        onPress = b.onPress;
        x = b.x;
        y = b.y;
        width = b.width;
        height = b.height;
    }

    public static Builder builder(Component message, OnPress onPress) { return new Builder(message, onPress); }

    public void onPress() { onPress.onPress(this); }

    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        var font = Minecraft.getInstance().font;
        graphics.fill(x, y, x + width, y + height, 0xFF404040);
        graphics.drawString(font, message, x + (width - font.width(message)) / 2, y + (height - 8) / 2, 0xFFFFFFFF, true);
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x, y, width = 150, height = 20;

        Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder bounds(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public Button build() { return new Button(this); }
    }
}
