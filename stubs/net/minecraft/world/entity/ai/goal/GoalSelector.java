// Stand-in of Minecraft 1.20.1 (stubs/): runs goals by priority; a goal holding a flag blocks lower priorities on it.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoalSelector {
    private final List<Entry> entries = new ArrayList<>();

    public void m_25352_(int priority, Goal goal) {
        entries.add(new Entry(priority, goal));
        // Sorted by priority here, so goals start and tick in that order; Minecraft keeps
        // insertion order.
        entries.sort((a, b) -> Integer.compare(a.priority, b.priority));
    }

    public void tick() {
        for (Entry entry : entries) {
            if (entry.running && !entry.goal.m_8045_()) {
                entry.stop();
            }
        }
        for (Entry entry : entries) {
            if (!entry.running && canTakeFlags(entry) && entry.goal.m_8036_()) {
                for (Entry other : entries) {
                    if (other.running && !Collections.disjoint(other.goal.m_7684_(), entry.goal.m_7684_())) {
                        other.stop();
                    }
                }
                entry.running = true;
                entry.goal.m_8056_();
            }
        }
        for (Entry entry : entries) {
            if (entry.running) {
                entry.goal.m_8037_();
            }
        }
    }

    public boolean isRunning(Goal goal) {
        return entries.stream().anyMatch(entry -> entry.goal == goal && entry.running);
    }

    /**
     * Ignores whether the running goal is interruptable, which Minecraft checks before a lower
     * number takes its flag.
     */
    private boolean canTakeFlags(Entry entry) {
        return entries.stream().noneMatch(other -> other.running && other.priority <= entry.priority
                && !Collections.disjoint(other.goal.m_7684_(), entry.goal.m_7684_()));
    }

    private static final class Entry {
        private final int priority;
        private final Goal goal;
        private boolean running;

        private Entry(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }

        private void stop() {
            running = false;
            goal.m_8041_();
        }
    }
}
