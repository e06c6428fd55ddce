/*
 * Turns a right click on water into an inflatable boat entity, with the stack's damage value
 * choosing plain or motorized throughout. The same damage test picks the unlocalized name, the
 * spawned boat's motor flag and the icon, so any damage other than MOTORIZED behaves as the plain
 * boat. Spawning happens only on the server, while the held stack shrinks on both sides.
 */
package com.zennolix.caltarix.item;

import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.entity.EntityInflatableBoat;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IIcon;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;

/**
 * The Inflatable Boat (damage 0) and the Motorized Inflatable Boat (damage 1): right click water
 * to put the boat on it (not while enabled.inflatableBoat is off). A motorized boat picked up keeps
 * its fuel in the stack's tag.
 */
public class ItemInflatableBoat extends ItemAB {

    /** The registered name, also the stem of both icons' names. */
    public static final String NAME = "inflatableBoat";
    public static final int MOTORIZED = 1;

    @SideOnly(Side.CLIENT)
    private IIcon motorizedIcon;

    public ItemInflatableBoat() {
        func_77655_b(NAME);
        func_77625_d(1);
        field_77787_bX = true;
    }

    @Override
    public String func_77667_c(ItemStack stack) {
        return stack.func_77960_j() == MOTORIZED ? func_77658_a() + "Motorized" : func_77658_a();
    }

    @Override
    public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player) {
        // Passing true lets the ray stop on liquid blocks, so clicking water hits the water block
        // itself rather than whatever lies beneath it.
        MovingObjectPosition hit = func_77621_a(world, player, true);
        if (!ConfigHandler.INFLATABLEBOAT_ENABLED || hit == null || hit.field_72313_a != MovingObjectPosition.MovingObjectType.BLOCK
                || world.func_147439_a(hit.field_72311_b, hit.field_72312_c, hit.field_72309_d).func_149688_o() != Material.field_151586_h) {
            return stack;
        }
        if (!world.field_72995_K) {
            // The boat is centred on top of the hit block: a hit on water at (10, 62, -4) spawns
            // it at (10.5, 63.0, -3.5).
            EntityInflatableBoat boat = new EntityInflatableBoat(world, hit.field_72311_b + 0.5D, hit.field_72312_c + 1.0D,
                    hit.field_72309_d + 0.5D, stack.func_77960_j() == MOTORIZED);
            // Any tag at all is handed to readFuel; a stack without a tag spawns the boat with
            // nothing read.
            if (stack.func_77942_o()) boat.readFuel(stack.func_77978_p());
            world.func_72838_d(boat);
        }
        // Creative players keep the stack; otherwise its size drops from one to zero.
        if (!player.field_71075_bZ.field_75098_d) stack.field_77994_a--;
        return stack;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void func_150895_a(Item item, CreativeTabs tab, List list) {
        list.add(new ItemStack(item, 1, 0));
        list.add(new ItemStack(item, 1, MOTORIZED));
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_94581_a(IIconRegister register) {
        super.func_94581_a(register);
        motorizedIcon = register.func_94245_a("caltarix:" + NAME + "Motorized");
    }

    @SideOnly(Side.CLIENT)
    @Override
    public IIcon func_77650_f(ItemStack stack) {
        return stack.func_77960_j() == MOTORIZED ? motorizedIcon : field_77791_bV;
    }
}
