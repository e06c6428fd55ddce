// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.item;

public class ItemFishingRod extends Item {
    public ItemFishingRod() {
        func_77625_d(1);
    }
}
