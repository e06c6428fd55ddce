// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.creativetab.CreativeTabs;

/** The item of a block; it takes the block's name. */
public class ItemBlock extends Item {
    /** field_150939_a: the block */
    protected final Block field_150939_a;

    public ItemBlock(Block block) {
        this.field_150939_a = block;
    }

    @Override
    public String func_77658_a() {
        return field_150939_a.func_149739_a();
    }

    /** getCreativeTab: the block's tab. */
    @Override
    public CreativeTabs func_77640_w() {
        return field_150939_a.func_149708_J();
    }
}
