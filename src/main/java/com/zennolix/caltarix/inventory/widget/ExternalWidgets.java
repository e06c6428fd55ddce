package com.zennolix.caltarix.inventory.widget;

import caltarix.api.BackpackWidget;

import java.util.concurrent.ConcurrentHashMap;

/** The catalogue of widgets third parties contributed, keyed by their {@link BackpackWidget#getId}.
 *
 * <p>Kinds are assigned here, starting at {@link WidgetTypes#FIRST_EXTERNAL}.</p>
 */
public final class ExternalWidgets {

    /**
     * The prefix of the save key under which a widget's slots are stored.
     */
    public static final String KEY_PREFIX = "ABPW:";

    private static final ConcurrentHashMap<String, ExternalWidgetType> BY_ID = new ConcurrentHashMap<>();

    /**
     * Kinds only ever grow and are never reused after forget. The counter is changed only inside
     * synchronized register.
     */
    private static int next = WidgetTypes.FIRST_EXTERNAL;

    private ExternalWidgets() {
    }

    /**
     * Registers a widget and returns its kind. The id must carry a mod prefix, the widget must have
     * slots, and an id may be registered only once.
     */
    public static synchronized int register(BackpackWidget widget) {
        if (widget == null) {
            throw new IllegalArgumentException("null widget");
        }
        String id = widget.getId();
        // Rejects an id with no colon and one that starts with a colon, such as ":pouch".
        if (id == null || id.indexOf(':') <= 0) {
            throw new IllegalArgumentException("a widget id needs a mod prefix, like mymod:pouch: " + id);
        }
        if (widget.getSlots() <= 0) {
            throw new IllegalArgumentException(id + " has no slots");
        }
        if (BY_ID.containsKey(id)) {
            throw new IllegalStateException(id + " is already registered");
        }

        // The type enters WidgetTypes before BY_ID, so anyone who finds the id can also look up
        // its kind.
        ExternalWidgetType type = new ExternalWidgetType(next++, widget);
        WidgetTypes.register(type.kind(), type);
        BY_ID.put(id, type);
        return type.kind();
    }

    /**
     * Null for a null or unregistered id.
     */
    public static ExternalWidgetType get(String id) {
        return id == null ? null : BY_ID.get(id);
    }

    /**
     * -1 is the same value as WidgetTypes.NO_KIND.
     */
    public static int kindOf(String id) {
        ExternalWidgetType type = get(id);
        return type == null ? WidgetTypes.NO_KIND : type.kind();
    }

    /**
     * Unregisters a widget and clears its kind.
     */
    public static synchronized void forget(String id) {
        // An unknown id does nothing. A null id makes ConcurrentHashMap throw
        // NullPointerException.
        ExternalWidgetType type = BY_ID.remove(id);
        if (type != null) {
            WidgetTypes.register(type.kind(), null);
        }
    }
}
