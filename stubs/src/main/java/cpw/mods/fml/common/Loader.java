// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package cpw.mods.fml.common;

import java.util.HashSet;
import java.util.Set;

/** Keeps the ids of the mods present in this host. */
public class Loader {
    private static final Set<String> LOADED = new HashSet<String>();
    private static String active;

    /** Records a mod id as loaded; the host's start code calls this for every mod it brings up. */
    public static void addLoadedMod(String modId) {
        LOADED.add(modId);
    }

    /** Records the mod whose loading stage runs now: what it registers goes under its id. */
    public static void setActiveMod(String modId) {
        active = modId;
    }

    /** The id of the mod whose loading stage runs now. */
    public static String activeModId() {
        return active;
    }

    /** Exact, case-sensitive match, as mod ids are. */
    public static boolean isModLoaded(String modId) {
        return LOADED.contains(modId);
    }
}
