// Stand-in for Minecraft 1.21.1: the GUI canvas, recording what is drawn at its screen place.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import org.joml.Vector3f;

public class GuiGraphics {
    public record Text(String text, int x, int y, int color) {}

    public final List<Text> texts = new ArrayList<>();
    /** {x1, y1, x2, y2, color} for a fill, {x1, y1, x2, y2, top, bottom} for a gradient. */
    public final List<int[]> fills = new ArrayList<>();
    private final int width;
    private final PoseStack pose = new PoseStack();

    /**
     * height is dropped, so there is no guiHeight here, unlike Minecraft's GuiGraphics.
     */
    public GuiGraphics(int width, int height) {
        this.width = width;
    }

    public int guiWidth() { return width; }

    public PoseStack pose() { return pose; }

    private Vector3f at(int x, int y) { return pose.last().pose().transformPosition(x, y, 0, new Vector3f()); }

    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        Vector3f p = at(x, y);
        texts.add(new Text(text, Math.round(p.x), Math.round(p.y), color));
        return x + font.width(text) + (shadow ? 1 : 0);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        return drawString(font, text.getString(), x, y, color, shadow);
    }

    private void box(int x1, int y1, int x2, int y2, int... colors) {
        Vector3f a = at(x1, y1), b = at(x2, y2);
        int[] f = new int[4 + colors.length];
        f[0] = Math.round(Math.min(a.x, b.x));
        f[1] = Math.round(Math.min(a.y, b.y));
        f[2] = Math.round(Math.max(a.x, b.x));
        f[3] = Math.round(Math.max(a.y, b.y));
        System.arraycopy(colors, 0, f, 4, colors.length);
        fills.add(f);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) { box(x1, y1, x2, y2, color); }

    public void fillGradient(int x1, int y1, int x2, int y2, int top, int bottom) { box(x1, y1, x2, y2, top, bottom); }
}
