package com.zennolix.caltarix.common;

/**
 * Reference-identity change detection for cached render data: remembers the last source,
 * number and extra object and reports whether a new call differs from them.
 */
public final class ShownKey {

    private Object source;
    private int number;
    private Object extra;
    /**
     * Makes the first call report a change even when its arguments equal the initial null or zero
     * fields.
     */
    private boolean known;

    /** Whether anything changed since the last call. */
    public boolean changed(Object source, int number, Object extra) {
        // Objects are compared by reference, not by equals.
        if (known && source == this.source && number == this.number && extra == this.extra) {
            return false;
        }
        this.source = source;
        this.number = number;
        this.extra = extra;
        known = true;
        return true;
    }

    /** Drop all knowledge - the next call reports a change. */
    public void reset() {
        known = false;
        // Nulled so the old objects can be collected. number keeps its value, but known=false
        // makes it ignored.
        extra = null;
        source = null;
    }
}
