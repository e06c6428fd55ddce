package com.zennolix.caltarix.common.layout.classic;

/**
 * The widget kinds Classic places on a backpack.
 *
 * <p>Kinds below {@link #FIRST_FREE} have their own layout rules; kinds from there up are
 * accessories that dock their slots beside the tools.
 */
public final class ClassicWidgets {

    /**
     * These numbers are fixed. Kinds 13 to 15 are neither built-in nor counted by dockSlots.
     */
    private ClassicWidgets() {}

    /** The storage grid. */
    public static final int STORAGE = 0;

    /** The two tool slots. */
    public static final int TOOLS = 1;

    /** Bucket in/out pair beside a fluid bar: one per side, left (0) or right (1). */
    public static final int TANK = 2;

    /** Quiver slots. */
    public static final int QUIVER = 3;

    /** The rope slot. */
    public static final int ROPE = 4;

    /** The 3x3 crafting grid. */
    public static final int CRAFT = 5;

    /** The crafting result slot. */
    public static final int RESULT = 6;

    /** The 27 slots above the hotbar. */
    public static final int PLAYER = 7;

    /** The player's hotbar. */
    public static final int HOTBAR = 8;

    /** The button at the lower left of the storage. */
    public static final int BUTTON = 9;

    /** The toggle beside the tools. */
    public static final int TOGGLE = 10;

    /** The sort action. */
    public static final int SORT = 11;

    /** The lock action. */
    public static final int LOCK = 12;

    // Kinds from here up are accessories; each docks as many slots as its param says.
    public static final int FIRST_FREE = 16;
}
