// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.item;

/** How a held item is used over time. */
public enum EnumAction {
    none, eat, drink, block, bow;
}
