// Stand-in for the BogoSorter API: only what caltarix calls.
package com.cleanroommc.bogosorter.api;

import java.util.List;

import net.minecraft.inventory.Slot;

/** Collects the slot groups sorted together in a container. */
public interface ISortingContextBuilder {
    /** Adds the slots as one group laid out in rows of rowSize. */
    ISortingContextBuilder addSlotGroupOf(List<Slot> slots, int rowSize);
}
