// Stand-in for the Baubles API: only what caltarix calls.
package baubles.api.expanded;

import java.util.ArrayList;
import java.util.List;

/**
 * Baubles Expanded's slot types: a fixed number of slots, each assigned to one type. The four
 * classic Baubles slots are assigned from the start.
 */
public class BaubleExpandedSlots {
    public static final int slotLimit = 20;

    private static final List<String> types = new ArrayList<String>();
    private static final List<String> assigned = new ArrayList<String>();

    static {
        for (String t : new String[] {"amulet", "ring", "belt"}) types.add(t);
        for (String t : new String[] {"amulet", "ring", "ring", "belt"}) assigned.add(t);
    }

    /** Adds the slot type; true when the type is known afterwards (also when it was already). */
    public static boolean tryRegisterType(String type) {
        if (!types.contains(type)) types.add(type);
        return true;
    }

    /**
     * Assigns free slots to the registered type until it has at least the minimum; false when the
     * type is unknown or the slots run out first.
     */
    public static boolean tryAssignSlotsUpToMinimum(String type, int minimum) {
        if (!types.contains(type)) return false;
        int have = 0;
        for (String t : assigned) if (t.equals(type)) have++;
        while (have < minimum && assigned.size() < slotLimit) {
            assigned.add(type);
            have++;
        }
        return have >= minimum;
    }

    /** The number of slots assigned to a type so far. */
    public static int slotsCurrentlyUsed() {
        return assigned.size();
    }

    /** The type assigned to a slot. */
    public static String getSlotType(int slot) {
        return assigned.get(slot);
    }
}
