// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraftforge.client;

import net.minecraft.item.ItemStack;

/** Draws an item in place of its icon, for the views it handles. */
public interface IItemRenderer {

    enum ItemRenderType {
        /** Dropped in the world; data: render blocks, the item entity. */
        ENTITY,
        /** Held, seen from outside; data: render blocks, the holder. */
        EQUIPPED,
        /** Held, seen by the holder; data: render blocks, the holder. */
        EQUIPPED_FIRST_PERSON,
        /** In a GUI slot; data: render blocks. */
        INVENTORY
    }

    enum ItemRendererHelper {
        ENTITY_ROTATION,
        ENTITY_BOBBING,
        INVENTORY_BLOCK
    }

    boolean handleRenderType(ItemStack item, ItemRenderType type);

    boolean shouldUseRenderHelper(ItemRenderType type, ItemStack item, ItemRendererHelper helper);

    void renderItem(ItemRenderType type, ItemStack item, Object... data);
}
