// Stand-in for NeoForge 21.1: a point in drawing the level where mods may draw too.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.DeltaTracker;
import net.neoforged.bus.api.Event;

public class RenderLevelStageEvent extends Event {
    public static final class Stage {
        public static final Stage AFTER_SKY = new Stage("after_sky"), AFTER_WEATHER = new Stage("after_weather");
        private final String name;

        private Stage(String name) { this.name = name; }

        @Override public String toString() { return name; }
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
