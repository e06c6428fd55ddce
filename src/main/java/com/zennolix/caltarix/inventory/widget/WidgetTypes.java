package com.zennolix.caltarix.inventory.widget;

import java.util.Arrays;

/**
 * The table from a widget's kind to its type.
 */
public final class WidgetTypes {

    /**
     * The same value ExternalWidgets.kindOf returns for an unknown id.
     */
    public static final int NO_KIND = -1;

    /**
     * The first kind assigned to external widgets.
     */
    public static final int FIRST_EXTERNAL = 64;

    /**
     * Returned for unknown or cleared kinds, so callers need no null checks. Use has() to tell
     * them apart.
     */
    private static final WidgetType NOTHING = new WidgetType() {
    };

    /**
     * Replaced wholesale on each registration, so readers never see a partly updated table.
     */
    private static volatile WidgetType[] types = new WidgetType[32];

    private WidgetTypes() {
    }

    /**
     * Sets the type of a kind; null clears it.
     */
    public static synchronized void register(int kind, WidgetType type) {
        if (kind < 0) {
            throw new IllegalArgumentException("kind " + kind);
        }
        // Copy on write. The table grows to kind + 1 and never shrinks; for example, kind 70 on a
        // table of 32 gives 71. A clear leaves a null entry.
        WidgetType[] next = java.util.Arrays.copyOf(types, Math.max(types.length, kind + 1));
        next[kind] = type;
        types = next;
    }

    /**
     * The type of a kind, or a type with all defaults for an unknown kind.
     */
    public static WidgetType get(int kind) {
        // Reads the volatile field once, so the bounds check and the lookup use the same array.
        WidgetType[] t = types;
        WidgetType type = kind >= 0 && kind < t.length ? t[kind] : null;
        return type == null ? NOTHING : type;
    }

    public static boolean has(int kind) {
        WidgetType[] t = types;
        return kind >= 0 && kind < t.length && t[kind] != null;
    }
}
