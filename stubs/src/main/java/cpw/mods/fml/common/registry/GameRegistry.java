// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package cpw.mods.fml.common.registry;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

/** Lookups by "modId:name" in the item and block registries. */
public class GameRegistry {
    public static Item findItem(String modId, String name) {
        return (Item) Item.field_150901_e.func_82594_a(modId + ":" + name);
    }

    public static Block findBlock(String modId, String name) {
        return (Block) Block.field_149771_c.func_82594_a(modId + ":" + name);
    }

    /** A stack of the named item, or of the named block's item; null when neither exists. */
    public static ItemStack findItemStack(String modId, String name, int stackSize) {
        Item item = findItem(modId, name);
        if (item == null) {
            Block block = findBlock(modId, name);
            item = block == null ? null : Item.func_150898_a(block);
        }
        return item == null ? null : new ItemStack(item, stackSize, 0);
    }
}
