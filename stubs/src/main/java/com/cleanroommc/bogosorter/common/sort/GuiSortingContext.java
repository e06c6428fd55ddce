// Stand-in for the BogoSorter API: only what caltarix calls.
package com.cleanroommc.bogosorter.common.sort;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BiConsumer;

import com.cleanroommc.bogosorter.BogoSortAPI;
import com.cleanroommc.bogosorter.api.ISortingContextBuilder;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;

/** The slot groups of one container, built by its compat and cached until {@link #cleanup}. */
public class GuiSortingContext implements ISortingContextBuilder {
    private static final Map<Container, GuiSortingContext> CACHE = new WeakHashMap<Container, GuiSortingContext>();

    /** Each group's slots; the matching entry of rowSizes is its row width. */
    public final List<List<Slot>> slotGroups = new ArrayList<List<Slot>>();
    public final List<Integer> rowSizes = new ArrayList<Integer>();

    public static GuiSortingContext getOrCreate(Container container) {
        GuiSortingContext context = CACHE.get(container);
        if (context == null) {
            context = new GuiSortingContext();
            BiConsumer<Container, ISortingContextBuilder> compat = BogoSortAPI.INSTANCE.getCompat(container);
            if (compat != null) compat.accept(container, context);
            CACHE.put(container, context);
        }
        return context;
    }

    /** Drops every cached context. */
    public static void cleanup() {
        CACHE.clear();
    }

    @Override
    public ISortingContextBuilder addSlotGroupOf(List<Slot> slots, int rowSize) {
        slotGroups.add(new ArrayList<Slot>(slots));
        rowSizes.add(rowSize);
        return this;
    }
}
