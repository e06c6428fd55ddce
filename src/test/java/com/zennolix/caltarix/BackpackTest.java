/*
 * Drives the mod's backpack end to end through a started host, with one server world, one client
 * world and one joined player shared by every test, and with the Cow Backpack switched off in the
 * config the host starts with. Tests hold a backpack and open its window by using it. They then
 * move stacks with the same left clicks a player makes, through put and take on the carried cursor
 * stack. Slots are found through the window's widget layout rather than fixed numbers. Each test
 * that opens a window leaves it closed, so the next one starts from the player's own inventory
 * container.
 */
package com.zennolix.caltarix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import caltarix.api.BackpackOpenEvent;

import com.zennolix.caltarix.client.gui.GuiAdvBackpack;
import com.zennolix.caltarix.common.layout.WidgetLayout;
import com.zennolix.caltarix.common.layout.classic.ClassicWidgets;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.init.ModBlocks;
import com.zennolix.caltarix.init.ModItems;
import com.zennolix.caltarix.init.ModNetwork;
import com.zennolix.caltarix.inventory.ContainerBackpack;
import com.zennolix.caltarix.inventory.InventoryBackpack;
import com.zennolix.caltarix.inventory.WidgetLayouts;
import com.zennolix.caltarix.network.EquipUnequipBackWearablePacket;
import com.zennolix.caltarix.network.GUIPacket;
import com.zennolix.caltarix.network.StoragePacket;
import com.zennolix.caltarix.reference.BackpackNames;
import com.zennolix.caltarix.util.Wearing;

import cpw.mods.fml.client.event.ConfigChangedEvent;
import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.network.FMLNetworkEvent;
import cpw.mods.fml.common.registry.GameRegistry;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BackpackTest {

    /**
     * Game folder for the host; its config/caltarix.cfg is the file the layout test rewrites.
     */
    @TempDir
    static Path game;
    static WorldServer server;
    static World client;
    static EntityPlayerMP mp;
    /**
     * Shared client; screen assertions read its current screen, field_71462_r.
     */
    static Minecraft mc = Minecraft.func_71410_x();

    @BeforeAll
    static void start() throws Exception {
        // The Cow Backpack is switched off.
        Host.start(game, "caltarix {\n    backpacks {\n        cow {\n            B:enabled=false\n        }\n    }\n}\n");
        server = new WorldServer(0);
        client = new World(true);
        // Every test acts as this one player, standing at (0.5, 65, 0.5) in both worlds.
        mp = Host.join(server, client, "Tester", 0.5, 65, 0.5);
    }

    static ItemStack hold(int color) {
        // The colour goes in as the stack's damage value; most tests use 0.
        ItemStack pack = new ItemStack(ModItems.caltaRix, 1, color);
        Host.hold(mp, pack);
        return pack;
    }

    /** The client uses the held backpack; the server opens the window it asks for. */
    static Object use() {
        // Clears any open screen first, so a screen seen afterwards can only have come from this
        // use.
        mc.func_147108_a(null);
        Host.use();
        // If nothing opened, this is still the player's own inventory container, which
        // heldWindowRules compares against.
        return mp.field_71070_bA;
    }

    static ContainerBackpack open() {
        // A refused open fails here with a ClassCastException instead of at a later slot access.
        return (ContainerBackpack) use();
    }

    static int slotOf(ContainerBackpack c, int kind, int n) {
        WidgetLayout l = c.widgets;
        // The first slot of the first widget of that kind, plus n; for example, storage slot 3 is
        // the storage widget's first slot plus 3 in any layout.
        return l.slotFirst(l.first(kind)) + n;
    }

    static void put(ContainerBackpack c, int slot, ItemStack stack) {
        // Sets the carried cursor stack; the left click (button 0, mode 0) then drops it into the
        // slot.
        mp.field_71071_by.func_70437_b(stack);
        c.func_75144_a(slot, 0, 0, mp);
    }

    static ItemStack take(ContainerBackpack c, int slot) {
        // The left click lifts the slot's stack onto the cursor, which is read and then emptied so
        // the next put starts with a free hand. The result is null when the slot gave nothing up.
        c.func_75144_a(slot, 0, 0, mp);
        ItemStack taken = mp.field_71071_by.func_70445_o();
        mp.field_71071_by.func_70437_b(null);
        return taken;
    }

    @Test
    void itemsStayInAHeldBackpackAcrossReopening() {
        hold(0);
        ContainerBackpack c = open();
        assertInstanceOf(GuiAdvBackpack.class, mc.field_71462_r);
        put(c, slotOf(c, ClassicWidgets.STORAGE, 3), new ItemStack(Items.field_151042_j, 10));
        mp.func_71053_j();
        ContainerBackpack again = open();
        assertEquals(10, again.func_75139_a(slotOf(again, ClassicWidgets.STORAGE, 3)).func_75211_c().field_77994_a);
        mp.func_71053_j();
    }

    @Test
    void tankFillsFromAWaterBucketAndEmptiesIntoABucket() throws Exception {
        hold(0);
        ContainerBackpack c = open();
        int in = slotOf(c, ClassicWidgets.TANK, 0);
        // One water bucket put into the tank input adds 1000 mB to the left tank.
        Host.onServer(() -> put(c, in, new ItemStack(Items.field_151131_as)));
        assertEquals(1000, c.inventory.getLeftTank().getFluidAmount());
        // The tank's output slot sits just after its input slot.
        ItemStack bucket = take(c, in + 1);
        assertSame(Items.field_151133_ar, bucket.func_77973_b());
        // An empty bucket put back into the input draws the 1000 mB out again and comes out as a
        // water bucket.
        Host.onServer(() -> put(c, in, bucket));
        assertEquals(0, c.inventory.getLeftTank().getFluidAmount());
        assertSame(Items.field_151131_as, c.func_75139_a(in + 1).func_75211_c().func_77973_b());
        // Closing hands the bucket back; the tank slots do not keep it.
        mp.func_71053_j();
        // The water bucket is expected on the ground after closing.
        assertNotNull(Host.dropped(server, Items.field_151131_as));
        assertNull(open().func_75139_a(in + 1).func_75211_c());
        mp.func_71053_j();
    }

    @Test
    void sortAndLockThroughStoragePackets() throws Exception {
        hold(0);
        ContainerBackpack c = open();
        int s = slotOf(c, ClassicWidgets.STORAGE, 0);
        put(c, s + 5, new ItemStack(Items.field_151042_j, 3));
        put(c, s + 9, new ItemStack(Items.field_151007_F, 4));
        put(c, s + 7, new ItemStack(Items.field_151055_y, 2));
        // Lock is sent before sort; slot s still being empty right after shows that the packets
        // wait for the tick.
        ModNetwork.net.sendToServer(new StoragePacket.Message(c.field_75152_c, ContainerBackpack.ACTION_LOCK, s + 7));
        ModNetwork.net.sendToServer(new StoragePacket.Message(c.field_75152_c, ContainerBackpack.ACTION_SORT, 0));
        assertNull(c.func_75139_a(s).func_75211_c());
        // The player's next tick runs them.
        mp.func_70071_h_();
        assertTrue(c.isLocked(s + 7));
        // The lock reaches the client's window too.
        assertTrue(((ContainerBackpack) ((GuiAdvBackpack) mc.field_71462_r).field_147002_h).isLocked(s + 7));
        // After the sort the locked sticks stay at s+7, while the two unlocked stacks pack into s
        // and s+1, which leaves s+5 empty.
        assertEquals(2, c.func_75139_a(s + 7).func_75211_c().field_77994_a);
        assertNotNull(c.func_75139_a(s).func_75211_c());
        assertNotNull(c.func_75139_a(s + 1).func_75211_c());
        assertNull(c.func_75139_a(s + 5).func_75211_c());
        mp.func_71053_j();
    }

    @Test
    void craftsInTheGrid() {
        hold(0);
        ContainerBackpack c = open();
        int g = slotOf(c, ClassicWidgets.CRAFT, 0);
        put(c, g, new ItemStack(Items.field_151042_j));
        put(c, g + 1, new ItemStack(Items.field_151055_y));
        put(c, g + 2, new ItemStack(Items.field_151055_y));
        put(c, g + 3, new ItemStack(Items.field_151007_F));
        // Taking the result uses up the grid inputs, so slot g is empty afterwards.
        ItemStack made = take(c, slotOf(c, ClassicWidgets.RESULT, 0));
        assertSame(ModItems.boltCartridge, made.func_77973_b());
        assertNull(c.func_75139_a(g).func_75211_c());
        mp.func_71053_j();
    }

    @Test
    void placedBackpackOpensKeepsItsContentsAndDropsWhenBroken() {
        ItemStack pack = hold(0);
        ContainerBackpack c = open();
        put(c, slotOf(c, ClassicWidgets.STORAGE, 2), new ItemStack(Items.field_151042_j, 7));
        mp.func_71053_j();
        // An iron block at y 64, so the placed backpack lands on its top face at y 65.
        server.func_147449_b(3, 64, 3, Blocks.field_150339_S);
        assertTrue(Host.place(mp, pack, 3, 64, 3, true));
        // Placing uses up the single stack.
        assertEquals(0, pack.field_77994_a);
        assertSame(ModBlocks.blockBackpack, server.func_147439_a(3, 65, 3));
        // The client gets the block and its tile's description packet.
        client.func_147465_d(3, 65, 3, ModBlocks.blockBackpack, server.func_72805_g(3, 65, 3), 3);
        // The tile's description packet is copied by hand, so the client's tile matches the
        // server's before the window opens.
        client.func_147438_o(3, 65, 3).onDataPacket(null, (S35PacketUpdateTileEntity) server.func_147438_o(3, 65, 3).func_145844_m());
        mc.func_147108_a(null);

        assertTrue(ModBlocks.blockBackpack.func_149727_a(server, 3, 65, 3, mp, 1, 0.5F, 0.5F, 0.5F));
        assertInstanceOf(GuiAdvBackpack.class, mc.field_71462_r);
        ContainerBackpack placed = (ContainerBackpack) mp.field_71070_bA;
        assertEquals(7, placed.func_75139_a(slotOf(placed, ClassicWidgets.STORAGE, 2)).func_75211_c().field_77994_a);
        mp.func_71053_j();

        // Breaking with drops on; the dropped item carries the contents, and storage slot 2 reads
        // back as inventory index 2.
        server.func_147480_a(3, 65, 3, true);
        assertEquals(7, new InventoryBackpack(Host.dropped(server, ModItems.caltaRix)).func_70301_a(2).field_77994_a);
    }

    @Test
    void recipesMakeAndUpgradeBackpacksButNotSwitchedOffTypes() {
        ItemStack l = new ItemStack(Items.field_151116_aA);
        // Row by row: leather, string, leather; leather, empty, leather; then three leather.
        ItemStack standard = Host.craft(server, l, new ItemStack(Items.field_151007_F), l, l, null, l, l, l, l);
        assertSame(ModItems.caltaRix, standard.func_77973_b());
        new InventoryBackpack(standard).func_70299_a(0, new ItemStack(Items.field_151042_j, 5));

        // The key item over the backpack: the colour comes from the result, the contents from the backpack.
        ItemStack slime = Host.craft(server, GameRegistry.findItemStack("minecraft", "slime_ball", 1), null, null, standard);
        assertEquals("Slime", BackpackNames.getBackpackColorName(slime));
        assertEquals(5, new InventoryBackpack(slime).func_70301_a(0).field_77994_a);

        // With the Cow type switched off, this craft is expected to give no result.
        assertNull(Host.craft(server, GameRegistry.findItemStack("minecraft", "beef", 1), null, null, standard));
        List<ItemStack> shown = new ArrayList<>();
        ModItems.caltaRix.func_150895_a(ModItems.caltaRix, null, shown);
        // The creative list is one short of the names list, and the missing entry is Cow.
        assertEquals(BackpackNames.backpackNames.length - 1, shown.size());
        assertTrue(shown.stream().noneMatch(b -> "Cow".equals(BackpackNames.getBackpackColorName(b))));
    }

    @Test
    void aJoiningClientUsesTheServersLayoutsUntilItDisconnects() throws Exception {
        // The login sends the server's layouts to the client.
        FMLCommonHandler.instance().firePlayerLoggedIn(mp);
        Path file = game.resolve("config/caltarix.cfg");
        // Group 1 keeps everything up to snow's "I:rows=", and "$17" writes group 1 followed by
        // the digit 7, so only snow's 6 becomes 7.
        Files.writeString(file, Files.readString(file).replaceFirst("(snow \\{[^}]*I:rows=)6", "$17"));
        ConfigHandler.config.load();
        FMLCommonHandler.instance().bus().post(new ConfigChangedEvent.OnConfigChangedEvent("caltarix", null, false, false));
        // Even after the reload, the client keeps the server's 6.
        assertEquals(6, WidgetLayouts.spec("Snow").rows());

        FMLCommonHandler.instance().bus().post(new FMLNetworkEvent.ClientDisconnectionFromServerEvent());
        // After the disconnect the layouts come from the local config, which now says 7.
        assertEquals(7, WidgetLayouts.spec("Snow").rows());
    }

    @Test
    void wornBackpackOpensKeepsItsItemsAndFollowsChangesWhileOpen() {
        ItemStack pack = hold(0);
        Host.equip(EquipUnequipBackWearablePacket.EQUIP, false);
        // The worn backpack is the very stack that was held.
        assertSame(pack, Wearing.getWearingBackpack(mp));
        mc.func_147108_a(null);
        // WORN opens the window of the backpack on the back, not of one in the hand.
        ModNetwork.net.sendToServer(new GUIPacket.GUImessage((byte) 1, GUIPacket.WORN));
        assertInstanceOf(GuiAdvBackpack.class, mc.field_71462_r);
        ContainerBackpack c = (ContainerBackpack) mp.field_71070_bA;
        put(c, slotOf(c, ClassicWidgets.STORAGE, 1), new ItemStack(Items.field_151042_j, 4));

        // Something else fills the worn backpack's tank while the window is open: the window follows.
        InventoryBackpack elsewhere = new InventoryBackpack(pack);
        elsewhere.getLeftTank().fill(new FluidStack(FluidRegistry.WATER, 500), true);
        // A second inventory over the same stack marks its tanks changed; the player's next tick
        // carries the 500 mB into the open window.
        elsewhere.dirtyTanks();
        mp.func_70071_h_();
        assertEquals(500, c.inventory.getLeftTank().getFluidAmount());
        mp.func_71053_j();

        ModNetwork.net.sendToServer(new GUIPacket.GUImessage((byte) 1, GUIPacket.WORN));
        ContainerBackpack again = (ContainerBackpack) mp.field_71070_bA;
        assertEquals(4, again.func_75139_a(slotOf(again, ClassicWidgets.STORAGE, 1)).func_75211_c().field_77994_a);
        mp.func_71053_j();
    }

    /**
     * Read by the listener on every open event. The Refuser stays registered after
     * heldWindowRules, so the flag goes back to false to let later opens through.
     */
    static boolean refuse;

    public static class Refuser {
        @SubscribeEvent
        public void opening(BackpackOpenEvent event) {
            // A cancelled BackpackOpenEvent keeps the window shut.
            event.setCanceled(refuse);
        }
    }

    @Test
    void heldWindowRules() {
        ItemStack pack = hold(0);
        // An API listener may keep the window shut.
        MinecraftForge.EVENT_BUS.register(new Refuser());
        refuse = true;
        assertSame(mp.field_71069_bz, use());
        refuse = false;

        // The held backpack cannot be taken from its own window, and the window closes once it leaves the hand.
        ContainerBackpack c = open();
        // Nothing comes out: the held backpack cannot be lifted from its own hotbar slot.
        assertNull(take(c, slotOf(c, ClassicWidgets.HOTBAR, 0)));
        assertSame(pack, mp.func_71045_bC());
        // Writing straight to main inventory slot 0 takes the backpack out of the hand without the
        // window; the next tick then closes the window.
        mp.field_71071_by.field_70462_a[0] = null;
        mp.func_70071_h_();
        assertSame(mp.field_71069_bz, mp.field_71070_bA);
    }
}
