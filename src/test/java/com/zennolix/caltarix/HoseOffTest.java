package com.zennolix.caltarix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.zennolix.caltarix.init.ModItems;
import com.zennolix.caltarix.util.Wearing;

import java.nio.file.Path;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** enabled.hose off: the hose is hidden and sucks nothing. */
class HoseOffTest {

    @TempDir
    static Path game;

    @Test
    void disabledHoseIsHiddenAndDoesNothing() throws Exception {
        Host.start(game, "caltarix {\n    enabled {\n        B:hose=false\n    }\n}\n");
        assertNull(ModItems.hose.func_77640_w());

        WorldServer server = new WorldServer(0);
        server.func_147449_b(0, 64, 0, Blocks.field_150355_j);
        EntityPlayerMP player = Host.join(server, new World(true), "Sucker", 0.5, 65, 0.5);
        player.field_70125_A = 90F;
        Host.wear(player, new ItemStack(ModItems.caltaRix));
        ItemStack hose = new ItemStack(ModItems.hose);
        player.field_71071_by.field_70462_a[0] = hose;
        hose.func_77973_b().func_77659_a(hose, server, player);
        assertSame(Blocks.field_150355_j, server.func_147439_a(0, 64, 0));
        assertEquals(0, Wearing.getBackpackInv(player, true).getLeftTank().getFluidAmount());
    }
}
