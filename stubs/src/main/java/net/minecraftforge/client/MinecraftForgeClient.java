// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraftforge.client;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

/** The custom item renderers, as mods bind them to their items. Nothing is drawn. */
public class MinecraftForgeClient {
    private static final Map<Item, IItemRenderer> ITEM_RENDERERS = new LinkedHashMap<Item, IItemRenderer>();

    public static void registerItemRenderer(Item item, IItemRenderer renderer) {
        ITEM_RENDERERS.put(item, renderer);
    }

    /** The renderer bound to the stack's item when it handles the view, else null (the icon is drawn). */
    public static IItemRenderer getItemRenderer(ItemStack item, IItemRenderer.ItemRenderType type) {
        IItemRenderer renderer = item == null ? null : ITEM_RENDERERS.get(item.func_77973_b());
        return renderer != null && renderer.handleRenderType(item, type) ? renderer : null;
    }

    public static Map<Item, IItemRenderer> itemRenderers() {
        return ITEM_RENDERERS;
    }
}
