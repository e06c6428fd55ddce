// Stand-in for the Inventory Tweaks API: only what caltarix calls.
package invtweaks.api.container;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a container class as a chest-like storage Inventory Tweaks may sort. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ChestContainer {
    /** Whether the sorting buttons are shown. */
    boolean showButtons() default true;

    /** The storage's row width. */
    int rowSize() default 9;

    /** Marks a no-argument int method that gives the row width instead of rowSize. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface RowSizeCallback { }
}
