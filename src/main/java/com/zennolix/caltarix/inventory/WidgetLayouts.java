package com.zennolix.caltarix.inventory;

import caltarix.api.BackpackShape;

import com.zennolix.caltarix.common.AbilityRegistry;
import com.zennolix.caltarix.common.layout.BackpackSpec;
import com.zennolix.caltarix.common.layout.WidgetLayout;
import com.zennolix.caltarix.common.layout.classic.ClassicArrangement;
import com.zennolix.caltarix.common.layout.classic.ClassicComposition;
import com.zennolix.caltarix.common.layout.classic.ClassicWidgets;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.inventory.widget.ExternalWidgetType;
import com.zennolix.caltarix.inventory.widget.ExternalWidgets;
import com.zennolix.caltarix.inventory.widget.classic.ClassicWidgetTypes;
import com.zennolix.caltarix.reference.BackpackNames;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Resolves the backpack spec of each colour and caches the widget layouts built from it,
 * per colour and per storage size. Both caches are dropped when the config generation changes.
 *
 * <p>Usage:</p>
 * <pre>
 *     WidgetLayout contents = WidgetLayouts.widgets(color, numberOfStorageSlots);
 * </pre>
 */
public final class WidgetLayouts {
    private WidgetLayouts() {
    }

    /**
     * resolved per colour, then per storage size off a flat array.
     */
    private static final ConcurrentHashMap<String, BackpackSpec> SPECS = new ConcurrentHashMap<>();
    /**
     * Per colour, an array indexed by storage size; a null entry has not been built yet.
     */
    private static final ConcurrentHashMap<String, WidgetLayout[]> WIDGETS = new ConcurrentHashMap<>();
    /**
     * specs sent by the server, overriding {@link #SPECS}.
     */
    private static volatile Map<String, BackpackSpec> remote = Collections.emptyMap();

    /**
     * layouts for storage sizes above this are built but not cached.
     */
    private static final int MAX_CACHED_STORAGE = 1024;

    /**
     * Starts at Integer.MIN_VALUE so the first syncGeneration call clears the caches and adopts
     * the config generation.
     */
    private static volatile int generation = Integer.MIN_VALUE;

    /**
     * Clears only the local caches; specs sent by the server stay in place.
     */
    public static void invalidate() {
        SPECS.clear();
        WIDGETS.clear();
    }

    static {
        ClassicWidgetTypes.install();
    }

    /**
     * adopts the specs the server sent.
     */
    public static void useServerSpecs(Map<String, BackpackSpec> specs) {
        // Copies the map, so later changes to the caller's map are not seen. Layouts already built
        // from older specs are then dropped.
        remote = Collections.unmodifiableMap(new LinkedHashMap<>(specs));
        invalidate();
    }

    /**
     * drops the specs the server sent. no-op if nothing was sent.
     */
    public static void forgetServerSpecs() {
        // Leaves the caches alone when there is nothing to drop.
        if (remote.isEmpty()) {
            return;
        }
        remote = Collections.emptyMap();
        invalidate();
    }

    /**
     * The locally resolved spec for every colour.
     */
    public static Map<String, BackpackSpec> localSpecs() {
        java.util.LinkedHashMap<String, BackpackSpec> specs = new java.util.LinkedHashMap<>();
        for (String name : com.zennolix.caltarix.reference.BackpackNames.backpackNames) {
            // Resolves each colour afresh, bypassing both the cache and the server's specs.
            specs.put(name, resolve(name));
        }
        return specs;
    }

    private static void syncGeneration() {
        int now = com.zennolix.caltarix.config.ConfigHandler.BACKPACK_TYPES_GENERATION;
        if (now != generation) {
            invalidate();
            generation = now;
        }
    }

    /**
     * The spec for a colour; a spec sent by the server takes precedence over the local one.
     */
    public static BackpackSpec spec(String colorName) {
        syncGeneration();
        // A null colour shares the "" entry, since ConcurrentHashMap rejects null keys.
        String key = colorName == null ? "" : colorName;
        BackpackSpec sent = remote.get(key);
        if (sent != null) {
            return sent;
        }
        BackpackSpec spec = SPECS.get(key);
        if (spec == null) {
            spec = resolve(key);
            SPECS.put(key, spec);
        }
        return spec;
    }

    /**
     * Base shape comes from {@link ConfigHandler}, is then rewritten by {@link AbilityRegistry#shape},
     * and its widget ids are translated to registered external widget kinds.
     */
    private static BackpackSpec resolve(String colorName) {
        BackpackShape configured = new BackpackShape(
                ConfigHandler.backpackRows(colorName),
                ConfigHandler.backpackColumns(colorName),
                ConfigHandler.backpackQuiverSlots(colorName));
        BackpackShape asked = AbilityRegistry.INSTANCE.shape(colorName, configured);
        // Kinds and slots are filled in step at index n, so they stay paired. For example, 3 ids
        // with one unregistered give arrays of length 2.
        int n = 0;
        int[] kinds = new int[asked.getWidgets().size()];
        int[] slots = new int[kinds.length];
        for (String id : asked.getWidgets()) {
            com.zennolix.caltarix.inventory.widget.ExternalWidgetType type =
                    com.zennolix.caltarix.inventory.widget.ExternalWidgets.get(id);
            if (type == null) {
                continue; // an unregistered id has no slots to show
            }
            kinds[n] = type.kind();
            slots[n++] = type.slots();
        }
        return ClassicComposition.of(
                asked.getRows(), asked.getColumns(), asked.getQuiverSlots(),
                java.util.Arrays.copyOf(kinds, n), java.util.Arrays.copyOf(slots, n));
    }

    /**
     * the quiver budget the spec was built with
     */
    public static int quiver(String colorName) {
        return spec(colorName).paramOf(ClassicWidgets.QUIVER, 0);
    }

    /**
     * the internal storage size for a colour, given the saved one.
     */
    public static int storage(String colorName, int saved) {
        BackpackSpec s = spec(colorName);
        // The result depends on the spec's rows and columns as well as the saved size.
        return ClassicArrangement.storageFor(s.rows(), s.columns(), saved);
    }

    /**
     * the widget layout for a colour with the given storage size (in slots).
     */
    public static WidgetLayout widgets(String colorName, int storage) {
        syncGeneration();
        String key = colorName == null ? "" : colorName;
        WidgetLayout[] row = WIDGETS.get(key);
        // A lock-free read. A miss, a negative size or a size past the row's end all fall through
        // to build.
        if (row != null && storage >= 0 && storage < row.length && row[storage] != null) {
            return row[storage];
        }
        return build(key, storage);
    }

    /**
     * builds the layout and, within the cached range, stores it in the colour's row, growing the row as needed.
     */
    private static synchronized WidgetLayout build(String key, int storage) {
        // Synchronized, so concurrent builds cannot lose each other's row growth. Sizes below 0 or
        // above 1024 are rebuilt on every call.
        WidgetLayout layout = ClassicArrangement.forStorage(spec(key), storage);
        if (storage < 0 || storage > MAX_CACHED_STORAGE) {
            return layout;
        }
        WidgetLayout[] row = WIDGETS.get(key);
        if (row == null || storage >= row.length) {
            // Grows the row to exactly storage + 1 and keeps earlier entries. For example, a row
            // of 10 asked for size 27 becomes 28 long.
            WidgetLayout[] grown = new WidgetLayout[storage + 1];
            if (row != null) {
                System.arraycopy(row, 0, grown, 0, row.length);
            }
            row = grown;
            // A reader that sees the row before the entry is set builds the layout again.
            WIDGETS.put(key, row);
        }
        row[storage] = layout;
        return layout;
    }
}
