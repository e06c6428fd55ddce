/*
 * Starts the host once with config text that switches several features off, and checks that each
 * of them stays out of play. A switched-off item is hidden, meaning its tab query returns null,
 * has no recipe and does nothing when used. The Hose Nozzle is shared with the Fuel Station and is
 * still made. Crafting, item use, a network message, a Forge event and loot and trade lists are
 * each checked against the switched-off settings.
 */
package com.zennolix.caltarix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zennolix.caltarix.init.ModBlocks;
import com.zennolix.caltarix.init.ModItems;
import com.zennolix.caltarix.init.ModNetwork;
import com.zennolix.caltarix.network.SleepingBagPacket;
import com.zennolix.caltarix.util.Wearing;

import java.nio.file.Path;

import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.ChestGenHooks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The start with enabled.hose, enabled.crossbow, enabled.inflatableBoat, enabled.sleepingBag and enabled.pistonBoots
 * off, and with the worldgen settings on but the Pigman backpack switched off. Each test has a world of its own.
 */
class SwitchedOffTest {

    @TempDir
    static Path game;

    @BeforeAll
    static void start() throws Exception {
        // The config is passed as the file's own text: categories nest in braces and each B: entry
        // is a boolean.
        Host.start(game, "caltarix {\n    enabled {\n        B:hose=false\n        B:crossbow=false\n        B:inflatableBoat=false\n"
                + "        B:sleepingBag=false\n        B:pistonBoots=false\n    }\n"
                + "    worldgen {\n        B:bonusChestBackpack=true\n        B:pigmanBackpacks=true\n    }\n"
                + "    backpacks {\n        pigman {\n            B:enabled=false\n        }\n    }\n}\n");
    }

    @Test
    void disabledCrossbowHasNoMagazineRecipe() {
        ItemStack stick = new ItemStack(Items.field_151055_y);
        // This is the same grid that makes an empty magazine in StartTest; here it yields nothing.
        assertNull(Host.craft(new WorldServer(0), new ItemStack(Items.field_151042_j), stick, stick, new ItemStack(Items.field_151007_F)));
    }

    @Test
    void disabledHoseIsHiddenAndDoesNothing() {
        assertNull(ModItems.hose.func_77640_w());

        WorldServer server = new WorldServer(0);
        server.func_147449_b(0, 64, 0, Blocks.field_150355_j);
        EntityPlayerMP player = Host.join(server, new World(true), "Sucker", 0.5, 65, 0.5);
        player.field_70125_A = 90F;
        Host.wear(player, new ItemStack(ModItems.caltaRix));
        ItemStack hose = new ItemStack(ModItems.hose);
        player.field_71071_by.field_70462_a[0] = hose;
        // The hose is used while the backpack is worn. The block placed at 0, 64, 0 must remain,
        // and the left tank must stay at 0, so nothing was drawn in.
        hose.func_77973_b().func_77659_a(hose, server, player);
        assertSame(Blocks.field_150355_j, server.func_147439_a(0, 64, 0));
        assertEquals(0, Wearing.getBackpackInv(player, true).getLeftTank().getFluidAmount());
    }

    @Test
    void boatIsHiddenHasNoRecipeAndPlacesNothing() {
        assertNull(ModItems.inflatableBoat.func_77640_w());
        assertNull(ModItems.inflatableChamber.func_77640_w());
        assertNull(ModItems.hydroBlades.func_77640_w());
        assertNotNull(ModItems.hoseNozzle.func_77640_w());
        // Every registered recipe is scanned. A recipe without a fixed output returns null, which
        // the check allows.
        for (IRecipe recipe : CraftingManager.func_77594_a().func_77592_b()) {
            ItemStack out = recipe.func_77571_b();
            assertTrue(out == null || out.func_77973_b() != ModItems.inflatableBoat && out.func_77973_b() != ModItems.inflatableChamber
                    && out.func_77973_b() != ModItems.hydroBlades);
        }

        World world = new WorldServer(0);
        // The Hose Nozzle is also the Fuel Station's, so it is still made.
        ItemStack iron = new ItemStack(Items.field_151042_j);
        assertSame(ModItems.hoseNozzle, Host.craft(world, null, iron, null, iron, null, iron).func_77973_b());
        world.func_147449_b(0, 64, 0, Blocks.field_150355_j);
        EntityPlayerMP player = new EntityPlayerMP(world, "Sailor");
        player.func_70012_b(0.5, 65, 0.5, 0F, 90F);
        world.func_72838_d(player);
        ItemStack boat = new ItemStack(ModItems.inflatableBoat);
        boat.func_77973_b().func_77659_a(boat, world, player);
        // The stack still holds 1, and the world's entity list holds only the one player added, so
        // no boat was placed.
        assertEquals(1, boat.field_77994_a);
        assertEquals(1, world.field_72996_f.size());
    }

    @Test
    void disabledBagIsHiddenAndLaysNothing() {
        WorldServer world = new WorldServer(0);
        Host.floor(63, 0, 3, 0, 0, world);
        world.func_147449_b(0, 64, 0, ModBlocks.blockBackpack);
        EntityPlayerMP player = Host.join(world, new World(true), "Camper", 1.5, 64, 1.5);
        player.field_70177_z = 270;
        Item bagItem = Item.func_150898_a(ModBlocks.blockSleepingBag);
        assertNull(bagItem.func_77640_w());

        ItemStack bag = new ItemStack(bagItem);
        // Using the bag on the floor block at 2, 63, 0 returns false.
        assertFalse(bagItem.func_77648_a(bag, player, world, 2, 63, 0, 1, 0.5F, 1.0F, 0.5F));
        // The message names the backpack at 0, 64, 0, and the block beside it at 1, 64, 0 must
        // stay unchanged.
        ModNetwork.net.sendToServer(new SleepingBagPacket.SleepingBagMessage(0, 64, 0));
        assertSame(Blocks.field_150350_a, world.func_147439_a(1, 64, 0));

        // A bag laid before it was switched off still rolls up into the item.
        world.func_147465_d(2, 64, 0, ModBlocks.blockSleepingBag, 3, 3);
        // 3 | 8 = 11 sets bit 8 on top of the shared value 3, which marks this block as the other
        // half of the bag laid at 2, 64, 0.
        world.func_147465_d(3, 64, 0, ModBlocks.blockSleepingBag, 3 | 8, 3);
        player.func_70095_a(true);
        // The click is made with the player's flag set to true. It must return true, clear the
        // block and put the bag item in slot 0.
        assertTrue(ModBlocks.blockSleepingBag.func_149727_a(world, 3, 64, 0, player, 1, 0.5F, 0.5F, 0.5F));
        assertSame(Blocks.field_150350_a, world.func_147439_a(3, 64, 0));
        assertSame(bagItem, player.field_71071_by.field_70462_a[0].func_77973_b());
    }

    @Test
    void switchedOffBootsDoNotLeap() {
        EntityPlayerMP player = new EntityPlayerMP(new WorldServer(0), "Leaper");
        player.field_71071_by.field_70460_b[0] = new ItemStack(ModItems.pistonBoots);
        player.func_70031_b(true);
        player.field_70159_w = 0.3;
        // The jump event is posted straight onto the Forge bus. The motion value must stay exactly
        // 0.3, with no tolerance.
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(player));
        assertEquals(0.3, player.field_70159_w);
    }

    @Test
    void aSwitchedOffTypeIsNeitherLootNorTraded() {
        WorldServer world = new WorldServer(0);
        // With the Pigman backpack off, the dungeon chest list is empty, and a villager of
        // profession 4 offers no trades.
        assertEquals(0, ChestGenHooks.getItems(ChestGenHooks.DUNGEON_CHEST, world.field_73012_v).length);
        assertTrue(new EntityVillager(world, 4).func_70934_b(null).isEmpty());
    }
}
