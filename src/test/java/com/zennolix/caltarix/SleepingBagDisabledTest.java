package com.zennolix.caltarix;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zennolix.caltarix.init.ModBlocks;
import com.zennolix.caltarix.init.ModNetwork;
import com.zennolix.caltarix.network.SleepingBagPacket;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** enabled.sleepingBag off: hidden, nothing lays a bag out, and a bag already on the ground still rolls up. */
class SleepingBagDisabledTest {

    @TempDir
    static Path game;

    @Test
    void disabledBagIsHiddenAndLaysNothing() throws Exception {
        Host.start(game, "caltarix {\n    enabled {\n        B:sleepingBag=false\n    }\n}\n");
        World world = new WorldServer(0);
        Host.floor(63, 0, 3, 0, 0, world);
        world.func_147449_b(0, 64, 0, ModBlocks.blockBackpack);
        EntityPlayerMP player = new EntityPlayerMP(world, "Camper");
        player.func_70107_b(1.5, 64, 1.5);
        player.field_70177_z = 270;
        world.func_72838_d(player);
        Item bagItem = Item.func_150898_a(ModBlocks.blockSleepingBag);
        assertNull(bagItem.func_77640_w());

        ItemStack bag = new ItemStack(bagItem);
        assertFalse(bagItem.func_77648_a(bag, player, world, 2, 63, 0, 1, 0.5F, 1.0F, 0.5F));
        Minecraft.func_71410_x().field_71439_g = new EntityPlayerSP(new World(true), "Camper");
        ModNetwork.net.sendToServer(new SleepingBagPacket.SleepingBagMessage(0, 64, 0));
        assertSame(Blocks.field_150350_a, world.func_147439_a(1, 64, 0));

        // A bag laid before it was switched off still rolls up into the item.
        world.func_147465_d(2, 64, 0, ModBlocks.blockSleepingBag, 3, 3);
        world.func_147465_d(3, 64, 0, ModBlocks.blockSleepingBag, 3 | 8, 3);
        player.func_70095_a(true);
        assertTrue(ModBlocks.blockSleepingBag.func_149727_a(world, 3, 64, 0, player, 1, 0.5F, 0.5F, 0.5F));
        assertSame(Blocks.field_150350_a, world.func_147439_a(3, 64, 0));
        assertSame(bagItem, player.field_71071_by.field_70462_a[0].func_77973_b());
    }
}
