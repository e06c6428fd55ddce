// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.creativetab;

import net.minecraft.item.Item;

/** A creative inventory tab; tabs are numbered in the order they are made. */
public abstract class CreativeTabs {
    private static int next;
    private final int index;
    private final String label;

    public CreativeTabs(String label) {
        this.index = next++;
        this.label = label;
    }

    /** getTabIndex */
    public int func_78021_a() {
        return index;
    }

    @Override
    public String toString() {
        return label;
    }

    /** getTabIconItem */
    public abstract Item func_78016_d();
}
