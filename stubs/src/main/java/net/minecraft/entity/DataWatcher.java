// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.entity;

import java.util.HashMap;
import java.util.Map;

/** Numbered values of an entity that the host would sync to clients; here they are only kept. */
public class DataWatcher {
    private final Entity owner;
    private final Map<Integer, Object> values = new HashMap<>();
    private boolean changed;

    public DataWatcher(Entity owner) {
        this.owner = owner;
    }

    /** addObject: declares a slot with its first value; a slot can be declared only once. */
    public void func_75682_a(int id, Object value) {
        if (values.containsKey(id)) {
            throw new IllegalArgumentException("Duplicate id value for " + id + " in " + owner);
        }
        values.put(id, value);
    }

    /** getWatchableObjectByte */
    public byte func_75683_a(int id) {
        return (Byte) values.get(id);
    }

    /** getWatchableObjectInt */
    public int func_75679_c(int id) {
        return (Integer) values.get(id);
    }

    /** getWatchableObjectString */
    public String func_75681_e(int id) {
        return (String) values.get(id);
    }

    /** getWatchableObjectFloat */
    public float func_111145_d(int id) {
        return (Float) values.get(id);
    }

    /** updateObject: stores a new value and marks the watcher changed when it differs. */
    public void func_75692_b(int id, Object value) {
        if (!values.containsKey(id)) {
            throw new IllegalArgumentException("Unknown data watcher id " + id);
        }
        if (!value.equals(values.get(id))) {
            values.put(id, value);
            changed = true;
        }
    }

    /** hasObjectChanged */
    public boolean func_75684_a() {
        return changed;
    }

    /** Clears the changed flag. */
    public void func_111144_e() {
        changed = false;
    }
}
