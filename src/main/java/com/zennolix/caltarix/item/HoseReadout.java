package com.zennolix.caltarix.item;

import com.zennolix.caltarix.util.Utils;

import net.minecraft.nbt.NBTTagCompound;

/**
 * The readout a hose keeps in its stack tag: the fluid amount and the fluid name.
 */
public final class HoseReadout {

    private HoseReadout() {}

    /**
     * Writes the readout into the tag, touching only what changed.
     *
     * @param name       the fluid to record
     * @param capitalize records the {@code fluid} tag capitalized
     * @return how many tags changed
     */
    public static int show(NBTTagCompound nbt, String name, boolean capitalize, int amount) {
        // Callers can tell from the count whether the tag changed: 0 means it was left untouched.
        int touched = 0;
        if (!nbt.func_74764_b("amount") || nbt.func_74762_e("amount") != amount) {
            nbt.func_74768_a("amount", amount);
            touched++;
        }
        // A missing key reads as an empty string here, so presence is checked separately below;
        // otherwise a missing tag would match an empty name.
        String shown = nbt.func_74779_i("fluid");
        if (!nbt.func_74764_b("fluid")
                || (capitalize ? !sameCapitalized(shown, name) : !shown.equals(name))) {
            nbt.func_74778_a("fluid", capitalize ? Utils.capitalize(name) : name);
            touched++;
        }
        return touched;
    }

    /** Whether {@code shown} equals {@code raw} with its first letter upper-cased. */
    static boolean sameCapitalized(String shown, String raw) {
        int n = raw.length();
        // An empty raw name never matches, so an empty name with capitalize set is rewritten and
        // counted on every call.
        if (n == 0 || shown.length() != n) return false;
        // Example: raw "water" matches "Water" but not "WATER" or "water".
        return shown.charAt(0) == Character.toUpperCase(raw.charAt(0))
                && shown.regionMatches(1, raw, 1, n - 1);
    }
}
