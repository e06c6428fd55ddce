package com.zennolix.caltarix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import caltarix.api.IBackWearableItem;

import com.zennolix.caltarix.client.gui.GuiCopterPack;
import com.zennolix.caltarix.client.gui.GuiSteamJetpack;
import com.zennolix.caltarix.init.ModFluids;
import com.zennolix.caltarix.init.ModItems;
import com.zennolix.caltarix.inventory.ContainerCopter;
import com.zennolix.caltarix.inventory.ContainerJetpack;
import com.zennolix.caltarix.inventory.InventoryCopterPack;
import com.zennolix.caltarix.inventory.InventorySteamJetpack;
import com.zennolix.caltarix.item.ItemCopterPack;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fluids.FluidContainerRegistry;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FlightGearTest {

    @TempDir
    static Path game;
    static WorldServer world;
    static World clientWorld;
    static EntityPlayerMP player;
    static EntityPlayerSP client;

    @BeforeAll
    static void start() throws Exception {
        Host.start(game.toFile());
        world = new WorldServer(0);
        clientWorld = new World(true);
        player = new EntityPlayerMP(world, "Pilot");
        client = new EntityPlayerSP(clientWorld, "Pilot");
        for (net.minecraft.entity.player.EntityPlayer p : new net.minecraft.entity.player.EntityPlayer[]{player, client}) {
            p.func_70107_b(0.5, 65, 0.5);
            p.field_70170_p.func_72838_d(p);
        }
        Minecraft.func_71410_x().field_71439_g = client;
        Minecraft.func_71410_x().field_71441_e = clientWorld;
    }

    /** A copter pack holding this much bioethanol. */
    static ItemStack copter(int fuel) {
        ItemStack stack = new ItemStack(ModItems.copterPack);
        InventoryCopterPack inventory = new InventoryCopterPack(stack);
        inventory.getFuelTank().fill(new FluidStack(ModFluids.ethanol, fuel), true);
        inventory.func_70296_d();
        return stack;
    }

    /** Puts the stack in both hands, the server's and its client's. */
    static void hold(ItemStack stack) {
        player.field_71071_by.field_70462_a[player.field_71071_by.field_70461_c] = stack;
        client.field_71071_by.field_70462_a[client.field_71071_by.field_70461_c] = stack.func_77946_l();
    }

    @Test
    void heldGearOpensItsWindowWithItsTanks() {
        hold(copter(2000));
        client.func_71045_bC().func_77973_b().func_77659_a(client.func_71045_bC(), clientWorld, client);
        assertInstanceOf(ContainerCopter.class, player.field_71070_bA);
        GuiCopterPack gui = assertInstanceOf(GuiCopterPack.class, Minecraft.func_71410_x().field_71462_r);
        assertEquals(2000, ((InventoryCopterPack) gui.field_147002_h.func_75139_a(0).field_75224_c).getFuel());

        // Its input slot takes containers of a listed fuel, as another mod registers them, and no water.
        Item can = new Item();
        FluidContainerRegistry.registerFluidContainer(new FluidStack(ModFluids.ethanol, 1000), new ItemStack(can),
                new ItemStack(Items.field_151133_ar));
        assertFalse(player.field_71070_bA.func_75139_a(0).func_75214_a(new ItemStack(Items.field_151131_as)));
        player.field_71071_by.func_70437_b(new ItemStack(can));
        onServer(() -> player.field_71070_bA.func_75144_a(0, 0, 0, player));
        assertEquals(3000, new InventoryCopterPack(player.func_71045_bC()).getFuel());
        player.func_71053_j();

        hold(new ItemStack(ModItems.steamJetpack));
        client.func_71045_bC().func_77973_b().func_77659_a(client.func_71045_bC(), clientWorld, client);
        assertInstanceOf(ContainerJetpack.class, player.field_71070_bA);
        assertInstanceOf(GuiSteamJetpack.class, Minecraft.func_71410_x().field_71462_r);

        // Its bucket slot takes water into the water tank and gives the empty bucket back below.
        player.field_71071_by.func_70437_b(new ItemStack(Items.field_151131_as));
        onServer(() -> player.field_71070_bA.func_75144_a(0, 0, 0, player));
        InventorySteamJetpack jetpack = (InventorySteamJetpack) player.field_71070_bA.func_75139_a(0).field_75224_c;
        assertEquals(1000, jetpack.getWaterTank().getFluidAmount());
        assertSame(Items.field_151133_ar, jetpack.func_70301_a(InventorySteamJetpack.SLOT_OUT).func_77973_b());
        assertEquals(1000, new InventorySteamJetpack(player.func_71045_bC()).getWaterTank().getFluidAmount());
        player.func_71053_j();
    }

    @Test
    void copterIsCraftedWhileAFuelExists() {
        // Bioethanol of fuels.list is registered (the mod's own), so the copter has its recipe.
        ItemStack i = new ItemStack(Items.field_151042_j);
        ItemStack l = new ItemStack(Items.field_151116_aA);
        ItemStack made = Host.craft(world, i, i, i, l, new ItemStack(Items.field_151133_ar), l, i, null, i);
        assertSame(ModItems.copterPack, made.func_77973_b());
    }

    @Test
    void copterBurnsFuelPerIntervalWithItsSurchargesAndStopsEmpty() {
        ItemStack stack = copter(30);
        InventoryCopterPack copter = new InventoryCopterPack(stack);
        copter.setStatus(ItemCopterPack.NORMAL_MODE);
        copter.func_70296_d();
        EntityPlayerMP flier = new EntityPlayerMP(world, "Glider");

        // An interval of gliding costs 2 a tick for 3 ticks, times bioethanol's 1.2, rounded up.
        wornTicks(flier, stack, 3);
        assertEquals(22, new InventoryCopterPack(stack).getFuel());

        // Hovering and climbing add 2 a tick each: 6 x 3 x 1.2 = 21.6 takes the last 22, and the
        // engine stops with it.
        copter = new InventoryCopterPack(stack);
        copter.setStatus(ItemCopterPack.HOVER_MODE);
        copter.func_70296_d();
        flier.field_70703_bu = true;
        wornTicks(flier, stack, 3);
        assertEquals(0, new InventoryCopterPack(stack).getFuel());
        assertEquals(ItemCopterPack.OFF_MODE, new InventoryCopterPack(stack).getStatus());
    }

    @Test
    void jetpackHeatsOnItsFireBoilsAndLeaksWhenFull() {
        ItemStack stack = new ItemStack(ModItems.steamJetpack);
        InventorySteamJetpack jetpack = new InventorySteamJetpack(stack);
        jetpack.getWaterTank().fill(new FluidStack(FluidRegistry.WATER, 1000), true);
        jetpack.func_70299_a(InventorySteamJetpack.SLOT_FUEL, new ItemStack(Items.field_151055_y));
        jetpack.setStatus(true);
        jetpack.func_70296_d();
        EntityPlayerMP stoker = new EntityPlayerMP(world, "Stoker");

        // The lit firebox takes the stick (100 ticks) and heats one degree every 20 ticks below 50.
        wornTicks(stoker, stack, 20);
        jetpack = new InventorySteamJetpack(stack);
        assertEquals(26, jetpack.getTemperature());
        assertEquals(80, jetpack.getBurnTicks());
        assertNull(jetpack.func_70301_a(InventorySteamJetpack.SLOT_FUEL));

        // At the boiling temperature 2 water a tick turn into 4 steam each.
        jetpack.setTemperature(100);
        jetpack.func_70296_d();
        wornTicks(stoker, stack, 1);
        jetpack = new InventorySteamJetpack(stack);
        assertEquals(998, jetpack.getWaterTank().getFluidAmount());
        assertEquals(8, jetpack.getSteamTank().getFluidAmount());
        assertTrue(jetpack.isBoiling());

        // With no room for steam the boiler leaks instead.
        jetpack.getSteamTank().fill(new FluidStack(ModFluids.steam, 20000), true);
        jetpack.func_70296_d();
        wornTicks(stoker, stack, 1);
        jetpack = new InventorySteamJetpack(stack);
        assertEquals(998, jetpack.getWaterTank().getFluidAmount());
        assertTrue(jetpack.isLeaking());
        assertFalse(jetpack.isBoiling());
    }

    @Test
    void jetpackThrustTakesTheIgnitionSteamFirst() {
        ItemStack stack = new ItemStack(ModItems.steamJetpack);
        InventorySteamJetpack jetpack = new InventorySteamJetpack(stack);
        jetpack.getSteamTank().fill(new FluidStack(ModFluids.steam, 100), true);
        jetpack.setStatus(true);
        jetpack.func_70296_d();
        EntityPlayerMP flier = new EntityPlayerMP(world, "Rocketeer");
        flier.field_70703_bu = true;

        // Less than the ignition steam (150) does not start the thrust.
        wornTicks(flier, stack, 1);
        assertEquals(100, new InventorySteamJetpack(stack).getSteamTank().getFluidAmount());
        assertEquals(0.0D, flier.field_70181_x);

        // Lift-off takes the ignition steam and the tick's 10, then 10 a tick.
        jetpack = new InventorySteamJetpack(stack);
        jetpack.getSteamTank().fill(new FluidStack(ModFluids.steam, 900), true);
        jetpack.func_70296_d();
        wornTicks(flier, stack, 2);
        jetpack = new InventorySteamJetpack(stack);
        assertEquals(1000 - 150 - 10 - 10, jetpack.getSteamTank().getFluidAmount());
        assertTrue(jetpack.isInUse());
        assertTrue(flier.field_70181_x > 0.0D);
    }

    @Test
    void theClientTellsTheServerWhenTheWearerHoldsJump() {
        ItemStack stack = copter(1000);
        client.field_70703_bu = true;
        ((IBackWearableItem) ModItems.copterPack).onEquippedUpdate(clientWorld, client, stack);
        assertTrue(player.field_70703_bu);
        client.field_70703_bu = false;
        ((IBackWearableItem) ModItems.steamJetpack).onEquippedUpdate(clientWorld, client, new ItemStack(ModItems.steamJetpack));
        assertFalse(player.field_70703_bu);
    }

    /** Ticks of the world with the item's worn tick on the wearer. */
    static void wornTicks(EntityPlayerMP wearer, ItemStack stack, int ticks) {
        for (int i = 0; i < ticks; i++) {
            world.func_72835_b();
            ((IBackWearableItem) stack.func_77973_b()).onEquippedUpdate(world, wearer, stack);
        }
    }

    /** Runs server code the way the host does, on its server thread. */
    static void onServer(Runnable code) {
        Thread thread = new Thread(code, "Server thread");
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
