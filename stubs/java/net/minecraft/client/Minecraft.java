// Stand-in for Minecraft 1.21.1: the client, driven by the stand-in's start instead of a window.
package net.minecraft.client;

import java.util.List;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    /** The scaled GUI size every screen and frame gets. */
    public static final int GUI_WIDTH = 427, GUI_HEIGHT = 240;
    public ClientLevel level;
    public LocalPlayer player;
    public Screen screen;
    public final Options options = new Options();
    public final Font font = new Font();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    /** The fog colour of the last frame, after every listener. */
    public float fogRed, fogGreen, fogBlue;

    public static Minecraft getInstance() { return INSTANCE; }

    public RenderBuffers renderBuffers() { return renderBuffers; }

    /** Opens a screen (listeners may swap or cancel it); null closes the open one. */
    public void setScreen(Screen next) {
        if (next != null) {
            var event = NeoForge.EVENT_BUS.post(new ScreenEvent.Opening(screen, next));
            if (event.isCanceled()) return;
            next = event.getNewScreen();
        }
        screen = next;
        if (next != null) next.init(this, GUI_WIDTH, GUI_HEIGHT);
    }

    public void join(ServerPlayer serverPlayer) {
        level = new ClientLevel(serverPlayer.serverLevel());
        player = new LocalPlayer(serverPlayer);
    }

    public void leave() {
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(player));
        level = null;
        player = null;
        screen = null;
    }

    /** One client tick, run after each server tick. */
    public void tick() {
        if (player != null && !player.serverPlayer().isAlive() && screen == null) setScreen(new DeathScreen(null, false));
        if (screen != null) screen.tick();
    }

    /** One frame: fog, level stages, HUD, then the open screen. Returns what was drawn on the GUI. */
    public GuiGraphics renderFrame(float partialTick) {
        var graphics = new GuiGraphics(GUI_WIDTH, GUI_HEIGHT);
        if (level == null) return graphics;
        DeltaTracker delta = runsNormally -> partialTick;
        var fog = NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeFogColor(0.05F, 0.05F, 0.1F));
        fogRed = fog.getRed();
        fogGreen = fog.getGreen();
        fogBlue = fog.getBlue();
        var source = renderBuffers.bufferSource();
        source.drawn.clear();
        for (var stage : List.of(RenderLevelStageEvent.Stage.AFTER_SKY, RenderLevelStageEvent.Stage.AFTER_WEATHER)) {
            NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, delta));
        }
        source.endBatch();
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics, delta));
        if (screen != null) screen.render(graphics, 0, 0, partialTick);
        return graphics;
    }
}
