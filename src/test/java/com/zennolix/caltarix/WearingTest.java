package com.zennolix.caltarix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import caltarix.api.CaltaRixAPI;

import com.zennolix.caltarix.init.ModItems;
import com.zennolix.caltarix.init.ModNetwork;
import com.zennolix.caltarix.inventory.InventoryScubaGear;
import com.zennolix.caltarix.network.EquipUnequipBackWearablePacket;
import com.zennolix.caltarix.util.Wearing;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WearingTest {

    @TempDir
    static Path game;
    static WorldServer server;
    static World client;

    @BeforeAll
    static void start() throws Exception {
        Host.start(game.toFile());
        server = new WorldServer(0);
        client = new World(true);
        Minecraft.func_71410_x().field_71441_e = client;
    }

    /** A player joining the server, whose client is the local one: its client player has the server's entity id. */
    static EntityPlayerMP join(String name) {
        EntityPlayerMP player = new EntityPlayerMP(server, name);
        EntityPlayerSP local = new EntityPlayerSP(client, name);
        local.func_145769_d(player.func_145782_y());
        Minecraft.func_71410_x().field_71439_g = local;
        client.func_72838_d(local);
        player.func_70107_b(0.5, 64, 0.5);
        server.func_72838_d(player);
        return player;
    }

    static ItemStack scubaGearWithAir() {
        ItemStack gear = new ItemStack(ModItems.scubaGear);
        InventoryScubaGear tanks = new InventoryScubaGear(gear);
        tanks.fill(new FluidStack(FluidRegistry.getFluid("air"), 1000), true);
        tanks.func_70296_d();
        return gear;
    }

    static void send(byte action, boolean sneak) {
        ModNetwork.net.sendToServer(new EquipUnequipBackWearablePacket.Message(action, sneak));
    }

    @Test
    void heldScubaGearIsWornTickedSavedAndTakenOff() {
        EntityPlayerMP player = join("Diver");
        EntityPlayer local = Minecraft.func_71410_x().field_71439_g;
        ItemStack gear = scubaGearWithAir();
        player.field_71071_by.func_70299_a(0, gear);

        send(EquipUnequipBackWearablePacket.EQUIP, false);
        assertSame(gear, Wearing.getWearingWearable(player));
        assertNull(player.func_71045_bC());
        assertSame(ModItems.scubaGear, Wearing.getWearingWearable(local).func_77973_b());
        ItemStack answered = CaltaRixAPI.getWornWearable(player);
        assertNotSame(gear, answered);
        assertEquals(gear.func_77955_b(new NBTTagCompound()), answered.func_77955_b(new NBTTagCompound()));

        // Underwater the worn tick keeps the breath full from the tank.
        server.func_147449_b(0, 65, 0, Blocks.field_150355_j);
        player.func_70071_h_();
        assertEquals(300, player.func_70086_ai());

        NBTTagCompound saved = new NBTTagCompound();
        player.func_70109_d(saved);
        EntityPlayerMP loaded = new EntityPlayerMP(server, "Diver");
        loaded.func_70020_e(saved);
        assertEquals(gear.func_77955_b(new NBTTagCompound()), Wearing.getWearingWearable(loaded).func_77955_b(new NBTTagCompound()));

        send(EquipUnequipBackWearablePacket.UNEQUIP, false);
        assertNull(Wearing.getWearingWearable(player));
        assertNull(Wearing.getWearingWearable(local));
        assertSame(ModItems.scubaGear, player.field_71071_by.func_70301_a(0).func_77973_b());
        player.func_70071_h_();
        assertEquals(299, player.func_70086_ai());
    }
}
