package com.zennolix.caltarix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import caltarix.api.CaltaRixAPI;

import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.handlers.GuiHandler;
import com.zennolix.caltarix.init.ModBlocks;
import com.zennolix.caltarix.init.ModItems;
import com.zennolix.caltarix.init.ModNetwork;
import com.zennolix.caltarix.inventory.ContainerScubaGear;
import com.zennolix.caltarix.inventory.InventoryBackpack;
import com.zennolix.caltarix.inventory.InventoryScubaGear;
import com.zennolix.caltarix.network.EquipUnequipBackWearablePacket;
import com.zennolix.caltarix.network.GUIPacket;
import com.zennolix.caltarix.util.Wearing;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WearingTest {

    /** The backpack's first tool slot. */
    static final int TOOL = 39;

    @TempDir
    static Path game;
    static WorldServer server;
    static World client;

    @BeforeAll
    static void start() throws Exception {
        Host.start(game.toFile());
        server = new WorldServer(0);
        client = new World(true);
    }

    /** A player joining the server, whose client is the local one: its client player has the server's entity id. */
    static EntityPlayerMP join(WorldServer server, World client, String name) {
        EntityPlayerMP player = new EntityPlayerMP(server, name);
        EntityPlayerSP local = new EntityPlayerSP(client, name);
        local.func_145769_d(player.func_145782_y());
        Minecraft.func_71410_x().field_71439_g = local;
        Minecraft.func_71410_x().field_71441_e = client;
        client.func_72838_d(local);
        player.func_70107_b(0.5, 64, 0.5);
        server.func_72838_d(player);
        return player;
    }

    static EntityPlayerMP join(String name) {
        return join(server, client, name);
    }

    /** The translation key of the player's last chat message, or null. */
    static String lastMessage(EntityPlayer player) {
        return player.chatMessages.isEmpty() ? null
                : ((ChatComponentTranslation) player.chatMessages.get(player.chatMessages.size() - 1)).func_150268_i();
    }

    /** The stacks of the given item lying in the world. */
    static int lying(World world, Item item) {
        int n = 0;
        for (Object o : world.field_72996_f) {
            if (o instanceof EntityItem && !((EntityItem) o).field_70128_L && ((EntityItem) o).func_92059_d().func_77973_b() == item) n++;
        }
        return n;
    }

    static ItemStack scubaGearWithAir() {
        ItemStack gear = new ItemStack(ModItems.scubaGear);
        InventoryScubaGear tanks = new InventoryScubaGear(gear);
        tanks.fill(new FluidStack(FluidRegistry.getFluid("air"), 1000), true);
        tanks.func_70296_d();
        return gear;
    }

    static void send(byte action, boolean sneak) {
        ModNetwork.net.sendToServer(new EquipUnequipBackWearablePacket.Message(action, sneak));
    }

    @Test
    void heldScubaGearIsWornTickedSavedAndTakenOff() {
        EntityPlayerMP player = join("Diver");
        EntityPlayer local = Minecraft.func_71410_x().field_71439_g;
        ItemStack gear = scubaGearWithAir();
        player.field_71071_by.func_70299_a(0, gear);

        send(EquipUnequipBackWearablePacket.EQUIP, false);
        assertSame(gear, Wearing.getWearingWearable(player));
        assertNull(player.func_71045_bC());
        assertSame(ModItems.scubaGear, Wearing.getWearingWearable(local).func_77973_b());
        ItemStack answered = CaltaRixAPI.getWornWearable(player);
        assertNotSame(gear, answered);
        assertEquals(gear.func_77955_b(new NBTTagCompound()), answered.func_77955_b(new NBTTagCompound()));

        // Underwater the worn tick keeps the breath full from the tank.
        server.func_147449_b(0, 65, 0, Blocks.field_150355_j);
        player.func_70071_h_();
        assertEquals(300, player.func_70086_ai());

        NBTTagCompound saved = new NBTTagCompound();
        player.func_70109_d(saved);
        EntityPlayerMP loaded = new EntityPlayerMP(server, "Diver");
        loaded.func_70020_e(saved);
        assertEquals(gear.func_77955_b(new NBTTagCompound()), Wearing.getWearingWearable(loaded).func_77955_b(new NBTTagCompound()));

        send(EquipUnequipBackWearablePacket.UNEQUIP, false);
        assertNull(Wearing.getWearingWearable(player));
        assertNull(Wearing.getWearingWearable(local));
        assertSame(ModItems.scubaGear, player.field_71071_by.func_70301_a(0).func_77973_b());
        player.func_70071_h_();
        assertEquals(299, player.func_70086_ai());
    }

    @Test
    void equipAndUnequipRefusals() {
        EntityPlayerMP player = join("Refused");
        // Nothing held, or nothing wearable held: nothing happens.
        send(EquipUnequipBackWearablePacket.EQUIP, false);
        player.field_71071_by.func_70299_a(0, new ItemStack(Items.field_151055_y));
        send(EquipUnequipBackWearablePacket.EQUIP, false);
        assertNull(Wearing.getWearingWearable(player));
        assertSame(Items.field_151055_y, player.func_71045_bC().func_77973_b());
        assertTrue(player.chatMessages.isEmpty());

        // Already wearing: refused with a message, unless sneaking swaps the two.
        ItemStack gear = scubaGearWithAir();
        player.field_71071_by.func_70299_a(0, gear);
        send(EquipUnequipBackWearablePacket.EQUIP, false);
        ItemStack pack = new ItemStack(ModItems.caltaRix);
        player.field_71071_by.func_70299_a(0, pack);
        send(EquipUnequipBackWearablePacket.EQUIP, false);
        assertEquals("caltarix:messages.already.equipped", lastMessage(player));
        assertSame(gear, Wearing.getWearingWearable(player));
        assertSame(pack, player.func_71045_bC());
        send(EquipUnequipBackWearablePacket.EQUIP, true);
        assertSame(pack, Wearing.getWearingBackpack(player));
        assertSame(gear, player.func_71045_bC());

        // Taken off into a full inventory, it drops; with nothing worn, taking off does nothing.
        for (int i = 0; i < 36; i++) player.field_71071_by.func_70299_a(i, new ItemStack(Items.field_151055_y));
        send(EquipUnequipBackWearablePacket.UNEQUIP, false);
        assertNull(Wearing.getWearingWearable(player));
        assertEquals(1, lying(server, ModItems.caltaRix));
        send(EquipUnequipBackWearablePacket.UNEQUIP, false);
        assertEquals(1, lying(server, ModItems.caltaRix));
    }

    @Test
    void observersSeeOnlyTheToolsAndLaterEdits() {
        EntityPlayerMP wearer = join("Wearer");
        ItemStack pack = new ItemStack(ModItems.caltaRix);
        InventoryBackpack contents = new InventoryBackpack(pack);
        contents.func_70299_a(0, new ItemStack(Items.field_151055_y));
        contents.func_70299_a(TOOL, new ItemStack(Items.field_151035_b));
        wearer.field_71071_by.func_70299_a(0, pack);
        send(EquipUnequipBackWearablePacket.EQUIP, false);

        assertSame(Items.field_151055_y, CaltaRixAPI.getWornBackpack(wearer).getSlot(0).func_77973_b());

        // Another client joins, and the wearer comes into its view after the sync arrived.
        World seenFrom = new World(true);
        join(server, seenFrom, "Observer");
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
        assertNull(shown.func_70301_a(0));
    }

    @Test
    void deathDropsPlacesOrKeepsTheWornItem() {
        // Scuba gear drops through its own death hook.
        EntityPlayerMP diver = join("Drowned");
        diver.field_71071_by.func_70299_a(0, scubaGearWithAir());
        send(EquipUnequipBackWearablePacket.EQUIP, false);
        diver.func_70097_a(new DamageSource("generic"), 100.0F);
        assertNull(Wearing.getWearingWearable(diver));
        assertEquals(1, lying(server, ModItems.scubaGear));
        assertEquals("caltarix:messages.death.dropped", lastMessage(diver));

        // A backpack is placed where its wearer died.
        EntityPlayerMP packer = join("Placed");
        packer.func_70107_b(20.5, 64, 20.5);
        server.func_147449_b(20, 63, 20, Blocks.field_150339_S);
        packer.field_71071_by.func_70299_a(0, new ItemStack(ModItems.caltaRix));
        send(EquipUnequipBackWearablePacket.EQUIP, false);
        packer.func_70097_a(new DamageSource("generic"), 100.0F);
        assertNull(Wearing.getWearingWearable(packer));
        assertEquals("caltarix:messages.death.placed", lastMessage(packer));
        Object[] at = ((ChatComponentTranslation) packer.chatMessages.get(0)).func_150271_j();
        assertSame(ModBlocks.blockBackpack, server.func_147439_a((Integer) at[0], (Integer) at[1], (Integer) at[2]));

        // keepInventory keeps it on the back, and the respawned player wears it.
        server.func_82736_K().func_82764_b("keepInventory", "true");
        EntityPlayerMP keeper = join("Kept");
        keeper.field_71071_by.func_70299_a(0, scubaGearWithAir());
        send(EquipUnequipBackWearablePacket.EQUIP, false);
        keeper.func_70097_a(new DamageSource("generic"), 100.0F);
        server.func_82736_K().func_82764_b("keepInventory", "false");
        EntityPlayerMP respawned = new EntityPlayerMP(server, "Kept");
        respawned.func_71049_a(keeper, false);
        assertSame(ModItems.scubaGear, Wearing.getWearingWearable(respawned).func_77973_b());
        assertTrue(keeper.chatMessages.isEmpty());
    }

    @Test
    void scubaGearWindowOpensHeldOrWornOnly() {
        EntityPlayerMP player = join("Opener");
        EntityPlayer local = Minecraft.func_71410_x().field_71439_g;
        // The worn window with nothing worn, or a block window asked for by the packet: nothing opens.
        ModNetwork.net.sendToServer(new GUIPacket.GUImessage((byte) 4, GUIPacket.WORN));
        ModNetwork.net.sendToServer(new GUIPacket.GUImessage((byte) GuiHandler.DISTILLERY, GUIPacket.HELD));
        assertSame(player.field_71069_bz, player.field_71070_bA);

        ItemStack gear = scubaGearWithAir();
        player.field_71071_by.func_70299_a(0, gear);
        ModItems.scubaGear.func_77659_a(gear, client, local);
        assertInstanceOf(ContainerScubaGear.class, player.field_71070_bA);
        player.func_71053_j();

        send(EquipUnequipBackWearablePacket.EQUIP, false);
        ModNetwork.net.sendToServer(new GUIPacket.GUImessage((byte) 4, GUIPacket.WORN));
        assertInstanceOf(ContainerScubaGear.class, player.field_71070_bA);
    }
}
