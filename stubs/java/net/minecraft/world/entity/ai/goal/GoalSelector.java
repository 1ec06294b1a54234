// Stand-in for Minecraft 1.21.1: runs a mob's goals by priority, each flag held by one goal at a time.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public final class GoalSelector {
    private record Entry(int priority, Goal goal) {
    }

    private final List<Entry> goals = new ArrayList<>();
    private final List<Entry> running = new ArrayList<>();
    private final Map<Goal.Flag, Entry> locks = new EnumMap<>(Goal.Flag.class);
    private int ticks;

    public void addGoal(int priority, Goal goal) {
        goals.add(new Entry(priority, goal));
        goals.sort((a, b) -> Integer.compare(a.priority, b.priority));
    }

    private void stop(Entry entry) {
        running.remove(entry);
        locks.values().removeIf(e -> e == entry);
        entry.goal.stop();
    }

    /**
     * Stops goals that can no longer continue, starts each usable goal whose flags are free or held by
     * an interruptable goal of a higher number, then ticks the running goals (the every-tick ones each
     * tick, the others every second tick).
     */
    public void tick() {
        for (Entry entry : new ArrayList<>(running)) {
            if (!entry.goal.canContinueToUse()) {
                stop(entry);
            }
        }
        for (Entry entry : goals) {
            if (running.contains(entry) || !entry.goal.getFlags().stream().allMatch(f -> {
                Entry holder = locks.get(f);
                return holder == null || holder.priority > entry.priority && holder.goal.isInterruptable();
            }) || !entry.goal.canUse()) {
                continue;
            }
            for (Goal.Flag flag : entry.goal.getFlags()) {
                Entry holder = locks.get(flag);
                if (holder != null) {
                    stop(holder);
                }
                locks.put(flag, entry);
            }
            running.add(entry);
            entry.goal.start();
        }
        ticks++;
        for (Entry entry : new ArrayList<>(running)) {
            if (running.contains(entry) && (entry.goal.requiresUpdateEveryTick() || ticks % 2 == 0)) {
                entry.goal.tick();
            }
        }
    }
}
