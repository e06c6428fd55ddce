/*
 * Tests the piston boots and the telescope in one server world built once in start: the boots'
 * step height and potion while sprinting and their removal, the sprint-jump boost and its cap, the
 * spared short fall, and the telescope's zoom, arm pose and item renderer. The helpers player,
 * jump and fall drive players by calling func_70071_h_ directly. Players from every test stay in
 * the same world, so each is placed at its own x on the shared floor.
 */
package com.zennolix.caltarix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zennolix.caltarix.client.render.RendererItemTelescope;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.init.ModItems;
import com.zennolix.caltarix.item.ItemTelescope;

import java.nio.file.Path;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.renderer.entity.RenderPlayer;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.client.IItemRenderer.ItemRenderType;
import net.minecraftforge.client.MinecraftForgeClient;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PistonBootsTelescopeTest {

    /**
     * Static so it exists before start runs; it is handed to Host.start as the game directory for
     * the whole class.
     */
    @TempDir
    static Path game;
    /**
     * Shared by every test: a player added by one test is still in it when the next test runs.
     */
    static World world;

    @BeforeAll
    static void start() throws Exception {
        Host.start(game.toFile());
        world = new WorldServer(0);
        // The floor players stand on at y 64; the other arguments bound it, and every x used in
        // this class lies between -30 and 30.
        Host.floor(63, -30, 30, -30, 30, world);
    }

    /** A player standing on the floor at x, with the boots on when asked. */
    private static EntityPlayerMP player(String name, double x, boolean boots) {
        EntityPlayerMP player = new EntityPlayerMP(world, name);
        // z 0.5 centres the player on column z 0, the row where the step test puts its block.
        player.func_70107_b(x, 64, 0.5);
        if (boots) {
            // Slot 0 of field_70460_b holds the boots; the step test empties the same slot to take
            // them off.
            player.field_71071_by.field_70460_b[0] = new ItemStack(ModItems.pistonBoots);
        }
        world.func_72838_d(player);
        return player;
    }

    /** A jump from the ground, running towards +x at the given speed; gives the horizontal speed after it. */
    private static double jump(EntityPlayer player, double speed, boolean sprinting) {
        // This loop has no bound: it ends only once field_70122_E is set, so a floor must be under
        // the player.
        while (!player.field_70122_E) {
            player.func_70071_h_();
        }
        // Yaw -90 faces +x, the direction the speed goes into field_70159_w; with field_70179_y
        // zeroed, the run is straight along x.
        player.field_70177_z = -90F;
        player.func_70031_b(sprinting);
        player.field_70159_w = speed;
        player.field_70179_y = 0;
        // Set for exactly one tick, then cleared so later ticks do not jump again.
        player.field_70703_bu = true;
        player.func_70071_h_();
        player.field_70703_bu = false;
        // The speed is read right after that single tick, before drag over further ticks can
        // change the ratio compared below.
        return Math.hypot(player.field_70159_w, player.field_70179_y);
    }

    @Test
    void theBootsStepUpWhileSprintingAndDropTheirEffectsWhenTakenOff() {
        EntityPlayer player = player("Stepper", -25.5, true);
        // One block, one high, at x -24, a block and a half ahead of the player at -25.5.
        world.func_147449_b(-24, 64, 0, Blocks.field_150339_S);
        player.field_70177_z = -90F;
        player.func_70031_b(true);
        // Running at a block one high, it walks up onto it (and off the far side).
        double top = 0;
        for (int i = 0; i < 20; i++) {
            player.field_70701_bs = 1F;
            player.func_70071_h_();
            top = Math.max(top, player.field_70163_u);
        }
        // A top of 65.0 means the feet stood on the block's top face, 64 + 1. No jump is ever
        // requested, so this needs a step height of at least 1.
        assertEquals(65.0, top, 1e-6);
        assertEquals(ConfigHandler.PISTONBOOTS_STEP_HEIGHT, player.field_70138_W);
        assertNotNull(player.func_70660_b(Potion.field_76424_c));

        // Emptying the slot and ticking once must restore a step height of 0.5 and drop the
        // potion, so the effects end within one tick.
        player.field_71071_by.field_70460_b[0] = null;
        player.func_70071_h_();
        assertEquals(0.5F, player.field_70138_W);
        assertNull(player.func_70660_b(Potion.field_76424_c));
    }

    @Test
    void aSprintJumpInTheBootsLeapsForwardUpToTheCap() {
        EntityPlayer booted = player("Booted", -20.5, true);
        EntityPlayer plain = player("Plain", -10.5, false);
        // Both jumps start at 0.1 while sprinting; if the plain player leaves at v, the booted one
        // must leave at v times PISTONBOOTS_LEAP_BOOST.
        assertEquals(ConfigHandler.PISTONBOOTS_LEAP_BOOST, jump(booted, 0.1, true) / jump(plain, 0.1, true), 1e-6);
        // No leap without a sprint.
        assertEquals(jump(plain, 0.1, false), jump(booted, 0.1, false), 1e-9);
        // 0.6 sprinting leaves the ground at 0.8, already over maxHorizontalSpeed: the leap keeps it.
        assertEquals(jump(plain, 0.6, true), jump(booted, 0.6, true), 1e-9);
        // The capped jump still leaves the ground: field_70181_x is upward afterwards.
        assertTrue(booted.field_70181_x > 0);
    }

    /** Drops the player from the height onto the floor and gives the health it lost. */
    private static float fall(EntityPlayer player, int height) {
        // Moves the player straight up from where it stands; clearing field_70122_E keeps the loop
        // from ending before the first tick.
        player.func_70107_b(player.field_70165_t, 64 + height, player.field_70161_v);
        player.field_70122_E = false;
        float before = player.func_110143_aJ();
        // At most 100 ticks; a result of 0 means the landing cost no health.
        for (int i = 0; i < 100 && !player.field_70122_E; i++) {
            player.func_70071_h_();
        }
        return before - player.func_110143_aJ();
    }

    @Test
    void theBootsSpareAFallWithinTheSafeDistance() {
        EntityPlayer booted = player("Faller", 20.5, true);
        EntityPlayer plain = player("Faller2", 25.5, false);
        // At one block under the safe distance the booted player loses nothing while the plain one
        // is hurt, so the boots, not the height, spare the fall.
        assertEquals(0F, fall(booted, ConfigHandler.PISTONBOOTS_SAFE_FALL_DISTANCE - 1));
        assertTrue(fall(plain, ConfigHandler.PISTONBOOTS_SAFE_FALL_DISTANCE - 1) > 0F);
        // Zeroed before the longer fall, so what the first landing left in field_70172_ad does not
        // change the damage checked next.
        booted.field_70172_ad = 0;
        assertTrue(fall(booted, ConfigHandler.PISTONBOOTS_SAFE_FALL_DISTANCE + 1) > 0F);
    }

    @Test
    void theTelescopeZoomsWhileInUseAndIsDrawnRaised() {
        // Never added to the world; the telescope goes in slot 0, the held stack while
        // field_70461_c is still 0.
        EntityPlayerSP player = new EntityPlayerSP(world, "Watcher");
        ItemStack telescope = new ItemStack(ModItems.telescope);
        player.field_71071_by.field_70462_a[0] = telescope;
        assertEquals(1F, Host.fov(player));

        // Starting the use is what switches Host.fov from 1 to ItemTelescope.ZOOM.
        ModItems.telescope.func_77659_a(telescope, world, player);
        assertEquals(ItemTelescope.ZOOM, Host.fov(player));
        RenderPlayer renderer = new RenderPlayer();
        // The render sets the model's arm angles, which are read back from field_77109_a
        // afterwards.
        renderer.func_76986_a(player, 0, 0, 0, 0, 0);
        // Level view, standing: the right arm is raised 110 degrees, towards the eye.
        assertEquals(-1.9198F, renderer.field_77109_a.field_78112_f.field_78795_f, 1e-4);
        // A renderer is registered for the held telescope, while the inventory view gets null.
        assertInstanceOf(RendererItemTelescope.class, MinecraftForgeClient.getItemRenderer(telescope, ItemRenderType.EQUIPPED));
        assertNull(MinecraftForgeClient.getItemRenderer(telescope, ItemRenderType.INVENTORY));

        // Another slot selected: the use ends and so does the zoom.
        player.field_71071_by.field_70461_c = 1;
        // One tick after slot 1 is selected, the use has ended: fov is back to 1, and the next
        // render leaves the arm at 0.
        player.func_70071_h_();
        assertEquals(1F, Host.fov(player));
        renderer.func_76986_a(player, 0, 0, 0, 0, 0);
        assertEquals(0F, renderer.field_77109_a.field_78112_f.field_78795_f, 1e-4);
    }
}
