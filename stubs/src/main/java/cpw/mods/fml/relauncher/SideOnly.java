// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package cpw.mods.fml.relauncher;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks code that only exists on one side; this host keeps both sides in one class path. */
@Retention(RetentionPolicy.RUNTIME)
public @interface SideOnly {
    Side value();
}
