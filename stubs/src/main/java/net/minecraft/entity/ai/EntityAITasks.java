// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.entity.ai;

import java.util.ArrayList;
import java.util.List;

/** A mob's tasks by priority (lower number first) and the ones currently running. */
public class EntityAITasks {
    /** taskEntries */
    public List field_75782_a = new ArrayList();
    private final List<EntityAITaskEntry> running = new ArrayList<>();

    /** addTask */
    public void func_75776_a(int priority, EntityAIBase task) {
        field_75782_a.add(new EntityAITaskEntry(priority, task));
    }

    /**
     * onUpdateTasks: stops running tasks that no longer continue or are outranked, starts idle
     * tasks that may run and want to, then updates every running task.
     */
    public void func_75774_a() {
        for (EntityAITaskEntry entry : new ArrayList<>(running)) {
            if (!entry.field_75733_a.func_75253_b() || isOutranked(entry)) {
                entry.field_75733_a.func_75251_c();
                running.remove(entry);
            }
        }
        List<EntityAITaskEntry> started = new ArrayList<>();
        for (Object o : new ArrayList<Object>(field_75782_a)) {
            EntityAITaskEntry entry = (EntityAITaskEntry) o;
            if (running.contains(entry) || !mayStart(entry) || !entry.field_75733_a.func_75250_a()) continue;
            for (EntityAITaskEntry other : new ArrayList<>(running)) {
                if (conflicts(entry, other)) {
                    other.field_75733_a.func_75251_c();
                    running.remove(other);
                }
            }
            running.add(entry);
            started.add(entry);
        }
        for (EntityAITaskEntry entry : started) {
            entry.field_75733_a.func_75249_e();
        }
        for (EntityAITaskEntry entry : new ArrayList<>(running)) {
            entry.field_75733_a.func_75246_d();
        }
    }

    private static boolean conflicts(EntityAITaskEntry a, EntityAITaskEntry b) {
        return a != b && (a.field_75733_a.func_75247_h() & b.field_75733_a.func_75247_h()) != 0;
    }

    /** Whether another running task of higher or equal rank shares a mutex bit with the entry. */
    private boolean isOutranked(EntityAITaskEntry entry) {
        for (EntityAITaskEntry other : running) {
            if (conflicts(entry, other) && other.field_75731_b <= entry.field_75731_b) {
                return true;
            }
        }
        return false;
    }

    /** An idle task may start when every conflicting running task ranks below it and may be interrupted. */
    private boolean mayStart(EntityAITaskEntry entry) {
        for (EntityAITaskEntry other : running) {
            if (conflicts(entry, other)
                    && (other.field_75731_b <= entry.field_75731_b || !other.field_75733_a.func_75252_g())) {
                return false;
            }
        }
        return true;
    }

    public class EntityAITaskEntry {
        /** action */
        public EntityAIBase field_75733_a;
        /** priority */
        public int field_75731_b;

        public EntityAITaskEntry(int priority, EntityAIBase action) {
            this.field_75731_b = priority;
            this.field_75733_a = action;
        }
    }
}
