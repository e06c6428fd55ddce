/*
 * Tests spider taming and horse following on one server world that all tests share. A single setup
 * starts the host in a temporary game folder, builds the world and lays its floor once. Each test
 * then places its players and mobs in its own row or column of that floor. The helpers spawn a
 * player, optionally wearing a backpack of a given colour, spawn a wild spider, tame it with one
 * spider eye and advance the world by a number of ticks. The world and the taming settings are
 * static and shared, so a hook run before every test resets the tame chance and the roster limit.
 */
package com.zennolix.caltarix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zennolix.caltarix.common.SpiderTaming;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.entity.EntityFriendlySpider;
import com.zennolix.caltarix.util.BackpackUtils;

import cpw.mods.fml.client.registry.RenderingRegistry;
import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.relauncher.ReflectionHelper;

import java.nio.file.Path;
import java.util.Collections;

import net.minecraft.client.model.ModelSpider;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RendererLivingEntity;
import net.minecraft.entity.Entity;
import net.minecraft.entity.monster.EntitySpider;
import net.minecraft.entity.passive.EntityHorse;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SpiderHorseTest {

    /**
     * JUnit creates a static TempDir once, before the BeforeAll method runs, and every test in the
     * class uses that same folder.
     */
    @TempDir
    static Path game;
    /**
     * Nothing resets this world between tests, so entities from earlier tests stay in it unless a
     * test takes them out with gone.
     */
    static World world;

    @BeforeAll
    static void start() throws Exception {
        Host.start(game.toFile());
        world = new WorldServer(0);
        Host.floor(63, -40, 40, -40, 40, world);
    }

    /**
     * Two tests lower these statics (one sets the chance to 0.0, another sets the limit to 1), and
     * JUnit does not fix the order of tests, so each test starts again from a certain tame and
     * room for two spiders.
     */
    @BeforeEach
    void sureTame() {
        ConfigHandler.SPIDER_TAME_CHANCE = 1.0;
        ConfigHandler.SPIDER_MAX_TAMED = 2;
    }

    /**
     * Each round calls the two world update methods once, in this order, so tick(100) gives 100
     * rounds of both.
     */
    static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            world.func_72835_b();
            world.func_72939_s();
        }
    }

    /** A player on the floor at x, z wearing the backpack of the colour (none for null). */
    static EntityPlayerMP player(String name, double x, double z, String colour) {
        EntityPlayerMP player = new EntityPlayerMP(world, name);
        player.func_70107_b(x, 64, z);
        world.func_72838_d(player);
        // A null colour skips equipping and leaves a player with no backpack, as the stranger in
        // the taming test needs.
        if (colour != null) {
            BackpackUtils.equipWearable(Host.backpack(colour), player);
        }
        return player;
    }

    /**
     * The spider spawns at height 64, the same height as the players, so both stand on the floor.
     */
    static EntitySpider wildSpider(double x, double z) {
        EntitySpider spider = new EntitySpider(world);
        spider.func_70107_b(x, 64, z);
        world.func_72838_d(spider);
        return spider;
    }

    /** Right-clicks the wild spider with one spider eye; gives the tamed spider at its place, or null. */
    static EntityFriendlySpider tame(EntityPlayer player, EntitySpider wild) {
        // Slot 0 is given a fresh stack of one on every call, so a retry never runs short of eyes.
        // Afterwards the tests check the player's item to see whether the try used the eye up.
        player.field_71071_by.func_70299_a(0, new ItemStack(Items.field_151070_bp));
        player.func_70998_m(wild);
        // Friendly spiders are searched inside the wild spider's area and the first one found is
        // returned; a failed tame leaves none, and the loop ends without returning.
        for (Object o : world.func_72872_a(EntityFriendlySpider.class, wild.field_70121_D)) {
            return (EntityFriendlySpider) o;
        }
        return null;
    }

    @Test
    void aTamedSpiderFollowsClimbsAfterItsOwnerAndSits() throws Exception {
        EntityPlayerMP owner = player("Owner", 0.5, 0.5, "Spider");
        EntitySpider wild = wildSpider(2.5, 0.5);
        wild.func_94058_c("Itsy");
        EntityFriendlySpider spider = tame(owner, wild);

        // Taming replaces the wild spider: the wild one's flag is set, the tamed one keeps the
        // name given to the wild one and starts at SPIDER_TAMED_HEALTH, the eye is used up and the
        // owner's count is 1.
        assertTrue(wild.field_70128_L);
        assertTrue(spider.isOwnedBy(owner));
        assertEquals("Itsy", spider.func_94057_bL());
        assertEquals(ConfigHandler.SPIDER_TAMED_HEALTH, spider.func_110143_aJ(), 1e-4);
        assertNull(owner.func_71045_bC());
        assertEquals(1, SpiderTaming.count(world, owner.func_110124_au()));

        // The owner walks off: the spider follows.
        owner.func_70107_b(14.5, 64, 0.5);
        // 100 ticks give the spider time to cover the 14 blocks the owner moved along x.
        tick(100);
        assertTrue(spider.func_70032_d(owner) < ConfigHandler.SPIDER_FOLLOW_START_DISTANCE);

        // The owner stands on a 5 blocks high pillar: the spider climbs up to it.
        for (int y = 64; y < 69; y++) {
            for (int x = 20; x <= 22; x++) {
                for (int z = 0; z <= 2; z++) {
                    world.func_147449_b(x, y, z, Blocks.field_150339_S);
                }
            }
        }
        owner.func_70107_b(21.5, 69, 1.5);
        tick(200);
        assertEquals(69.0, spider.field_70163_u, 1e-6);

        // Told to sit, it stays when the owner goes.
        owner.func_70095_a(true);
        assertTrue(owner.func_70998_m(spider));
        owner.func_70095_a(false);
        assertTrue(spider.isSitting());
        // Drawn by the renderer bound at the start, it sits: its body is lowered to the ground.
        Render render = RenderingRegistry.entityRenderers().get(EntityFriendlySpider.class);
        render.func_76986_a(spider, 0, 0, 0, 0F, 0F);
        // The model is read by reflection so the check sees the pose that the render just drawn
        // left on it; 19F is the value a sitting render must leave on that part.
        ModelSpider model = (ModelSpider) ReflectionHelper.findField(RendererLivingEntity.class, "field_77045_g").get(render);
        assertEquals(19F, model.field_78208_c.field_78797_d);
        double x = spider.field_70165_t;
        owner.func_70107_b(5.5, 64, 10.5);
        tick(60);
        // The owner moves about 18 blocks away and 60 ticks pass, yet x must stay within 0.1 and
        // the height must stay on the pillar top.
        assertEquals(x, spider.field_70165_t, 0.1);
        assertEquals(69.0, spider.field_70163_u, 1e-6);
    }

    @Test
    void theOwnerRidesItWhileWearingTheSpiderBackpack() {
        EntityPlayerMP owner = player("Rider", 0.5, 20.5, "Spider");
        EntityFriendlySpider spider = tame(owner, wildSpider(2.5, 20.5));
        // A few ticks pass after taming before the ride is tried.
        tick(5);

        assertTrue(owner.func_70998_m(spider));
        assertSame(spider, owner.field_70154_o);
        // The rider's forward input (as its client sends it) steers the spider along the rider's look.
        owner.field_70177_z = -90F;
        double x = spider.field_70165_t;
        for (int i = 0; i < 20; i++) {
            // The input is set again before each tick rather than once, so every tick sees it.
            owner.field_70701_bs = 1F;
            tick(1);
        }
        assertTrue(spider.field_70165_t > x + 1);

        // Without the backpack, the next check throws the rider off.
        BackpackUtils.unequipWearable(owner);
        // 20 ticks leave room for the periodic backpack check to run and unseat the rider.
        tick(20);
        assertNull(owner.field_70154_o);
    }

    @Test
    void tamingTakesTheBackpackAndAnItemPerTry() {
        EntityPlayerMP stranger = player("Stranger", 0.5, -20.5, null);
        EntitySpider wild = wildSpider(2.5, -20.5);
        // With no backpack the tame fails and does not use the eye, so the stack is still 1.
        assertNull(tame(stranger, wild));
        assertEquals(1, stranger.func_71045_bC().field_77994_a);

        EntityPlayerMP wearer = player("Unlucky", 0.5, -24.5, "Spider");
        // The chance is set to zero for the wearer's try only; the hook run before the next test
        // puts it back to 1.0.
        ConfigHandler.SPIDER_TAME_CHANCE = 0.0;
        // The same wild spider is reused: the stranger's failed try left it alive. This time the
        // eye is used up but the spider stays alive.
        assertNull(tame(wearer, wild));
        assertNull(wearer.func_71045_bC());
        assertFalse(wild.field_70128_L);
    }

    @Test
    void aFullRosterCountsOnlySpidersThatStillExist() {
        ConfigHandler.SPIDER_MAX_TAMED = 1;
        EntityPlayerMP owner = player("Keeper", 0.5, -30.5, "Spider");
        EntityFriendlySpider first = tame(owner, wildSpider(2.5, -30.5));
        EntitySpider second = wildSpider(-2.5, -30.5);
        // With the limit at 1 and one spider already tamed, the second tame is refused and the eye
        // stays, so the stack is still 1.
        assertNull(tame(owner, second));
        assertEquals(1, owner.func_71045_bC().field_77994_a);

        // A world edit takes the first one away without telling the mod: the next try frees its place.
        gone(first);
        // This retry succeeds only if taming recounts the roster and drops the spider that no
        // longer exists.
        EntityFriendlySpider tamed = tame(owner, second);
        assertTrue(tamed.isOwnedBy(owner));
        assertEquals(1, SpiderTaming.count(world, owner.func_110124_au()));

        // On login, the spiders that are gone stop counting too.
        gone(tamed);
        // The login event has to prune the second spider, which is gone as well, bringing the
        // count to 0.
        FMLCommonHandler.instance().firePlayerLoggedIn(owner);
        assertEquals(0, SpiderTaming.count(world, owner.func_110124_au()));
    }

    /** Takes the entity out of the world as an outside edit does: no death, no removal hook. */
    static void gone(Entity entity) {
        // The chunk coordinates are floor(pos) shifted right by 4, which rounds toward negative
        // infinity: x 2.5 gives 2 >> 4 = 0, while x -2.5 gives -3 >> 4 = -1 and z -30.5 gives -31
        // >> 4 = -2.
        world.func_72964_e(MathHelper.func_76128_c(entity.field_70165_t) >> 4, MathHelper.func_76128_c(entity.field_70161_v) >> 4).func_76622_b(entity);
        // The entity is then passed to the world in a one-element list.
        world.func_72828_b(Collections.singletonList(entity));
    }

    static EntityHorse horse(EntityPlayer owner, double x, double z, String name) {
        EntityHorse horse = new EntityHorse(world);
        horse.func_110234_j(true);
        // Ownership is stored as the owner's UUID in text form. The empty name given to the
        // unnamed horse is what makes it count as unnamed.
        horse.func_152120_b(owner.func_110124_au().toString());
        horse.func_94058_c(name);
        horse.func_70107_b(x, 64, z);
        world.func_72838_d(horse);
        return horse;
    }

    @Test
    void aNamedTameHorseFollowsAnOwnerWearingTheHorseBackpack() {
        EntityPlayerMP owner = player("Rancher", 30.5, 0.5, "Horse");
        EntityPlayerMP other = player("Walker", 30.5, 20.5, null);
        EntityHorse named = horse(owner, 30.5, -14.5, "Blaze");
        EntityHorse unnamed = horse(owner, 25.5, -14.5, "");
        // This horse stands about 7.8 blocks from the Rancher, close enough to follow, but it
        // belongs to the Walker, who wears no backpack.
        EntityHorse notHers = horse(other, 35.5, 6.5, "Star");
        tick(100);

        // The named horse starts 15 blocks away along z and must end within 10 blocks. The other
        // two horses must keep their starting z exactly.
        assertTrue(named.func_70032_d(owner) < 10);
        assertEquals(-14.5, unnamed.field_70161_v, 1e-6);
        assertEquals(6.5, notHers.field_70161_v, 1e-6);
    }
}
