/*
 * Exercises the clockwork crossbow and the bow on a server world and a client world that share one
 * iron floor, with each test's player standing in its own lane. Helpers join an archer holding a
 * crossbow, spawn creepers ahead of it, click the held item, and step both worlds tick by tick.
 * The tests cover loading and swapping magazines, grapple hooks pulling and releasing, the sniper
 * bipod and zoom, breaking from wear, dry clicks, and firing from a worn Skeleton backpack's
 * quiver. Tests that lower the durability or turn off a switch restore it in finally, so the
 * shared config values are back to their defaults for other tests.
 */
package com.zennolix.caltarix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.entity.EntityBolt;
import com.zennolix.caltarix.entity.EntityGrapple;
import com.zennolix.caltarix.common.layout.classic.ClassicWidgets;
import com.zennolix.caltarix.init.ModItems;
import com.zennolix.caltarix.inventory.InventoryBackpack;
import com.zennolix.caltarix.item.ItemBoltCartridge;
import com.zennolix.caltarix.item.ItemCrossbow;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.gameevent.TickEvent;
import cpw.mods.fml.common.registry.IEntityAdditionalSpawnData;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.DataWatcher;
import net.minecraft.entity.Entity;
import net.minecraft.entity.monster.EntityCreeper;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The clockwork crossbow family from the mod's start: magazine, shots, reload, grapple, sniper, wear; the bow fed by the quiver. */
class CrossbowTest {

    @TempDir
    static Path game;
    static WorldServer world;
    static World client;

    @BeforeAll
    static void start() throws Exception {
        // One start for the whole class, so config values and registered entities are shared by
        // every test.
        Host.start(game.toFile());
        world = new WorldServer(0);
        client = new World(true);
        // Iron floors at y 64, one lane of 24 blocks along z per test.
        Host.floor(64, -2, 92, -2, 24, world, client);
    }

    @Test
    void loadsAMagazineWithArrowsHurtsAMobAndReloads() {
        // Each test uses its own x lane, 10 or more blocks away from the others (0, 10, 20 up to
        // 90), so bolts and mobs from one test do not reach another.
        EntityPlayerMP player = archer("Archer", 0);
        ItemStack[] inv = player.field_71071_by.field_70462_a;
        // An empty magazine with no ammo type set yet; the first loaded arrow sets it.
        ItemStack magazine = ItemBoltCartridge.create(0, null);
        inv[1] = magazine;
        inv[2] = new ItemStack(Items.field_151032_g, 16);
        // Holding right click loads one arrow per click.
        for (int i = 0; i < ConfigHandler.CROSSBOW_SHOTS_PER_MAGAZINE; i++) {
            ModItems.boltCartridge.func_77659_a(magazine, world, player);
            tick(ConfigHandler.MAGAZINE_LOAD_TICKS);
        }
        assertEquals(8, ItemBoltCartridge.getCharges(magazine, 8));
        assertEquals("minecraft:arrow", ItemBoltCartridge.getAmmo(magazine));
        assertEquals(8, inv[2].field_77994_a);

        // A creeper 6 blocks ahead in the lane, in line with the first shot.
        EntityCreeper mob = mob(0.5, 6.5);
        ItemStack crossbow = player.func_70694_bm();
        click(crossbow, player); // the first click puts the magazine in
        assertNull(inv[1]);
        assertEquals(8, ItemCrossbow.getAmmo(crossbow));
        // The shot has to wait out the reload after the magazine goes in, or the click would not
        // fire.
        tick(ConfigHandler.CROSSBOW_RELOAD_TICKS);
        click(crossbow, player);
        assertEquals(7, ItemCrossbow.getAmmo(crossbow));
        tick(3);
        // 4 or 5 points: the shot's spread changes its speed, and so the rounded-up damage, by a little.
        assertEquals(15.5F, mob.func_110143_aJ(), 0.5F + 1e-4);

        // Sneak + click swaps the partly used magazine, which comes back with its charges.
        inv[1] = ItemBoltCartridge.create(8, "caltarix:bolt");
        player.func_70095_a(true);
        // Waits the delay between shots, so the click is taken as a swap and not blocked by the
        // previous shot.
        tick(ConfigHandler.CROSSBOW_SHOT_DELAY_TICKS);
        click(crossbow, player);
        assertEquals(8, ItemCrossbow.getAmmo(crossbow));
        // The old magazine comes back with the 7 arrows left after the one shot.
        assertEquals(7, ItemBoltCartridge.getCharges(inv[1], 8));
        assertEquals("minecraft:arrow", ItemBoltCartridge.getAmmo(inv[1]));
    }

    @Test
    void grappleHooksABlockPullsThePlayerAndLetsGoOnAJump() {
        EntityPlayerMP player = archer("Climber", 20);
        EntityGrapple hook = hookWall(player);
        // The hook sits at z 8.0, on the face of the wall that hookWall builds at z 8.
        assertEquals(8.0, hook.field_70161_v, 1e-6);

        // The wearer's client moves its own player towards its copy of the hook.
        EntityPlayerSP local = Host.local();
        // The client only knows the hook through its copy, so the pull is measured against that
        // copy.
        EntityGrapple seen = copyToClient(hook);
        double before = local.func_70032_d(seen);
        // The first tick sets the pull, the next two move the player by it.
        for (int i = 0; i < 3; i++) client.func_72939_s();
        // Two moving ticks at the pull speed shorten the distance by twice that speed, within
        // 0.05.
        assertEquals(before - 2 * ConfigHandler.GRAPPLE_PULL_SPEED, local.func_70032_d(seen), 0.05);

        int jump = Minecraft.func_71410_x().field_71474_y.field_74314_A.func_151463_i();
        // The jump key is pressed only while the start-phase client tick is posted, then released.
        KeyBinding.func_74510_a(jump, true);
        FMLCommonHandler.instance().bus().post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        KeyBinding.func_74510_a(jump, false);
        assertTrue(seen.releasedLocally);
        // The client's release reaches the server hook during that one posted tick, so the server
        // hook is already dead.
        assertTrue(hook.field_70128_L);
    }

    @Test
    void theHookLetsGoWhenTheCrossbowLeavesTheHand() {
        EntityPlayerMP player = archer("Switcher", 30);
        EntityGrapple hook = hookWall(player);
        // Selects hotbar slot 2, which moves the crossbow out of the hand.
        player.field_71071_by.field_70461_c = 2;
        tick(1);
        assertTrue(hook.field_70128_L);
    }

    @Test
    void sniperWithTheBipodDownZoomsAndItsBoltPiercesAMob() {
        EntityPlayerMP player = archer("Sniper", 40);
        player.field_71071_by.field_70462_a[1] = ItemBoltCartridge.create(8, "minecraft:arrow");
        ItemStack crossbow = player.func_70694_bm();
        // Two mode cycles from the start mode bring the crossbow to its sniper mode.
        ItemCrossbow.cycleMode(player);
        ItemCrossbow.cycleMode(player);
        EntityCreeper near = mob(40.5, 5.5);
        // Two creepers in a line, at z 5.5 and 14.5; both must die from the one bolt, so it passes
        // through the near one.
        EntityCreeper far = mob(40.5, 14.5);
        player.func_70095_a(true);
        // Two ticks let the sneaking player settle on the floor before the bipod check.
        tick(2); // settles on the floor
        assertTrue(ItemCrossbow.isBipodDeployed(player));
        click(crossbow, player);
        tick(ConfigHandler.CROSSBOW_RELOAD_TICKS);
        click(crossbow, player);
        tick(2);
        assertTrue(near.func_110143_aJ() <= 0.0F);
        assertTrue(far.func_110143_aJ() <= 0.0F);

        // The view zooms only while the bipod is down.
        EntityPlayerSP local = Host.local();
        // The local client player gets a copy of the crossbow and is set sneaking and on the
        // ground, which the zoom checks.
        local.field_71071_by.field_70462_a[0] = crossbow.func_77946_l();
        local.func_70095_a(true);
        local.field_70122_E = true;
        assertEquals(ConfigHandler.SNIPER_ZOOM, Host.fov(local), 1e-6);
        local.func_70095_a(false);
        // Standing up lifts the bipod and the field of view goes back to 1.0.
        assertEquals(1.0F, Host.fov(local), 1e-6);
    }

    @Test
    void aWornOutCrossbowBreaksAndGivesItsMagazineBack() {
        EntityPlayerMP player = archer("Breaker", 60);
        ItemStack[] inv = player.field_71071_by.field_70462_a;
        inv[1] = ItemBoltCartridge.create(8, "caltarix:bolt");
        ItemStack crossbow = player.func_70694_bm();
        // Durability 2 lets exactly two shots through before the crossbow breaks; the finally
        // block puts back 0 even if a click fails.
        ConfigHandler.CROSSBOW_DURABILITY = 2;
        try {
            click(crossbow, player);
            for (int shot = 0; shot < 2; shot++) {
                tick(ConfigHandler.CROSSBOW_RELOAD_TICKS);
                click(crossbow, player);
            }
        } finally {
            ConfigHandler.CROSSBOW_DURABILITY = 0;
        }
        // The crossbow is gone and its magazine takes the freed slot.
        assertSame(ModItems.boltCartridge, inv[0].func_77973_b());
        // The returned magazine has 8 - 2 = 6 bolts left after the two shots.
        assertEquals(6, ItemBoltCartridge.getCharges(inv[0], 8));
        assertEquals("caltarix:bolt", ItemBoltCartridge.getAmmo(inv[0]));
    }

    @Test
    void aDryClickEjectsTheEmptyMagazineAndWarns() {
        EntityPlayerMP player = archer("Dry", 70);
        ItemStack[] inv = player.field_71071_by.field_70462_a;
        // A single arrow: the first shot empties the magazine and the next click is dry.
        inv[1] = ItemBoltCartridge.create(1, "minecraft:arrow");
        ItemStack crossbow = player.func_70694_bm();
        click(crossbow, player);
        tick(ConfigHandler.CROSSBOW_RELOAD_TICKS);
        click(crossbow, player);
        tick(ConfigHandler.CROSSBOW_SHOT_DELAY_TICKS);
        click(crossbow, player);
        assertEquals(0, ItemBoltCartridge.getCharges(inv[1], 8));
        // The dry click has taken the magazine out of the crossbow's tag and put it back in slot 1
        // with 0 charges.
        assertFalse(crossbow.func_77978_p().func_74767_n(ItemCrossbow.TAG_MAGAZINE));
        assertEquals("caltarix:messages.crossbow.outofammo", Host.lastMessage(player));
    }

    @Test
    void aHeldTriggerFiresFromTheWornSkeletonBackpacksQuiver() {
        EntityPlayerMP player = archer("Skeleton", 80);
        ItemStack crossbow = player.func_70694_bm();
        ItemStack backpack = wearSkeletonBackpack(player, 16);
        click(crossbow, player);
        // Holding one tick past the trigger hold time lets the quiver burst run over the player
        // ticks.
        tick(ConfigHandler.QUIVER_TRIGGER_HOLD_TICKS + 1);
        // The burst went on over the player ticks and its spend is back in the worn backpack.
        int shots = crossbow.func_77978_p().func_74762_e(ItemCrossbow.TAG_QUIVER_SHOTS);
        assertTrue(shots > 1);
        // Every bolt fired came out of the quiver, so its stack falls from 16 by the shot count.
        assertEquals(16 - shots, quiver(backpack).field_77994_a);
        // The search box reaches 32 blocks along the lane, so it counts every bolt of the burst.
        assertEquals(shots, world.func_72872_a(EntityBolt.class, player.field_70121_D.func_72314_b(4, 4, 32)).size());
        // No magazine was ever loaded, so the quiver shots leave the crossbow's own ammo at 0.
        assertEquals(0, ItemCrossbow.getAmmo(crossbow));
    }

    @Test
    void aCrossbowWornOutByTheQuiverLeavesAnEmptySlot() {
        EntityPlayerMP player = archer("Brittle", 90);
        ItemStack crossbow = player.func_70694_bm();
        wearSkeletonBackpack(player, 16);
        ConfigHandler.CROSSBOW_DURABILITY = 2;
        try {
            click(crossbow, player);
            tick(ConfigHandler.QUIVER_TRIGGER_HOLD_TICKS);
        } finally {
            ConfigHandler.CROSSBOW_DURABILITY = 0;
        }
        // The broken stack drops to size 0 and slot 0 is cleared, with no magazine to put back in
        // its place.
        assertEquals(0, crossbow.field_77994_a);
        assertNull(player.field_71071_by.field_70462_a[0]);
    }

    @Test
    void aBowDrawnByTheSkeletonBackpacksWearerShootsAnArrowFromTheQuiverFirst() {
        EntityPlayerMP player = archer("Bowman", 10);
        ItemStack backpack = wearSkeletonBackpack(player, 4);
        // Four arrows also go into the backpack's slot 0, which stays full, showing the quiver is
        // spent first.
        new InventoryBackpack(backpack).func_70299_a(0, new ItemStack(Items.field_151032_g, 4));
        assertEquals(1, bowShots(player));
        assertEquals(3, quiver(backpack).field_77994_a);
        assertEquals(4, new InventoryBackpack(backpack).func_70301_a(0).field_77994_a);
    }

    @Test
    void noArrowFromTheBackpackWithTheSkeletonSwitchOrTheAbilitiesOff() {
        EntityPlayerMP player = archer("Unarmed", 50);
        wearSkeletonBackpack(player, 4);
        // Each switch is turned off on its own and put back in finally, so the second check runs
        // with only the abilities switch off.
        ConfigHandler.SKELETON_ENABLED = false;
        try {
            assertEquals(0, bowShots(player));
        } finally {
            ConfigHandler.SKELETON_ENABLED = true;
        }
        ConfigHandler.BACKPACK_ABILITIES = false;
        try {
            assertEquals(0, bowShots(player));
        } finally {
            ConfigHandler.BACKPACK_ABILITIES = true;
        }
    }

    /** A bow put in the player's hand, drawn for a second and let go; the arrows it put in the world. */
    private static int bowShots(EntityPlayerMP player) {
        // The vanilla bow is looked up by its registry name "bow" and put in slot 0.
        ItemStack bow = new ItemStack((Item) Item.field_150901_e.func_82594_a("bow"));
        player.field_71071_by.field_70462_a[0] = bow;
        AxisAlignedBB around = player.field_70121_D.func_72314_b(4, 4, 4);
        // Counts the arrows within 4 blocks before the draw, so arrows left from earlier shots are
        // not counted.
        int before = world.func_72872_a(EntityArrow.class, around).size();
        bow.func_77973_b().func_77659_a(bow, world, player);
        // Twenty ticks give a full one-second draw before the release call on the next line.
        tick(20);
        player.func_71034_by();
        return world.func_72872_a(EntityArrow.class, around).size() - before;
    }

    /** A player joining in its own lane at x, facing +z, holding a crossbow in slot 0. */
    private static EntityPlayerMP archer(String name, double x) {
        // Joins at the middle of block x, at y 65 on the floor and z 0.5, at the start of its
        // lane.
        EntityPlayerMP player = Host.join(world, client, name, x + 0.5, 65.0, 0.5);
        player.field_71071_by.field_70462_a[0] = new ItemStack(ModItems.cwxbow);
        return player;
    }

    /** Switches to grapple mode, loads a magazine and hooks a wall 8 blocks ahead of the player. */
    private static EntityGrapple hookWall(EntityPlayerMP player) {
        // The wall is built in the player's own lane at z 8, three blocks high from y 65 to 67.
        int x = (int) Math.floor(player.field_70165_t);
        for (int y = 65; y <= 67; y++) world.func_147449_b(x, y, 8, Blocks.field_150339_S);
        player.field_71071_by.field_70462_a[1] = ItemBoltCartridge.create(8, "caltarix:bolt");
        ItemStack crossbow = player.func_70694_bm();
        ItemCrossbow.cycleMode(player);
        assertEquals(1, ItemCrossbow.getMode(crossbow));
        click(crossbow, player);
        tick(ConfigHandler.CROSSBOW_RELOAD_TICKS);
        click(crossbow, player);
        // The hook is found on the server by the entity id the crossbow stores in its grapple tag.
        EntityGrapple hook = (EntityGrapple) world.func_73045_a(crossbow.func_77978_p().func_74762_e(ItemCrossbow.TAG_GRAPPLE));
        // Three ticks let the hook fly the 8 blocks and catch the wall.
        tick(3);
        assertTrue(hook.isHooked());
        return hook;
    }

    /** Puts the arrows in a Skeleton backpack's quiver and wears it by the client's packet; the crossbow stays in hand. */
    private static ItemStack wearSkeletonBackpack(EntityPlayerMP player, int arrows) {
        ItemStack backpack = Host.backpack("Skeleton");
        InventoryBackpack inventory = new InventoryBackpack(backpack);
        // The arrows are written into the backpack stack's quiver slot before the backpack is
        // worn.
        inventory.func_70299_a(quiverSlot(inventory), new ItemStack(Items.field_151032_g, arrows));
        ItemStack crossbow = player.func_70694_bm();
        // The wear must return the same stack, so the caller's reference is the one that was worn.
        assertSame(backpack, Host.wear(player, backpack));
        // Slot 0 is set back to the crossbow after the wear, so the caller still holds it.
        player.field_71071_by.field_70462_a[0] = crossbow;
        return backpack;
    }

    private static int quiverSlot(InventoryBackpack inventory) {
        // The inventory index of the first quiver widget's first position.
        return inventory.getLayout().invIndex(inventory.getLayout().first(ClassicWidgets.QUIVER), 0);
    }

    private static ItemStack quiver(ItemStack backpack) {
        // Built fresh from the stack each time, so it reads what was last written back to the
        // backpack item.
        InventoryBackpack inventory = new InventoryBackpack(backpack);
        return inventory.func_70301_a(quiverSlot(inventory));
    }

    private static EntityCreeper mob(double x, double z) {
        EntityCreeper mob = new EntityCreeper(world);
        // Placed standing on the floor at y 65, with yaw and pitch 0.
        mob.func_70012_b(x, 65.0, z, 0.0F, 0.0F);
        world.func_72838_d(mob);
        return mob;
    }

    private static void click(ItemStack crossbow, EntityPlayer player) {
        // Every crossbow click must return the same stack it was given, so a click never swaps out
        // the held stack.
        assertSame(crossbow, crossbow.func_77973_b().func_77659_a(crossbow, world, player));
    }

    private static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            // Each tick steps the server world and its entities once; entity updates are driven
            // only by these two calls.
            world.func_72835_b();
            world.func_72939_s();
        }
    }

    /**
     * What the host's entity tracker does for a mod entity: the client builds its copy from the
     * entity's class under the same id and place, with its spawn data and watched values.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Entity> T copyToClient(T entity) {
        try {
            // The copy is built from the server entity's class, so that class needs a public
            // constructor taking only a World.
            T copy = (T) entity.getClass().getConstructor(World.class).newInstance(client);
            copy.func_145769_d(entity.func_145782_y());
            copy.func_70012_b(entity.field_70165_t, entity.field_70163_u, entity.field_70161_v, entity.field_70177_z, entity.field_70125_A);
            ByteBuf data = Unpooled.buffer();
            ((IEntityAdditionalSpawnData) entity).writeSpawnData(data);
            ((IEntityAdditionalSpawnData) copy).readSpawnData(data);
            Field values = DataWatcher.class.getDeclaredField("values");
            values.setAccessible(true);
            ((Map<Integer, Object>) values.get(copy.field_70180_af)).putAll((Map<Integer, Object>) values.get(entity.field_70180_af));
            client.func_72838_d(copy);
            return copy;
        } catch (ReflectiveOperationException e) {
            // A missing constructor or field fails the test with the reflection error as its
            // cause.
            throw new AssertionError(e);
        }
    }
}
