// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.item;

public class ItemShears extends Item {
    public ItemShears() {
        func_77625_d(1);
    }
}
