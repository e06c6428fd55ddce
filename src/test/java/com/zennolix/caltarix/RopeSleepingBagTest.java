package com.zennolix.caltarix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zennolix.caltarix.common.layout.classic.ClassicSlots;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.init.ModBlocks;
import com.zennolix.caltarix.init.ModItems;
import com.zennolix.caltarix.init.ModNetwork;
import com.zennolix.caltarix.inventory.InventoryBackpack;
import com.zennolix.caltarix.network.SleepingBagPacket;
import com.zennolix.caltarix.util.Wearing;

import java.nio.file.Path;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ChunkCoordinates;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rope hung down a wall and collected, and the sleeping bag from a placed backpack and on its own. */
class RopeSleepingBagTest {

    @TempDir
    static Path game;
    WorldServer world;

    @BeforeAll
    static void start() throws Exception {
        Host.start(game.toFile());
    }

    @BeforeEach
    void ground() {
        world = new WorldServer(0);
        Host.floor(63, 0, 15, 0, 15, world);
    }

    private EntityPlayerMP player(String name, double x, double y, double z, float yaw) {
        EntityPlayerMP player = Host.join(world, new World(true), name, x, y, z);
        player.field_70177_z = yaw;
        return player;
    }

    /** The held rope used on the side of the block; as the host does, a hand left empty is cleared. */
    private boolean useRope(EntityPlayerMP player, int x, int y, int z, int side) {
        boolean used = ModItems.rope.func_77648_a(player.func_71045_bC(), player, world, x, y, z, side, 0.5F, 0.5F, 0.5F);
        if (player.func_71045_bC().field_77994_a <= 0) player.func_70062_b(0, null);
        return used;
    }

    private boolean click(Block block, EntityPlayerMP player, int x, int y, int z) {
        return block.func_149727_a(world, x, y, z, player, 1, 0.5F, 0.5F, 0.5F);
    }

    private void night() {
        while (world.func_72935_r()) world.func_72835_b();
    }

    /** The rope in the worn backpack's rope slot. */
    private static ItemStack ropeSlot(EntityPlayerMP player) {
        InventoryBackpack pack = Wearing.getBackpackInv(player, true);
        return pack.func_70301_a(ClassicSlots.ropeIndex(pack.getLayout()));
    }

    @Test
    void ropeGoesDownAWallAndIsCollectedBack() {
        for (int y = 64; y < 72; y++) world.func_147449_b(2, y, 2, Blocks.field_150339_S);
        EntityPlayerMP player = player("Climber", 2.5, 64, 0.5, 0);
        ItemStack backpack = new ItemStack(ModItems.caltaRix);
        InventoryBackpack pack = new InventoryBackpack(backpack);
        pack.func_70299_a(ClassicSlots.ropeIndex(pack.getLayout()), new ItemStack(ModItems.rope, 1));
        ItemStack[] inventory = player.field_71071_by.field_70462_a;
        assertSame(backpack, Host.wear(player, backpack));
        inventory[0] = new ItemStack(ModItems.rope, 1);
        inventory[5] = new ItemStack(ModItems.rope, 1);

        // The north face of the wall, then the rope itself twice: the hand's rope, then the rope
        // slot's, which refilled the hand; then the rope taken in hand from hotbar slot 5.
        assertTrue(useRope(player, 2, 70, 2, 2));
        assertNull(ropeSlot(player));
        assertEquals(1, inventory[0].field_77994_a);
        assertTrue(useRope(player, 2, 70, 1, 4));
        assertNull(inventory[0]);
        player.field_71071_by.field_70461_c = 5;
        assertTrue(useRope(player, 2, 69, 1, 4));
        for (int y = 68; y <= 70; y++) assertSame(ModBlocks.blockRope, world.func_147439_a(2, y, 1));
        assertSame(Blocks.field_150350_a, world.func_147439_a(2, 67, 1));
        assertEquals(0, world.func_72805_g(2, 68, 1));
        assertNull(inventory[5]);

        // An empty hand collects the clicked segment and those below, into the rope slot.
        assertTrue(click(ModBlocks.blockRope, player, 2, 69, 1));
        assertSame(ModBlocks.blockRope, world.func_147439_a(2, 70, 1));
        assertSame(Blocks.field_150350_a, world.func_147439_a(2, 68, 1));
        assertTrue(click(ModBlocks.blockRope, player, 2, 70, 1));
        assertSame(Blocks.field_150350_a, world.func_147439_a(2, 70, 1));
        assertEquals(3, ropeSlot(player).field_77994_a);
        assertNull(inventory[0]);
    }

    @Test
    void ropeStaysOnlyWhereItIsHeld() {
        world.func_147449_b(8, 70, 8, Blocks.field_150339_S);
        world.func_147449_b(10, 66, 10, ModBlocks.blockCampFire);
        EntityPlayerMP player = player("Hanger", 8.5, 64, 8.5, 0);
        player.field_71071_by.field_70462_a[0] = new ItemStack(ModItems.rope, 8);

        // No rope on a top face, nor against a block that is not solid.
        assertFalse(useRope(player, 8, 70, 8, 1));
        assertFalse(useRope(player, 10, 66, 10, 2));
        // Under the block it hangs; the segments below hang from it.
        assertTrue(useRope(player, 8, 70, 8, 0));
        assertTrue(useRope(player, 8, 69, 8, 3));
        assertTrue(useRope(player, 8, 68, 8, 3));
        assertEquals(4, world.func_72805_g(8, 67, 8));
        assertEquals(5, player.func_71045_bC().field_77994_a);

        // Without the block the whole rope falls as items.
        world.func_147468_f(8, 70, 8);
        for (int y = 67; y <= 69; y++) assertSame(Blocks.field_150350_a, world.func_147439_a(8, y, 8));
        assertEquals(3, Host.lying(world, ModItems.rope));
    }

    @Test
    void ropeLaidDownAWallIsClimbed() {
        for (int y = 64; y < 68; y++) world.func_147449_b(12, y, 12, Blocks.field_150339_S);
        EntityPlayerMP player = player("Scout", 12.5, 64, 11.5, 0);
        player.field_71071_by.field_70462_a[0] = new ItemStack(ModItems.rope, 4);
        assertTrue(useRope(player, 12, 67, 12, 2));
        for (int y = 67; y > 64; y--) assertTrue(useRope(player, 12, y, 11, 2));
        assertSame(ModBlocks.blockRope, world.func_147439_a(12, 64, 11));

        // Walking into the wall from the foot of the rope, the player climbs it.
        for (int i = 0; i < 20; i++) {
            player.field_70701_bs = 1F;
            player.func_70071_h_();
        }
        assertTrue(player.field_70163_u > 65, "up to " + player.field_70163_u);
    }

    /** A player south of a backpack it placed at 6, 64, 6. */
    private EntityPlayerMP besideBackpack(String name) {
        EntityPlayerMP player = player(name, 6.5, 64, 4.5, 0);
        assertTrue(Host.place(player, new ItemStack(ModItems.caltaRix), 6, 63, 6, true));
        return player;
    }

    @Test
    void bedButtonLaysTheBagAndTheOldSpawnIsKept() {
        EntityPlayerMP player = besideBackpack("Sleeper");
        assertTrue(click(ModBlocks.blockBackpack, player, 6, 64, 6));
        assertTrue(player.field_71070_bA != player.field_71069_bz);
        player.setSpawnChunk(new ChunkCoordinates(1, 64, 1), false, 0);
        night();

        // The bed button: the bag is laid toward the player, who goes to bed in it.
        ModNetwork.net.sendToServer(new SleepingBagPacket.SleepingBagMessage(6, 64, 6));
        assertSame(ModBlocks.blockSleepingBag, world.func_147439_a(6, 64, 5));
        assertSame(ModBlocks.blockSleepingBag, world.func_147439_a(6, 64, 4));
        assertTrue(player.func_70608_bn());
        assertSame(player.field_71069_bz, player.field_71070_bA);

        // Morning: the player wakes and the spawn point is the old one.
        while (!world.func_72935_r()) world.func_72835_b();
        player.func_70071_h_();
        assertFalse(player.func_70608_bn());
        assertEquals(new ChunkCoordinates(1, 64, 1), player.getBedLocation(0));

        // Sneak + right click on its head packs the bag away: no item, though waking freed the bed.
        player.func_70095_a(true);
        assertTrue(click(ModBlocks.blockSleepingBag, player, 6, 64, 4));
        assertSame(Blocks.field_150350_a, world.func_147439_a(6, 64, 5));
        assertSame(Blocks.field_150350_a, world.func_147439_a(6, 64, 4));
        for (ItemStack stack : player.field_71071_by.field_70462_a) assertNull(stack);
    }

    @Test
    void backpacksBagIsUsedAgainAndGoesWithTheBackpack() {
        EntityPlayerMP player = besideBackpack("Napper");
        // Not at a backpack: nothing.
        ModNetwork.net.sendToServer(new SleepingBagPacket.SleepingBagMessage(6, 64, 3));
        assertSame(Blocks.field_150350_a, world.func_147439_a(6, 64, 2));

        // By day the bag is laid out, but nobody sleeps and the spawn point stays unset.
        ModNetwork.net.sendToServer(new SleepingBagPacket.SleepingBagMessage(6, 64, 6));
        assertSame(ModBlocks.blockSleepingBag, world.func_147439_a(6, 64, 4));
        assertFalse(player.func_70608_bn());
        assertEquals("tile.bed.noSleep", Host.lastMessage(player));
        // At night the button takes the same bag, wherever the player looks.
        player.field_70177_z = 180;
        night();
        ModNetwork.net.sendToServer(new SleepingBagPacket.SleepingBagMessage(6, 64, 6));
        assertEquals(new ChunkCoordinates(6, 64, 4), player.field_71081_bT);
        assertSame(Blocks.field_150350_a, world.func_147439_a(6, 64, 7));
        player.func_70999_a(true, true, true);
        player.func_70071_h_();
        assertNull(player.getBedLocation(0));

        // The backpack broken, its bag goes with it and drops nothing.
        world.func_147480_a(6, 64, 6, true);
        assertSame(Blocks.field_150350_a, world.func_147439_a(6, 64, 5));
        assertSame(Blocks.field_150350_a, world.func_147439_a(6, 64, 4));
        assertEquals(1, Host.lying(world, ModItems.caltaRix));
        assertEquals(0, Host.lying(world, Item.func_150898_a(ModBlocks.blockSleepingBag)));
    }

    @Test
    void sleepingBagItemIsABedOfItsOwnAndRollsUp() {
        EntityPlayerMP player = player("Camper", 10.5, 64, 10.5, 90);
        Item bagItem = Item.func_150898_a(ModBlocks.blockSleepingBag);
        ItemStack bag = new ItemStack(bagItem);
        player.field_71071_by.field_70462_a[0] = bag;
        assertSame(CreativeTabAB.ADVENTURE_BACKPACK_CREATIVE_TAB, bagItem.func_77640_w());
        night();

        // Laid on top of a block, head ahead of the player (yaw 90: toward -x).
        assertTrue(bagItem.func_77648_a(bag, player, world, 10, 63, 10, 1, 0.5F, 1.0F, 0.5F));
        assertEquals(0, bag.field_77994_a);
        assertSame(ModBlocks.blockSleepingBag, world.func_147439_a(9, 64, 10));
        assertTrue(click(ModBlocks.blockSleepingBag, player, 10, 64, 10));
        assertTrue(player.func_70608_bn());
        player.func_70999_a(true, true, false);

        // Sneak + right click rolls it up into the inventory.
        player.field_71071_by.field_70462_a[0] = null;
        player.func_70095_a(true);
        assertTrue(click(ModBlocks.blockSleepingBag, player, 9, 64, 10));
        assertSame(Blocks.field_150350_a, world.func_147439_a(10, 64, 10));
        assertSame(bagItem, player.field_71071_by.field_70462_a[0].func_77973_b());

        // Only on a top face, and only while sleepingbag.placeable is on.
        bag = player.func_71045_bC();
        assertFalse(bagItem.func_77648_a(bag, player, world, 10, 63, 10, 2, 0.5F, 0.5F, 0.0F));
        ConfigHandler.SLEEPINGBAG_PLACEABLE = false;
        assertFalse(bagItem.func_77648_a(bag, player, world, 10, 63, 10, 1, 0.5F, 1.0F, 0.5F));
        ConfigHandler.SLEEPINGBAG_PLACEABLE = true;
        // Broken at the head, it gives the item back once: only the foot drops it.
        assertTrue(bagItem.func_77648_a(bag, player, world, 10, 63, 10, 1, 0.5F, 1.0F, 0.5F));
        world.func_147480_a(9, 64, 10, true);
        assertSame(Blocks.field_150350_a, world.func_147439_a(10, 64, 10));
        assertEquals(1, Host.lying(world, bagItem));
    }
}
