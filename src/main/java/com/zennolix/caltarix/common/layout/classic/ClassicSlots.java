package com.zennolix.caltarix.common.layout.classic;

import com.zennolix.caltarix.common.layout.WidgetLayout;

/**
 * Where Classic's slot groups are, read off a placement.
 */
public final class ClassicSlots {

    private ClassicSlots() {}

    public static int quiverSlots(WidgetLayout layout) {
        return layout.slotsOf(ClassicWidgets.QUIVER);
    }

    /** The first quiver slot's inventory index, or -1 without a quiver. */
    public static int quiverStart(WidgetLayout layout) {
        return start(layout, ClassicWidgets.QUIVER);
    }

    /** The rope slot's inventory index, or -1 without a rope. */
    public static int ropeIndex(WidgetLayout layout) {
        return start(layout, ClassicWidgets.ROPE);
    }

    /** The inventory index of tool slot {@code n}, or -1 when there is no tools widget. */
    public static int toolIndex(WidgetLayout layout, int n) {
        // n = 0 is the upper tool and n = 1 the lower, in the order arrange adds them.
        int w = layout.first(ClassicWidgets.TOOLS);
        return w == -1 ? -1 : layout.invIndex(w, n);
    }

    private static int start(WidgetLayout layout, int kind) {
        int w = layout.first(kind);
        // A widget without slots reports -1, just like a missing one.
        return w != -1 && layout.slots(w) != 0 ? layout.invIndex(w, 0) : -1;
    }

}
