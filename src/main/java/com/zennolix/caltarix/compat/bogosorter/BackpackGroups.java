package com.zennolix.caltarix.compat.bogosorter;

import com.cleanroommc.bogosorter.api.IBogoSortAPI;
import com.cleanroommc.bogosorter.api.ISortingContextBuilder;
import com.cleanroommc.bogosorter.common.sort.GuiSortingContext;
import com.zennolix.caltarix.common.layout.WidgetLayout;
import com.zennolix.caltarix.inventory.ContainerBackpack;
import com.zennolix.caltarix.inventory.widget.WidgetTypes;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.inventory.Slot;

/**
 * The backpack's slot group for BogoSorter, made from the unlocked slots of the sortable widgets.
 *
 * <p>Every class touching the BogoSorter types lives here. {@link BogoSorterCompat} calls {@link #register} and {@link #invalidate} and
 * nothing else.</p>
 */
final class BackpackGroups {

    /**
     * The smallest number of slots worth a group.
     */
    private static final int MIN_GROUP = 2;

    private BackpackGroups() {
    }

    /**
     * Hook up the backpack's groups. Only runs when BogoSorter is loaded.
     */
    static void register() {
        // The consumer gets the container being sorted, so the group is built from that
        // container's own layout and locks rather than from a stored copy.
        IBogoSortAPI.getInstance().addCompat(ContainerBackpack.class, new BiConsumer<ContainerBackpack, ISortingContextBuilder>() {
            @Override
            public void accept(ContainerBackpack container, ISortingContextBuilder builder) {
                build(container, builder);
            }
        });
    }

    /**
     * Drops the sorting contexts BogoSorter has cached, so the groups are built again.
     */
    static void invalidate() {
        // This clears the cache shared by every open container, not just backpacks.
        GuiSortingContext.cleanup();
    }

    /**
     * Collects the unlocked slots of every sortable widget, in widget order, into one group laid out in rows of the layout's row size.
     * Widgets that cannot be sorted are left out.
     */
    static void build(ContainerBackpack container, ISortingContextBuilder builder) {
        WidgetLayout layout = container.widgets;
        List<Slot> storage = new ArrayList<Slot>();
        for (int widget = 0; widget < layout.count(); widget++) {
            if (!WidgetTypes.get(layout.kind(widget)).sortable()) {
                continue;
            }
            // The widget's slots are the half-open range from slotFirst to slotFirst plus slots,
            // so a widget with no slots adds nothing.
            for (int slot = layout.slotFirst(widget); slot < layout.slotFirst(widget) + layout.slots(widget); slot++) {
                // Locked slots are skipped, so the group can be shorter than the widgets' slot
                // total.
                if (!container.isLocked(slot)) {
                    storage.add(container.func_75139_a(slot));
                }
            }
        }
        // A group needs at least the larger of MIN_GROUP and one full row: with a row size of 9,
        // eight free slots give no group; with a row size of 1, two slots are still needed.
        if (storage.size() < Math.max(MIN_GROUP, layout.rowSize())) {
            return;
        }
        builder.addSlotGroupOf(storage, layout.rowSize());
    }
}
