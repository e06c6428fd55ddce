/*
 * Tests items worn on the back, across one server world and one client world joined through the
 * host. It covers equipping a held item, the API's copy of a worn item, the underwater breath
 * tick, saving and loading, and unequipping through the packet. It also covers equip refusals and
 * the sneak swap, what an observing client is sent, the outcomes of death and the scuba gear
 * window. All tests share the two worlds, so each test joins its own named player, and the test
 * that switches keepInventory on switches it back off.
 */
package com.zennolix.caltarix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import caltarix.api.CaltaRixAPI;

import com.zennolix.caltarix.client.gui.GuiScubaGear;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.handlers.GuiHandler;
import com.zennolix.caltarix.init.ModBlocks;
import com.zennolix.caltarix.init.ModItems;
import com.zennolix.caltarix.init.ModNetwork;
import com.zennolix.caltarix.inventory.ContainerScubaGear;
import com.zennolix.caltarix.inventory.InventoryBackpack;
import com.zennolix.caltarix.network.EquipUnequipBackWearablePacket;
import com.zennolix.caltarix.network.GUIPacket;
import com.zennolix.caltarix.util.Wearing;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WearingTest {

    /** The backpack's first tool slot. */
    static final int TOOL = 39;

    @TempDir
    static Path game;
    /**
     * The server and client worlds are created once and shared; every player joins both through
     * Host.join.
     */
    static WorldServer server;
    static World client;

    @BeforeAll
    static void start() throws Exception {
        Host.start(game.toFile());
        server = new WorldServer(0);
        client = new World(true);
    }

    static EntityPlayerMP join(String name) {
        return Host.join(server, client, name, 0.5, 64, 0.5);
    }

    @Test
    void heldScubaGearIsWornTickedSavedAndTakenOff() {
        EntityPlayerMP player = join("Diver");
        EntityPlayer local = Host.local();
        ItemStack gear = Host.scubaGearWithAir();
        // wear returns the stack it was given, leaves the player's hand empty, and makes the local
        // client player see the same item.
        assertSame(gear, Host.wear(player, gear));
        assertNull(player.func_71045_bC());
        assertSame(ModItems.scubaGear, Wearing.getWearingWearable(local).func_77973_b());
        ItemStack answered = CaltaRixAPI.getWornWearable(player);
        // The API returns a different stack with equal contents: both stacks are written to fresh
        // compounds and the compounds compared.
        assertNotSame(gear, answered);
        assertEquals(gear.func_77955_b(new NBTTagCompound()), answered.func_77955_b(new NBTTagCompound()));

        // Underwater the worn tick keeps the breath full from the tank.
        server.func_147449_b(0, 65, 0, Blocks.field_150355_j);
        player.func_70071_h_();
        // The block is set at y 65, above the player standing at 64. One tick while worn must keep
        // the value at the full 300.
        assertEquals(300, player.func_70086_ai());

        NBTTagCompound saved = new NBTTagCompound();
        player.func_70109_d(saved);
        EntityPlayerMP loaded = new EntityPlayerMP(server, "Diver");
        // A new player with the same name loads the saved data, and its worn item must write the
        // same compound as the original gear.
        loaded.func_70020_e(saved);
        assertEquals(gear.func_77955_b(new NBTTagCompound()), Wearing.getWearingWearable(loaded).func_77955_b(new NBTTagCompound()));

        Host.equip(EquipUnequipBackWearablePacket.UNEQUIP, false);
        assertNull(Wearing.getWearingWearable(player));
        assertNull(Wearing.getWearingWearable(local));
        assertSame(ModItems.scubaGear, player.field_71071_by.func_70301_a(0).func_77973_b());
        player.func_70071_h_();
        // Once the gear is taken off, one tick underwater drops the value by one, from 300 to 299.
        assertEquals(299, player.func_70086_ai());
    }

    @Test
    void equipAndUnequipRefusals() {
        EntityPlayerMP player = join("Refused");
        // Nothing held, or nothing wearable held: nothing happens.
        Host.equip(EquipUnequipBackWearablePacket.EQUIP, false);
        Host.wear(player, new ItemStack(Items.field_151055_y));
        assertNull(Wearing.getWearingWearable(player));
        assertSame(Items.field_151055_y, player.func_71045_bC().func_77973_b());
        assertTrue(player.chatMessages.isEmpty());

        // Already wearing: refused with a message, unless sneaking swaps the two.
        ItemStack gear = Host.scubaGearWithAir();
        Host.wear(player, gear);
        ItemStack pack = new ItemStack(ModItems.caltaRix);
        Host.wear(player, pack);
        assertEquals("caltarix:messages.already.equipped", Host.lastMessage(player));
        assertSame(gear, Wearing.getWearingWearable(player));
        assertSame(pack, player.func_71045_bC());
        // With sneak true, the worn gear and the held pack trade places.
        Host.equip(EquipUnequipBackWearablePacket.EQUIP, true);
        assertSame(pack, Wearing.getWearingBackpack(player));
        assertSame(gear, player.func_71045_bC());

        // Taken off into a full inventory, it drops; with nothing worn, taking off does nothing.
        for (int i = 0; i < 36; i++) player.field_71071_by.func_70299_a(i, new ItemStack(Items.field_151055_y));
        Host.equip(EquipUnequipBackWearablePacket.UNEQUIP, false);
        assertNull(Wearing.getWearingWearable(player));
        assertEquals(1, Host.lying(server, ModItems.caltaRix));
        Host.equip(EquipUnequipBackWearablePacket.UNEQUIP, false);
        assertEquals(1, Host.lying(server, ModItems.caltaRix));
    }

    @Test
    void observersSeeOnlyTheToolsAndLaterEdits() {
        EntityPlayerMP wearer = join("Wearer");
        ItemStack pack = new ItemStack(ModItems.caltaRix);
        InventoryBackpack contents = new InventoryBackpack(pack);
        // Slot 0 holds ordinary contents and TOOL holds a tool, so the two kinds can be told apart
        // in what an observer sees.
        contents.func_70299_a(0, new ItemStack(Items.field_151055_y));
        contents.func_70299_a(TOOL, new ItemStack(Items.field_151035_b));
        Host.wear(wearer, pack);

        assertSame(Items.field_151055_y, CaltaRixAPI.getWornBackpack(wearer).getSlot(0).func_77973_b());

        // Another client joins, and the wearer comes into its view after the sync arrived.
        World seenFrom = new World(true);
        Host.join(server, seenFrom, "Observer", 0.5, 64, 0.5);
        // The anonymous subclass gives a concrete player on the observer's client, and it takes
        // the wearer's entity id so the synced backpack lands on it.
        EntityPlayer seen = new EntityPlayer(seenFrom, "Wearer") { };
        seen.func_145769_d(wearer.func_145782_y());
        seenFrom.func_72838_d(seen);
        InventoryBackpack shown = new InventoryBackpack(Wearing.getWearingBackpack(seen));
        assertNull(shown.func_70301_a(0));
        assertSame(Items.field_151035_b, shown.func_70301_a(TOOL).func_77973_b());

        // An edit made in place reaches the observer within the sync interval.
        new InventoryBackpack(pack).func_70299_a(TOOL + 1, new ItemStack(Items.field_151035_b));
        for (int i = 0; i < ConfigHandler.WORN_SYNC_INTERVAL_TICKS; i++) wearer.func_70071_h_();
        shown = new InventoryBackpack(Wearing.getWearingBackpack(seen));
        assertSame(Items.field_151035_b, shown.func_70301_a(TOOL + 1).func_77973_b());
        // Slot 0 must still be hidden after the later sync.
        assertNull(shown.func_70301_a(0));
    }

    @Test
    void deathDropsPlacesOrKeepsTheWornItem() {
        // Scuba gear drops through its own death hook.
        EntityPlayerMP diver = join("Drowned");
        Host.wear(diver, Host.scubaGearWithAir());
        // 100 damage is enough to kill each player in this test.
        diver.func_70097_a(new DamageSource("generic"), 100.0F);
        assertNull(Wearing.getWearingWearable(diver));
        assertEquals(1, Host.lying(server, ModItems.scubaGear));
        assertEquals("caltarix:messages.death.dropped", Host.lastMessage(diver));

        // A backpack is placed where its wearer died.
        EntityPlayerMP packer = join("Placed");
        packer.func_70107_b(20.5, 64, 20.5);
        server.func_147449_b(20, 63, 20, Blocks.field_150339_S);
        Host.wear(packer, new ItemStack(ModItems.caltaRix));
        packer.func_70097_a(new DamageSource("generic"), 100.0F);
        assertNull(Wearing.getWearingWearable(packer));
        assertEquals("caltarix:messages.death.placed", Host.lastMessage(packer));
        // The placed message carries the block's coordinates as its first three arguments, which
        // are used to find the backpack block.
        Object[] at = ((ChatComponentTranslation) packer.chatMessages.get(0)).func_150271_j();
        assertSame(ModBlocks.blockBackpack, server.func_147439_a((Integer) at[0], (Integer) at[1], (Integer) at[2]));

        // keepInventory keeps it on the back, and the respawned player wears it.
        server.func_82736_K().func_82764_b("keepInventory", "true");
        EntityPlayerMP keeper = join("Kept");
        Host.wear(keeper, Host.scubaGearWithAir());
        keeper.func_70097_a(new DamageSource("generic"), 100.0F);
        // The rule is switched back off right after this death, because the server is shared with
        // the other tests.
        server.func_82736_K().func_82764_b("keepInventory", "false");
        EntityPlayerMP respawned = new EntityPlayerMP(server, "Kept");
        // A new player is copied from the dead one, and the worn gear must carry over. The dead
        // player receives no message.
        respawned.func_71049_a(keeper, false);
        assertSame(ModItems.scubaGear, Wearing.getWearingWearable(respawned).func_77973_b());
        assertTrue(keeper.chatMessages.isEmpty());
    }

    @Test
    void scubaGearWindowOpensHeldOrWornOnly() {
        EntityPlayerMP player = join("Opener");
        // The worn window with nothing worn, or a block window asked for by the packet: nothing opens.
        ModNetwork.net.sendToServer(new GUIPacket.GUImessage((byte) 4, GUIPacket.WORN));
        ModNetwork.net.sendToServer(new GUIPacket.GUImessage((byte) GuiHandler.DISTILLERY, GUIPacket.HELD));
        assertSame(player.field_71069_bz, player.field_71070_bA);

        // Held, a right click on the client opens its window on both sides.
        Host.hold(player, Host.scubaGearWithAir());
        // The click on the client opens the server container and also the client screen.
        Host.use();
        assertInstanceOf(ContainerScubaGear.class, player.field_71070_bA);
        assertInstanceOf(GuiScubaGear.class, Minecraft.func_71410_x().field_71462_r);
        player.func_71053_j();

        Host.equip(EquipUnequipBackWearablePacket.EQUIP, false);
        // Once the gear is worn, the same WORN request for window 4 now opens its container.
        ModNetwork.net.sendToServer(new GUIPacket.GUImessage((byte) 4, GUIPacket.WORN));
        assertInstanceOf(ContainerScubaGear.class, player.field_71070_bA);
    }
}
