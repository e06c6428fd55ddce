package com.zennolix.caltarix;

import cpw.mods.fml.common.StandInHost;
import cpw.mods.fml.relauncher.Side;

import java.io.File;

import net.minecraft.inventory.Container;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

/**
 * Starts the mod in the stand-in host, as the README's start command does. Each test class runs
 * in a JVM of its own (surefire reuseForks=false), so each gets a fresh host.
 */
final class Host {

    private Host() {
    }

    /** Starts the mod, then the given add-on mods after it, stage by stage. */
    static void start(File gameDir, Class<?>... addOns) throws Exception {
        StandInHost.start(CaltaRix.class, gameDir, Side.CLIENT, addOns);
    }

    /** What the registered recipes make of the stacks laid in a 3x3 grid, in order. */
    static ItemStack craft(World world, ItemStack... stacks) {
        InventoryCrafting grid = new InventoryCrafting(new Container() {
            @Override
            public boolean func_75145_c(EntityPlayer player) {
                return true;
            }
        }, 3, 3);
        for (int i = 0; i < stacks.length; i++) {
            grid.func_70299_a(i, stacks[i]);
        }
        return CraftingManager.func_77594_a().func_82787_a(grid, world);
    }
}
