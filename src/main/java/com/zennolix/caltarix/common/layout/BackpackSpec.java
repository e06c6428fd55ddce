package com.zennolix.caltarix.common.layout;

import java.util.Arrays;

/**
 * The shape of one backpack: its slot area plus the widgets it carries, each a kind with a param.
 * Pure data, so it can be compared, encoded and decoded on its own.
 */
public final class BackpackSpec {

    private final int rows;
    private final int columns;
    /** widget kinds, in declaration order. */
    private final int[] kinds;
    /** param of each widget; its meaning depends on the kind. */
    private final int[] params;

    public BackpackSpec(int rows, int columns, int[] kinds, int[] params) {
        // Both arrays are indexed by the same widget number, so a length mismatch is rejected
        // before anything is stored.
        if (kinds.length != params.length) {
            throw new IllegalArgumentException("kinds and params differ in length");
        }
        this.rows = rows;
        this.columns = columns;
        // The arrays are cloned, so later changes to the caller's arrays do not reach this spec.
        this.kinds = kinds.clone();
        this.params = params.clone();
    }

    public int rows() {
        return rows;
    }

    public int columns() {
        return columns;
    }

    public int widgets() {
        return kinds.length;
    }

    public int kind(int w) {
        return kinds[w];
    }

    public int param(int w) {
        return params[w];
    }

    /**
     * The param of the first widget of {@code kind}, or {@code fallback} when there is none.
     */
    public int paramOf(int kind, int fallback) {
        // Scans in declaration order, so when several widgets share a kind, the earliest one's
        // param wins.
        for (int w = 0; w < kinds.length; w++) {
            if (kinds[w] == kind) {
                return params[w];
            }
        }
        return fallback;
    }

    /** True when some widget has both this kind and this param. */
    public boolean has(int kind, int param) {
        for (int w = 0; w < kinds.length; w++) {
            if (kinds[w] == kind && params[w] == param) {
                return true;
            }
        }
        return false;
    }

    /** A copy with a different slot area, or this spec when the area is unchanged. */
    public BackpackSpec resized(int rows, int columns) {
        // When the area is unchanged, the same instance comes back, so no new object is allocated.
        return rows == this.rows && columns == this.columns
                ? this
                : new BackpackSpec(rows, columns, kinds, params);
    }

    /**
     * The flat form of this spec.
     *
     * <pre>[rows, columns, widgetCount, kindA, paramA, kindB, paramB, ...]</pre>
     */
    public int[] encode() {
        // Three header ints plus a kind/param pair per widget. For example, two widgets give 3 +
        // 2*2 = 7 ints.
        int[] out = new int[3 + 2 * kinds.length];
        out[0] = rows;
        out[1] = columns;
        out[2] = kinds.length;
        for (int w = 0; w < kinds.length; w++) {
            out[3 + 2 * w] = kinds[w];
            out[4 + 2 * w] = params[w];
        }
        return out;
    }

    public static BackpackSpec decode(int[] in) {
        // The widget count in in[2] must account for exactly the rest of the array. For example,
        // in[2] = 2 requires 7 ints. Rows and columns are taken as they are.
        if (in.length < 3 || in[2] < 0 || in.length != 3 + 2 * in[2]) {
            throw new IllegalArgumentException("bad spec of " + in.length + " ints");
        }
        int[] kinds = new int[in[2]];
        int[] params = new int[in[2]];
        for (int w = 0; w < kinds.length; w++) {
            kinds[w] = in[3 + 2 * w];
            params[w] = in[4 + 2 * w];
        }
        return new BackpackSpec(in[0], in[1], kinds, params);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BackpackSpec)) {
            return false;
        }
        BackpackSpec s = (BackpackSpec) o;
        return rows == s.rows && columns == s.columns
                && Arrays.equals(kinds, s.kinds)
                && Arrays.equals(params, s.params);
    }

    @Override
    public int hashCode() {
        // Built from the same four fields that equals compares, so equal specs always hash alike.
        return (rows * 31 + columns) * 31 + Arrays.hashCode(kinds) * 17 + Arrays.hashCode(params);
    }

    @Override
    public String toString() {
        return rows + "x" + columns + " " + Arrays.toString(kinds) + Arrays.toString(params);
    }
}
