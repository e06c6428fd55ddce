// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.item;

public class ItemHoe extends Item {
    public ItemHoe() {
        func_77625_d(1);
    }
}
