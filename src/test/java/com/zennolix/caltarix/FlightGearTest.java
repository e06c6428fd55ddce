package com.zennolix.caltarix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.zennolix.caltarix.client.gui.GuiCopterPack;
import com.zennolix.caltarix.client.gui.GuiSteamJetpack;
import com.zennolix.caltarix.init.ModFluids;
import com.zennolix.caltarix.init.ModItems;
import com.zennolix.caltarix.inventory.ContainerCopter;
import com.zennolix.caltarix.inventory.ContainerJetpack;
import com.zennolix.caltarix.inventory.InventoryCopterPack;
import com.zennolix.caltarix.inventory.InventorySteamJetpack;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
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
