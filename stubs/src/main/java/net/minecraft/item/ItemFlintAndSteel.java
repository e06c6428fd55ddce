// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.item;

public class ItemFlintAndSteel extends Item {
    public ItemFlintAndSteel() {
        func_77625_d(1);
    }
}
