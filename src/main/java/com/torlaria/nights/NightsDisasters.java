package com.torlaria.nights;

import com.torlaria.api.DisasterGate;
import com.torlaria.api.DisasterKind;
import com.torlaria.api.DisasterScaling;

import net.minecraft.server.level.ServerLevel;

/**
 * How TorlaRia's disasters behave for the night run:
 *
 * <ul>
 *   <li>with {@code DISASTERS_ONLY_AT_NIGHT} set, they only happen at night
 *       (the aurora excepted);</li>
 *   <li>their frequency and strength grow with the night number;</li>
 *   <li>the blue moon multiplies both.</li>
 * </ul>
 *
 * Everything here is a scaling value or a gate.
 */
public final class NightsDisasters {

    /**
     * Holds only the static gate and scaling; never instantiated.
     */
    private NightsDisasters() {
    }

    /**
     * While a run is active and {@code DISASTERS_ONLY_AT_NIGHT} is set, only allows
     * disasters at night, or the aurora. Otherwise everything is allowed.
     */
    public static final DisasterGate GATE = (level, kind, centre) -> {
        RunData data = RunData.get(level.getServer());
        // Without an active run nothing is gated.
        if (!data.enabled() || data.ended) {
            return true;
        }
        if (!NightsConfig.DISASTERS_ONLY_AT_NIGHT.get()) {
            return true;
        }
        // The aurora passes even by day; every other kind waits for night.
        return data.inNight || kind == DisasterKind.AURORA;
    };

    /** Multiplies frequency/strength as the run goes deeper; the blue moon pushes both further. */
    public static final DisasterScaling SCALING = new DisasterScaling() {
        @Override
        public float frequency(ServerLevel level, DisasterKind kind) {
            RunData data = RunData.get(level.getServer());
            if (!NightCycle.tribesActive(data)) {
                return 1.0F;
            }
            // Grows by 0.12 per night, capped at 8.
            float value = Math.min(8.0F, 1.0F + 0.12F * (data.night - 1));
            // The blue moon doubles after the cap, so the ceiling is 16. Night 10 gives 1 + 0.12 *
            // 9 = 2.08, or 4.16 under a blue moon. From night 60 the base stays at 8.
            if (Moon.blue(data.moons)) {
                value *= 2.0F;
            }
            return value;
        }

        @Override
        public float strength(ServerLevel level, DisasterKind kind) {
            RunData data = RunData.get(level.getServer());
            if (!NightCycle.tribesActive(data)) {
                return 1.0F;
            }
            // Uses the night itself, not night - 1, so night 1 already gives 1.012. The cap of 1.6
            // is hit at night 50, and a blue moon lifts it to 1.92.
            float value = Math.min(1.6F, 1.0F + 0.012F * data.night);
            if (Moon.blue(data.moons)) {
                value *= 1.2F;
            }
            return value;
        }
    };
}
