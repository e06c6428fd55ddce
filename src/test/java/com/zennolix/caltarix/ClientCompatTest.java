/*
 * Drives the mod's client code in one shared host: a server world, a client world and a joined
 * player are built once, and every test reuses them. The tests check the registered renderers, the
 * mod-list config screen, and config reloads reaching backpack windows in single player and over
 * LAN. They also check the Mouse Tweaks, BogoSorter and Inventory Tweaks paths on an opened
 * backpack window. Because the world and players are shared, each test that opens a window closes
 * it through the server player before it ends.
 */
package com.zennolix.caltarix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zennolix.caltarix.block.TileCaltaRix;
import com.zennolix.caltarix.block.TileCampfire;
import com.zennolix.caltarix.block.TileGear;
import com.zennolix.caltarix.client.gui.ModGuiConfig;
import com.zennolix.caltarix.client.render.RenderBolt;
import com.zennolix.caltarix.client.render.RenderGrapple;
import com.zennolix.caltarix.client.render.RenderTamedSpider;
import com.zennolix.caltarix.client.render.RendererBackpackBlock;
import com.zennolix.caltarix.client.render.RendererCampfire;
import com.zennolix.caltarix.client.render.RendererGearBlock;
import com.zennolix.caltarix.client.render.RendererItemClockworkCrossbow;
import com.zennolix.caltarix.common.layout.WidgetLayout;
import com.zennolix.caltarix.common.layout.classic.ClassicWidgets;
import com.zennolix.caltarix.compat.mousetweaks.GuiAdvBackpackMT;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.entity.EntityBolt;
import com.zennolix.caltarix.entity.EntityFriendlySpider;
import com.zennolix.caltarix.entity.EntityGrapple;
import com.zennolix.caltarix.init.ModBlocks;
import com.zennolix.caltarix.init.ModItems;
import com.zennolix.caltarix.init.ModNetwork;
import com.zennolix.caltarix.inventory.ContainerBackpack;
import com.zennolix.caltarix.inventory.widget.WidgetInventory;
import com.zennolix.caltarix.inventory.widget.WidgetType;
import com.zennolix.caltarix.network.GUIPacket;
import com.zennolix.caltarix.network.StoragePacket;

import com.cleanroommc.bogosorter.common.sort.GuiSortingContext;

import cpw.mods.fml.client.GuiModList;
import cpw.mods.fml.client.registry.ClientRegistry;
import cpw.mods.fml.client.registry.RenderingRegistry;
import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.network.FMLNetworkEvent;

import invtweaks.api.container.ContainerSection;
import invtweaks.container.ContainerSectionManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;
import net.minecraft.inventory.SlotCrafting;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.client.IItemRenderer;
import net.minecraftforge.client.MinecraftForgeClient;
import net.minecraftforge.common.config.ConfigElement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.input.Mouse;

/** The client side from the start: renderers, the config screen, and the other mods' paths with those mods loaded. */
class ClientCompatTest {

    /**
     * Shared by all tests; the config screen test reads config/caltarix.cfg from this folder after
     * saving.
     */
    @TempDir
    static Path game;
    static WorldServer server;
    static World client;
    static EntityPlayerMP mp;
    static EntityPlayerSP sp;
    static Minecraft mc = Minecraft.func_71410_x();

    @BeforeAll
    static void start() throws Exception {
        // Both mods are marked loaded before the host starts, so the start already finds them
        // present when it sets up the mod's compat paths.
        Loader.addLoadedMod("MouseTweaks");
        Loader.addLoadedMod("bogosorter");
        Host.start(game.toFile());
        server = new WorldServer(0);
        client = new World(true);
        // The server player that every test acts through; sp below is the client-side player, used
        // as the grapple's owner and passed to the item renderers.
        mp = Host.join(server, client, "Tester", 0.5, 65, 0.5);
        sp = Host.local();
    }

    /** The client uses a held Standard backpack; the server opens its window and the client its screen. */
    static ContainerBackpack openBackpack() {
        // Each call holds a fresh Standard backpack stack, so a test never sees the previous
        // test's contents; the cast only holds if the use opened a backpack window on the server.
        Host.hold(mp, new ItemStack(ModItems.caltaRix, 1, 0));
        // The client's screen is set to null first, so any screen present afterwards comes from
        // this use.
        mc.func_147108_a(null);
        Host.use();
        return (ContainerBackpack) mp.field_71070_bA;
    }

    /**
     * Matches a category element by its category name and any other element by its property name,
     * and returns the first match.
     */
    static ConfigElement child(List<ConfigElement> elements, String name) {
        for (ConfigElement e : elements) {
            if (name.equals(e.category != null ? e.category.getName() : e.property.getName())) return e;
        }
        // Fails with the missing key's name rather than returning null, so a wrong path fails at
        // the lookup and not at a later call.
        throw new AssertionError("no config entry " + name);
    }

    @Test
    void theRenderersBoundAtTheStartAndEveryWindowDrawToTheirEnd() throws Exception {
        assertInstanceOf(RenderBolt.class, RenderingRegistry.entityRenderers().get(EntityBolt.class));
        assertInstanceOf(RenderGrapple.class, RenderingRegistry.entityRenderers().get(EntityGrapple.class));
        assertInstanceOf(RenderTamedSpider.class, RenderingRegistry.entityRenderers().get(EntityFriendlySpider.class));
        assertInstanceOf(RendererGearBlock.class, ClientRegistry.tileEntityRenderers().get(TileGear.class));
        assertInstanceOf(RendererBackpackBlock.class, ClientRegistry.tileEntityRenderers().get(TileCaltaRix.class));
        assertInstanceOf(RendererCampfire.class, ClientRegistry.tileEntityRenderers().get(TileCampfire.class));
        assertInstanceOf(RendererItemClockworkCrossbow.class,
                MinecraftForgeClient.getItemRenderer(new ItemStack(ModItems.cwxbow), IItemRenderer.ItemRenderType.EQUIPPED));

        // Each entity renderer draws its entity: the grapple's hook on its owner's rope, the others as the client builds them.
        for (Map.Entry<Class<? extends Entity>, Render> e : RenderingRegistry.entityRenderers().entrySet()) {
            // The grapple needs an owner to hang its rope from, so it is built with the local
            // player; every other registered entity class needs a public World constructor, or
            // getConstructor throws and the test fails.
            Entity entity = e.getKey() == EntityGrapple.class ? new EntityGrapple(client, sp)
                    : e.getKey().getConstructor(World.class).newInstance(client);
            entity.func_70107_b(0.5, 66, 4.5);
            e.getValue().func_76986_a(entity, 0, 1, 4, 0F, 0.5F);
        }
        // Each item renderer draws its item in every view it takes.
        for (Map.Entry<Item, IItemRenderer> e : MinecraftForgeClient.itemRenderers().entrySet()) {
            ItemStack stack = new ItemStack(e.getKey());
            for (IItemRenderer.ItemRenderType type : IItemRenderer.ItemRenderType.values()) {
                // Only the render types the renderer accepts are drawn, so an item with no
                // renderer for a view is not forced to draw it.
                if (e.getValue().handleRenderType(stack, type)) e.getValue().renderItem(type, stack, null, sp);
            }
        }

        // The four kinds of gear and a backpack placed; the campfire and the three machines set down beside them.
        ItemStack[] placed = {new ItemStack(ModItems.scubaGear), new ItemStack(ModItems.steamJetpack),
                new ItemStack(ModItems.copterPack), new ItemStack(ModItems.flamethrowerPack), Host.backpack("Standard")};
        // The floor covers x 10 to 26 at z 10, which takes in the five placed items at x 10, 12,
        // 14, 16, 18 and the four blocks at x 20, 22, 24, 26.
        Host.floor(63, 10, 26, 10, 10, server);
        // Each item must place successfully; placing works on the floor at y 63, so the placed
        // blocks are read back at y 64 in the loop below.
        for (int i = 0; i < placed.length; i++) assertTrue(Host.place(mp, placed[i], 10 + 2 * i, 63, 10, true));
        Block[] blocks = {ModBlocks.blockCampFire, ModBlocks.blockAirCompressor, ModBlocks.blockFuelStation, ModBlocks.blockDistillery};
        // These four are set directly at y 64, not placed, so they need no item in hand.
        for (int i = 0; i < blocks.length; i++) server.func_147449_b(20 + 2 * i, 64, 10, blocks[i]);

        // The client gets each block and its tile's description. Each tile renderer draws the client's tile; a right
        // click on the block with coal in hand (an empty hand pumps the compressor) shows its window, drawn with the
        // pointer at its corner.
        Set<Class<?>> drawn = new HashSet<Class<?>>();
        // Counts the positions whose click opened a screen; eight of the nine positions are
        // expected to.
        int windows = 0;
        Host.hold(mp, new ItemStack(Items.field_151044_h));
        for (int x = 10; x <= 26; x += 2) {
            // Copies the server's block and metadata to the same spot in the client world, which
            // gives the client its own tile there.
            client.func_147465_d(x, 64, 10, server.func_147439_a(x, 64, 10), server.func_72805_g(x, 64, 10), 3);
            Packet description = server.func_147438_o(x, 64, 10).func_145844_m();
            TileEntity tile = client.func_147438_o(x, 64, 10);
            // A tile with no description packet keeps the state the client built it with.
            if (description != null) tile.onDataPacket(null, (S35PacketUpdateTileEntity) description);
            // The lookup uses the exact tile class, so a tile subclass without its own
            // registration is not drawn.
            TileEntitySpecialRenderer renderer = ClientRegistry.tileEntityRenderers().get(tile.getClass());
            if (renderer != null) {
                renderer.func_147500_a(tile, 0, 0, 3, 0.5F);
                // Comparing this set with the registry's key set at the end proves that every
                // registered tile renderer drew at least one of the nine tiles.
                drawn.add(tile.getClass());
            }
            mc.func_147108_a(null);
            // The block is activated on the server; a true result is taken to mean a window
            // opened, and the client's current screen is then cast to a container screen.
            if (server.func_147439_a(x, 64, 10).func_149727_a(server, x, 64, 10, mp, 1, 0.5F, 1F, 0.5F)) {
                GuiContainer gui = (GuiContainer) mc.field_71462_r;
                gui.func_73863_a(gui.field_147003_i, gui.field_147009_r, 0.5F);
                windows++;
                // Only the backpack's screen gets the pointer and sort-button checks.
                if (gui instanceof GuiAdvBackpackMT) pointAtTheBackpackWindow((GuiAdvBackpackMT) gui);
                // Closing before the next position keeps the next click from finding this window
                // still open.
                mp.func_71053_j();
            }
        }
        Host.hold(mp, null);
        assertEquals(ClientRegistry.tileEntityRenderers().keySet(), drawn);
        assertEquals(8, windows);
    }

    /**
     * The pointer on a storage slot of the backpack's window: Mouse Tweaks finds that slot under it. Then the window
     * is drawn with the left button held on its sort button.
     */
    static void pointAtTheBackpackWindow(GuiAdvBackpackMT gui) {
        // The container comes from the client screen, so the slot found here is the screen's own
        // slot object, which getModSelectedSlot must return.
        ContainerBackpack c = (ContainerBackpack) gui.field_147002_h;
        // Points at the second storage slot, one past the first slot of the first storage widget.
        Slot slot = c.func_75139_a(c.widgets.slotFirst(c.widgets.first(ClassicWidgets.STORAGE)) + 1);
        // The ratio of the display width to the screen's scaled width; if the display is twice as
        // wide, the scale is 2.
        int scale = mc.field_71443_c / gui.field_146294_l;
        // LWJGL counts mouse y from the bottom edge, so the screen y (guiTop + slotY + 1) flips to
        // height - 1 - that, which is height - 2 - guiTop - slotY; both axes then land one pixel
        // inside the slot's corner, multiplied back to display pixels.
        Mouse.setCursorPosition((gui.field_147003_i + slot.field_75223_e + 1) * scale,
                (gui.field_146295_m - 2 - gui.field_147009_r - slot.field_75221_f) * scale);
        // The slot count is passed as the container's slot list size, so every slot is searched.
        assertSame(slot, gui.getModSelectedSlot(c, c.field_75151_b.size()));
        int sort = WidgetInventory.control(c.widgets, WidgetType.Control.SORT_BUTTON);
        // The left button is held only for this one draw and released right after, so later tests
        // start with it up.
        Mouse.setButtonDown(0, true);
        gui.func_73863_a(gui.field_147003_i + c.widgets.x(sort) + 1, gui.field_147009_r + c.widgets.y(sort) + 1, 0.5F);
        Mouse.setButtonDown(0, false);
    }

    @Test
    void theModListsConfigButtonOpensTheScreenAndItsSaveReloadsTheValue() throws Exception {
        GuiModList list = new GuiModList();
        mc.func_147108_a(list);
        // An id that is not this mod's opens nothing and returns false.
        assertFalse(list.openConfig("othermod"));
        assertTrue(list.openConfig(ConfigHandler.ROOT));
        ModGuiConfig screen = assertInstanceOf(ModGuiConfig.class, mc.field_71462_r);

        ConfigElement crossbow = child(screen.configElements, "crossbow");
        ConfigElement capacity = child(child(crossbow.getChildElements(), "magazine").getChildElements(), "capacity");
        // The edit alone does not change the running value: it stays at 8 until Done is pressed.
        screen.edit(capacity, "12");
        assertEquals(8, ConfigHandler.CROSSBOW_SHOTS_PER_MAGAZINE);
        // Done applies the value, writes it to the file and leaves the mod list as the current
        // screen, as the three assertions below check.
        screen.done();
        assertEquals(12, ConfigHandler.CROSSBOW_SHOTS_PER_MAGAZINE);
        assertTrue(Files.readString(game.resolve("config/caltarix.cfg")).contains("I:capacity=12"));
        assertSame(list, mc.field_71462_r);
    }

    /** The Snow backpack's rows set on the config screen, then Done; gives the local player's next window's storage. */
    static int snowRowsSavedThenStorageShown(String rows) throws Exception {
        // Takes the same path as the previous test, through the mod list to the config screen, so
        // the value is saved by Done and not set directly.
        GuiModList list = new GuiModList();
        mc.func_147108_a(list);
        list.openConfig(ConfigHandler.ROOT);
        ModGuiConfig screen = (ModGuiConfig) mc.field_71462_r;
        ConfigElement snow = child(child(screen.configElements, "backpacks").getChildElements(), "snow");
        screen.edit(child(snow.getChildElements(), "rows"), rows);
        screen.done();

        // A fresh Snow backpack is held each time, so the window is built under the rows that were
        // just saved.
        Host.hold(mp, Host.backpack("Snow"));
        mc.func_147108_a(null);
        Host.use();
        // The container is read from the client's screen, so the storage size checked is the one
        // the client was shown, not only the server's.
        ContainerBackpack shown = (ContainerBackpack) ((GuiContainer) mc.field_71462_r).field_147002_h;
        mp.func_71053_j();
        // Read before the close call would matter, since the reference is kept after the window is
        // closed.
        return shown.inventory.getStorageSize();
    }

    @Test
    void inSinglePlayerARowsChangeSavedOnTheConfigScreenShowsInTheNextWindow() throws Exception {
        // The player's own client runs the server.
        MinecraftServer.func_71276_C().func_71224_l(mp.func_70005_c_());
        FMLCommonHandler.instance().firePlayerLoggedIn(mp);
        // With rows set to 7 the expected storage is 56 - 9 = 47; the LAN test's 5 rows give 40 -
        // 9 = 31, so each row adds 8 slots.
        assertEquals(7 * 8 - 9, snowRowsSavedThenStorageShown("7"));
    }

    @Test
    void overLanARowsChangeSavedOnTheConfigScreenShowsInTheJoinedPlayersNextWindowAndTheOwners() throws Exception {
        // The owner's client runs the server; the local client is a player who joined it over LAN.
        EntityPlayerMP owner = new EntityPlayerMP(server, "Owner");
        // The owner is spawned into the server world and added to the player list next to the test
        // player, so the server has two players.
        server.func_72838_d(owner);
        MinecraftServer.func_71276_C().func_71224_l("Owner");
        MinecraftServer.func_71276_C().func_71203_ab().func_72377_c(owner);
        MinecraftServer.func_71276_C().func_71203_ab().func_72377_c(mp);
        assertEquals(5 * 8 - 9, snowRowsSavedThenStorageShown("5"));
        // The owner's own client asks the server for its held backpack's window.
        owner.field_71071_by.func_70299_a(owner.field_71071_by.field_70461_c, Host.backpack("Snow"));
        // The owner's window is opened by the server's packet handler for the held slot, not
        // through a client screen.
        GUIPacket.open(owner, 1, GUIPacket.HELD);
        // The owner sees the same 31 slots as the joined player, so the saved rows reach the
        // owner's windows too.
        assertEquals(5 * 8 - 9, ((ContainerBackpack) owner.field_71070_bA).inventory.getStorageSize());
        owner.func_71053_j();
        // Posts the client's disconnection from the server after the owner's window is closed,
        // which ends the LAN session this test set up.
        FMLCommonHandler.instance().bus().post(new FMLNetworkEvent.ClientDisconnectionFromServerEvent());
    }

    @Test
    void mouseTweaksWorksTheBackpackScreensSlots() {
        ContainerBackpack window = openBackpack();
        GuiAdvBackpackMT gui = assertInstanceOf(GuiAdvBackpackMT.class, mc.field_71462_r);
        // This is the client screen's container, while window is the server's; the test checks
        // that both agree.
        Container container = (Container) gui.getModContainer();
        // Mouse Tweaks is given the full slot list size as the count.
        assertEquals(container.field_75151_b.size(), gui.getModSlotCount(container));
        WidgetLayout layout = ((ContainerBackpack) container).widgets;
        int first = layout.slotFirst(layout.first(ClassicWidgets.STORAGE));
        Slot storage = (Slot) gui.getModSlot(container, first);
        // A stack put in the server's window reaches the screen on the player's tick.
        window.func_75139_a(first).func_75215_d(new ItemStack(Items.field_151042_j, 5));
        mp.func_70071_h_();
        assertTrue(storage.func_75216_d());

        // A shift click moves the stack into the player's inventory, on the screen and in the server's window.
        gui.clickModSlot(container, storage, 0, true);
        assertFalse(storage.func_75216_d());
        assertFalse(window.func_75139_a(first).func_75216_d());
        // Both the client and server players must now hold that item somewhere in their main
        // inventory.
        for (EntityPlayer player : new EntityPlayer[] {sp, mp}) {
            assertTrue(Arrays.stream(player.field_71071_by.field_70462_a).anyMatch(s -> s != null && s.func_77973_b() == Items.field_151042_j));
        }
        // get() throws if there is no crafting output slot, so the backpack window must have one.
        Object result = container.field_75151_b.stream().filter(s -> s instanceof SlotCrafting).findFirst().get();
        assertTrue(gui.isCraftingOutputSlot(container, result));
        mp.func_71053_j();
    }

    @Test
    void bogoSorterGroupsTheUnlockedStorageAndRegroupsWhenALockChanges() {
        ContainerBackpack c = openBackpack();
        WidgetLayout layout = c.widgets;
        int first = layout.slotFirst(layout.first(ClassicWidgets.STORAGE));
        GuiSortingContext before = GuiSortingContext.getOrCreate(c);
        // With nothing locked, all storage is one group, with rows as wide as the layout's row
        // size.
        assertEquals(1, before.slotGroups.size());
        assertEquals(layout.rowSize(), (int) before.rowSizes.get(0));
        assertTrue(before.slotGroups.get(0).contains(c.func_75139_a(first)));

        // The lock is sent as a client packet for the first storage slot, the same way a click on
        // the screen would send it.
        ModNetwork.net.sendToServer(new StoragePacket.Message(c.field_75152_c, ContainerBackpack.ACTION_LOCK, first));
        c.func_75142_b();
        GuiSortingContext after = GuiSortingContext.getOrCreate(c);
        // A new context object shows that the lock dropped the cached grouping rather than editing
        // it in place.
        assertNotSame(before, after);
        // The group loses exactly the locked slot and nothing else.
        assertEquals(before.slotGroups.get(0).size() - 1, after.slotGroups.get(0).size());
        assertFalse(after.slotGroups.get(0).contains(c.func_75139_a(first)));
        mp.func_71053_j();
    }

    @Test
    void inventoryTweaksReadsTheSectionsOfTheBackpackAndTheDistillery() throws Exception {
        ContainerBackpack c = openBackpack();
        int first = c.widgets.slotFirst(c.widgets.first(ClassicWidgets.STORAGE));
        // Locks the second storage slot, so the first stays in the chest section and the second
        // drops out of it.
        ModNetwork.net.sendToServer(new StoragePacket.Message(c.field_75152_c, ContainerBackpack.ACTION_LOCK, first + 1));
        c.func_75142_b();
        ContainerSectionManager backpack = new ContainerSectionManager(c);
        assertEquals(c.widgets.rowSize(), backpack.rowSize());
        assertTrue(backpack.getSlots(ContainerSection.CHEST).contains(c.func_75139_a(first)));
        assertFalse(backpack.getSlots(ContainerSection.CHEST).contains(c.func_75139_a(first + 1)));
        // The player's 36 slots include the 9 hotbar slots counted separately on the next line.
        assertEquals(36, backpack.getSlots(ContainerSection.INVENTORY).size());
        assertEquals(9, backpack.getSlots(ContainerSection.INVENTORY_HOTBAR).size());
        mp.func_71053_j();

        server.func_147449_b(4, 64, 4, ModBlocks.blockDistillery);
        // Activating the distillery must return true and open its window for the server player.
        assertTrue(ModBlocks.blockDistillery.func_149727_a(server, 4, 64, 4, mp, 1, 0.5F, 1.0F, 0.5F));
        ContainerSectionManager distillery = new ContainerSectionManager(mp.field_71070_bA);
        // The distillery's sections are read from the server's open container; its rows are 3 wide
        // and its first slot is container slot 0.
        assertEquals(3, distillery.rowSize());
        assertEquals(mp.field_71070_bA.func_75139_a(0), distillery.getSlots(ContainerSection.CHEST).get(0));
        // The 27 main slots are the player's inventory without the hotbar.
        assertEquals(27, distillery.getSlots(ContainerSection.INVENTORY_NOT_HOTBAR).size());
        mp.func_71053_j();
    }
}
