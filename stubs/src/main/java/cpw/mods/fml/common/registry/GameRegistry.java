// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package cpw.mods.fml.common.registry;

import cpw.mods.fml.common.Loader;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.tileentity.TileEntity;

/**
 * Registers a mod's items, blocks, tile entities and recipes, and looks them up by
 * "modId:name". Items and blocks go under the id of the mod being loaded, with the next free
 * number; a block's item form takes the block's name and number.
 */
public class GameRegistry {
    private static final int FIRST_BLOCK_ID = 256;
    private static final int FIRST_ITEM_ID = 4096;

    public static Item registerItem(Item item, String name) {
        Item.field_150901_e.func_148756_a(freeId(FIRST_ITEM_ID), namespaced(name), item);
        return item;
    }

    public static Block registerBlock(Block block, String name) {
        return registerBlock(block, ItemBlock.class, name);
    }

    public static Block registerBlock(Block block, Class<? extends ItemBlock> itemClass, String name) {
        int id = freeId(FIRST_BLOCK_ID);
        String full = namespaced(name);
        Block.field_149771_c.func_148756_a(id, full, block);
        try {
            Item.field_150901_e.func_148756_a(id, full, itemClass.getConstructor(Block.class).newInstance(block));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot build the item of the block " + name, e);
        }
        return block;
    }

    public static void registerTileEntity(Class<? extends TileEntity> tileEntityClass, String id) {
        TileEntity.func_145826_a(tileEntityClass, id);
    }

    public static void addRecipe(IRecipe recipe) {
        CraftingManager.func_77594_a().func_77592_b().add(recipe);
    }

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

    private static String namespaced(String name) {
        String full = Loader.activeModId() + ":" + name;
        if (Item.field_150901_e.func_148741_d(full) || Block.field_149771_c.func_148741_d(full)) {
            throw new IllegalArgumentException("The name " + full + " is taken");
        }
        return full;
    }

    /** The first number from start that neither registry uses. */
    private static int freeId(int start) {
        int id = start;
        while (Item.field_150901_e.func_148754_a(id) != null || Block.field_149771_c.func_148754_a(id) != null) id++;
        return id;
    }
}
