// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package cpw.mods.fml.common;

import java.util.HashSet;
import java.util.Set;

/** Keeps the ids of the mods present in this host. */
public class Loader {
    private static final Set<String> LOADED = new HashSet<String>();

    /** Records a mod id as loaded; the host's start code calls this for every mod it brings up. */
    public static void addLoadedMod(String modId) {
        LOADED.add(modId);
    }

    /** Exact, case-sensitive match, as mod ids are. */
    public static boolean isModLoaded(String modId) {
        return LOADED.contains(modId);
    }
}
