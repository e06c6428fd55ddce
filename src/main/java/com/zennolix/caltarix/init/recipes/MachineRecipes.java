package com.zennolix.caltarix.init.recipes;

import com.zennolix.caltarix.common.BoatRecipeRules;
import com.zennolix.caltarix.compat.tech.TechParts;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.init.ModBlocks;
import com.zennolix.caltarix.init.ModFluids;
import com.zennolix.caltarix.init.ModItems;
import com.zennolix.caltarix.inventory.AirContainers;
import com.zennolix.caltarix.item.ItemFlamethrowerPack;

import cpw.mods.fml.common.registry.GameRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraftforge.oredict.OreDictionary;
import net.minecraftforge.oredict.ShapedOreRecipe;

/**
 * The recipes of the campfire, the machines and the flamethrower. A part that is switched off, or has
 * nothing to work with, gets none. Added once the other mods' ore names are known, since a technical
 * recipe takes a plate or rubber one of them provides in place of the iron ingot or the leather.
 */
public final class MachineRecipes {

    private MachineRecipes() {
    }

    public static void add() {
        GameRegistry.addRecipe(new ShapedOreRecipe(new ItemStack(ModBlocks.blockCampFire),
                " S ", "SCS", 'S', Items.field_151055_y, 'C', new ItemStack(Items.field_151044_h, 1, OreDictionary.WILDCARD_VALUE)));
        if (ConfigHandler.DISTILLERY_ENABLED && ModFluids.ethanol != null) {
            GameRegistry.addRecipe(new ShapedOreRecipe(new ItemStack(ModBlocks.blockDistillery),
                    "IGI", "IBI", "IFI", 'I', Items.field_151042_j, 'G', Blocks.field_150410_aZ, 'B', Items.field_151133_ar,
                    'F', Blocks.field_150460_al));
        }
        if (AirContainers.usable()) {
            GameRegistry.addRecipe(new ShapedOreRecipe(new ItemStack(ModBlocks.blockAirCompressor),
                    "IGI", "IPI", "IFI", 'I', Items.field_151042_j, 'G', Blocks.field_150410_aZ, 'P', Blocks.field_150331_J,
                    'F', Blocks.field_150460_al));
            // A diving mask of glass on leather straps over two iron air tanks.
            GameRegistry.addRecipe(new ShapedOreRecipe(new ItemStack(ModItems.scubaGear),
                    "LGL", "I I", "I I", 'L', Items.field_151116_aA, 'G', Blocks.field_150410_aZ, 'I', Items.field_151042_j));
        }
        // The parts while a recipe takes them: the Hose Nozzle the boat's and the station's, an iron cone; the
        // Backpack Tank the station's and the flamethrower pack's, iron and glass.
        if (ConfigHandler.INFLATABLEBOAT_ENABLED || ConfigHandler.FUELSTATION_ENABLED) {
            GameRegistry.addRecipe(new ShapedOreRecipe(new ItemStack(ModItems.hoseNozzle), " I ", "I I", 'I', Items.field_151042_j));
        }
        if (ConfigHandler.FUELSTATION_ENABLED || ItemFlamethrowerPack.isUsable()) {
            GameRegistry.addRecipe(new ShapedOreRecipe(new ItemStack(ModItems.backpackTank),
                    "IGI", "G G", "IGI", 'I', Items.field_151042_j, 'G', Blocks.field_150410_aZ));
        }
        // Iron ingots, glass panes, a Hose Nozzle and a Backpack Tank.
        if (ConfigHandler.FUELSTATION_ENABLED) {
            for (Object metal : parts(ConfigHandler.FUELSTATION_RECIPE_MODE, Items.field_151042_j, ConfigHandler.FUELSTATION_PLATES)) {
                GameRegistry.addRecipe(new ShapedOreRecipe(new ItemStack(ModBlocks.blockFuelStation),
                        "IGI", "INI", "ITI", 'I', metal, 'G', Blocks.field_150410_aZ, 'N', ModItems.hoseNozzle, 'T', ModItems.backpackTank));
            }
        }
        // The pack: a Pyro Mask, two Backpack Tanks, iron and leather; the nozzle: iron and flint and steel for
        // the pilot. The mask takes rubber in place of leather as the Inflatable Chamber does.
        if (ItemFlamethrowerPack.isUsable()) {
            for (Object metal : parts(ConfigHandler.FLAMETHROWER_RECIPE_MODE, Items.field_151042_j, ConfigHandler.FLAMETHROWER_PLATES)) {
                GameRegistry.addRecipe(new ShapedOreRecipe(new ItemStack(ModItems.flamethrowerPack),
                        "IMI", "TLT", "I I", 'I', metal, 'M', ModItems.pyroMask, 'T', ModItems.backpackTank, 'L', Items.field_151116_aA));
                GameRegistry.addRecipe(new ShapedOreRecipe(new ItemStack(ModItems.flamethrower),
                        "FII", "  I", 'I', metal, 'F', Items.field_151033_d));
            }
            for (Object skin : parts(ConfigHandler.BOAT_RECIPE_MODE, Items.field_151116_aA, ConfigHandler.BOAT_RUBBER)) {
                GameRegistry.addRecipe(new ShapedOreRecipe(new ItemStack(ModItems.pyroMask),
                        "LLL", "GLG", 'L', skin, 'G', Blocks.field_150410_aZ));
            }
        }
    }

    /**
     * The vanilla part unless the mode leaves it out, and each ore name of the list that a loaded mod
     * provides unless the mode is vanilla.
     */
    private static List<Object> parts(BoatRecipeRules.Mode mode, Object vanilla, String[] ores) {
        List<String> present = TechParts.presentOres(ores);
        List<Object> parts = new ArrayList<Object>();
        if (BoatRecipeRules.vanillaRecipe(mode, !present.isEmpty())) {
            parts.add(vanilla);
        }
        if (BoatRecipeRules.technicalRecipe(mode, !present.isEmpty())) {
            parts.addAll(present);
        }
        return parts;
    }
}
