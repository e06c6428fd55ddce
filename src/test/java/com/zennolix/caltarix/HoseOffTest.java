package com.zennolix.caltarix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.zennolix.caltarix.init.ModItems;
import com.zennolix.caltarix.init.ModNetwork;
import com.zennolix.caltarix.network.EquipUnequipBackWearablePacket;
import com.zennolix.caltarix.util.Wearing;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** enabled.hose and enabled.crossbow off: the hose is hidden and sucks nothing; no magazine is crafted. */
class HoseOffTest {

    @TempDir
    static Path game;

    @BeforeAll
    static void start() throws Exception {
        Path config = game.resolve("config/caltarix.cfg");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "caltarix {\n    enabled {\n        B:hose=false\n        B:crossbow=false\n    }\n}\n");
        Host.start(game.toFile());
    }

    @Test
    void disabledCrossbowHasNoMagazineRecipe() {
        ItemStack stick = new ItemStack(Items.field_151055_y);
        assertNull(Host.craft(new WorldServer(0), new ItemStack(Items.field_151042_j), stick, stick, new ItemStack(Items.field_151007_F)));
    }

    @Test
    void disabledHoseIsHiddenAndDoesNothing() {
        assertNull(ModItems.hose.func_77640_w());

        WorldServer server = new WorldServer(0);
        World client = new World(true);
        server.func_147449_b(0, 64, 0, Blocks.field_150355_j);
        EntityPlayerMP player = new EntityPlayerMP(server, "Sucker");
        EntityPlayerSP local = new EntityPlayerSP(client, "Sucker");
        local.func_145769_d(player.func_145782_y());
        Minecraft.func_71410_x().field_71439_g = local;
        player.func_70012_b(0.5, 65, 0.5, 0F, 90F);
        server.func_72838_d(player);
        player.field_71071_by.field_70462_a[0] = new ItemStack(ModItems.caltaRix);
        ModNetwork.net.sendToServer(new EquipUnequipBackWearablePacket.Message(EquipUnequipBackWearablePacket.EQUIP, false));
        ItemStack hose = new ItemStack(ModItems.hose);
        player.field_71071_by.field_70462_a[0] = hose;
        hose.func_77973_b().func_77659_a(hose, server, player);
        assertSame(Blocks.field_150355_j, server.func_147439_a(0, 64, 0));
        assertEquals(0, Wearing.getBackpackInv(player, true).getLeftTank().getFluidAmount());
    }
}
