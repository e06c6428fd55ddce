/*
 * Puts the mod's machine blocks through play in one shared server world with a client world beside
 * it. A player places each block on a floor laid at y 63, so the block stands at y 64. The test
 * then clicks it, feeds it by shift-click through its window and runs a set number of ticks. Each
 * world test uses its own x/z area and player name, so the blocks of one test stay clear of the
 * others. The crafting and fuel-list tests need no blocks. The others read tile tanks and slots,
 * and after the window's func_75142_b call they compare the client tile with the server's.
 */
package com.zennolix.caltarix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zennolix.caltarix.block.TileAirCompressor;
import com.zennolix.caltarix.block.TileDistillery;
import com.zennolix.caltarix.block.TileStation;
import com.zennolix.caltarix.client.gui.GuiAirCompressor;
import com.zennolix.caltarix.client.gui.GuiDistillery;
import com.zennolix.caltarix.client.gui.GuiFuelStation;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.init.ModBlocks;
import com.zennolix.caltarix.init.ModFluids;
import com.zennolix.caltarix.init.ModItems;
import com.zennolix.caltarix.inventory.ContainerAirCompressor;
import com.zennolix.caltarix.inventory.ContainerDistillery;
import com.zennolix.caltarix.inventory.ContainerFuelStation;
import com.zennolix.caltarix.inventory.InventoryFlamethrowerPack;
import com.zennolix.caltarix.inventory.InventoryScubaGear;
import com.zennolix.caltarix.playerProperties.BackpackProperty;
import com.zennolix.caltarix.reference.GeneralReference;
import com.zennolix.caltarix.util.BackpackUtils;

import cpw.mods.fml.common.registry.GameRegistry;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.server.management.ServerConfigurationManager;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.ChunkCoordinates;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.util.ForgeDirection;
import net.minecraftforge.fluids.FluidContainerRegistry;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.oredict.OreDictionary;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The machines in play: air compressor, distillery, fuel station and campfire, from the mod's start. */
class MachinesTest {

    /**
     * A static field, so one folder holds the game for the whole class.
     */
    @TempDir
    static Path game;
    static WorldServer world;
    static World client;

    /**
     * Plain new Item instances, which recipes can only find through the ore dictionary names
     * registered in start().
     */
    static final ItemStack plate = new ItemStack(new Item());
    static final ItemStack rubber = new ItemStack(new Item());

    @BeforeAll
    static void start() throws Exception {
        // Another mod's steel plate and rubber.
        OreDictionary.registerOre("plateSteel", plate);
        OreDictionary.registerOre("itemRubber", rubber);
        // The ore names are in place before Host.start runs.
        Host.start(game.toFile());
        world = new WorldServer(0);
        client = new World(true);
        // The floor is laid in both worlds, so the client also has solid ground under each placed
        // block.
        Host.floor(63, -20, 20, -20, 20, world, client);
    }

    private static EntityPlayerMP player(String name, double x, double z) {
        return Host.join(world, client, name, x, 64, z);
    }

    private static void place(EntityPlayerMP player, ItemStack stack, int x, int z) {
        // The click is on the top of the floor block at y 63 and has to succeed; the new block
        // then sits at y 64.
        assertTrue(Host.place(player, stack, x, 63, z, false));
        // The client has the same block.
        client.func_147465_d(x, 64, z, world.func_147439_a(x, 64, z), world.func_72805_g(x, 64, z), 3);
    }

    private static void ticks(int n) {
        for (int i = 0; i < n; i++) {
            // Each step runs the world tick and then func_72939_s. The tests give their timings in
            // these steps.
            world.func_72835_b();
            world.func_72939_s();
        }
    }

    @Test
    void fuelStationAndFlamethrowerAreCraftedAsTheConfigTextSays() {
        ItemStack iron = new ItemStack(Items.field_151042_j);
        ItemStack pane = new ItemStack(Blocks.field_150410_aZ);
        ItemStack nozzle = new ItemStack(ModItems.hoseNozzle);
        ItemStack tank = new ItemStack(ModItems.backpackTank);
        ItemStack leather = new ItemStack(Items.field_151116_aA);
        Item station = Item.func_150898_a(ModBlocks.blockFuelStation);
        // Iron ingots, or another mod's plates in their place.
        for (ItemStack metal : new ItemStack[] {iron, plate}) {
            // Each metal cell of the fuel station recipe takes either iron ingots or the
            // ore-dictionary plate.
            assertSame(station, Host.craft(world, metal, pane, metal, metal, nozzle, metal, metal, tank, metal).func_77973_b());
        }
        for (ItemStack skin : new ItemStack[] {leather, rubber}) {
            // The mask takes either leather or the registered rubber. The flamethrower pack below
            // is made from the plate, leather and a mask.
            assertSame(ModItems.pyroMask, Host.craft(world, skin, skin, skin, pane, skin, pane).func_77973_b());
        }
        ItemStack mask = new ItemStack(ModItems.pyroMask);
        assertSame(ModItems.flamethrowerPack, Host.craft(world, plate, mask, plate, tank, leather, tank, plate, null, plate).func_77973_b());
        assertSame(ModItems.flamethrower, Host.craft(world, new ItemStack(Items.field_151033_d), iron, iron, null, null, iron).func_77973_b());
        // The campfire recipe uses damage 1 of the item that the compressor test burns as coal.
        assertSame(Item.func_150898_a(ModBlocks.blockCampFire), Host.craft(world, null, new ItemStack(Items.field_151055_y), null,
                new ItemStack(Items.field_151055_y), new ItemStack(Items.field_151044_h, 1, 1), new ItemStack(Items.field_151055_y)).func_77973_b());
    }

    @Test
    void distilleryOutputBurnsAtFuelMultiplierUnlessFuelsListNamesIt() {
        // Both settings are saved first and restored in finally, and GeneralReference.init is run
        // again there so its state matches them.
        String[] fuels = ConfigHandler.FUELS;
        double multiplier = ConfigHandler.DISTILLERY_FUEL_MULTIPLIER;
        ConfigHandler.DISTILLERY_FUEL_MULTIPLIER = 2.5;
        try {
            ConfigHandler.FUELS = new String[] {"fuel=1.0"};
            // init is run again after every change to FUELS before ethanol is looked up.
            GeneralReference.init();
            assertTrue(GeneralReference.isValidFuel(ModFluids.ethanol));
            assertEquals(2.5F, GeneralReference.fuelMultiplier(ModFluids.ethanol), 1e-6);
            // An entry that does not name ethanol leaves it a valid fuel at the distillery
            // multiplier of 2.5. Once bioethanol=0.7 is listed, that factor replaces the
            // multiplier.
            ConfigHandler.FUELS = new String[] {"bioethanol=0.7"};
            GeneralReference.init();
            assertEquals(0.7F, GeneralReference.fuelMultiplier(ModFluids.ethanol), 1e-6);
        } finally {
            ConfigHandler.FUELS = fuels;
            ConfigHandler.DISTILLERY_FUEL_MULTIPLIER = multiplier;
            GeneralReference.init();
        }
    }

    @Test
    void airCompressorPumpsBurnsFuelFillsContainersAndGear() {
        // A new cell item is registered as a 1000 mB air container, giving the compressor an empty
        // container to fill.
        Item cell = new Item();
        Item airCell = new Item();
        FluidContainerRegistry.registerFluidContainer(new FluidStack(ModFluids.air, 1000), new ItemStack(airCell), new ItemStack(cell));
        EntityPlayerMP player = player("Diver", 0.5, 2.5);
        place(player, new ItemStack(ModBlocks.blockAirCompressor), 0, 0);
        TileAirCompressor tile = (TileAirCompressor) world.func_147438_o(0, 64, 0);

        // Empty hand: a stroke of the hand pump.
        assertTrue(ModBlocks.blockAirCompressor.func_149727_a(world, 0, 64, 0, player, 1, 0.5F, 1F, 0.5F));
        // A click with nothing in hand pumps exactly one COMPRESSOR_HAND_PUMP_AMOUNT into the
        // empty tank.
        assertEquals(ConfigHandler.COMPRESSOR_HAND_PUMP_AMOUNT, tile.getTank().getFluidAmount());

        // Coal in hand opens the window on both sides; shift-click moves the coal to the fuel slot.
        player.field_71071_by.field_70462_a[0] = new ItemStack(Items.field_151044_h, 2);
        // In this window the shift-click index is the hotbar slot where the stack was put, so
        // index 0 moves both coals into the fuel slot.
        assertTrue(ModBlocks.blockAirCompressor.func_149727_a(world, 0, 64, 0, player, 1, 0.5F, 1F, 0.5F));
        ContainerAirCompressor window = assertInstanceOf(ContainerAirCompressor.class, player.field_71070_bA);
        assertInstanceOf(GuiAirCompressor.class, Minecraft.func_71410_x().field_71462_r);
        window.func_82846_b(player, 0);
        assertEquals(2, tile.func_70301_a(TileAirCompressor.SLOT_FUEL).field_77994_a);

        // The first beat lights the coal, each later one burns 10 ticks of it.
        ticks(110);
        // Over 110 ticks the first beat lights one coal and ten later beats each burn 10 ticks of
        // it. The tank ends at 100 + 10 × 10 × COMPRESSOR_AIR_PER_FUEL_TICK.
        assertEquals(100 + 10 * 10 * ConfigHandler.COMPRESSOR_AIR_PER_FUEL_TICK, tile.getTank().getFluidAmount());
        assertEquals(1, tile.func_70301_a(TileAirCompressor.SLOT_FUEL).field_77994_a);

        // An empty cell leaves filled; the scuba gear is topped up from what is left.
        player.field_71071_by.field_70462_a[1] = new ItemStack(cell);
        // The empty cell and then the scuba gear are shift-clicked in from hotbar slots 1 and 2.
        window.func_82846_b(player, 1);
        player.field_71071_by.field_70462_a[2] = new ItemStack(ModItems.scubaGear);
        window.func_82846_b(player, 2);
        ticks(10);
        assertSame(airCell, tile.func_70301_a(TileAirCompressor.SLOT_OUT).func_77973_b());
        assertEquals(200, new InventoryScubaGear(tile.func_70301_a(TileAirCompressor.SLOT_GEAR)).getAir());
        assertEquals(0, tile.getTank().getFluidAmount());

        // The client's window shows the server's tank and flame.
        window.func_75142_b();
        // The client tile is read only after func_75142_b, and its burn ticks match the server's.
        TileAirCompressor shown = (TileAirCompressor) client.func_147438_o(0, 64, 0);
        assertEquals(tile.getBurnTicks(), shown.getBurnTicks());
        player.func_71053_j();

        // Sneak + empty hand fills the worn scuba gear by hand from the tank.
        assertTrue(ModBlocks.blockAirCompressor.func_149727_a(world, 0, 64, 0, player, 1, 0.5F, 1F, 0.5F));
        // The tank is empty at this point, so the stroke above put in one hand-pump amount, and
        // the sneaking click moves all of it into the worn gear.
        ItemStack worn = new ItemStack(ModItems.scubaGear);
        assertSame(BackpackUtils.reasons.SUCCESFUL, BackpackUtils.equipWearable(worn, player));
        player.func_70095_a(true);
        assertTrue(ModBlocks.blockAirCompressor.func_149727_a(world, 0, 64, 0, player, 1, 0.5F, 1F, 0.5F));
        player.func_70095_a(false);
        assertEquals(ConfigHandler.COMPRESSOR_HAND_PUMP_AMOUNT, new InventoryScubaGear(worn).getAir());
        // The player property's air flag is true once the worn gear holds air.
        assertTrue(BackpackProperty.get(player).isScubaHasAir());
    }

    @Test
    void distilleryMakesEthanolAndPushesItIntoANeighbour() {
        EntityPlayerMP player = player("Brewer", 10.5, 2.5);
        place(player, new ItemStack(ModBlocks.blockDistillery), 10, 0);
        place(player, new ItemStack(ModBlocks.blockFuelStation), 9, 0);
        world.func_147449_b(11, 64, 0, Blocks.field_150355_j);
        TileDistillery tile = (TileDistillery) world.func_147438_o(10, 64, 0);
        TileStation station = (TileStation) world.func_147438_o(9, 64, 0);

        // A water bucket in hand is poured in and comes back empty.
        player.field_71071_by.field_70462_a[0] = new ItemStack(Items.field_151131_as);
        // A water bucket in hand is poured in whole, 1000 mB, and the hand gets the emptied bucket
        // back.
        assertTrue(ModBlocks.blockDistillery.func_149727_a(world, 10, 64, 0, player, 1, 0.5F, 1F, 0.5F));
        assertEquals(1000, tile.getWater().getFluidAmount());
        assertSame(Items.field_151133_ar, player.field_71071_by.field_70462_a[0].func_77973_b());

        // An empty hand opens the window on both sides; the inputs go in by shift-click.
        player.field_71071_by.field_70462_a[0] = null;
        assertTrue(ModBlocks.blockDistillery.func_149727_a(world, 10, 64, 0, player, 1, 0.5F, 1F, 0.5F));
        ContainerDistillery window = assertInstanceOf(ContainerDistillery.class, player.field_71070_bA);
        assertTrue(window.field_75152_c > 0);
        assertInstanceOf(GuiDistillery.class, Minecraft.func_71410_x().field_71462_r);
        ItemStack[] inputs = {new ItemStack(Items.field_151015_O, 2), new ItemStack(GameRegistry.findItem("minecraft", "sugar"), 2),
                new ItemStack(Items.field_151044_h), new ItemStack(Items.field_151131_as)};
        for (int i = 0; i < inputs.length; i++) {
            player.field_71071_by.field_70462_a[i] = inputs[i];
            // Hotbar slot i is window slot HOTBAR_START + i in the distillery's window.
            window.func_82846_b(player, ContainerDistillery.HOTBAR_START + i);
        }
        // The bucket was poured at once.
        assertEquals(2000, tile.getWater().getFluidAmount());
        // The second bucket was poured as soon as it went in: the tank holds 2000 mB and the empty
        // bucket sits in SLOT_WATER_OUT.
        assertSame(Items.field_151133_ar, tile.func_70301_a(TileDistillery.SLOT_WATER_OUT).func_77973_b());

        // The coal is lit, a batch of 400 ticks turns a wheat, a sugar and 1000 mB of water into 100 mB of
        // ethanol, which goes into the fuel station next door; the water source next to it adds 50 mB a second.
        ticks(420);
        // Over 420 ticks, one 400-tick batch takes one item from each input and 1000 mB of water,
        // and it makes 100 mB of ethanol.
        assertEquals(1, tile.func_70301_a(0).field_77994_a);
        // 420 ticks make 21 seconds, so the water is 2000 − 1000 + 21 ×
        // DISTILLERY_WATER_PER_SOURCE. At 50 mB a second that comes to 2050.
        assertEquals(2000 - 1000 + 21 * ConfigHandler.DISTILLERY_WATER_PER_SOURCE, tile.getWater().getFluidAmount());
        assertEquals(0, tile.getOutput().getFluidAmount());
        assertSame(ModFluids.ethanol, station.getTank().getFluid().getFluid());
        assertEquals(100, station.getTank().getFluidAmount());
        window.func_75142_b();
        assertEquals(tile.getProgress(), ((TileDistillery) client.func_147438_o(10, 64, 0)).getProgress());
    }

    @Test
    void fuelStationTakesAndGivesContainersFillsPacksAndKeepsItsFuelWhenBroken() {
        Item can = new Item();
        Item fuelCan = new Item();
        FluidContainerRegistry.registerFluidContainer(new FluidStack(ModFluids.ethanol, 1000), new ItemStack(fuelCan), new ItemStack(can));
        EntityPlayerMP player = player("Tanker", 15.5, 2.5);
        place(player, new ItemStack(ModBlocks.blockFuelStation), 15, 0);
        TileStation station = (TileStation) world.func_147438_o(15, 64, 0);

        // Empty hand: the window on both sides. Two full cans are emptied into the tank.
        assertTrue(ModBlocks.blockFuelStation.func_149727_a(world, 15, 64, 0, player, 1, 0.5F, 1F, 0.5F));
        ContainerFuelStation window = assertInstanceOf(ContainerFuelStation.class, player.field_71070_bA);
        assertInstanceOf(GuiFuelStation.class, Minecraft.func_71410_x().field_71462_r);
        player.field_71071_by.field_70462_a[0] = new ItemStack(fuelCan, 2);
        // Shift-clicking both full cans empties them into the tank: 2 × 1000 = 2000 mB, with both
        // empty cans stacked in SLOT_OUT.
        window.func_82846_b(player, 0);
        assertEquals(2000, station.getTank().getFluidAmount());
        assertEquals(2, station.func_70301_a(TileStation.SLOT_OUT).field_77994_a);
        window.func_75142_b();
        assertEquals(2000, ((TileStation) client.func_147438_o(15, 64, 0)).getTank().getFluidAmount());

        // Once the empty cans are taken out, an empty can leaves full.
        window.func_82846_b(player, 37);
        // Window slot 37 is shift-clicked to take the two empty cans out of SLOT_OUT before the
        // next can goes in.
        player.field_71071_by.field_70462_a[1] = new ItemStack(can);
        window.func_82846_b(player, 1);
        assertSame(fuelCan, station.func_70301_a(TileStation.SLOT_OUT).func_77973_b());
        // Filling one can takes 1000 of the 2000 mB, which leaves 1000.
        assertEquals(1000, station.getTank().getFluidAmount());
        player.func_71053_j();

        // Sneaking with a flamethrower pack in hand fills the pack.
        ItemStack pack = new ItemStack(ModItems.flamethrowerPack);
        player.field_71071_by.field_70462_a[0] = pack;
        player.func_70095_a(true);
        // The pack in hand takes all 1000 mB, so the station's tank ends at 0.
        assertTrue(ModBlocks.blockFuelStation.func_149727_a(world, 15, 64, 0, player, 1, 0.5F, 1F, 0.5F));
        player.func_70095_a(false);
        assertEquals(1000, new InventoryFlamethrowerPack(pack).getFuel());
        assertEquals(0, station.getTank().getFluidAmount());

        // Sneaking with an empty hand fills the worn pack.
        player.field_71071_by.field_70462_a[0] = null;
        ItemStack worn = new ItemStack(ModItems.flamethrowerPack);
        BackpackUtils.equipWearable(worn, player);
        // 300 mB is put in straight through fill, so the empty worn pack takes exactly 300.
        station.fill(ForgeDirection.UP, new FluidStack(ModFluids.ethanol, 300), true);
        player.func_70095_a(true);
        assertTrue(ModBlocks.blockFuelStation.func_149727_a(world, 15, 64, 0, player, 1, 0.5F, 1F, 0.5F));
        player.func_70095_a(false);
        assertEquals(300, new InventoryFlamethrowerPack(worn).getFuel());

        // A pipe fills it; broken, it drops itself with its fuel, shows it in the tooltip and has it again when placed.
        assertEquals(400, station.fill(ForgeDirection.UP, new FluidStack(ModFluids.ethanol, 400), true));
        world.func_147480_a(15, 64, 0, true);
        ItemStack dropped = Host.dropped(world, Item.func_150898_a(ModBlocks.blockFuelStation));
        List<String> tooltip = new ArrayList<String>();
        dropped.func_77973_b().func_77624_a(dropped, player, tooltip, false);
        // The first tooltip line gives the stored amount and the fluid's name.
        assertEquals("Tank: 400 mB of Ethanol", tooltip.get(0));
        place(player, dropped, 15, 2);
        // Placed again at z 2, the new tile starts with the 400 mB the item carried.
        assertEquals(400, ((TileStation) world.func_147438_o(15, 64, 2)).getTank().getFluidAmount());
    }

    @Test
    void campfireCooksAndHandsTheFoodBackToItsOwnerInRange() {
        EntityPlayerMP player = player("Cook", -9.5, 2.5);
        place(player, new ItemStack(ModBlocks.blockCampFire), -10, 0);
        Item beef = GameRegistry.findItem("minecraft", "beef");
        // Three raw beef go on with one click, and the hand slot is left empty.
        player.field_71071_by.field_70462_a[0] = new ItemStack(beef, 3);
        assertTrue(ModBlocks.blockCampFire.func_149727_a(world, -10, 64, 0, player, 1, 0.5F, 1F, 0.5F));
        assertNull(player.field_71071_by.field_70462_a[0]);

        // Two items' time cooks two beef, and both go back into the owner's hotbar slot 0.
        ticks(2 * ConfigHandler.CAMPFIRE_TICKS_PER_ITEM);
        assertEquals(2, player.field_71071_by.field_70462_a[0].field_77994_a);
        assertSame(GameRegistry.findItem("minecraft", "cooked_beef"), player.field_71071_by.field_70462_a[0].func_77973_b());

        // Out of range, the last one pops out on the campfire.
        player.func_70107_b(-20.5, 64, 2.5);
        // The player now stands 10.5 blocks from the fire instead of 0.5. The third piece becomes
        // one item entity in the box around the fire, and the hand keeps 2.
        ticks(ConfigHandler.CAMPFIRE_TICKS_PER_ITEM);
        assertEquals(2, player.field_71071_by.field_70462_a[0].field_77994_a);
        assertEquals(1, world.func_72872_a(EntityItem.class, AxisAlignedBB.func_72330_a(-11, 63, -1, -9, 66, 1)).size());
    }

    @Test
    void campfireNearASleepingBagIsTheRespawnPointUntilTheNextRespawn() {
        EntityPlayerMP player = player("Hiker", 0.5, -11.5);
        player.field_70177_z = 90;
        ChunkCoordinates bed = new ChunkCoordinates(1, 64, 1);
        // The old bed spawn is set first, so the respawn at the end can show it coming back.
        player.setSpawnChunk(bed, false, 0);
        place(player, new ItemStack(ModBlocks.blockCampFire), 3, -12);
        // The bag lies 3 blocks from the campfire along x. The world is then ticked until
        // func_72935_r turns false before the bag is clicked.
        place(player, new ItemStack(ModBlocks.blockSleepingBag), 0, -12);
        while (world.func_72935_r()) world.func_72835_b();

        // Asleep in the bag, the campfire is the spawn point; it still is once the player wakes.
        assertTrue(ModBlocks.blockSleepingBag.func_149727_a(world, 0, 64, -12, player, 1, 0.5F, 1F, 0.5F));
        assertTrue(player.func_70608_bn());
        ChunkCoordinates campfire = new ChunkCoordinates(3, 64, -12);
        // While the player sleeps, the bed location for dimension 0 is the campfire's block, not
        // the bag's.
        assertEquals(campfire, player.getBedLocation(0));
        while (!world.func_72935_r()) world.func_72835_b();
        // The world is ticked until func_72935_r is true again and the player gets one update; the
        // campfire is still the bed location.
        player.func_70071_h_();
        assertEquals(campfire, player.getBedLocation(0));

        // Dead and respawned, the player stands by the campfire and has the old bed again.
        EntityPlayerMP back = new ServerConfigurationManager().func_72368_a(player, 0, false);
        assertTrue(back.func_70092_e(3.5, 64, -11.5) < 2 * 2);
        assertEquals(bed, back.getBedLocation(0));
    }

    @Test
    void campfireSpawnIsTheNearestFreeSpotOnAFloor() {
        // The campfire is set straight into the world, with no player click, over the floor at y
        // 63.
        world.func_147449_b(-15, 64, 15, ModBlocks.blockCampFire);
        EntityPlayer player = new EntityPlayerMP(world, "Camper");
        ChunkCoordinates spot = ModBlocks.blockCampFire.getBedSpawnPosition(world, -15, 64, 15, player);
        assertEquals(64, spot.field_71572_b);
        // |x + 15| + |z − 15| = 1 together with y 64 means the spot is one of the four blocks
        // beside the fire on its level.
        assertEquals(1, Math.abs(spot.field_71574_a + 15) + Math.abs(spot.field_71573_c - 15));

        // Walled in above a floor of air, there is no spot.
        world.func_147449_b(30, 64, 30, ModBlocks.blockCampFire);
        assertNull(ModBlocks.blockCampFire.getBedSpawnPosition(world, 30, 64, 30, player));
    }

    @Test
    void compressorUnderABlockPumpsNoAirAndTheStationTakesNoWater() {
        EntityPlayerMP player = player("Tinker", 6.5, -6.5);
        place(player, new ItemStack(ModBlocks.blockAirCompressor), 5, -8);
        // With a block set right above the compressor, the hand pump adds nothing and the player
        // gets the no-air message.
        world.func_147449_b(5, 65, -8, Blocks.field_150339_S);
        assertTrue(ModBlocks.blockAirCompressor.func_149727_a(world, 5, 64, -8, player, 1, 0.5F, 1F, 0.5F));
        assertEquals(0, ((TileAirCompressor) world.func_147438_o(5, 64, -8)).getTank().getFluidAmount());
        assertEquals("caltarix:messages.compressor.noair", Host.lastMessage(player));

        place(player, new ItemStack(ModBlocks.blockFuelStation), 7, -8);
        TileStation station = (TileStation) world.func_147438_o(7, 64, -8);
        // The station takes none of the 1000 mB of water.
        assertEquals(0, station.fill(ForgeDirection.UP, new FluidStack(FluidRegistry.WATER, 1000), true));
        player.func_70095_a(true);
        player.field_71071_by.field_70462_a[0] = new ItemStack(ModItems.flamethrowerPack);
        // With an empty tank, a sneaking click with a pack in hand still counts as handled, and
        // the player is told that the station is empty.
        assertTrue(ModBlocks.blockFuelStation.func_149727_a(world, 7, 64, -8, player, 1, 0.5F, 1F, 0.5F));
        assertEquals("caltarix:messages.fuelstation.empty", Host.lastMessage(player));
    }
}
