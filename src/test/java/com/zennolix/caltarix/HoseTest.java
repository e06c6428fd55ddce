/*
 * Tests a hose held by a player who wears a backpack: sucking fluid from a block, tank or cow into
 * the chosen tank, spilling it back, drinking from it, and the tooltip text. Before the host
 * starts, start() writes a config file that sets transferAmount 250, drinkAmount 400, drinkTicks 5
 * and milkAmount 300. It also registers a water drink effect and a drink listener driven by the
 * static cancel flag. Every test shares one server world and uses the block at (0, 64, 0), right
 * under a player who stands at y 65 and looks down. The hose's mode and tank are read from its
 * stack, and use() sends the right click to the server world.
 */
package com.zennolix.caltarix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import caltarix.api.CaltaRixAPI;
import caltarix.api.FluidDrinkEvent;
import caltarix.api.FluidEffect;

import com.zennolix.caltarix.block.TileAirCompressor;
import com.zennolix.caltarix.init.ModBlocks;
import com.zennolix.caltarix.init.ModFluids;
import com.zennolix.caltarix.init.ModItems;
import com.zennolix.caltarix.inventory.InventoryBackpack;
import com.zennolix.caltarix.item.ItemHose;
import com.zennolix.caltarix.util.Wearing;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.passive.EntityCow;
import net.minecraft.entity.passive.EntityMooshroom;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidTank;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The hose on a worn backpack, with hose.transferAmount 250, drinkAmount 400, drinkTicks 5 and milkAmount 300. */
class HoseTest {

    /**
     * JUnit creates this directory once, before start(), and the config file is written inside it.
     */
    @TempDir
    static Path game;
    static WorldServer server;
    static World client;
    /** While set, drinks are cancelled; the cancelled ones are kept. */
    static boolean cancel;
    /**
     * The list is never cleared, so the single entry asserted in the refused-drink test assumes no
     * earlier canceled drink in this JVM.
     */
    static final List<FluidDrinkEvent> canceled = new ArrayList<>();

    @BeforeAll
    static void start() throws Exception {
        // The config must be in place before the host starts so the mod reads these four hose
        // values when it loads.
        Host.start(game, "caltarix {\n    hose {\n        I:drinkAmount=400\n        I:drinkTicks=5\n"
                + "        I:milkAmount=300\n        I:transferAmount=250\n    }\n}\n");
        server = new WorldServer(0);
        client = new World(true);
        // An add-on: water heals its drinker, and a listener may cancel drinks.
        CaltaRixAPI.registerFluidEffect(new FluidEffect() {
            @Override
            public Fluid getFluid() {
                return FluidRegistry.WATER;
            }

            @Override
            public void affectDrinker(World world, EntityPlayer player) {
                // The effect lasts 100 ticks at amplifier 0, and the tests check only that it is
                // present.
                player.func_70690_d(new PotionEffect(Potion.field_76428_l.field_76415_H, 100, 0));
            }
        });
        MinecraftForge.EVENT_BUS.register(new Object() {
            @SubscribeEvent
            public void onDrink(FluidDrinkEvent event) {
                // A canceled event is recorded so a test can check its player and amount.
                if (cancel) {
                    event.setCanceled(true);
                    canceled.add(event);
                }
            }
        });
    }

    /** A player who wears a backpack, stands at (0.5, 65, 0.5) looking down and holds a hose in the given mode. */
    static EntityPlayerMP wearer(String name, int mode) {
        EntityPlayerMP player = Host.join(server, client, name, 0.5, 65, 0.5);
        // A pitch of 90 degrees looks straight down, so the hose aims at the block at (0, 64, 0).
        player.field_70125_A = 90F;
        Host.wear(player, new ItemStack(ModItems.caltaRix));
        ItemStack hose = new ItemStack(ModItems.hose);
        // Cycling a new hose by the mode's value leaves it in that mode; later calls with 1 step
        // it on to the next mode.
        ItemHose.cycleMode(hose, mode);
        // The hose goes in slot 0, the default held slot, so getting the held item returns it.
        player.field_71071_by.field_70462_a[0] = hose;
        return player;
    }

    static void use(EntityPlayer player) {
        ItemStack hose = player.func_71045_bC();
        // The right click is run on the server world with the server player, so the hose acts on
        // server state.
        hose.func_77973_b().func_77659_a(hose, server, player);
    }

    static FluidTank tank(EntityPlayer player, int n) {
        return Wearing.getBackpackInv(player, true).getTank(n);
    }

    static void fill(EntityPlayer player, Fluid fluid, int amount) {
        InventoryBackpack pack = Wearing.getBackpackInv(player, true);
        pack.getLeftTank().fill(new FluidStack(fluid, amount), true);
        pack.dirtyTanks();
    }

    @Test
    void sucksAWaterSourceIntoTheTankAndSpillsItBack() {
        // An iron block under the water keeps the source in place while the hose reads it.
        server.func_147449_b(0, 63, 0, Blocks.field_150339_S);
        server.func_147449_b(0, 64, 0, Blocks.field_150355_j);
        EntityPlayerMP player = wearer("Sucker", ItemHose.SUCK);
        use(player);
        // Sucking turns the source to air and puts a full 1000 mB into the left tank (tank 0).
        assertSame(Blocks.field_150350_a, server.func_147439_a(0, 64, 0));
        assertEquals(1000, tank(player, 0).getFluidAmount());
        assertSame(FluidRegistry.WATER, tank(player, 0).getFluid().getFluid());

        ItemHose.cycleMode(player.func_71045_bC(), 1);
        use(player);
        assertSame(Blocks.field_150355_j, server.func_147439_a(0, 64, 0));
        // Metadata 0 means the placed water is a source block, not a flowing one.
        assertEquals(0, server.func_72805_g(0, 64, 0));
        assertEquals(0, tank(player, 0).getFluidAmount());
    }

    @Test
    void drinkingWaterGivesItsRegisteredEffect() {
        EntityPlayerMP player = wearer("Drinker", ItemHose.DRINK);
        fill(player, FluidRegistry.WATER, 1000);
        use(player);
        // Ticks one to four do nothing, since drinkTicks is 5.
        for (int tick = 1; tick < 5; tick++) player.func_70071_h_();
        assertFalse(player.func_82165_m(Potion.field_76428_l.field_76415_H));
        assertEquals(1000, tank(player, 0).getFluidAmount());
        // The fifth tick finishes the drink: the effect applies and 1000 − 400 leaves 600.
        player.func_70071_h_();
        assertTrue(player.func_82165_m(Potion.field_76428_l.field_76415_H));
        assertEquals(600, tank(player, 0).getFluidAmount());
    }

    @Test
    void aDrinkLeavesTheTankWhenCanceledOrWithoutAnEffect() {
        EntityPlayerMP player = wearer("Refused", ItemHose.DRINK);
        fill(player, FluidRegistry.WATER, 1000);
        cancel = true;
        use(player);
        // Five ticks reach the point where the drink would finish, and the listener cancels it
        // there.
        for (int tick = 0; tick < 5; tick++) player.func_70071_h_();
        cancel = false;
        assertEquals(1, canceled.size());
        assertSame(player, canceled.get(0).entityPlayer);
        // The event carries drinkAmount, 400, even though nothing is taken from the tank.
        assertEquals(400, canceled.get(0).amount);
        assertFalse(player.func_82165_m(Potion.field_76428_l.field_76415_H));
        assertEquals(1000, tank(player, 0).getFluidAmount());

        // Lava has no registered effect; less than a sip does not start one.
        EntityPlayerMP other = wearer("Lava", ItemHose.DRINK);
        fill(other, FluidRegistry.LAVA, 1000);
        use(other);
        for (int tick = 0; tick < 5; tick++) other.func_70071_h_();
        // Lava has no registered effect, so the drink takes nothing.
        assertEquals(1000, tank(other, 0).getFluidAmount());
        ItemHose.switchTank(other.func_71045_bC());
        InventoryBackpack pack = Wearing.getBackpackInv(other, true);
        // 399 mB is one less than drinkAmount 400, so the use never starts and the player is not
        // using the item.
        pack.getRightTank().fill(new FluidStack(FluidRegistry.WATER, 399), true);
        pack.dirtyTanks();
        use(other);
        assertFalse(other.func_71039_bw());
    }

    @Test
    void aTankBlockGivesAndTakesTransferAmount() {
        // The air compressor is placed at (0, 64, 0) with metadata 2 and block update flag 3.
        server.func_147465_d(0, 64, 0, ModBlocks.blockAirCompressor, 2, 3);
        FluidTank compressor = ((TileAirCompressor) server.func_147438_o(0, 64, 0)).getTank();
        compressor.fill(new FluidStack(ModFluids.air, 1000), true);
        EntityPlayerMP player = wearer("Pump", ItemHose.SUCK);
        use(player);
        // Sucking from a tank block moves transferAmount, 250, so the compressor goes from 1000 to
        // 750.
        assertEquals(250, tank(player, 0).getFluidAmount());
        assertEquals(750, compressor.getFluidAmount());
        ItemHose.cycleMode(player.func_71045_bC(), 1);
        use(player);
        // Spilling gives the same 250 back, which empties the pack tank and refills the compressor
        // to 1000.
        assertEquals(0, tank(player, 0).getFluidAmount());
        assertEquals(1000, compressor.getFluidAmount());
        // Removing the block frees the shared spot for any test that runs after this one.
        server.func_147468_f(0, 64, 0);
    }

    @Test
    void suckingACowTakesMilkAmountOfMilk() {
        // The mod's own milk and mushroom stew: no other mod has them here.
        Fluid milk = FluidRegistry.getFluid("milk");
        EntityPlayerMP player = wearer("Milker", ItemHose.SUCK);
        ItemStack hose = player.func_71045_bC();
        // Interacting with the cow counts as a suck and fills tank 0 with milkAmount, 300 mB.
        assertTrue(player.func_70998_m(new EntityCow(server)));
        assertSame(milk, tank(player, 0).getFluid().getFluid());
        assertEquals(300, tank(player, 0).getFluidAmount());
        // Switching to the right tank sends the mooshroom's stew into tank 1, not into tank 0 that
        // is already full of milk.
        ItemHose.switchTank(hose);
        assertTrue(player.func_70998_m(new EntityMooshroom(server)));
        assertSame(FluidRegistry.getFluid("mushroomstew"), tank(player, 1).getFluid().getFluid());
    }

    @Test
    void tooltipShowsTheChosenTanksFluidAndAmount() {
        EntityPlayerMP player = wearer("Reader", ItemHose.DRINK);
        fill(player, FluidRegistry.WATER, 1000);
        ItemStack hose = player.func_71045_bC();
        // One update tick runs after the tank change and before the tooltip is read.
        player.func_70071_h_();
        List<String> lines = new ArrayList<>();
        hose.func_77973_b().func_77624_a(hose, player, lines, false);
        assertEquals(List.of("Mode: Drink", "Tank: Left", "Water: 1000 mB"), lines);

        ItemHose.switchTank(hose);
        player.func_70071_h_();
        lines.clear();
        hose.func_77973_b().func_77624_a(hose, player, lines, false);
        // An empty right tank is shown as "None: 0 mB".
        assertEquals(List.of("Mode: Drink", "Tank: Right", "None: 0 mB"), lines);
    }
}
