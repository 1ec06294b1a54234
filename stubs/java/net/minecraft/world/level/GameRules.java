// Stand-in for Minecraft 1.21.1: the game rules the mod reads.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.server.MinecraftServer;

public final class GameRules {
    public static final Key<BooleanValue> RULE_MOBGRIEFING = new Key<>("mobGriefing");
    private final Map<Key<?>, BooleanValue> values = new HashMap<>();

    public record Key<T>(String id) {
    }

    public static final class BooleanValue {
        private boolean value = true;

        public boolean get() {
            return value;
        }

        public void set(boolean value, MinecraftServer server) {
            this.value = value;
        }
    }

    public BooleanValue getRule(Key<BooleanValue> key) {
        // Any key yields a rule starting true; Minecraft's rules each have their own default.
        return values.computeIfAbsent(key, k -> new BooleanValue());
    }

    public boolean getBoolean(Key<BooleanValue> key) {
        return getRule(key).get();
    }
}
