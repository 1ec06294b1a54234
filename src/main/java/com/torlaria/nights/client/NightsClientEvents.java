/*
 * Draws the run's client-side effects from the snapshot held by NightsClient: fog tint, a glowing
 * moon in the sky, a HUD line with a progress bar, and the switch from the death screen to the
 * summary. moonFade is the one piece of state shared by the handlers. The fog handler eases it
 * toward 1 while a red or blue moon is up and toward 0 otherwise, and the sky renderer reads it to
 * fade the glow. The HUD draws the remaining forced-night time and the wave countdown ahead of the
 * next server update by subtracting the snapshot's age from the times the server sent.
 */
package com.torlaria.nights.client;

import com.torlaria.nights.EndlessNights;
import com.torlaria.nights.Moon;
import com.torlaria.nights.NightCycle;
import com.torlaria.util.ARGB;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;

/**
 * The run's client presentation: the moon fog, the sky glow, the HUD and the swap to the summary
 * screen. All of it observes the snapshot the server last sent - nothing here decides anything.
 */
@EventBusSubscriber(modid = EndlessNights.MODID, value = Dist.CLIENT)
public final class NightsClientEvents {
    private NightsClientEvents() {
    }

    /** Emissive translucent texture for the moon glow decals. */
    private static final ResourceLocation GLOW = ResourceLocation.fromNamespaceAndPath(
        "torlaria", "textures/particle/sea_spray.png");
    /**
     * Built once from the glow texture, emissive so the decals ignore world lighting, with no
     * outline.
     */
    private static final RenderType GLOW_TYPE = RenderType.entityTranslucentEmissive(GLOW, false);

    /**
     * Opaque ARGB shades shared by the sky glow and the night progress bar.
     */
    private static final int RED = 0xFFD02020, BLUE = 0xFF4A8CFF;

    /** How strongly the night has taken the sky, eased so entering and leaving are gradual. */
    private static float moonFade;

    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        NightsClient.reset();
        // Cleared here so that joining another world does not start with the previous world's
        // tint.
        moonFade = 0;
    }

    /** Replace an opening death screen with the pending summary, if one is waiting. */
    @SubscribeEvent
    public static void onScreen(ScreenEvent.Opening event) {
        if (event.getNewScreen() instanceof DeathScreen) {
            // takeSummary consumes the summary, so only the first death screen after it arrives is
            // replaced.
            var summary = NightsClient.takeSummary();
            if (summary != null) {
                event.setNewScreen(new SummaryScreen(summary));
            }
        }
    }

    private static boolean coloured() {
        int moons = NightsClient.moons();
        // Only a coloured moon during an active night counts; outside the night moonFade eases
        // back to 0.
        return NightsClient.night() && (Moon.red(moons) || Moon.blue(moons));
    }

    /**
     * The sky turns colour when a coloured moon is up: the fog lerps toward the moon's shade.
     */
    @SubscribeEvent
    public static void onFogColor(ViewportEvent.ComputeFogColor event) {
        // Moves by at most 0.01 per fog computation, so a full fade from 0 to 1 takes 100 calls.
        moonFade = Mth.approach(moonFade, coloured() ? 1 : 0, 0.01F);
        if (moonFade <= 0) {
            return;
        }
        int moons = NightsClient.moons();
        float r, g, b;
        // Both moons at once give a purple shade; a blue moon alone falls through to the last
        // branch.
        if (Moon.red(moons) && Moon.blue(moons)) {
            r = 0.28F;
            g = 0.03F;
            b = 0.32F;
        } else if (Moon.red(moons)) {
            r = 0.34F;
            g = 0.02F;
            b = 0.02F;
        } else {
            r = 0.04F;
            g = 0.10F;
            b = 0.36F;
        }
        // The moon colour never takes more than 45% of the fog. Example: at moonFade 0.5, t is
        // 0.225, and a red channel of 1.0 moves to 1.0 + 0.225 × (0.34 − 1.0) ≈ 0.85.
        float t = 0.45F * moonFade;
        event.setRed(Mth.lerp(t, event.getRed(), r));
        event.setGreen(Mth.lerp(t, event.getGreen(), g));
        event.setBlue(Mth.lerp(t, event.getBlue(), b));
    }

    /**
     * The moon glow: three square decals on the rotated sky, so they follow the vanilla
     * sun-and-moon path.
     */
    @SubscribeEvent
    public static void onRenderStage(RenderLevelStageEvent event) {
        // Glows below 0.01 are skipped instead of being drawn nearly invisible.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_WEATHER || moonFade <= 0.01F) {
            return;
        }
        var mc = Minecraft.getInstance();
        // Dimensions with a ceiling have no open sky for the moon.
        if (mc.level == null || mc.level.dimensionType().hasCeiling()) {
            return;
        }
        int moons = NightsClient.moons();
        // Placed inside the render distance and capped: 12 chunks give 12 × 16 × 0.8 = 153.6
        // blocks, while 16 chunks give 204.8, which is capped to 180.
        float distance = Math.min(180, mc.options.getEffectiveRenderDistance() * 16 * 0.8F);
        // Full rain brings this to 0 and hides the glow; clear weather leaves it at 1.
        float rain = 1 - mc.level.getRainLevel(1);

        // A blue moon colours the core and a red moon colours the halo, so both together give a
        // blue core inside a red halo.
        int disc = Moon.blue(moons) ? BLUE : RED;
        int halo = Moon.red(moons) ? RED : BLUE;
        // A slow pulse on the outer glow.
        float pulse = 0.85F + 0.15F * Mth.sin(mc.level.getGameTime() * 0.05F);

        var pose = new PoseStack();
        // Rotate along with the sky's celestial angle.
        pose.mulPose(Axis.YP.rotationDegrees(-90));
        // The time of day turns the frame about X like the vanilla sky, so a point at negative Y
        // follows the moon's arc.
        pose.mulPose(Axis.XP.rotationDegrees(mc.level.getTimeOfDay(event.getPartialTick().getGameTimeDeltaPartialTick(false)) * 360));

        float fade = moonFade * rain;
        var source = mc.renderBuffers().bufferSource();
        var buffer = source.getBuffer(GLOW_TYPE);
        var last = pose.last();
        // Outer glow, halo and core.
        square(buffer, last, -distance, distance * 0.55F, ARGB.color((int) (90 * fade * pulse), halo));
        square(buffer, last, -distance * 0.999F, distance * 0.24F, ARGB.color((int) (150 * fade), halo));
        square(buffer, last, -distance * 0.998F, distance * 0.12F, ARGB.color((int) (215 * fade), disc));
        // Flushed at once so the decals are drawn at this stage rather than with later geometry.
        source.endBatch(GLOW_TYPE);
    }

    /**
     * One flat quad in the plane at height y with half-size r, the full texture, full brightness
     * and a downward normal.
     */
    private static void square(VertexConsumer buffer, PoseStack.Pose pose, float y, float r, int color) {
        int light = LightTexture.FULL_BRIGHT;
        buffer.addVertex(pose, -r, y, -r).setColor(color).setUv(0, 0).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(pose, 0, -1, 0);
        buffer.addVertex(pose, r, y, -r).setColor(color).setUv(1, 0).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(pose, 0, -1, 0);
        buffer.addVertex(pose, r, y, r).setColor(color).setUv(1, 1).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(pose, 0, -1, 0);
        buffer.addVertex(pose, -r, y, r).setColor(color).setUv(0, 1).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(pose, 0, -1, 0);
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        var mc = Minecraft.getInstance();
        var state = NightsClient.state();
        // Nothing is drawn without a snapshot, while the run is disabled, without a level, or when
        // the GUI is hidden.
        if (state == null || !state.enabled() || mc.level == null || mc.options.hideGui) {
            return;
        }
        GuiGraphics g = event.getGuiGraphics();
        int cx = g.guiWidth() / 2;
        int y = 4;
        // floorMod keeps the time of day inside one day even when the day time is negative.
        long time = Math.floorMod(mc.level.getDayTime(), NightCycle.DAY);
        // Once the run has ended or this player has fallen, only the survived count is shown.
        if (state.ended() || state.fallen()) {
            Component line = Component.translatable("torlaria_nights.hud.over", state.survived())
                .withStyle(ChatFormatting.GRAY);
            g.drawString(mc.font, line, cx - mc.font.width(line) / 2, y, 0xFFFFFFFF, true);
            return;
        }

        Component line;
        int barColor;
        float progress;
        if (state.inNight()) {
            line = Component.translatable("torlaria_nights.hud.night", state.night());
            // A negative or near-maximum forcedLeft is treated as having no timer. Example:
            // forcedLeft 1200 and a snapshot 200 ticks old give 1000 ticks, shown as 0:50.
            if (state.forcedLeft() >= 0 && state.forcedLeft() < Integer.MAX_VALUE - 10) {
                // A forced night shows its remaining time instead of the progress bar.
                int left = Math.max(0, state.forcedLeft() - (int) NightsClient.stateAge());
                line = line.copy().append(Component.literal("  " + clock(left)).withStyle(ChatFormatting.RED));
                progress = -1;
            } else {
                // Fills over 10,000 ticks after dusk; earlier times clamp to 0. Example: 5,000
                // ticks past dusk gives 0.5.
                progress = Mth.clamp((time - NightCycle.DUSK) / 10_000F, 0, 1);
            }
            barColor = Moon.red(state.moons()) ? RED : Moon.blue(state.moons()) ? BLUE : 0xFF7060C0;
        } else {
            // floorMod wraps past midnight, so the count runs to the next dusk. When more than
            // 13,000 ticks remain, progress goes negative and the bar below is not drawn.
            long untilDusk = Math.floorMod(NightCycle.DUSK - time, NightCycle.DAY);
            line = Component.translatable("torlaria_nights.hud.day", state.night() + 1, clock((int) untilDusk));
            progress = 1 - untilDusk / 13_000F;
            barColor = 0xFFE8C040;
        }

        int width = mc.font.width(line) + 14;
        int left = cx - width / 2;
        // -1 selects the daytime sun colour in moonIcon.
        moonIcon(g, left + 4, y + 4, state.inNight() ? state.moons() : -1);
        g.drawString(mc.font, line, left + 12, y, state.inNight() ? 0xFFFFD27F : 0xFFFFF0B0, true);

        // A progress of -1 marks a forced night, which shows its timer instead of the bar.
        if (progress >= 0) {
            int bw = 100, bx = cx - bw / 2, by = y + 11;
            g.fill(bx - 1, by - 1, bx + bw + 1, by + 3, 0xA0000000);
            g.fill(bx, by, bx + Math.round(bw * Mth.clamp(progress, 0, 1)), by + 2, barColor);
        }

        // Blink a warning when the next wave is close.
        int wave = state.nextWaveIn() - (int) NightsClient.stateAge();
        // A negative nextWaveIn means no wave is pending. The warning shows within 100 ticks of
        // the projected wave and blinks on and off every 6 game ticks.
        if (state.nextWaveIn() >= 0 && wave <= 100 && mc.level.getGameTime() / 6 % 2 == 0) {
            Component warn = Component.translatable("torlaria_nights.hud.wave")
                .withStyle(ChatFormatting.RED, ChatFormatting.BOLD);
            g.drawString(mc.font, warn, cx - mc.font.width(warn) / 2, y + 17, 0xFFFFFFFF, true);
        }

        // The kill count sits in the top-right corner and only during the night.
        if (state.inNight() && state.kills() > 0) {
            Component kills = Component.translatable("torlaria_nights.hud.kills", state.kills())
                .withStyle(ChatFormatting.GRAY);
            g.drawString(mc.font, kills, g.guiWidth() - mc.font.width(kills) - 4, 4, 0xFFFFFFFF, true);
        }
    }

    /** A small moon disc, drawn with fills. */
    private static void moonIcon(GuiGraphics g, int cx, int cy, int moons) {
        // The colour follows the same red, blue and both rules as the sky, with plain white for
        // any other moon.
        int color = moons < 0 ? 0xFFFFE070
            : Moon.red(moons) && Moon.blue(moons) ? 0xFFB040D0
                : Moon.red(moons) ? 0xFFE02828
                    : Moon.blue(moons) ? 0xFF5A9CFF : 0xFFE8E8F0;
        // Fill row by row to approximate a circle.
        int r = 4;
        for (int dy = -r; dy <= r; dy++) {
            // Half-widths for r = 4: row 0 gives round(√16.5) = 4 and rows ±4 give round(√0.5) =
            // 1, which rounds the disc's ends.
            int half = (int) Math.round(Math.sqrt(r * r - dy * dy + 0.5));
            g.fill(cx - half, cy + dy, cx + half, cy + dy + 1, color);
        }
        // Only an ordinary moon that is not full gets the shaded side; coloured and full moons
        // stay solid.
        if (moons >= 0 && !Moon.full(moons) && !Moon.red(moons) && !Moon.blue(moons)) {
            // Shade the right side of the disc for a partial moon.
            for (int dy = -r; dy <= r; dy++) {
                int half = (int) Math.round(Math.sqrt(r * r - dy * dy + 0.5));
                // Darkens from one pixel right of centre to the disc's edge on each row.
                g.fill(cx + 1, cy + dy, cx + half, cy + dy + 1, 0xFF303040);
            }
        }
    }

    private static String clock(int ticks) {
        // 20 ticks make a second: 1250 ticks give 62 s, shown as "1:02". Negative input shows
        // 0:00.
        int seconds = Math.max(0, ticks / 20);
        return String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60);
    }
}
