package com.zennolix.caltarix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zennolix.caltarix.init.ModItems;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The start with enabled.inflatableBoat off. */
class BoatOffTest {

    @TempDir
    static Path game;

    @BeforeAll
    static void start() throws Exception {
        File file = new File(game.toFile(), "config/caltarix.cfg");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "caltarix {\n    enabled {\n        B:inflatableBoat=false\n    }\n}\n"
                .getBytes(StandardCharsets.UTF_8));
        Host.start(game.toFile());
    }

    @Test
    void boatIsHiddenHasNoRecipeAndPlacesNothing() {
        assertNull(ModItems.inflatableBoat.func_77640_w());
        assertNull(ModItems.inflatableChamber.func_77640_w());
        assertNull(ModItems.hydroBlades.func_77640_w());
        assertNotNull(ModItems.hoseNozzle.func_77640_w());
        for (IRecipe recipe : CraftingManager.func_77594_a().func_77592_b()) {
            ItemStack out = recipe.func_77571_b();
            assertTrue(out == null || out.func_77973_b() != ModItems.inflatableBoat && out.func_77973_b() != ModItems.inflatableChamber
                    && out.func_77973_b() != ModItems.hydroBlades);
        }

        World world = new WorldServer(0);
        // The Hose Nozzle is also the Fuel Station's, so it is still made.
        ItemStack iron = new ItemStack(Items.field_151042_j);
        assertSame(ModItems.hoseNozzle, Host.craft(world, null, iron, null, iron, null, iron).func_77973_b());
        world.func_147449_b(0, 64, 0, Blocks.field_150355_j);
        EntityPlayerMP player = new EntityPlayerMP(world, "Sailor");
        player.func_70012_b(0.5, 65, 0.5, 0F, 90F);
        world.func_72838_d(player);
        ItemStack boat = new ItemStack(ModItems.inflatableBoat);
        boat.func_77973_b().func_77659_a(boat, world, player);
        assertEquals(1, boat.field_77994_a);
        assertEquals(1, world.field_72996_f.size());
    }
}
