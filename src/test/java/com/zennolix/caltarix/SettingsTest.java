/*
 * Checks ConfigHandler switches against their effects: the death message, the creeper backpack's
 * death explosion, the iron golem backpack's fall protection, the lead fall fix, the skeleton
 * backpack's arrow and bolt speed, the worn-gear render and worldgen staying off. All tests share
 * one world made in start, and each puts its players and cows at its own x so their effects stay
 * apart. Each setting a test changes is set back within that test, three of them in a finally
 * block, so the defaults hold for other tests whatever order they run in.
 */
package com.zennolix.caltarix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.entity.EntityBolt;
import com.zennolix.caltarix.init.ModItems;
import com.zennolix.caltarix.item.ItemBoltCartridge;
import com.zennolix.caltarix.playerProperties.BackpackProperty;
import com.zennolix.caltarix.proxy.ClientProxy;
import com.zennolix.caltarix.util.BackpackUtils;
import com.zennolix.caltarix.util.Wearing;

import java.nio.file.Path;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.renderer.entity.RenderPlayer;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.passive.EntityCow;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.ChestGenHooks;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The settings that act on deaths, falls and shots, from the mod's start with the default config. */
class SettingsTest {

    /**
     * Static so JUnit fills it before start passes it to Host.start.
     */
    @TempDir
    static Path game;
    /**
     * Shared by every test; entities from earlier tests remain in it.
     */
    static WorldServer world;

    @BeforeAll
    static void start() throws Exception {
        Host.start(game.toFile());
        world = new WorldServer(0);
        // The floor under y 64 for every player and cow; all x used here, -37.5 to 38.5, and z 0.5
        // and 5.5 lie inside its bounds.
        Host.floor(63, -40, 40, -4, 40, world);
    }

    /** A player standing on the floor at x, wearing the given back item (or nothing). */
    private static EntityPlayerMP player(String name, double x, ItemStack worn) {
        EntityPlayerMP player = new EntityPlayerMP(world, name);
        // x + 0.5 centres the player on block x: the creeper test's wearer made at -30 stands over
        // block -30, the block it checks afterwards.
        player.func_70012_b(x + 0.5, 64, 0.5, 0F, 0F);
        world.func_72838_d(player);
        // Equipping must report SUCCESFUL, so a wearable that cannot be put on fails the test here
        // rather than in a later assertion.
        if (worn != null) {
            assertSame(BackpackUtils.reasons.SUCCESFUL, BackpackUtils.equipWearable(worn, player));
        }
        return player;
    }

    private static EntityCow cow(double x, double y, double z) {
        EntityCow cow = new EntityCow(world);
        cow.func_70107_b(x, y, z);
        world.func_72838_d(cow);
        return cow;
    }

    private static void kill(EntityPlayer player) {
        // 100 points far exceeds a player's health, so one call kills.
        player.func_70097_a(new DamageSource("generic"), 100F);
    }

    /** Ticks the entity until it lands; gives the health it lost. */
    private static float land(EntityLivingBase entity) {
        // Does not move the entity; callers raise it first or rely on where it was spawned. A
        // result of 0 means the landing cost nothing.
        entity.field_70122_E = false;
        float before = entity.func_110143_aJ();
        for (int i = 0; i < 100 && !entity.field_70122_E; i++) {
            entity.func_70071_h_();
        }
        return before - entity.func_110143_aJ();
    }

    private static double speed(Entity e) {
        // The full 3D speed, vertical part included, because arrows and bolts leave with upward
        // motion too.
        return Math.sqrt(e.field_70159_w * e.field_70159_w + e.field_70181_x * e.field_70181_x + e.field_70179_y * e.field_70179_y);
    }

    @Test
    void withDeathMessageOffTheDeadAreNotToldWhereTheirGearWent() {
        // Turned off before the player is made, and turned back on in finally so a failed
        // assertion cannot leave the other tests without the message.
        ConfigHandler.BACKPACK_DEATH_MESSAGE = false;
        try {
            EntityPlayerMP pilot = player("Pilot", -38, new ItemStack(ModItems.copterPack));
            kill(pilot);
            assertNull(Wearing.getWearingWearable(pilot));
            // Dying still drops the copter pack as one item lying in the world; only the chat
            // stays empty.
            assertEquals(1, Host.lying(world, ModItems.copterPack));
            assertTrue(pilot.chatMessages.isEmpty());
        } finally {
            ConfigHandler.BACKPACK_DEATH_MESSAGE = true;
        }
    }

    @Test
    void aCreeperBackpacksWearerExplodesOnDeathBreakingNoBlocks() {
        EntityPlayerMP wearer = player("Creeper", -30, Host.backpack("Creeper"));
        // The cow stands 2.5 blocks on the +x side of the wearer at -29.5, so the blast must both
        // hurt it and push it towards +x.
        EntityCow near = cow(-27.5, 64, 0.5);
        kill(wearer);
        assertTrue(near.func_110143_aJ() < near.func_110138_aP());
        assertTrue(near.field_70159_w > 0);
        // The floor under the wearer and under the cow is still the floor block, so the blast
        // broke none.
        assertSame(Blocks.field_150339_S, world.func_147439_a(-30, 63, 0));
        assertSame(Blocks.field_150339_S, world.func_147439_a(-28, 63, 0));
    }

    @Test
    void noDeathExplosionWhenOffOrAbilitiesOffOrAnotherBackpack() {
        ConfigHandler.CREEPER_DEATH_EXPLOSION = false;
        EntityPlayerMP off = player("Defused", -20, Host.backpack("Creeper"));
        EntityCow nearOff = cow(-17.5, 64, 0.5);
        kill(off);
        // Set back right after this kill, so the next two cases run with the explosion on and test
        // only their own condition.
        ConfigHandler.CREEPER_DEATH_EXPLOSION = true;

        EntityPlayerMP toggled = player("Toggled", -10, Host.backpack("Creeper"));
        // Only this player's abilities are turned off; the flag is never set back, and the player
        // is not used again.
        BackpackProperty.get(toggled).setAbilitiesOff(true);
        EntityCow nearToggled = cow(-7.5, 64, 0.5);
        kill(toggled);

        EntityPlayerMP plain = player("Plain", 0, Host.backpack("Standard"));
        EntityCow nearPlain = cow(2.5, 64, 0.5);
        kill(plain);

        // None of the three cows lost any health, so none of the three deaths set off a blast.
        for (EntityCow cow : new EntityCow[] {nearOff, nearToggled, nearPlain}) {
            assertEquals(cow.func_110138_aP(), cow.func_110143_aJ());
        }
    }

    @Test
    void theIronGolemBackpackSparesItsWearerAnyFall() {
        EntityPlayerMP golem = player("Golem", 10, Host.backpack("IronGolem"));
        // From y 80 the fall is 16 blocks, enough to cost health once IRONGOLEM_ENABLED is off, as
        // the second landing shows.
        golem.func_70107_b(golem.field_70165_t, 80, golem.field_70161_v);
        assertEquals(0F, land(golem));

        ConfigHandler.IRONGOLEM_ENABLED = false;
        try {
            golem.func_70107_b(golem.field_70165_t, 80, golem.field_70161_v);
            assertTrue(land(golem) > 0F);
        } finally {
            ConfigHandler.IRONGOLEM_ENABLED = true;
        }
    }

    @Test
    void aMobOnAPlayersLeadIsSparedASlowFallButNotAFastOne() {
        EntityPlayerMP holder = player("Holder", 20, null);
        // Dangling on the lead built up a fall of 10 blocks; it then drops the last block.
        EntityCow held = cow(20.5, 65, 5.5);
        // With field_70143_R set to 10, the one-block drop from y 65 lands as a 10-block fall,
        // which a lead to a player must spare.
        held.func_110162_b(holder, true);
        held.field_70143_R = 10F;
        assertEquals(0F, land(held));

        EntityCow tiedToAnother = cow(22.5, 65, 5.5);
        // Same preset and drop, but the lead goes to another cow: it is hurt, so only a player's
        // lead spares the fall.
        tiedToAnother.func_110162_b(held, true);
        tiedToAnother.field_70143_R = 10F;
        assertTrue(land(tiedToAnother) > 0F);

        EntityCow dropped = cow(24.5, 72, 5.5);
        // Leashed to the player but dropped 8 blocks from y 72 with no preset: a real fall is
        // still damaging.
        dropped.func_110162_b(holder, true);
        assertTrue(land(dropped) > 0F);

        // The same setup as the first cow, with FIX_LEAD off, now costs health; it is set back in
        // finally.
        ConfigHandler.FIX_LEAD = false;
        try {
            EntityCow unfixed = cow(26.5, 65, 5.5);
            unfixed.func_110162_b(holder, true);
            unfixed.field_70143_R = 10F;
            assertTrue(land(unfixed) > 0F);
        } finally {
            ConfigHandler.FIX_LEAD = true;
        }
    }

    @Test
    void theSkeletonBackpacksWearerShootsFasterArrowsAndBolts() {
        EntityPlayerMP archer = player("Archer", 30, Host.backpack("Skeleton"));
        EntityPlayerMP plain = player("Plain archer", 35, null);
        // For example, a bonus of 0.5 gives a factor of 1.5, so the archer's arrow must leave at
        // about 4.5 against the plain 3.0.
        double factor = 1.0 + ConfigHandler.SKELETON_ARROW_SPEED_BONUS;
        // The host's bow: an arrow from the shooter at full draw joins the world.
        EntityArrow arrow = new EntityArrow(world, archer, 2F);
        // Speed is read right after the arrow joins the world, before any tick, so gravity and
        // drag play no part in the 0.1 tolerance.
        world.func_72838_d(arrow);
        assertEquals(3.0 * factor, speed(arrow), 0.1);
        EntityArrow plainArrow = new EntityArrow(world, plain, 2F);
        world.func_72838_d(plainArrow);
        assertEquals(3.0, speed(plainArrow), 0.1);

        // The crossbow's bolt, from a magazine.
        ItemStack crossbow = new ItemStack(ModItems.cwxbow);
        archer.field_71071_by.field_70462_a[0] = crossbow;
        // A cartridge of 8 bolts in slot 1. The first use and the CROSSBOW_RELOAD_TICKS world
        // ticks after it come before the second use, which must put a bolt in the world.
        archer.field_71071_by.field_70462_a[1] = ItemBoltCartridge.create(8, "caltarix:bolt");
        crossbow.func_77973_b().func_77659_a(crossbow, world, archer);
        for (int i = 0; i < ConfigHandler.CROSSBOW_RELOAD_TICKS; i++) world.func_72835_b();
        crossbow.func_77973_b().func_77659_a(crossbow, world, archer);
        // Searches the archer's box grown by 2 each way and takes the first EntityBolt; get(0)
        // throws if none was fired.
        EntityBolt bolt = (EntityBolt) world.func_72872_a(EntityBolt.class, archer.field_70121_D.func_72314_b(2, 2, 2)).get(0);
        assertEquals(ConfigHandler.CROSSBOW_BOLT_VELOCITY * factor, speed(bolt), 0.1);
    }

    @Test
    void noFasterArrowsWithoutTheBonusOrWithAbilitiesOff() {
        EntityPlayerMP archer = player("Slow archer", 38, Host.backpack("Skeleton"));
        double bonus = ConfigHandler.SKELETON_ARROW_SPEED_BONUS;
        // Saved and set back before the second arrow, so that arrow tests the abilities switch
        // with the bonus in place.
        ConfigHandler.SKELETON_ARROW_SPEED_BONUS = 0;
        EntityArrow arrow = new EntityArrow(world, archer, 2F);
        world.func_72838_d(arrow);
        ConfigHandler.SKELETON_ARROW_SPEED_BONUS = bonus;
        BackpackProperty.get(archer).setAbilitiesOff(true);
        EntityArrow toggled = new EntityArrow(world, archer, 2F);
        world.func_72838_d(toggled);
        // Checked after both spawns; the first arrow's speed was fixed while the bonus was 0.
        assertEquals(3.0, speed(arrow), 0.1);
        assertEquals(3.0, speed(toggled), 0.1);
    }

    @Test
    void theWornGearIsDrawnInTheWearersPoseUnlessSwitchedOff() {
        // A client player in its own new World(true), not the shared server world.
        EntityPlayerSP diver = new EntityPlayerSP(new World(true), "Diver");
        BackpackUtils.equipWearable(Host.scubaGearWithAir(), diver);
        // With rendering on, the gear model's field_78116_c must follow this value: 30 becomes
        // about 0.5236 radians in field_78795_f.
        diver.field_70125_A = 30F;
        RenderPlayer renderer = new RenderPlayer();
        ConfigHandler.RENDER_BACKPACK_ON_PLAYER = false;
        // Rendered with RENDER_BACKPACK_ON_PLAYER off, so the model keeps 0. The setting is set
        // back before the second render.
        renderer.func_76986_a(diver, 0, 0, 0, 0, 0);
        assertEquals(0F, ClientProxy.modelScubaGear.field_78116_c.field_78795_f);
        ConfigHandler.RENDER_BACKPACK_ON_PLAYER = true;
        renderer.func_76986_a(diver, 0, 0, 0, 0, 0);
        assertEquals(Math.toRadians(30), ClientProxy.modelScubaGear.field_78116_c.field_78795_f, 1e-6);
    }

    @Test
    void worldgenOffByDefaultLeavesChestsAndTradesAlone() {
        // With default worldgen, both chest kinds give no items, and a villager built with 4 gives
        // an empty list.
        assertEquals(0, ChestGenHooks.getItems(ChestGenHooks.BONUS_CHEST, world.field_73012_v).length);
        assertEquals(0, ChestGenHooks.getItems(ChestGenHooks.DUNGEON_CHEST, world.field_73012_v).length);
        assertTrue(new EntityVillager(world, 4).func_70934_b(null).isEmpty());
    }
}
