// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.item;

public class ItemFood extends Item {
    protected ItemFood() {
    }
}
