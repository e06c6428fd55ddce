package com.zennolix.caltarix.common.layout.classic;

import com.zennolix.caltarix.common.layout.BackpackSpec;

/**
 * Classic's composition: which widgets a backpack has, in spec order.
 *
 * <p>Placing them is {@link ClassicArrangement}'s job; this class only says *what* a backpack
 * has.
 */
public final class ClassicComposition {

    private ClassicComposition() {}

    /**
     * The built-in spec of this shape, with no accessories.
     */
    public static BackpackSpec of(int rows, int columns, int quiver) {
        return of(rows, columns, quiver, NONE, NONE);
    }

    /**
     * Both arrays are empty, so no accessories are added.
     */
    private static final int[] NONE = {};

    /**
     * The built-in spec of this shape, with accessories docked after the rope.
     *
     * @param accessories    widget kinds of the accessories
     * @param accessorySlots slots each accessory carries, parallel to {@code accessories}
     */
    public static BackpackSpec of(int rows, int columns, int quiver, int[] accessories, int[] accessorySlots) {
        int r = ClassicArrangement.clamp(rows, ClassicArrangement.MIN_ROWS, ClassicArrangement.MAX_ROWS);
        int c = ClassicArrangement.clamp(columns, ClassicArrangement.MIN_COLUMNS, ClassicArrangement.MAX_COLUMNS);
        // The quiver is bounded by the clamped rows, so it always fits the two right columns.
        int q = ClassicArrangement.quiverFor(r, quiver);
        // There are 13 fixed widgets: storage, tools, tank, quiver or second tank, rope, and the
        // eight from craft to lock. Each accessory adds one more.
        int n = 13 + accessories.length;
        int[] kinds = new int[n];
        int[] params = new int[n];
        int i = 0;
        kinds[i] = ClassicWidgets.STORAGE;
        params[i++] = c;
        kinds[i++] = ClassicWidgets.TOOLS;
        // params stays 0 here, which arrange reads as the left side.
        kinds[i++] = ClassicWidgets.TANK;
        // The quiver and the right tank use the same right columns, so a backpack has one or the
        // other.
        if (q > 0) {
            kinds[i] = ClassicWidgets.QUIVER;
            params[i++] = q;
        } else {
            // No quiver: a second tank takes the right side.
            kinds[i] = ClassicWidgets.TANK;
            params[i++] = 1;
        }
        // The rope follows the quiver so its index comes after the quiver's, as
        // ClassicArrangement.ropeIndex assumes.
        kinds[i++] = ClassicWidgets.ROPE;
        // accessorySlots must be at least as long as accessories.
        for (int a = 0; a < accessories.length; a++) {
            kinds[i] = accessories[a];
            params[i++] = accessorySlots[a];
        }
        kinds[i++] = ClassicWidgets.CRAFT;
        kinds[i++] = ClassicWidgets.RESULT;
        kinds[i++] = ClassicWidgets.PLAYER;
        kinds[i++] = ClassicWidgets.HOTBAR;
        kinds[i++] = ClassicWidgets.BUTTON;
        kinds[i++] = ClassicWidgets.TOGGLE;
        kinds[i++] = ClassicWidgets.SORT;
        kinds[i++] = ClassicWidgets.LOCK;
        return new BackpackSpec(r, c, kinds, params);
    }

}
