// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.item;

/** A tool (pickaxe, axe, shovel): one to a stack. */
public class ItemTool extends Item {
    protected ItemTool() {
        func_77625_d(1);
    }
}
