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
import com.zennolix.caltarix.network.StoragePacket;

import com.cleanroommc.bogosorter.common.sort.GuiSortingContext;

import cpw.mods.fml.client.GuiModList;
import cpw.mods.fml.client.registry.ClientRegistry;
import cpw.mods.fml.client.registry.RenderingRegistry;
import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Loader;

import invtweaks.api.container.ContainerSection;
import invtweaks.container.ContainerSectionManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;
import net.minecraft.inventory.SlotCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.client.IItemRenderer;
import net.minecraftforge.client.MinecraftForgeClient;
import net.minecraftforge.common.config.ConfigElement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The client side from the start: renderers, the config screen, and the other mods' paths with those mods loaded. */
class ClientCompatTest {

    @TempDir
    static Path game;
    static WorldServer server;
    static World client;
    static EntityPlayerMP mp;
    static EntityPlayerSP sp;
    static Minecraft mc = Minecraft.func_71410_x();

    @BeforeAll
    static void start() throws Exception {
        Loader.addLoadedMod("MouseTweaks");
        Loader.addLoadedMod("bogosorter");
        Host.start(game.toFile());
        server = new WorldServer(0);
        client = new World(true);
        mp = Host.join(server, client, "Tester", 0.5, 65, 0.5);
        sp = Host.local();
    }

    /** The client uses a held Standard backpack; the server opens its window and the client its screen. */
    static ContainerBackpack openBackpack() {
        Host.hold(mp, new ItemStack(ModItems.caltaRix, 1, 0));
        mc.func_147108_a(null);
        Host.use();
        return (ContainerBackpack) mp.field_71070_bA;
    }

    static ConfigElement child(List<ConfigElement> elements, String name) {
        for (ConfigElement e : elements) {
            if (name.equals(e.category != null ? e.category.getName() : e.property.getName())) return e;
        }
        throw new AssertionError("no config entry " + name);
    }

    @Test
    void everyRendererIsBoundToItsEntityTileOrItem() {
        assertInstanceOf(RenderBolt.class, RenderingRegistry.entityRenderers().get(EntityBolt.class));
        assertInstanceOf(RenderGrapple.class, RenderingRegistry.entityRenderers().get(EntityGrapple.class));
        assertInstanceOf(RenderTamedSpider.class, RenderingRegistry.entityRenderers().get(EntityFriendlySpider.class));
        assertInstanceOf(RendererGearBlock.class, ClientRegistry.tileEntityRenderers().get(TileGear.class));
        assertInstanceOf(RendererBackpackBlock.class, ClientRegistry.tileEntityRenderers().get(TileCaltaRix.class));
        assertInstanceOf(RendererCampfire.class, ClientRegistry.tileEntityRenderers().get(TileCampfire.class));
        assertInstanceOf(RendererItemClockworkCrossbow.class,
                MinecraftForgeClient.getItemRenderer(new ItemStack(ModItems.cwxbow), IItemRenderer.ItemRenderType.EQUIPPED));
    }

    @Test
    void theModListsConfigButtonOpensTheScreenAndItsSaveReloadsTheValue() throws Exception {
        GuiModList list = new GuiModList();
        mc.func_147108_a(list);
        assertFalse(list.openConfig("othermod"));
        assertTrue(list.openConfig(ConfigHandler.ROOT));
        ModGuiConfig screen = assertInstanceOf(ModGuiConfig.class, mc.field_71462_r);

        ConfigElement crossbow = child(screen.configElements, "crossbow");
        ConfigElement capacity = child(child(crossbow.getChildElements(), "magazine").getChildElements(), "capacity");
        screen.edit(capacity, "12");
        assertEquals(8, ConfigHandler.CROSSBOW_SHOTS_PER_MAGAZINE);
        screen.done();
        assertEquals(12, ConfigHandler.CROSSBOW_SHOTS_PER_MAGAZINE);
        assertTrue(Files.readString(game.resolve("config/caltarix.cfg")).contains("I:capacity=12"));
        assertSame(list, mc.field_71462_r);
    }

    @Test
    void inSinglePlayerARowsChangeSavedOnTheConfigScreenShowsInTheNextWindow() throws Exception {
        // The player's own client runs the server.
        MinecraftServer.func_71276_C().func_71224_l(mp.func_70005_c_());
        FMLCommonHandler.instance().firePlayerLoggedIn(mp);
        GuiModList list = new GuiModList();
        mc.func_147108_a(list);
        list.openConfig(ConfigHandler.ROOT);
        ModGuiConfig screen = (ModGuiConfig) mc.field_71462_r;
        ConfigElement snow = child(child(screen.configElements, "backpacks").getChildElements(), "snow");
        screen.edit(child(snow.getChildElements(), "rows"), "7");
        screen.done();

        Host.hold(mp, Host.backpack("Snow"));
        mc.func_147108_a(null);
        Host.use();
        ContainerBackpack shown = (ContainerBackpack) ((GuiContainer) mc.field_71462_r).field_147002_h;
        assertEquals(7 * 8 - 9, shown.inventory.getStorageSize());
        mp.func_71053_j();
    }

    @Test
    void mouseTweaksWorksTheBackpackScreensSlots() {
        ContainerBackpack window = openBackpack();
        GuiAdvBackpackMT gui = assertInstanceOf(GuiAdvBackpackMT.class, mc.field_71462_r);
        Container container = (Container) gui.getModContainer();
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
        for (EntityPlayer player : new EntityPlayer[] {sp, mp}) {
            assertTrue(Arrays.stream(player.field_71071_by.field_70462_a).anyMatch(s -> s != null && s.func_77973_b() == Items.field_151042_j));
        }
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
        assertEquals(1, before.slotGroups.size());
        assertEquals(layout.rowSize(), (int) before.rowSizes.get(0));
        assertTrue(before.slotGroups.get(0).contains(c.func_75139_a(first)));

        ModNetwork.net.sendToServer(new StoragePacket.Message(c.field_75152_c, ContainerBackpack.ACTION_LOCK, first));
        c.func_75142_b();
        GuiSortingContext after = GuiSortingContext.getOrCreate(c);
        assertNotSame(before, after);
        assertEquals(before.slotGroups.get(0).size() - 1, after.slotGroups.get(0).size());
        assertFalse(after.slotGroups.get(0).contains(c.func_75139_a(first)));
        mp.func_71053_j();
    }

    @Test
    void inventoryTweaksReadsTheSectionsOfTheBackpackAndTheDistillery() throws Exception {
        ContainerBackpack c = openBackpack();
        int first = c.widgets.slotFirst(c.widgets.first(ClassicWidgets.STORAGE));
        ModNetwork.net.sendToServer(new StoragePacket.Message(c.field_75152_c, ContainerBackpack.ACTION_LOCK, first + 1));
        c.func_75142_b();
        ContainerSectionManager backpack = new ContainerSectionManager(c);
        assertEquals(c.widgets.rowSize(), backpack.rowSize());
        assertTrue(backpack.getSlots(ContainerSection.CHEST).contains(c.func_75139_a(first)));
        assertFalse(backpack.getSlots(ContainerSection.CHEST).contains(c.func_75139_a(first + 1)));
        assertEquals(36, backpack.getSlots(ContainerSection.INVENTORY).size());
        assertEquals(9, backpack.getSlots(ContainerSection.INVENTORY_HOTBAR).size());
        mp.func_71053_j();

        server.func_147449_b(4, 64, 4, ModBlocks.blockDistillery);
        assertTrue(ModBlocks.blockDistillery.func_149727_a(server, 4, 64, 4, mp, 1, 0.5F, 1.0F, 0.5F));
        ContainerSectionManager distillery = new ContainerSectionManager(mp.field_71070_bA);
        assertEquals(3, distillery.rowSize());
        assertEquals(mp.field_71070_bA.func_75139_a(0), distillery.getSlots(ContainerSection.CHEST).get(0));
        assertEquals(27, distillery.getSlots(ContainerSection.INVENTORY_NOT_HOTBAR).size());
        mp.func_71053_j();
    }
}
