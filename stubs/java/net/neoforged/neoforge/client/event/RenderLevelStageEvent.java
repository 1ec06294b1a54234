// Stand-in for NeoForge 21.1: a point in drawing the level where mods may draw too.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.DeltaTracker;
import net.neoforged.bus.api.Event;

public class RenderLevelStageEvent extends Event {
    public static final class Stage {
        public static final Stage AFTER_SKY = new Stage(), AFTER_WEATHER = new Stage();

        private Stage() {}
    }

    private final Stage stage;
    private final DeltaTracker partialTick;

    public RenderLevelStageEvent(Stage stage, DeltaTracker partialTick) {
        this.stage = stage;
        this.partialTick = partialTick;
    }

    public Stage getStage() { return stage; }

    public DeltaTracker getPartialTick() { return partialTick; }
}
