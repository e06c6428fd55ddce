package com.zennolix.caltarix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import caltarix.api.IBackWearableItem;

import com.zennolix.caltarix.client.audio.BoilingBoilerSound;
import com.zennolix.caltarix.client.audio.CopterPackSound;
import com.zennolix.caltarix.client.audio.JetpackSoundOn;
import com.zennolix.caltarix.client.gui.GuiCopterPack;
import com.zennolix.caltarix.client.gui.GuiSteamJetpack;
import com.zennolix.caltarix.init.ModFluids;
import com.zennolix.caltarix.init.ModItems;
import com.zennolix.caltarix.init.ModNetwork;
import com.zennolix.caltarix.inventory.ContainerCopter;
import com.zennolix.caltarix.inventory.ContainerJetpack;
import com.zennolix.caltarix.inventory.InventoryCopterPack;
import com.zennolix.caltarix.inventory.InventorySteamJetpack;
import com.zennolix.caltarix.item.ItemCopterPack;
import com.zennolix.caltarix.network.EquipUnequipBackWearablePacket;
import com.zennolix.caltarix.network.GUIPacket;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.ISound;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.inventory.Container;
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

    @BeforeAll
    static void start() throws Exception {
        Host.start(game.toFile());
        world = new WorldServer(0);
        clientWorld = new World(true);
    }

    static EntityPlayerMP join(String name) {
        return Host.join(world, clientWorld, name, 0.5, 64, 0.5);
    }

    /** A copter pack holding this much bioethanol. */
    static ItemStack copter(int fuel) {
        ItemStack stack = new ItemStack(ModItems.copterPack);
        InventoryCopterPack inventory = new InventoryCopterPack(stack);
        inventory.getFuelTank().fill(new FluidStack(ModFluids.ethanol, fuel), true);
        inventory.func_70296_d();
        return stack;
    }

    static List<ISound> sounds() {
        return Minecraft.func_71410_x().func_147118_V().played;
    }

    /** Game ticks: the client's, then the server's. */
    static void ticks(int n) {
        for (int i = 0; i < n; i++) {
            clientWorld.func_72835_b();
            clientWorld.func_72939_s();
            world.func_72835_b();
            world.func_72939_s();
        }
    }

    @Test
    void heldGearOpensItsWindowWithItsTanks() {
        EntityPlayerMP player = join("Holder");
        Host.hold(player, copter(2000));
        Host.use();
        assertInstanceOf(ContainerCopter.class, player.field_71070_bA);
        GuiCopterPack gui = assertInstanceOf(GuiCopterPack.class, Minecraft.func_71410_x().field_71462_r);
        assertEquals(2000, ((InventoryCopterPack) gui.field_147002_h.func_75139_a(0).field_75224_c).getFuel());

        // Its input slot takes containers of a listed fuel, as another mod registers them, and no water.
        Item can = new Item();
        FluidContainerRegistry.registerFluidContainer(new FluidStack(ModFluids.ethanol, 1000), new ItemStack(can),
                new ItemStack(Items.field_151133_ar));
        assertFalse(player.field_71070_bA.func_75139_a(0).func_75214_a(new ItemStack(Items.field_151131_as)));
        player.field_71071_by.func_70437_b(new ItemStack(can));
        Host.onServer(() -> player.field_71070_bA.func_75144_a(0, 0, 0, player));
        assertEquals(3000, new InventoryCopterPack(player.func_71045_bC()).getFuel());
        player.func_71053_j();

        Host.hold(player, new ItemStack(ModItems.steamJetpack));
        Host.use();
        assertInstanceOf(ContainerJetpack.class, player.field_71070_bA);
        assertInstanceOf(GuiSteamJetpack.class, Minecraft.func_71410_x().field_71462_r);

        // Its bucket slot takes water into the water tank and gives the empty bucket back below. The click on the
        // screen goes to the server's window, whose changes reach the client's window on the server's next tick; the
        // client's window takes them as the client, so that it holds what the server's holds, but for the slot it
        // put the bucket in itself, which the server's did not change since it last sent it.
        player.field_71071_by.func_70437_b(new ItemStack(Items.field_151131_as));
        Host.local().field_71071_by.func_70437_b(new ItemStack(Items.field_151131_as));
        Container shown = Host.local().field_71070_bA;
        Minecraft.func_71410_x().field_71442_b.func_78753_a(shown.field_75152_c, 0, 0, 0, Host.local());
        Host.onServer(player::func_70071_h_);
        InventorySteamJetpack jetpack = (InventorySteamJetpack) player.field_71070_bA.func_75139_a(0).field_75224_c;
        assertEquals(1000, jetpack.getWaterTank().getFluidAmount());
        assertSame(Items.field_151133_ar, jetpack.func_70301_a(InventorySteamJetpack.SLOT_OUT).func_77973_b());
        assertEquals(1000, new InventorySteamJetpack(player.func_71045_bC()).getWaterTank().getFluidAmount());
        for (int i = 1; i < shown.field_75151_b.size(); i++) {
            assertEquals(String.valueOf(player.field_71070_bA.func_75139_a(i).func_75211_c()), String.valueOf(shown.func_75139_a(i).func_75211_c()));
        }

        // It takes no fuel can there and nothing below; a lava bucket shift-clicked from the inventory goes to the firebox.
        assertFalse(player.field_71070_bA.func_75139_a(0).func_75214_a(new ItemStack(can)));
        assertFalse(player.field_71070_bA.func_75139_a(1).func_75214_a(new ItemStack(Items.field_151131_as)));
        player.field_71071_by.func_70299_a(9, new ItemStack(Items.field_151129_at));
        Host.onServer(() -> player.field_71070_bA.func_75144_a(3, 0, 1, player));
        assertSame(Items.field_151129_at, jetpack.func_70301_a(InventorySteamJetpack.SLOT_FUEL).func_77973_b());
        assertNull(jetpack.func_70301_a(InventorySteamJetpack.SLOT_IN));
        player.func_71053_j();
    }

    @Test
    void gearTakenOffWhileJumpIsHeldStopsTheServerPlayersJump() {
        for (ItemStack gear : new ItemStack[]{copter(100), new ItemStack(ModItems.steamJetpack)}) {
            EntityPlayerMP player = join("Hopper" + gear.func_77977_a());
            Host.wear(player, gear);
            Host.local().field_70703_bu = true;
            ticks(1);
            assertTrue(player.field_70703_bu);
            Host.equip(EquipUnequipBackWearablePacket.UNEQUIP, false);
            assertFalse(player.field_70703_bu);
        }
    }

    @Test
    void wornCopterOnLiftsWhileJumpIsHeldUsesFuelAndStopsEmpty() {
        EntityPlayerMP player = join("Pilot");
        ItemStack worn = Host.wear(player, copter(150));
        ModNetwork.net.sendToServer(new GUIPacket.GUImessage((byte) 2, GUIPacket.WORN));
        assertInstanceOf(ContainerCopter.class, player.field_71070_bA);
        assertEquals(150, ((InventoryCopterPack) player.field_71070_bA.func_75139_a(0).field_75224_c).getFuel());
        assertInstanceOf(GuiCopterPack.class, Minecraft.func_71410_x().field_71462_r);
        player.func_71053_j();

        // Switched on as the on/off key does it; the client holds jump.
        InventoryCopterPack copter = new InventoryCopterPack(worn);
        copter.setStatus(ItemCopterPack.NORMAL_MODE);
        copter.func_70296_d();
        Host.local().field_70703_bu = true;
        double y = player.field_70163_u;
        EntityItem dropped = new EntityItem(world, 2.5, 64, 0.5, new ItemStack(Items.field_151055_y));
        world.func_72838_d(dropped);
        ticks(9);
        assertTrue(player.field_70703_bu);
        assertTrue(player.field_70163_u > y + 1.0D);
        // The rotor blows the dropped item away.
        assertTrue(dropped.field_70165_t > 2.5);
        // Climbing costs (2 + 2) x 3 x 1.2, rounded up to 15, every 3 ticks.
        assertEquals(150 - 3 * 15, new InventoryCopterPack(worn).getFuel());
        // The wearer's client plays the rotor loop while the engine runs.
        CopterPackSound rotor = (CopterPackSound) sounds().stream().filter(s -> s instanceof CopterPackSound).findFirst().get();
        assertSame(Host.local(), rotor.thePlayer);
        Minecraft.func_71410_x().func_147118_V().func_73660_a();
        assertFalse(rotor.func_147667_k());

        ticks(30);
        assertEquals(0, new InventoryCopterPack(worn).getFuel());
        assertEquals(ItemCopterPack.OFF_MODE, new InventoryCopterPack(worn).getStatus());
        y = player.field_70163_u;
        ticks(5);
        assertTrue(player.field_70163_u < y);
        Minecraft.func_71410_x().func_147118_V().func_73660_a();
        assertTrue(rotor.func_147667_k());
    }

    @Test
    void wornJetpackWithWaterAndFuelHeatsBoilsAndLifts() {
        EntityPlayerMP player = join("Rocketeer");
        world.func_147449_b(0, 63, 0, Blocks.field_150339_S);
        clientWorld.func_147449_b(0, 63, 0, Blocks.field_150339_S);
        ItemStack gear = new ItemStack(ModItems.steamJetpack);
        InventorySteamJetpack jetpack = new InventorySteamJetpack(gear);
        jetpack.getWaterTank().fill(new FluidStack(FluidRegistry.WATER, 2000), true);
        jetpack.func_70299_a(InventorySteamJetpack.SLOT_FUEL, new ItemStack(Items.field_151129_at));
        ItemStack worn = Host.wear(player, gear);
        ModNetwork.net.sendToServer(new GUIPacket.GUImessage((byte) 3, GUIPacket.WORN));
        assertInstanceOf(ContainerJetpack.class, player.field_71070_bA);
        assertEquals(2000, ((InventorySteamJetpack) player.field_71070_bA.func_75139_a(0).field_75224_c).getWaterTank().getFluidAmount());
        assertInstanceOf(GuiSteamJetpack.class, Minecraft.func_71410_x().field_71462_r);
        player.func_71053_j();

        // The firebox lit as the on/off key does it: from 25 degrees it reaches 100 in about 1250
        // ticks, and the boiler boils there.
        jetpack = new InventorySteamJetpack(worn);
        jetpack.setStatus(true);
        jetpack.func_70296_d();
        ticks(1300);
        jetpack = new InventorySteamJetpack(worn);
        assertTrue(jetpack.getTemperature() >= 100);
        assertTrue(jetpack.isBoiling());
        assertTrue(jetpack.getSteamTank().getFluidAmount() >= 150);
        assertSame(Items.field_151133_ar, jetpack.func_70301_a(InventorySteamJetpack.SLOT_FUEL).func_77973_b());

        int steam = jetpack.getSteamTank().getFluidAmount();
        double y = player.field_70163_u;
        Host.local().field_70703_bu = true;
        ticks(10);
        jetpack = new InventorySteamJetpack(worn);
        assertTrue(player.field_70163_u > y + 1.0D);
        assertTrue(jetpack.isInUse());
        // Ignition and 10 a tick of thrust, while the boiler makes 8 a tick.
        assertTrue(jetpack.getSteamTank().getFluidAmount() < steam);
        assertTrue(sounds().stream().anyMatch(s -> s instanceof BoilingBoilerSound));
        assertTrue(sounds().stream().anyMatch(s -> s instanceof JetpackSoundOn));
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
    void copterBurnsFuelPerIntervalTimesTheFuelsMultiplierAndMoreHovering() {
        ItemStack stack = copter(100);
        InventoryCopterPack copter = new InventoryCopterPack(stack);
        copter.setStatus(ItemCopterPack.NORMAL_MODE);
        copter.func_70296_d();
        EntityPlayerMP flier = new EntityPlayerMP(world, "Glider");

        // An interval of gliding costs 2 a tick for 3 ticks, times bioethanol's 1.2, rounded up.
        wornTicks(flier, stack, 3);
        assertEquals(92, new InventoryCopterPack(stack).getFuel());

        // Hovering in the air adds 2 a tick: 4 x 3 x 1.2 = 14.4, rounded up.
        copter = new InventoryCopterPack(stack);
        copter.setStatus(ItemCopterPack.HOVER_MODE);
        copter.func_70296_d();
        wornTicks(flier, stack, 3);
        assertEquals(92 - 15, new InventoryCopterPack(stack).getFuel());
        assertEquals(0.0D, flier.field_70181_x);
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
        EntityPlayerMP flier = new EntityPlayerMP(world, "Lifter");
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

    /** Ticks of the world with the item's worn tick on the wearer. */
    static void wornTicks(EntityPlayerMP wearer, ItemStack stack, int ticks) {
        for (int i = 0; i < ticks; i++) {
            world.func_72835_b();
            ((IBackWearableItem) stack.func_77973_b()).onEquippedUpdate(world, wearer, stack);
        }
    }
}
