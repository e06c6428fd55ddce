package com.zennolix.caltarix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zennolix.caltarix.block.TileFuelStation;
import com.zennolix.caltarix.client.audio.BoatMotorLoopSound;
import com.zennolix.caltarix.common.BoatMotor;
import com.zennolix.caltarix.common.KeyActions;
import com.zennolix.caltarix.common.KeyContext;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.entity.EntityInflatableBoat;
import com.zennolix.caltarix.init.ModBlocks;
import com.zennolix.caltarix.init.ModFluids;
import com.zennolix.caltarix.init.ModItems;
import com.zennolix.caltarix.item.ItemInflatableBoat;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.ITickableSound;
import net.minecraft.client.audio.SoundHandler;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EntityDamageSource;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.util.ForgeDirection;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.oredict.OreDictionary;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The inflatable boat and its motor, on a pool of water over an iron floor, one lane of it per test. */
class BoatTest {

    @TempDir
    static Path game;
    static World world;
    /** Another mod's rubber and electric motor, in the ore dictionary before the start. */
    static final Item rubber = new Item();
    static final Item motor = new Item();

    @BeforeAll
    static void start() throws Exception {
        OreDictionary.registerOre("itemRubber", new ItemStack(rubber));
        OreDictionary.registerOre("craftingElectricMotor", new ItemStack(motor));
        Host.start(game.toFile());
        world = new WorldServer(0);
        // Water at y 64 up to x 29; a dry floor beyond it, one block lower than the water's top.
        for (int x = 0; x < 40; x++) {
            for (int z = 0; z < 14; z++) {
                world.func_147449_b(x, 63, z, Blocks.field_150339_S);
                if (x < 30) world.func_147449_b(x, 64, z, Blocks.field_150355_j);
            }
        }
    }

    /** A player at x in the lane z, looking down the +x axis of the pool and down at the water. */
    static EntityPlayerMP player(String name, double x, double z) {
        EntityPlayerMP player = new EntityPlayerMP(world, name);
        player.func_70012_b(x, 65, z, -90F, 60F);
        world.func_72838_d(player);
        return player;
    }

    /**
     * The player places the held boat on the water in front and boards it. As the host's use of a
     * held item does, a used-up stack leaves the hand.
     */
    static EntityInflatableBoat placeAndBoard(EntityPlayerMP player, ItemStack item) {
        int slot = player.field_71071_by.field_70461_c;
        player.field_71071_by.func_70299_a(slot, item);
        int before = world.field_72996_f.size();
        ItemStack left = item.func_77973_b().func_77659_a(item, world, player);
        player.field_71071_by.func_70299_a(slot, left.field_77994_a > 0 ? left : null);
        EntityInflatableBoat boat = (EntityInflatableBoat) world.field_72996_f.get(before);
        boat.func_130002_c(player);
        return boat;
    }

    static EntityInflatableBoat motorBoat(EntityPlayerMP player) {
        return placeAndBoard(player, new ItemStack(ModItems.inflatableBoat, 1, ItemInflatableBoat.MOTORIZED));
    }

    static void ticks(int n) {
        for (int i = 0; i < n; i++) world.func_72939_s();
    }

    /** A fuel station on a pier block at (x, 64, z), filled by a pipe with this much ethanol. */
    static int[] station(int x, int z, int ethanol) {
        world.func_147449_b(x, 64, z, ModBlocks.blockFuelStation);
        ((TileFuelStation) world.func_147438_o(x, 64, z)).fill(ForgeDirection.UP, new FluidStack(ModFluids.ethanol, ethanol), true);
        return new int[] {x, 64, z};
    }

    static boolean rightClick(EntityPlayerMP player, int[] at) {
        return ModBlocks.blockFuelStation.func_149727_a(world, at[0], at[1], at[2], player, 2, 0.5F, 0.5F, 0.0F);
    }

    @Test
    void placeRideToTheStationFillMotorAheadAndStallOnLand() {
        EntityPlayerMP player = player("Pilot", 1.5, 2.5);
        ItemStack item = new ItemStack(ModItems.inflatableBoat, 1, ItemInflatableBoat.MOTORIZED);
        EntityInflatableBoat boat = placeAndBoard(player, item);
        assertNull(player.field_71071_by.func_70448_g());
        assertSame(boat, player.field_70154_o);
        assertTrue(boat.isMotorized());

        // Paddled with the forward key to the station on its pier, no faster than the plain top speed.
        int[] at = station(8, 4, 2000);
        double fastest = 0;
        for (int i = 0; i < 40; i++) {
            player.field_70701_bs = 1.0F;
            ticks(1);
            fastest = Math.max(fastest, Math.abs(boat.field_70159_w));
        }
        player.field_70701_bs = 0.0F;
        assertTrue(fastest <= ConfigHandler.BOAT_MAX_SPEED);
        assertTrue(player.func_70092_e(8.5, 64.5, 4.5) < 16, "x " + boat.field_70165_t);
        assertTrue(rightClick(player, at));
        assertEquals(2000, boat.getFuelTank().getFluidAmount());
        assertEquals("caltarix:messages.fuelstation.filled", Host.lastMessage(player));

        // The Change Mode key starts the motor; it pushes ahead on its own, faster, burning fuel.
        assertEquals(KeyActions.Action.BOAT_MOTOR, KeyContext.resolve(KeyActions.Key.MODE, player, true));
        boat.toggleMotor(player);
        assertTrue(boat.isMotorRunning());
        double x = boat.field_70165_t;
        ticks(30);
        assertTrue(boat.isMotorRunning());
        assertTrue(boat.field_70165_t - x > 10, "moved " + (boat.field_70165_t - x));
        assertTrue(boat.field_70159_w > ConfigHandler.BOAT_MAX_SPEED);
        // Ethanol burns 1.2 x 1 mB a tick, taken every 10 ticks.
        assertEquals(2000 - 3 * 12, boat.getFuelTank().getFluidAmount());

        // Off the end of the pool onto the dry floor: the motor stalls with fuel left.
        ticks(40);
        assertFalse(boat.isMotorRunning());
        assertTrue(boat.field_70165_t > 30 && boat.field_70122_E);
        assertTrue(boat.getFuelTank().getFluidAmount() > 0);
    }

    @Test
    void motorStopsWhenTheFuelIsGone() {
        EntityPlayerMP player = player("Spender", 1.5, 6.5);
        EntityInflatableBoat boat = motorBoat(player);
        assertTrue(rightClick(player, station(2, 8, 30)));
        boat.toggleMotor(player);
        ticks(29);
        assertTrue(boat.isMotorRunning());
        // The third charge of 12 mB takes the last 6: the motor dies on the next tick.
        ticks(2);
        assertEquals(0, boat.getFuelTank().getFluidAmount());
        assertFalse(boat.isMotorRunning());
    }

    @Test
    void keyStartNeedsFuelAndWaterAndTheKeyStopsIt() {
        ConfigHandler.BOAT_MOTOR_MESSAGES = true;
        EntityPlayerMP player = player("Starter", 3.5, 9.5);
        EntityInflatableBoat boat = motorBoat(player);
        ticks(1);
        boat.toggleMotor(player);
        assertFalse(boat.isMotorRunning());
        assertEquals("caltarix:messages.boat.motor.nofuel", Host.lastMessage(player));

        boat.getFuelTank().fill(new FluidStack(ModFluids.ethanol, 100), true);
        boat.toggleMotor(player);
        assertTrue(boat.isMotorRunning());
        assertEquals("caltarix:messages.boat.motor.on", Host.lastMessage(player));
        boat.toggleMotor(player);
        assertFalse(boat.isMotorRunning());
        assertEquals("caltarix:messages.boat.motor.off", Host.lastMessage(player));

        // Lifted out of the water, it does not start.
        boat.func_70107_b(boat.field_70165_t, 70, boat.field_70161_v);
        ticks(1);
        boat.toggleMotor(player);
        assertFalse(boat.isMotorRunning());
        assertEquals("caltarix:messages.boat.motor.notonwater", Host.lastMessage(player));
        ConfigHandler.BOAT_MOTOR_MESSAGES = false;
    }

    @Test
    void holdModeRunsWhileForwardIsHeldAndOnlyWithAPilot() {
        ConfigHandler.BOAT_MOTOR_MODE = BoatMotor.Mode.HOLD;
        EntityPlayerMP player = player("Holder", 1.5, 12.5);
        EntityInflatableBoat boat = motorBoat(player);
        boat.getFuelTank().fill(new FluidStack(ModFluids.ethanol, 1000), true);
        // The Change Mode key does not reach the motor in hold mode.
        assertEquals(KeyActions.Action.NONE, KeyContext.resolve(KeyActions.Key.MODE, player, true));
        player.field_70701_bs = 1.0F;
        ticks(1);
        assertTrue(boat.isMotorRunning());
        player.field_70701_bs = 0.0F;
        ticks(1);
        assertFalse(boat.isMotorRunning());

        player.field_70701_bs = 1.0F;
        ticks(1);
        player.func_70078_a(null);
        ticks(1);
        assertFalse(boat.isMotorRunning());
        ConfigHandler.BOAT_MOTOR_MODE = BoatMotor.Mode.TOGGLE;
    }

    @Test
    void pickedUpBoatKeepsItsFuel() {
        EntityPlayerMP player = player("Carrier", 20.5, 9.5);
        EntityInflatableBoat boat = motorBoat(player);
        boat.getFuelTank().fill(new FluidStack(ModFluids.ethanol, 700), true);
        player.func_70078_a(null);
        assertTrue(boat.func_70097_a(new EntityDamageSource("player", player), 1.0F));
        assertTrue(boat.field_70128_L);
        ItemStack item = player.field_71071_by.func_70448_g();
        assertSame(ModItems.inflatableBoat, item.func_77973_b());
        assertEquals(ItemInflatableBoat.MOTORIZED, item.func_77960_j());

        player.func_70012_b(20.5, 65, 9.5, -90F, 60F);
        assertEquals(700, placeAndBoard(player, item).getFuelTank().getFluidAmount());
    }

    @Test
    void clientPlaysTheStartLoopAndStopOfTheMotor() {
        World client = new World(true);
        EntityInflatableBoat boat = new EntityInflatableBoat(client, 0.5, 80, 0.5, true);
        client.func_72838_d(boat);
        SoundHandler sounds = Minecraft.func_71410_x().func_147118_V();
        // The server's running flag as the host syncs it: DataWatcher slot 17.
        boat.field_70180_af.func_75692_b(17, BoatMotor.flags(true, true));
        client.func_72939_s();
        ITickableSound loop = (ITickableSound) sounds.played.get(sounds.played.size() - 1);
        assertInstanceOf(BoatMotorLoopSound.class, loop);
        sounds.func_73660_a();
        assertFalse(loop.func_147667_k());

        boat.field_70180_af.func_75692_b(17, BoatMotor.flags(true, false));
        client.func_72939_s();
        sounds.func_73660_a();
        assertTrue(loop.func_147667_k());
    }

    @Test
    void recipesMakeTheChambersAndBothBoats() {
        ItemStack leather = new ItemStack(Items.field_151116_aA);
        ItemStack chamber = Host.craft(world, leather, new ItemStack(Items.field_151123_aH), leather);
        assertSame(ModItems.inflatableChamber, chamber.func_77973_b());
        ItemStack r = new ItemStack(rubber);
        assertEquals(2, Host.craft(world, r, r, r).field_77994_a);

        ItemStack c = new ItemStack(ModItems.inflatableChamber);
        ItemStack boat = Host.craft(world, c, c, c, c, c, new ItemStack(Items.field_151007_F), new ItemStack(ModItems.hoseNozzle));
        assertSame(ModItems.inflatableBoat, boat.func_77973_b());
        assertEquals(0, boat.func_77960_j());

        ItemStack blades = new ItemStack(ModItems.hydroBlades);
        ItemStack piston = new ItemStack(Item.func_150898_a(Blocks.field_150331_J));
        ItemStack furnace = new ItemStack(Item.func_150898_a(Blocks.field_150460_al));
        assertEquals(ItemInflatableBoat.MOTORIZED, Host.craft(world, boat, piston, furnace, blades).func_77960_j());
        assertEquals(ItemInflatableBoat.MOTORIZED, Host.craft(world, boat, new ItemStack(motor), blades).func_77960_j());
        // A motorized boat is not made motorized again.
        assertNull(Host.craft(world, new ItemStack(ModItems.inflatableBoat, 1, 1), new ItemStack(motor), blades));
    }
}
