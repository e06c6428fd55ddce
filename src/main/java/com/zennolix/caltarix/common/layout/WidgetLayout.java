package com.zennolix.caltarix.common.layout;

import java.util.Arrays;

/**
 * A wired layout: widgets in the order they were added, each with its rectangle and the global
 * slots it claimed, plus a map from inventory index back to widget and slot.
 */
public final class WidgetLayout {

    public static final int NONE = -1;

    private final int count;
    private final int[] kind;
    private final int[] param;
    private final int[] x;
    private final int[] y;
    private final int[] w;
    private final int[] h;
    private final int[] slotFirst;
    private final int[] slots;
    private final boolean[] owned;

    private final int slotCount;
    private final int[] slotX;
    private final int[] slotY;
    private final int[] slotInv;
    private final int[] slotWidget;

    private final int inventorySize;
    private final int[] widgetAt;
    private final int[] slotAt;

    /** Window size and the divider between the upper body and the lower one. */
    private final int width;
    private final int height;
    private final int upperHeight;
    private final int lowerX;
    private final int lowerWidth;
    /** Inventory columns of the player grid. */
    private final int rowSize;

    /**
     * Every per-widget array is trimmed to count and every per-slot array to slotCount, so spare
     * builder capacity is dropped and later builder calls do not reach this layout.
     */
    private WidgetLayout(Builder b) {
        count = b.count;
        kind = Arrays.copyOf(b.kind, count);
        param = Arrays.copyOf(b.param, count);
        x = Arrays.copyOf(b.x, count);
        y = Arrays.copyOf(b.y, count);
        w = Arrays.copyOf(b.w, count);
        h = Arrays.copyOf(b.h, count);
        slotFirst = Arrays.copyOf(b.slotFirst, count);
        slots = Arrays.copyOf(b.slots, count);
        owned = Arrays.copyOf(b.owned, count);

        slotCount = b.slotCount;
        slotX = Arrays.copyOf(b.slotX, slotCount);
        slotY = Arrays.copyOf(b.slotY, slotCount);
        slotInv = Arrays.copyOf(b.slotInv, slotCount);
        slotWidget = Arrays.copyOf(b.slotWidget, slotCount);

        inventorySize = b.inventorySize;
        // Sized by the declared inventory size rather than by the slots. Indices that no owned
        // slot covers stay NONE.
        widgetAt = new int[inventorySize];
        slotAt = new int[inventorySize];
        Arrays.fill(widgetAt, NONE);
        Arrays.fill(slotAt, NONE);
        for (int s = 0; s < slotCount; s++) {
            int inv = slotInv[s];
            // Only widgets that own their cells map inventory indices; a later slot on the same
            // index wins, and indices out of range are skipped.
            if (owned[slotWidget[s]] && inv >= 0 && inv < inventorySize) {
                widgetAt[inv] = slotWidget[s];
                slotAt[inv] = s;
            }
        }

        width = b.width;
        height = b.height;
        upperHeight = b.upperHeight;
        lowerX = b.lowerX;
        lowerWidth = b.lowerWidth;
        rowSize = b.rowSize;
    }

    public int count() {
        return count;
    }

    public int kind(int widget) {
        return kind[widget];
    }

    public int param(int widget) {
        return param[widget];
    }

    public int x(int widget) {
        return x[widget];
    }

    public int y(int widget) {
        return y[widget];
    }

    public int w(int widget) {
        return w[widget];
    }

    public int h(int widget) {
        return h[widget];
    }

    /** First global slot index this widget owns. */
    public int slotFirst(int widget) {
        return slotFirst[widget];
    }

    public int slots(int widget) {
        return slots[widget];
    }

    /** Inventory index the n-th slot of {@code widget} covers. */
    public int invIndex(int widget, int n) {
        // A widget's slots are one contiguous run from slotFirst, so n must stay below
        // slots(widget). A larger n reads another widget's slot or runs past the array.
        return slotInv[slotFirst[widget] + n];
    }

    public int rowSize() {
        return rowSize;
    }

    public boolean ownsInventory(int widget) {
        return owned[widget];
    }

    // ---- global slots ----

    public int slotCount() {
        return slotCount;
    }

    public int slotX(int slot) {
        return slotX[slot];
    }

    public int slotY(int slot) {
        return slotY[slot];
    }

    /** Index into the backpack's inventory this slot was bound to. */
    public int slotInv(int slot) {
        return slotInv[slot];
    }

    /** The widget a global slot belongs to. */
    public int slotWidget(int slot) {
        return slotWidget[slot];
    }

    public int inventorySize() {
        return inventorySize;
    }

    /** Widget that owns inventory {@code inv}, or {@link #NONE}. */
    public int widgetAt(int inv) {
        // An out-of-range index gives NONE instead of throwing.
        return inv >= 0 && inv < inventorySize ? widgetAt[inv] : NONE;
    }

    /** Global slot bound to inventory {@code inv}, or {@link #NONE}. */
    public int slotAt(int inv) {
        return inv >= 0 && inv < inventorySize ? slotAt[inv] : NONE;
    }

    /** First widget of {@code kind}, or {@link #NONE}. */
    public int first(int kind) {
        for (int i = 0; i < count; i++) {
            if (this.kind[i] == kind) {
                return i;
            }
        }
        return NONE;
    }

    /** The n-th widget of {@code kind}, or {@link #NONE}. */
    public int widgetOf(int kind, int n) {
        for (int i = 0; i < count; i++) {
            // n only counts down on widgets of the matching kind, so n = 1 gives the second one. A
            // negative n never reaches 0 and ends in NONE.
            if (this.kind[i] == kind && n-- == 0) {
                return i;
            }
        }
        return NONE;
    }

    public int countOf(int kind) {
        int n = 0;
        for (int i = 0; i < count; i++) {
            if (this.kind[i] == kind) {
                n++;
            }
        }
        return n;
    }

    /** All slots claimed by widgets of {@code kind}. */
    public int slotsOf(int kind) {
        // This sums slots bound by every widget of the kind, whether or not that widget owns its
        // inventory cells.
        int n = 0;
        for (int i = 0; i < count; i++) {
            if (this.kind[i] == kind) {
                n += slots[i];
            }
        }
        return n;
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    public int upperHeight() {
        return upperHeight;
    }

    public int lowerX() {
        return lowerX;
    }

    public int lowerWidth() {
        return lowerWidth;
    }

    // ---- building ----

    /** Accumulates widgets and their slots, then wires them into a {@link WidgetLayout}. */
    public static final class Builder {

        private int count;
        /**
         * All per-widget arrays start at 16 and grow together.
         */
        private int[] kind = new int[16];
        private int[] param = new int[16];
        private int[] x = new int[16];
        private int[] y = new int[16];
        private int[] w = new int[16];
        private int[] h = new int[16];
        private int[] slotFirst = new int[16];
        private int[] slots = new int[16];
        private boolean[] owned = new boolean[16];
        /** Whether a widget's bounds are fitted to its slots at build. */
        private boolean[] fit = new boolean[16];

        private int slotCount;
        /**
         * All per-slot arrays start at 64 and grow together.
         */
        private int[] slotX = new int[64];
        private int[] slotY = new int[64];
        private int[] slotInv = new int[64];
        private int[] slotWidget = new int[64];

        private int inventorySize;
        private int width;
        private int height;
        private int upperHeight;
        private int lowerX;
        private int lowerWidth;
        /**
         * The player grid is 9 columns unless set otherwise.
         */
        private int rowSize = 9;

        public Builder rowSize(int rowSize) {
            this.rowSize = rowSize;
            return this;
        }

        /**
         * The window and its divider.
         */
        public Builder window(int width, int height, int upperHeight, int lowerX, int lowerWidth) {
            this.width = width;
            this.height = height;
            this.upperHeight = upperHeight;
            this.lowerX = lowerX;
            this.lowerWidth = lowerWidth;
            return this;
        }

        public Builder inventorySize(int size) {
            this.inventorySize = size;
            return this;
        }

        /**
         * A widget with no bounds: {@link #build()} fits it to its slots.
         */
        public int widget(int kind, int param, boolean owned) {
            // The zero bounds are placeholders. build overwrites them only if the widget ends up
            // with at least one slot.
            return widget(kind, param, 0, 0, 0, 0, owned, true);
        }

        public int widget(int kind, int param, int x, int y, int w, int h, boolean owned) {
            return widget(kind, param, x, y, w, h, owned, false);
        }

        private int widget(int kind, int param, int x, int y, int w, int h, boolean owned, boolean fit) {
            // Every parallel array is doubled at the same time so that all stay the same length.
            // The starting capacity is nonzero, so doubling always grows.
            if (count == this.kind.length) {
                int n = count * 2;
                this.kind = Arrays.copyOf(this.kind, n);
                this.param = Arrays.copyOf(this.param, n);
                this.x = Arrays.copyOf(this.x, n);
                this.y = Arrays.copyOf(this.y, n);
                this.w = Arrays.copyOf(this.w, n);
                this.h = Arrays.copyOf(this.h, n);
                this.slotFirst = Arrays.copyOf(this.slotFirst, n);
                this.slots = Arrays.copyOf(this.slots, n);
                this.owned = Arrays.copyOf(this.owned, n);
                this.fit = Arrays.copyOf(this.fit, n);
            }
            this.kind[count] = kind;
            this.param[count] = param;
            this.x[count] = x;
            this.y[count] = y;
            this.w[count] = w;
            this.h[count] = h;
            // A widget's slots start where the slot list stands now. Every slot added until the
            // next widget belongs to it, and a widget without slots shares its slotFirst with the
            // next.
            this.slotFirst[count] = slotCount;
            this.slots[count] = 0;
            this.owned[count] = owned;
            this.fit[count] = fit;
            return count++;
        }

        /** Binds the next global slot to {@code inv} for the current widget. */
        public Builder slot(int x, int y, int inv) {
            // A slot always attaches to the most recent widget, so one is required first.
            if (count == 0) {
                throw new IllegalStateException("a slot needs a widget");
            }
            if (slotCount == slotX.length) {
                int n = slotCount * 2;
                slotX = Arrays.copyOf(slotX, n);
                slotY = Arrays.copyOf(slotY, n);
                slotInv = Arrays.copyOf(slotInv, n);
                slotWidget = Arrays.copyOf(slotWidget, n);
            }
            int widget = count - 1;
            slotX[slotCount] = x;
            slotY[slotCount] = y;
            slotInv[slotCount] = inv;
            slotWidget[slotCount] = widget;
            slotCount++;
            slots[widget]++;
            return this;
        }

        /**
         * Translates every widget and slot by {@code dx}, and moves the overall width and the
         * lower band's x by the same amount.
         */
        public Builder shiftAll(int dx) {
            // A zero shift changes nothing, so it returns early.
            if (dx == 0) {
                return this;
            }
            // Fitted widgets get shifted too, but build recomputes them from the slots, which
            // shift by the same dx, so the result is the same.
            for (int i = 0; i < count; i++) {
                x[i] += dx;
            }
            for (int s = 0; s < slotCount; s++) {
                slotX[s] += dx;
            }
            // The width grows by dx rather than staying put. For example, a shift of 8 makes the
            // window 8 wider. Heights, upperHeight and lowerWidth are left unchanged.
            width += dx;
            lowerX += dx;
            return this;
        }

        public WidgetLayout build() {
            // Fit generated widgets to the slots they framed, now that every slot is bound.
            for (int i = 0; i < count; i++) {
                // Fixed-bounds widgets keep their given rectangle. A fitted widget with no slots
                // keeps all-zero bounds.
                if (!fit[i] || slots[i] == 0) {
                    continue;
                }
                // The bounding box covers every slot of the widget. For example, slots at x 8 and
                // 26 give x = 8 and w = 26 + 16 - 8 = 34.
                int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE;
                int maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE;
                for (int s = slotFirst[i]; s < slotFirst[i] + slots[i]; s++) {
                    minX = Math.min(minX, slotX[s]);
                    minY = Math.min(minY, slotY[s]);
                    // A slot is 16x16 from its position.
                    maxX = Math.max(maxX, slotX[s] + 16);
                    maxY = Math.max(maxY, slotY[s] + 16);
                }
                x[i] = minX;
                y[i] = minY;
                w[i] = maxX - minX;
                h[i] = maxY - minY;
            }
            // Fitting rewrites the builder's own bounds before they are copied, so calling build
            // again yields the same layout.
            return new WidgetLayout(this);
        }
    }
}
