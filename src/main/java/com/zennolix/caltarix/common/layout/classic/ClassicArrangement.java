package com.zennolix.caltarix.common.layout.classic;

import com.zennolix.caltarix.common.layout.BackpackSpec;
import com.zennolix.caltarix.common.layout.StorageIndex;
import com.zennolix.caltarix.common.layout.WidgetLayout;

/**
 * Classic's arrangement rule: where every widget and slot of a spec goes.
 *
 * <p>A pure function of the spec and the storage count, bounded by Classic's named limits.
 */
public final class ClassicArrangement {

    private ClassicArrangement() {}

    /** Pixels per slot in the Classic grid. */
    public static final int SLOT = 18;

    // --- Classic's own bounds. ---------------------------------------------------------------

    public static final int CLASSIC_ROWS = 6;
    public static final int CLASSIC_COLUMNS = 8;
    public static final int MIN_ROWS = 4;
    public static final int MAX_ROWS = 10;
    public static final int MIN_COLUMNS = 8;
    public static final int MAX_COLUMNS = 12;

    /** The crafting grid is reserved from the storage grid. */
    public static final int CRAFTING_CELLS = 9;
    /**
     * 111 = MAX_ROWS * MAX_COLUMNS - CRAFTING_CELLS = 10 * 12 - 9, the storage of the largest
     * grid. grow() relies on this cap to stop at 12 columns.
     */
    public static final int MAX_STORAGE = 111;
    /**
     * 39 = 6 * 8 - 9, the storage of the CLASSIC_ROWS by CLASSIC_COLUMNS grid.
     */
    public static final int LEGACY_STORAGE = 39;

    /**
     * The six special slots take indices 39 to 44, right after the legacy storage, so
     * FIRST_EXTRA_STORAGE is 39 + 6 = 45.
     */
    public static final int UPPER_TOOL = 39;
    public static final int LOWER_TOOL = 40;
    /** Fills left, drains left, fills right, drains right. */
    public static final int BUCKET_IN_LEFT = 41;

    public static final int BUCKET_OUT_LEFT = 42;
    public static final int BUCKET_IN_RIGHT = 43;
    public static final int BUCKET_OUT_RIGHT = 44;
    public static final int SPECIAL_SLOTS = 6;
    public static final int ROPE_SLOTS = 1;

    public static final int FIRST_EXTRA_STORAGE = 45;

    public static final int HEADER = 7;
    public static final int BUCKET_LEFT_X = 6;
    /**
     * 6 + 18 + 1 = 25, so the left tank starts one pixel past the left bucket column.
     */
    public static final int TANK_LEFT_X = BUCKET_LEFT_X + SLOT + 1;
    public static final int TOOL_X = 44;

    public static final int GRID_X = 62;
    public static final int TANK_WIDTH = 16;
    public static final int PLAYER_WIDTH = 162;

    public static final int BUTTON_X = BUCKET_LEFT_X - 1;
    public static final int BUTTON_SIZE = 18;
    public static final int TOGGLE_SIZE = 18;

    /**
     * 25 - 16 - 3 = 6.
     */
    public static final int ACTION_X = TANK_LEFT_X - TANK_WIDTH - 3;
    public static final int ACTION_SIZE = 16;
    public static final int ACTION_GAP = 2;

    public static final int ACTION_TOP = 4;

    public static final int LOWER_PANEL_MARGIN = 8;
    public static final int LOWER_PANEL_WIDTH = 176;

    public static final int DOCK_COLUMN = 20;

    /**
     * Where every widget and slot goes, for this size, without a quiver.
     *
     * @param rows     requested storage rows, clamped to Classic's bounds
     * @param columns  requested columns, clamped on {@code [8, 12]}
     */
    public static WidgetLayout of(int rows, int columns) {
        return of(rows, columns, 0);
    }

    /**
     * Where every widget and slot goes, for this size.
     *
     * @param rows     requested storage rows, clamped to Classic's bounds
     * @param columns  requested columns, clamped on {@code [8, 12]}
     * @param quiver   asked quiver slots, 0 meaning none
     */
    public static WidgetLayout of(int rows, int columns, int quiver) {
        int c = clamp(columns, MIN_COLUMNS, MAX_COLUMNS);
        int r = clamp(rows, MIN_ROWS, MAX_ROWS);
        // Example: 6 rows by 8 columns gives 48 - 9 = 39 storage. The quiver gets the raw rows,
        // but quiverFor clamps them itself.
        return arrange(r, c, r * c - CRAFTING_CELLS, quiverFor(rows, quiver));
    }

    /**
     * The arrangement that holds {@code storage} slots, grown in rows first and then in columns.
     *
     * @param rows     the rows the spec asks for
     * @param columns  the columns the spec asks for
     * @param storage  the storage slots to hold
     * @param quiver   the quiver slots to keep
     */
    public static WidgetLayout forStorage(int rows, int columns, int storage, int quiver) {
        // grow() packs rows in the high bits and columns in the low byte.
        int grown = grow(rows, columns, storage);
        // Storage is derived from the asked size, not the grown one. A request below the asked
        // grid rises to fill that grid, and grown cells past storage stay empty.
        return arrange(grown >> 8, grown & 0xff, storageFor(rows, columns, storage), quiverFor(rows, quiver));
    }

    /**
     * The arrangement that holds {@code storage} slots, grown in rows first and then in columns.
     *
     * @param spec     the spec to resize
     * @param storage  the storage slots to hold
     */
    public static WidgetLayout forStorage(BackpackSpec spec, int storage) {
        int grown = grow(spec.rows(), spec.columns(), storage);
        return arrange(spec.resized(grown >> 8, grown & 0xff), storageFor(spec.rows(), spec.columns(), storage));
    }

    /**
     * The smallest size, by Classic's bounds, whose storage holds {@code storage} slots.
     *
     * @return rows and columns packed, columns in the low byte
     */
    public static int grow(int rows, int columns, int storage) {
        int c = clamp(columns, MIN_COLUMNS, MAX_COLUMNS);
        int r = clamp(rows, MIN_ROWS, MAX_ROWS);
        int s = storageFor(r, c, storage);
        // Rows grow up to 10, then columns grow. Since s is at most 111 = 10 * 12 - 9, c never
        // passes 12 and the loop ends. Example: 6x8 asked to hold 60 becomes 9 rows (9 * 8 - 9 =
        // 63) by 8 columns.
        while (r * c - CRAFTING_CELLS < s) {
            if (r < MAX_ROWS) {
                r++;
            } else {
                c++;
            }
        }
        // Columns are at most 12, so they fit the low byte. Callers unpack with >> 8 and & 0xff.
        return r << 8 | c;
    }

    /**
     * The most quiver slots the rows can hold: two per row below the top.
     */
    public static int maxQuiver(int rows) {
        // Example: 6 rows allow 10. The quiver fills rows - 1 cells in each of two right columns,
        // keeping the bottom cell of the outer column for the crafting result.
        return 2 * (clamp(rows, MIN_ROWS, MAX_ROWS) - 1);
    }

    /**
     * The quiver this backpack actually gets, from what was asked and what the rows allow.
     */
    public static int quiverFor(int rows, int asked) {
        return clamp(asked, 0, maxQuiver(rows));
    }

    /**
     * How many slots of an arrangement are storage: at least what the grid holds, at most
     * {@link #MAX_STORAGE}.
     */
    public static int storageFor(int rows, int columns, int saved) {
        int grid = clamp(rows, MIN_ROWS, MAX_ROWS) * clamp(columns, MIN_COLUMNS, MAX_COLUMNS) - CRAFTING_CELLS;
        // Example: a 4x8 grid holds 23, so a saved 10 becomes 23 and a saved 200 becomes 111. The
        // result never falls below the grid.
        return Math.min(Math.max(saved, grid), MAX_STORAGE);
    }

    /**
     * Assumes min <= max.
     */
    public static int clamp(int v, int min, int max) {
        return v < min ? min : (v > max ? max : v);
    }

    /**
     * Where storage slot {@code k} sits in the inventory's index space.
     */
    public static int inventoryIndex(int k) {
        return StorageIndex.inventoryIndex(k);
    }

    /** How many index slots an inventory with {@code storageSlots} of storage occupies. */
    public static int inventorySize(int storageSlots) {
        return StorageIndex.inventorySize(storageSlots);
    }

    /** Whether {@code index} is storage rather than anything else the inventory names. */
    public static boolean isStorageIndex(int index, int storageSlots) {
        return StorageIndex.isStorageIndex(index, storageSlots);
    }

    /**
     * Where quiver slot {@code q} sits in the inventory's index space: right after the base
     * inventory.
     */
    public static int quiverIndex(int storageSlots, int q) {
        return inventorySize(storageSlots) + q;
    }

    /** Total index slots: the base inventory, the quiver and the rope slot. */
    public static int inventorySize(int storageSlots, int quiverSlots) {
        return inventorySize(storageSlots) + quiverSlots + ROPE_SLOTS;
    }

    /** Where the rope slot sits: after the base inventory and the quiver. */
    public static int ropeIndex(int storageSlots, int quiverSlots) {
        // This matches arrange's numbering only while the spec lists the quiver before the rope.
        return inventorySize(storageSlots) + quiverSlots;
    }

    /** Storage slots in an inventory of {@code inventoryLength}. */
    public static int storageOfInventory(int inventoryLength) {
        return StorageIndex.storageOfInventory(inventoryLength);
    }

    /** Inventory index for a special bucket slot, by its position among them. */
    public static int bucketIndex(int i) {
        // i runs from 0 to 3. A tank on side s uses 2s and 2s + 1, so the left tank takes 41 and
        // 42 and the right tank takes 43 and 44.
        return BUCKET_IN_LEFT + i;
    }

    /**
     * The coordinates for the built-in spec of this size.
     *
     * @param rows      storage rows
     * @param columns   columns
     * @param storage   storage slots to place
     * @param quiver    quiver slots
     */
    public static WidgetLayout arrange(int rows, int columns, int storage, int quiver) {
        return arrange(ClassicComposition.of(rows, columns, quiver), storage);
    }

    /**
     * Lay a spec out: what {@link #of} and {@link #forStorage} both answer, from one routine.
     *
     * <p>Widgets are placed in spec order; storage fills the grid around the crafting
     * reservation in the bottom right corner.
     *
     * @param storage the storage slots to place
     */
    public static WidgetLayout arrange(BackpackSpec spec, int storage) {
        int rows = spec.rows();
        int columns = spec.columns();
        // Crafting takes the last three rows and columns of the grid. Example at 6x8: craftTop is
        // 7 + 54 = 61 and craftLeft is 62 + 90 = 152.
        int craftTop = HEADER + SLOT * (rows - 3);
        int craftLeft = GRID_X + SLOT * (columns - 3);
        int rightX = GRID_X + SLOT * columns + 1;
        int rightBucketX = rightX + TOGGLE_SIZE + 1;
        int tankHeight = SLOT * rows - 8;
        // This lines up the 162-pixel player inventory with the grid's right edge. At 8 columns,
        // playerX is 62 + 144 - 162 = 44.
        int playerX = GRID_X + SLOT * columns - PLAYER_WIDTH;
        int playerY = HEADER + SLOT * rows + 10;
        int hotbarY = playerY + 3 * SLOT + 4;

        // Quiver, rope and accessory slots number on from the end of the base inventory, in spec
        // order.
        int next = inventorySize(storage);
        // The first dock cell is grid row rows - 4. Stepping up rows - 3 times ends at HEADER, so
        // dockCells is exactly the cells up to the top.
        int dockY = craftTop - SLOT;
        // Dock slots stack above the tools, then grow sideways off the left edge.
        int dockCells = rows - 3;
        int overflow = Math.max(0, dockSlots(spec) - dockCells);
        // Each extra column is 20 pixels wide and holds rows slots, so the count rounds up.
        // Example: with 4 rows, a rope plus a 6-slot accessory overflows 7 - 1 = 6, which needs 2
        // columns and a shift of 40.
        int extraColumns = (overflow + rows - 1) / rows;
        int shift = DOCK_COLUMN * extraColumns;

        // One counter spans the rope and all accessories, so they dock in spec order into one
        // shared set of cells.
        int placed = 0;
        WidgetLayout.Builder b = new WidgetLayout.Builder()
                .window(rightBucketX + TANK_WIDTH + 6, hotbarY + SLOT + 6,
                        HEADER + SLOT * rows + 6, playerX - LOWER_PANEL_MARGIN, LOWER_PANEL_WIDTH)
                .rowSize(columns);

        for (int i = 0; i < spec.widgets(); i++) {
            int kind = spec.kind(i);
            int param = spec.param(i);
            switch (kind) {
                case ClassicWidgets.STORAGE -> {
                    b.widget(ClassicWidgets.STORAGE, columns, true);
                    int k = 0;
                    for (int r = 0; r < rows && k < storage; r++) {
                        for (int c = 0; c < columns && k < storage; c++) {
                            // This skips the bottom-right 3x3 kept for crafting. k stops at
                            // storage, so leftover grid cells stay empty.
                            if (r < rows - 3 || c < columns - 3) {
                                b.slot(GRID_X + SLOT * c, HEADER + SLOT * r, inventoryIndex(k));
                                k++;
                            }
                        }
                    }
                }
                case ClassicWidgets.TOOLS -> {
                    b.widget(ClassicWidgets.TOOLS, 0, TOOL_X, craftTop + SLOT, ACTION_SIZE, SLOT + 16, true);
                    b.slot(TOOL_X, craftTop + SLOT, UPPER_TOOL);
                    b.slot(TOOL_X, craftTop + SLOT * 2, LOWER_TOOL);
                }
                case ClassicWidgets.TANK -> {
                    int side = param;
                    int bucketX = side == 0 ? BUCKET_LEFT_X : rightBucketX;
                    b.widget(ClassicWidgets.TANK, side, side == 0 ? TANK_LEFT_X : rightX, HEADER, TANK_WIDTH, tankHeight, true);
                    b.slot(bucketX, HEADER, bucketIndex(2 * side));
                    b.slot(bucketX, 37, bucketIndex(2 * side + 1));
                }
                case ClassicWidgets.QUIVER -> {
                    // A quiver with no slots adds no widget at all, so ClassicSlots reports -1 for
                    // it.
                    if (param <= 0) break;
                    b.widget(ClassicWidgets.QUIVER, param, true);
                    for (int q = 0; q < param; q++) {
                        // Slots fill the right column for rows - 1 slots, then the bucket column.
                        // y wraps on rows - 1, keeping the bottom row free for the result slot at
                        // rightBucketX.
                        b.slot(q < rows - 1 ? rightX : rightBucketX, HEADER + SLOT * (q % (rows - 1)), next++);
                    }
                }
                case ClassicWidgets.CRAFT -> {
                    b.widget(ClassicWidgets.CRAFT, 0, craftLeft, craftTop, 3 * SLOT - 2, 3 * SLOT - 2, false);
                    for (int c = 0; c < CRAFTING_CELLS; c++) b.slot(craftLeft + SLOT * (c % 3), craftTop + SLOT * (c / 3), c);
                }
                case ClassicWidgets.RESULT -> {
                    b.widget(ClassicWidgets.RESULT, 0, false);
                    b.slot(rightBucketX, craftTop + SLOT * 2, 0);
                }
                case ClassicWidgets.PLAYER -> {
                    b.widget(ClassicWidgets.PLAYER, 0, false);
                    for (int c = 0; c < 27; c++) b.slot(playerX + SLOT * (c % 9), playerY + SLOT * (c / 9), 9 + c);
                }
                case ClassicWidgets.HOTBAR -> {
                    b.widget(ClassicWidgets.HOTBAR, 0, false);
                    for (int c = 0; c < 9; c++) b.slot(playerX + SLOT * c, hotbarY, c);
                }
                case ClassicWidgets.BUTTON -> b.widget(ClassicWidgets.BUTTON, 0, BUTTON_X, HEADER + SLOT * rows - 24, SLOT, SLOT, false);
                case ClassicWidgets.TOGGLE -> b.widget(ClassicWidgets.TOGGLE, 0, TOOL_X - 1, craftTop + 2, TOGGLE_SIZE, TOGGLE_SIZE, false);
                case ClassicWidgets.SORT -> b.widget(ClassicWidgets.SORT, 0, ACTION_X, HEADER + SLOT * rows + 6 + ACTION_TOP, ACTION_SIZE, ACTION_SIZE, false);
                case ClassicWidgets.LOCK -> b.widget(ClassicWidgets.LOCK, 0, ACTION_X, HEADER + SLOT * rows + 6 + ACTION_TOP + ACTION_SIZE + ACTION_GAP, ACTION_SIZE, ACTION_SIZE, false);
                // ROPE has no case of its own, so it lands here with one slot. Every other kind
                // docks param slots.
                default -> {
                    // The rope and every accessory dock above the tools; what does not fit there
                    // spills into extra columns left of the window.
                    int slots = kind == ClassicWidgets.ROPE ? ROPE_SLOTS : param;
                    b.widget(kind, param, true);
                    for (int n = 0; n < slots; n++) {
                        if (placed < dockCells) {
                            b.slot(TOOL_X, dockY, next++);
                            dockY -= SLOT;
                        } else {
                            int extra = placed - dockCells;
                            // Overflow x is offset by -shift, left of BUCKET_LEFT_X. The same
                            // shift goes to shiftAll on build.
                            b.slot(BUCKET_LEFT_X + DOCK_COLUMN * (extra / rows) - shift, HEADER + SLOT * (extra % rows), next++);
                        }
                        placed++;
                    }
                }
            }
        }
        // next now counts the base inventory plus the quiver, rope and accessory slots.
        return b.inventorySize(next).shiftAll(shift).build();
    }

    /**
     * How many slots the dock must hold: one for the rope plus each accessory's slots.
     */
    private static int dockSlots(BackpackSpec spec) {
        int n = 0;
        for (int i = 0; i < spec.widgets(); i++) {
            int kind = spec.kind(i);
            if (kind == ClassicWidgets.ROPE) {
                n++;
            } else if (kind >= ClassicWidgets.FIRST_FREE) {
                n += spec.param(i);
            }
        }
        return n;
    }
}
