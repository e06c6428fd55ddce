// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.inventory;

import java.util.List;

import net.minecraft.item.ItemStack;

/** A listener of a container (on the server, the player who has it open). */
public interface ICrafting {
    /** sendContainerAndContentsToPlayer: the full slot list, sent when the listener is added. */
    void func_71110_a(Container container, List stacks);

    /** sendSlotContents */
    void func_71111_a(Container container, int slot, ItemStack stack);

    /** sendProgressBarUpdate */
    void func_71112_a(Container container, int id, int value);
}
