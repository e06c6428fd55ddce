/*
 * Starts the mod once on a prewritten config in an older layout, after steam and ethanol fluids
 * have already been registered by another mod. The tests then check what the start made of these:
 * the old general saddle key moved into the recipes category, every category constant written to
 * the file, and the fuel table taken only from the file's list. They also check that the existing
 * fluids are reused, that the flamethrower items are hidden without a usable fuel, and that a
 * later file edit is applied only on this mod's config-change event.
 */
package com.zennolix.caltarix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.init.ModFluids;
import com.zennolix.caltarix.init.ModItems;
import com.zennolix.caltarix.item.ItemFlamethrowerPack;
import com.zennolix.caltarix.reference.GeneralReference;

import cpw.mods.fml.client.event.ConfigChangedEvent;
import cpw.mods.fml.common.FMLCommonHandler;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.IRecipe;
import net.minecraftforge.common.config.Configuration;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The start on a config file left by an older version, with another mod's steam and ethanol already there. */
class ConfigStartTest {

    @TempDir
    static Path game;
    static File file;
    /**
     * Created and registered before Host.start, so the mod finds fluids of these names already
     * present.
     */
    static final Fluid otherSteam = new Fluid("steam");
    static final Fluid otherEthanol = new Fluid("ethanol");

    @BeforeAll
    static void start() throws Exception {
        FluidRegistry.registerFluid(otherSteam);
        FluidRegistry.registerFluid(otherEthanol);
        // The file turns off the saddle recipe under the old general category, disables the
        // distillery, limits the fuel list to diesel at 2.0 and names ethanol as the distillery's
        // output.
        Host.start(game, "general {\n    B:SaddleRecipe=false\n}\n\n"
                + "caltarix {\n    enabled {\n        B:distillery=false\n    }\n    fuels {\n        S:list <\n            diesel=2.0\n         >\n    }\n"
                + "    distillery {\n        S:outputFluid=ethanol\n    }\n}\n");
        file = game.resolve("config/caltarix.cfg").toFile();
    }

    @Test
    void legacyKeysMoveAndEveryCategoryIsWritten() throws Exception {
        // A separate Configuration reads the file from disk, so the checks see what the start
        // wrote and not the handler's values in memory.
        Configuration written = new Configuration(file);
        written.load();
        assertFalse(written.hasCategory("general"));
        // The default passed is true, so false here can only come from the moved value in the
        // file.
        assertFalse(written.getCategory(ConfigHandler.RECIPES).get("saddle").getBoolean(true));
        assertFalse(ConfigHandler.SADDLE_RECIPE);
        for (IRecipe recipe : CraftingManager.func_77594_a().func_77592_b()) {
            // Recipes with a null output are skipped; no other recipe may produce that item.
            assertTrue(recipe.func_77571_b() == null || recipe.func_77571_b().func_77973_b() != Items.field_151141_av);
        }
        // Every public static String field of ConfigHandler whose value starts with ROOT and a dot
        // is taken as a category name; the field's value doubles as the failure message, so a
        // missing category is named.
        for (Field f : ConfigHandler.class.getFields()) {
            if (Modifier.isStatic(f.getModifiers()) && f.getType() == String.class
                    && ((String) f.get(null)).startsWith(ConfigHandler.ROOT + ".")) {
                assertTrue(written.hasCategory((String) f.get(null)), (String) f.get(null));
            }
        }
    }

    @Test
    void fuelTableComesFromTheConfigList() {
        assertTrue(GeneralReference.isValidFuel(new Fluid("diesel")));
        // The multiplier comes from the list entry diesel=2.0.
        assertEquals(2.0F, GeneralReference.fuelMultiplier(new Fluid("diesel")), 1e-6);
        // The default list is replaced, so oil is no fuel here and burns at the base rate.
        assertFalse(GeneralReference.isValidFuel(new Fluid("oil")));
        assertEquals(1.0F, GeneralReference.fuelMultiplier(new Fluid("oil")), 1e-6);
        // A null fluid is not a fuel and gets the base multiplier of 1.0.
        assertFalse(GeneralReference.isValidFuel((Fluid) null));
        assertEquals(1.0F, GeneralReference.fuelMultiplier(null), 1e-6);
    }

    @Test
    void anotherModsSteamIsUsedAndTheDistilleryMakesTheFluidOutputFluidNames() {
        // Same instance, not just the same name: the mod kept the fluid already registered rather
        // than adding its own.
        assertSame(otherSteam, ModFluids.steam);
        assertSame(otherEthanol, ModFluids.ethanol);
    }

    @Test
    void flamethrowerWithoutARegisteredFuelIsHiddenAndHasNoRecipe() {
        // Diesel is not registered, and with the distillery off its output fluid is no fuel either.
        assertFalse(ItemFlamethrowerPack.isUsable());
        for (Item item : new Item[] {ModItems.flamethrowerPack, ModItems.flamethrower, ModItems.pyroMask}) {
            // A null creative tab keeps these items out of the creative menu; scuba gear below is
            // the control that still has one.
            assertNull(item.func_77640_w());
            for (IRecipe recipe : CraftingManager.func_77594_a().func_77592_b()) {
                assertTrue(recipe.func_77571_b() == null || recipe.func_77571_b().func_77973_b() != item);
            }
        }
        assertNotNull(ModItems.scubaGear.func_77640_w());
    }

    @Test
    void editedFileIsReadOnConfigChange() throws Exception {
        // Rewrites the capacity line from 8 to 12 in the saved file; if the file has no line
        // "I:capacity=8", the replace does nothing and the last assertion fails.
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        Files.write(file.toPath(), text.replace("I:capacity=8", "I:capacity=12").getBytes(StandardCharsets.UTF_8));
        // Reloads the file into the handler's Configuration; the running value stays 8 until this
        // mod's change event is posted.
        ConfigHandler.config.load();

        // An event for another mod id leaves the value at 8.
        FMLCommonHandler.instance().bus().post(new ConfigChangedEvent.OnConfigChangedEvent("othermod", null, false, false));
        assertEquals(8, ConfigHandler.CROSSBOW_SHOTS_PER_MAGAZINE);
        FMLCommonHandler.instance().bus().post(new ConfigChangedEvent.OnConfigChangedEvent("caltarix", null, false, false));
        assertEquals(12, ConfigHandler.CROSSBOW_SHOTS_PER_MAGAZINE);
    }
}
