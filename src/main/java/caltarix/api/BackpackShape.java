package caltarix.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The shape of a backpack: the size of its slot grid, its quiver slots and its widgets.
 *
 * Equality is by value, so shapes can be compared to each other.
 * Immutable; build edits with {@link #withRows(int)}, {@link #withColumns(int)},
 * {@link #withQuiverSlots(int)} or {@link #withWidget(String)}.
 */
public final class BackpackShape {

    /**
     * Grid cells taken up by the crafting area.
     */
    public static final int CRAFTING_CELLS = 9;

    private final int rows;
    private final int columns;
    private final int quiverSlots;
    /**
     * Always unmodifiable: either the shared empty list or one wrapped in withWidget. Copies can
     * therefore share it safely.
     */
    private final List<String> widgets;

    /**
     * A shape without a quiver.
     */
    public BackpackShape(int rows, int columns) {
        this(rows, columns, 0);
    }

    /**
     * @param rows the rows of the slot grid.
     * @param columns the columns of the slot grid.
     * @param quiverSlots how many quiver slots the backpack has.
     */
    public BackpackShape(int rows, int columns, int quiverSlots) {
        this(rows, columns, quiverSlots, Collections.<String>emptyList());
    }

    /**
     * Private, so the widget list can only come from the two unmodifiable sources.
     */
    private BackpackShape(int rows, int columns, int quiverSlots, List<String> widgets) {
        this.rows = rows;
        this.columns = columns;
        this.quiverSlots = quiverSlots;
        this.widgets = widgets;
    }

    /** The widget ids of this shape, in the order they were added. */
    public List<String> getWidgets() {
        // Returned directly; callers cannot change it because it is unmodifiable.
        return widgets;
    }

    /**
     * A copy with {@code widgetId} appended; this shape itself if it already has it.
     */
    public BackpackShape withWidget(String widgetId) {
        if (widgetId == null || widgetId.isEmpty()) {
            throw new IllegalArgumentException("a widget needs an id");
        }
        // Duplicate ids are ignored and the same instance is returned, so ids stay unique and in
        // insertion order.
        if (widgets.contains(widgetId)) {
            return this;
        }
        List<String> more = new ArrayList<String>(widgets);
        more.add(widgetId);
        return new BackpackShape(rows, columns, quiverSlots, Collections.unmodifiableList(more));
    }

    /** Rows of the slot grid. */
    public int getRows() {
        return rows;
    }

    /** Columns of the slot grid. */
    public int getColumns() {
        return columns;
    }

    /** How many quiver slots the backpack has. */
    public int getQuiverSlots() {
        return quiverSlots;
    }

    /** The grid's cells minus the crafting cells. */
    public int getStorageSlots() {
        // For example, 6 rows by 9 columns gives 54 - 9 = 45; a 3x3 grid gives 0.
        return rows * columns - CRAFTING_CELLS;
    }

    /** A copy with a new row count. */
    public BackpackShape withRows(int newRows) {
        // No checks on the new value: zero or negative counts are accepted.
        return new BackpackShape(newRows, columns, quiverSlots, widgets);
    }

    /** A copy with a new column count. */
    public BackpackShape withColumns(int newColumns) {
        return new BackpackShape(rows, newColumns, quiverSlots, widgets);
    }

    /** A copy with a new quiver size. */
    public BackpackShape withQuiverSlots(int quiverSlots) {
        return new BackpackShape(rows, columns, quiverSlots, widgets);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BackpackShape)) {
            return false;
        }
        BackpackShape s = (BackpackShape) o;
        // Widget lists compare in order, so [a, b] and [b, a] make different shapes.
        return s.rows == rows && s.columns == columns && s.quiverSlots == quiverSlots && s.widgets.equals(widgets);
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal shapes hash alike.
        return ((rows * 31 + columns) * 31 + quiverSlots) * 31 + widgets.hashCode();
    }

    @Override
    public String toString() {
        // For example, 6 rows, 9 columns, 2 quiver slots and widget "tank" give
        // "6x9+quiver2[tank]".
        String base = rows + "x" + columns + (quiverSlots == 0 ? "" : "+quiver" + quiverSlots);
        return widgets.isEmpty() ? base : base + widgets;
    }
}
