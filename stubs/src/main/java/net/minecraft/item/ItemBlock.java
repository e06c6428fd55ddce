// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

/** The item of a block; it takes the block's name. */
public class ItemBlock extends Item {
    /** field_150939_a: the block */
    protected final Block field_150939_a;

    public ItemBlock(Block block) {
        this.field_150939_a = block;
    }

    /**
     * onItemUse: places the block against the clicked side (in the clicked block itself when that
     * is replaceable), gives it onBlockPlacedBy with this stack and uses up one item.
     */
    @Override
    public boolean func_77648_a(ItemStack stack, EntityPlayer player, World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ) {
        if (!world.func_147439_a(x, y, z).isReplaceable(world, x, y, z)) {
            ForgeDirection d = ForgeDirection.getOrientation(side);
            x += d.offsetX;
            y += d.offsetY;
            z += d.offsetZ;
        }
        if (stack.field_77994_a == 0 || !player.func_82247_a(x, y, z, side, stack)
                || !world.func_147472_a(field_150939_a, x, y, z, false, side, player, stack)
                || !world.func_147465_d(x, y, z, field_150939_a, 0, 3)) {
            return false;
        }
        if (world.func_147439_a(x, y, z) == field_150939_a) {
            field_150939_a.func_149689_a(world, x, y, z, player, stack);
        }
        stack.field_77994_a--;
        return true;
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
