/*
 * Exercises back gear placed as a block, worn scuba gear and the flamethrower pack against one
 * server world and one client world that every test shares. Host starts the game once, lays a
 * floor at height 63 in both worlds, and then joins a fresh named player per test at its own x and
 * z, so placed gear from different tests does not land on the same block. Tests drive blocks,
 * tiles and items directly and read results back through new inventory views of the item stacks.
 * One test switches a global config flag and restores it before it returns.
 */
package com.zennolix.caltarix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import caltarix.api.IFuelPack;

import com.zennolix.caltarix.block.TileGear;
import com.zennolix.caltarix.client.Icons;
import com.zennolix.caltarix.client.gui.GuiScubaGear;
import com.zennolix.caltarix.common.FlamethrowerLogic;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.init.ModBlocks;
import com.zennolix.caltarix.init.ModFluids;
import com.zennolix.caltarix.init.ModItems;
import com.zennolix.caltarix.inventory.ContainerScubaGear;
import com.zennolix.caltarix.inventory.InventoryFlamethrowerPack;
import com.zennolix.caltarix.inventory.InventoryScubaGear;
import com.zennolix.caltarix.reference.GeneralReference;
import com.zennolix.caltarix.util.Wearing;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.monster.EntitySpider;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.util.ForgeDirection;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Back gear placed on the ground, worn scuba gear and the flamethrower, from the mod's start. */
class GearTest {

    /**
     * JUnit makes one directory for the whole class, since the field is static; it serves as the
     * game directory for Host.start.
     */
    @TempDir
    static Path game;
    static WorldServer world;
    static World client;

    @BeforeAll
    static void start() throws Exception {
        // The game is started before either world is built, and both worlds then live for every
        // test in the class.
        Host.start(game.toFile());
        world = new WorldServer(0);
        client = new World(true);
        // Gear placed on this floor at y 63 ends up as a block at y 64, which is where the tests
        // look for its tile.
        Host.floor(63, -20, 20, -20, 20, world, client);
    }

    private static EntityPlayerMP player(String name, double x, double z) {
        // Players stand at height 64, on top of the floor.
        return Host.join(world, client, name, x, 64, z);
    }

    /** The server world and the player advance a tick. */
    private static void tick(EntityPlayerMP player) {
        // Only the server side advances here; the client world is not ticked, so results are read
        // from the server's player, world and stacks.
        world.func_72835_b();
        player.func_70071_h_();
    }

    private static int messages(EntityPlayerMP player, String key) {
        int n = 0;
        for (IChatComponent message : player.chatMessages) {
            // Every chat message is cast to ChatComponentTranslation, so a message of any other
            // kind would throw; matching is on the translation key, not the shown text.
            if (key.equals(((ChatComponentTranslation) message).func_150268_i())) n++;
        }
        return n;
    }

    /** How many sounds of the name the world has played. */
    private static long sounds(World in, String name) {
        // Matches on the path part of each sound's resource location, so a name such as
        // random.click is counted whatever its domain.
        return in.played.stream().filter(s -> name.equals(s.func_147650_b().func_110623_a())).count();
    }

    @Test
    void scubaGearPlacedWithSneakUseOpensTakesAirFromPipesAndIsPickedUpAndWornAgain() {
        EntityPlayerMP player = player("Camper", 0.5, 2.5);
        ItemStack gear = new ItemStack(ModItems.scubaGear);
        assertTrue(Host.place(player, gear, 0, 63, 0, true));
        // Placing uses up the stack, its size going from 1 to 0, and the gear now lives in the
        // tile at y 64.
        assertEquals(0, gear.field_77994_a);
        TileGear tile = (TileGear) world.func_147438_o(0, 64, 0);
        assertSame(ModItems.scubaGear, tile.getGear().func_77973_b());
        // The client gets the block and its description packet.
        client.func_147465_d(0, 64, 0, ModBlocks.blockGear, world.func_72805_g(0, 64, 0), 3);
        // The client block is set by hand with the server's metadata, then the tile's description
        // packet is applied so the client tile holds the same gear.
        client.func_147438_o(0, 64, 0).onDataPacket(null, (S35PacketUpdateTileEntity) tile.func_145844_m());

        // Right click opens its window on both sides.
        assertTrue(ModBlocks.blockGear.func_149727_a(world, 0, 64, 0, player, 1, 0.5F, 1F, 0.5F));
        assertInstanceOf(ContainerScubaGear.class, player.field_71070_bA);
        assertInstanceOf(GuiScubaGear.class, Minecraft.func_71410_x().field_71462_r);
        player.func_71053_j();

        // A pipe fills it with air.
        assertEquals(500, tile.fill(ForgeDirection.NORTH, new FluidStack(ModFluids.air, 500), true));
        // The air is read from the tile's gear stack, so it is stored in the item and travels with
        // it.
        assertEquals(500, new InventoryScubaGear(tile.getGear()).getAir());

        // Sneak + empty hand picks it up and puts it on, with its air.
        player.func_70095_a(true);
        assertTrue(ModBlocks.blockGear.func_149727_a(world, 0, 64, 0, player, 1, 0.5F, 1F, 0.5F));
        assertSame(Blocks.field_150350_a, world.func_147439_a(0, 64, 0));
        assertEquals(500, new InventoryScubaGear(Wearing.getWearingWearable(player)).getAir());

        // Another one picked up that way goes to the inventory, as the back is taken.
        assertTrue(Host.place(player, new ItemStack(ModItems.flamethrowerPack), 0, 63, 0, true));
        player.func_70095_a(true);
        assertTrue(ModBlocks.blockGear.func_149727_a(world, 0, 64, 0, player, 1, 0.5F, 1F, 0.5F));
        // With the back already taken, the pickup sends the already-equipped message once and the
        // pack goes to the first slot of the main inventory.
        assertEquals(1, messages(player, "caltarix:messages.already.equipped"));
        assertSame(ModItems.flamethrowerPack, player.field_71071_by.field_70462_a[0].func_77973_b());
    }

    @Test
    void pipesFillEachPlacedGearWithItsOwnFluidOnly() {
        EntityPlayerMP player = player("Plumber", 5.5, 2.5);
        FluidStack water = new FluidStack(FluidRegistry.WATER, 1000);
        FluidStack fuel = new FluidStack(ModFluids.ethanol, 1000);
        assertTrue(Host.place(player, new ItemStack(ModItems.steamJetpack), 3, 63, 0, true));
        assertTrue(Host.place(player, new ItemStack(ModItems.copterPack), 5, 63, 0, true));
        assertTrue(Host.place(player, new ItemStack(ModItems.flamethrowerPack), 7, 63, 0, true));
        TileGear jetpack = (TileGear) world.func_147438_o(3, 64, 0);
        TileGear copter = (TileGear) world.func_147438_o(5, 64, 0);
        TileGear pack = (TileGear) world.func_147438_o(7, 64, 0);

        // The steam jetpack refuses ethanol, taking 0, and takes water in full.
        assertEquals(0, jetpack.fill(ForgeDirection.UP, fuel, true));
        assertEquals(1000, jetpack.fill(ForgeDirection.UP, water, true));
        // No steam until its boiler has run.
        assertNull(jetpack.drain(ForgeDirection.UP, 100, true));
        // The copter and flamethrower packs take ethanol and refuse water, the reverse of the
        // jetpack.
        for (TileGear burner : new TileGear[] {copter, pack}) {
            assertEquals(0, burner.fill(ForgeDirection.UP, water, true));
            assertEquals(1000, burner.fill(ForgeDirection.UP, fuel, true));
        }
        assertEquals(1000, new InventoryFlamethrowerPack(pack.getGear()).getFuel());

        // Broken without sneaking, it drops with its fuel.
        assertTrue(ModBlocks.blockGear.removedByPlayer(world, player, 7, 64, 0, true));
        assertSame(Blocks.field_150350_a, world.func_147439_a(7, 64, 0));
        // Takes the first item entity in a box around the broken block, spanning x 6 to 9, y 63 to
        // 66 and z -1 to 2.
        EntityItem drop = (EntityItem) world.func_72872_a(EntityItem.class, AxisAlignedBB.func_72330_a(6, 63, -1, 9, 66, 2)).get(0);
        assertEquals(1000, new InventoryFlamethrowerPack(drop.func_92059_d()).getFuel());
    }

    @Test
    void steamIconIsRegisteredWithTheBlockIcons() {
        // Registering the block's icons on a fresh texture map also sets the steam fluid's still
        // icon, so both refer to the same object.
        ModBlocks.blockGear.func_149651_a(new TextureMap());
        assertNotNull(Icons.steamStill);
        assertSame(Icons.steamStill, ModFluids.steam.getStillIcon());
    }

    @Test
    void wornScubaGearKeepsTheBreathUnderWaterWhileItsAirLastsAndWarnsWhenLow() {
        EntityPlayerMP player = player("Diver", 10.5, 10.5);
        ItemStack gear = new ItemStack(ModItems.scubaGear);
        InventoryScubaGear tanks = new InventoryScubaGear(gear);
        // Five above the warning mark, so the level crosses it within the 40 ticks that follow.
        tanks.fill(new FluidStack(ModFluids.air, ConfigHandler.SCUBA_LOW_AIR_WARNING + 5), true);
        tanks.func_70296_d();
        assertSame(gear, Host.wear(player, gear));

        // Under water the breath stays full while air goes, 10 mB a second; crossing the low mark warns once, with a click.
        long clicks = sounds(world, "random.click");
        // Water one block above the player's feet puts the head under water.
        world.func_147449_b(10, 65, 10, Blocks.field_150355_j);
        for (int i = 0; i < 40; i++) tick(player);
        // 300 is a full breath, so it has not dropped at all.
        assertEquals(300, player.func_70086_ai());
        // 40 ticks are 2 seconds, so at 10 mB a second the tanks lose 20: warning + 5 - 20 =
        // warning - 15.
        assertEquals(ConfigHandler.SCUBA_LOW_AIR_WARNING - 15, new InventoryScubaGear(gear).getAir());
        assertEquals(1, messages(player, "caltarix:messages.scuba.lowair"));
        assertEquals(clicks + 1, sounds(world, "random.click"));

        // Once the tanks are empty the player is told, and the breath runs out as without the gear.
        for (int i = 0; i < 20 * 60; i++) tick(player);
        assertEquals(0, new InventoryScubaGear(gear).getAir());
        assertEquals(1, messages(player, "caltarix:messages.scuba.empty"));
        // Any value below 300 shows the breath now falls as it would without gear.
        assertTrue(player.func_70086_ai() < 300);
    }

    @Test
    void flamethrowerLitByThePilotSetsMobsOnFireBurnsFuelAndGoesOutWhenDry() {
        EntityPlayerMP player = player("Pyro", -10.5, 10.5);
        ItemStack pack = new ItemStack(ModItems.flamethrowerPack);
        ((IFuelPack) ModItems.flamethrowerPack).fillFuel(pack, new FluidStack(ModFluids.ethanol, 60), true);
        Host.wear(player, pack);
        ItemStack nozzle = new ItemStack(ModItems.flamethrower);
        Host.hold(player, nozzle);
        EntitySpider spider = new EntitySpider(world);
        // The spider stands six blocks from the player along z.
        spider.func_70107_b(-10.5, 64, 16.5);
        world.func_72838_d(spider);
        float health = spider.func_110143_aJ();

        // Unlit, a right click with the nozzle only clicks, on the client.
        long clicks = sounds(client, "random.click");
        Host.use();
        assertEquals(clicks + 1, sounds(client, "random.click"));

        // The pilot is lit as the Gear On/Off key does it; holding right click then fires a burst every few ticks.
        InventoryFlamethrowerPack pilot = new InventoryFlamethrowerPack(Wearing.getWearingFlamethrowerPack(player));
        pilot.setOn(true);
        pilot.func_70296_d();
        // The right click is made directly on the server item, which starts the burst; one fire
        // interval of ticks then lets one burst happen.
        ModItems.flamethrower.func_77659_a(nozzle, world, player);
        for (int i = 0; i < ConfigHandler.FLAMETHROWER_FIRE_INTERVAL_TICKS; i++) tick(player);
        // The expected cost comes from the same helper and config values as the pack's burn, so it
        // follows the configured burst size and ethanol's multiplier.
        int cost = FlamethrowerLogic.fuelPerBurst(ConfigHandler.FLAMETHROWER_FUEL_PER_BURST,
                GeneralReference.fuelMultiplier(ModFluids.ethanol));
        assertEquals(60 - cost, new InventoryFlamethrowerPack(pack).getFuel());
        assertTrue(spider.func_70027_ad());
        assertTrue(spider.func_110143_aJ() < health);

        // Out of fuel, the pilot goes out and the player is told.
        for (int i = 0; i < 60 / cost * ConfigHandler.FLAMETHROWER_FIRE_INTERVAL_TICKS; i++) tick(player);
        assertEquals(0, new InventoryFlamethrowerPack(pack).getFuel());
        // isLit reads the lit state straight from the stack.
        assertFalse(InventoryFlamethrowerPack.isLit(pack));
        assertEquals(1, messages(player, "caltarix:messages.flamethrower.nofuel"));
    }

    @Test
    void gearPlacedBeforePlacedGearWasSwitchedOffOpensNothingTakesNoFluidButIsPickedUp() {
        EntityPlayerMP player = player("Hoarder", 15.5, 2.5);
        assertTrue(Host.place(player, new ItemStack(ModItems.flamethrowerPack), 15, 63, 0, true));
        TileGear tile = (TileGear) world.func_147438_o(15, 64, 0);
        // The flag is global, so the finally block puts it back for the other tests, which place
        // gear and expect it to work.
        ConfigHandler.PLACEDGEAR_ENABLED = false;
        try {
            // With the flag off, placing new gear fails.
            assertFalse(Host.place(player, new ItemStack(ModItems.scubaGear), 16, 63, 0, true));
            assertTrue(ModBlocks.blockGear.func_149727_a(world, 15, 64, 0, player, 1, 0.5F, 1F, 0.5F));
            // The click is handled, returning true, but the player's own inventory container stays
            // open, so no gear window was opened.
            assertSame(player.field_71069_bz, player.field_71070_bA);
            assertEquals(1, messages(player, "caltarix:messages.placedgear.disabled"));
            // A pipe can put nothing into the gear while the feature is off.
            assertEquals(0, tile.fill(ForgeDirection.UP, new FluidStack(ModFluids.ethanol, 100), true));
            player.func_70095_a(true);
            assertTrue(ModBlocks.blockGear.func_149727_a(world, 15, 64, 0, player, 1, 0.5F, 1F, 0.5F));
            // Sneaking with an empty hand still picks the gear up and puts it on the back.
            assertSame(ModItems.flamethrowerPack, Wearing.getWearingWearable(player).func_77973_b());
        } finally {
            ConfigHandler.PLACEDGEAR_ENABLED = true;
        }
    }
}
