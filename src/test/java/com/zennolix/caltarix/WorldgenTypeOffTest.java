package com.zennolix.caltarix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.ChestGenHooks;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The worldgen settings on, with the Pigman backpack switched off. */
class WorldgenTypeOffTest {

    @TempDir
    static Path game;

    @BeforeAll
    static void start() throws Exception {
        WorldgenTest.start(game, "    backpacks {\n        pigman {\n            B:enabled=false\n        }\n    }\n");
    }

    @Test
    void aSwitchedOffTypeIsNeitherLootNorTraded() {
        WorldServer world = new WorldServer(0);
        assertEquals(0, ChestGenHooks.getItems(ChestGenHooks.DUNGEON_CHEST, world.field_73012_v).length);
        assertTrue(new EntityVillager(world, 4).func_70934_b(null).isEmpty());
    }
}
