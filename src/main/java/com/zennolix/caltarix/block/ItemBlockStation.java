/*
 * Adds one tooltip line for a station item whose tag holds a Tank entry with fluid, showing the
 * amount and the localized fluid name.
 */
package com.zennolix.caltarix.block;

import com.zennolix.caltarix.common.TankTagMemo;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.util.StatCollector;
import net.minecraftforge.fluids.FluidStack;

/** Shows a station's stored fluid in the item tooltip. */
public class ItemBlockStation extends ItemBlock
{
    /**
     * A single shared TankTagMemo turns the Tank entry of any stack's tag into a FluidStack for
     * every tooltip call.
     */
    private static final TankTagMemo TANK_TIP = new TankTagMemo();

    public ItemBlockStation(Block block)
    {
        super(block);
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_77624_a(ItemStack stack, EntityPlayer player, List tooltip, boolean advanced)
    {
        // Untagged stacks and tags without Tank add nothing, and a parsed fluid that is null or
        // has amount 0 adds nothing either.
        if (stack == null || !stack.func_77942_o() || !stack.func_77978_p().func_74764_b("Tank"))
        {
            return;
        }
        FluidStack fluid = TANK_TIP.fluid(stack.func_77978_p(), "Tank");
        if (fluid != null && fluid.amount > 0)
        {
            tooltip.add(StatCollector.func_74837_a("caltarix:tooltip.station.tank",
                    fluid.amount, fluid.getLocalizedName()));
        }
    }
}
