/*
 * Starts the host once with a config that switches on both worldgen backpack options, then checks
 * where backpacks turn up. The static temporary game directory and world are set up in start
 * before any test runs, and onlyLoot reads chest loot through that shared world. The test expects
 * the bonus chest to hold a Standard backpack, dungeon chests a Pigman backpack, and a villager of
 * profession 4 to sell a Pigman backpack.
 */
package com.zennolix.caltarix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zennolix.caltarix.init.ModItems;
import com.zennolix.caltarix.reference.BackpackNames;

import java.nio.file.Path;

import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.util.WeightedRandomChestContent;
import net.minecraft.village.MerchantRecipe;
import net.minecraft.village.MerchantRecipeList;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.ChestGenHooks;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The start with worldgen.bonusChestBackpack and worldgen.pigmanBackpacks on. */
class WorldgenTest {

    @TempDir
    static Path game;
    static WorldServer world;

    /** The colour of the only backpack the chests of the category are filled from. */
    static String onlyLoot(String category) {
        WeightedRandomChestContent[] items = ChestGenHooks.getItems(category, world.field_73012_v);
        // Requiring exactly one entry means any other loot in the category fails the test, not
        // just a missing backpack.
        assertEquals(1, items.length);
        assertSame(ModItems.caltaRix, items[0].field_76297_b.func_77973_b());
        return BackpackNames.getBackpackColorName(items[0].field_76297_b);
    }

    @BeforeAll
    static void start() throws Exception {
        // The config text uses Forge's format, with both B: booleans set true inside the worldgen
        // category, and it has to be in place before the world below is built.
        Host.start(game, "caltarix {\n    worldgen {\n        B:bonusChestBackpack=true\n        B:pigmanBackpacks=true\n    }\n}\n");
        world = new WorldServer(0);
    }

    @Test
    void aStandardBackpackInTheBonusChestPigmanBackpacksInDungeonsAndFromButchers() {
        assertEquals("Standard", onlyLoot(ChestGenHooks.BONUS_CHEST));
        assertEquals("Pigman", onlyLoot(ChestGenHooks.DUNGEON_CHEST));

        // Profession 4 must offer exactly one trade: its price item is field_151166_bC and its
        // result is a Pigman backpack.
        MerchantRecipeList trades = new EntityVillager(world, 4).func_70934_b(null);
        assertEquals(1, trades.size());
        ItemStack price = ((MerchantRecipe) trades.get(0)).func_77394_a();
        assertSame(Items.field_151166_bC, price.func_77973_b());
        assertEquals("Pigman", BackpackNames.getBackpackColorName(((MerchantRecipe) trades.get(0)).func_77397_d()));
        // A villager of profession 0 has no trades, so the backpack trade is added only to
        // profession 4.
        assertTrue(new EntityVillager(world, 0).func_70934_b(null).isEmpty());
    }
}
