package com.zennolix.caltarix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zennolix.caltarix.client.gui.GuiAdvBackpack;
import com.zennolix.caltarix.common.layout.classic.ClassicSlots;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.config.Keybindings;
import com.zennolix.caltarix.init.ModFluids;
import com.zennolix.caltarix.init.ModItems;
import com.zennolix.caltarix.init.ModNetwork;
import com.zennolix.caltarix.inventory.ContainerBackpack;
import com.zennolix.caltarix.inventory.InventoryBackpack;
import com.zennolix.caltarix.inventory.InventoryFlamethrowerPack;
import com.zennolix.caltarix.item.ItemCrossbow;
import com.zennolix.caltarix.network.EquipUnequipBackWearablePacket;
import com.zennolix.caltarix.playerProperties.BackpackProperty;
import com.zennolix.caltarix.util.Wearing;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.gameevent.InputEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.client.event.MouseEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fluids.FluidStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The four keys and Sneak + the mouse wheel, pressed on the client and carried out by the server. */
class KeysTest {

    @TempDir
    static Path game;
    static WorldServer server;
    static World client;

    @BeforeAll
    static void start() throws Exception {
        Host.start(game.toFile());
        server = new WorldServer(0);
        client = new World(true);
        Minecraft.func_71410_x().field_71441_e = client;
    }

    /** A player joining the server, whose client is the local one. */
    static EntityPlayerMP join(String name) {
        EntityPlayerMP player = new EntityPlayerMP(server, name);
        EntityPlayerSP local = new EntityPlayerSP(client, name);
        local.func_145769_d(player.func_145782_y());
        Minecraft.func_71410_x().field_71439_g = local;
        client.func_72838_d(local);
        player.func_70107_b(0.5, 64, 0.5);
        server.func_72838_d(player);
        return player;
    }

    /** The stack in the server player's hand and, as the host's inventory sync has it, a copy in its client's. */
    static void hold(EntityPlayerMP player, ItemStack stack) {
        player.field_71071_by.func_70299_a(player.field_71071_by.field_70461_c, stack);
        local().field_71071_by.func_70299_a(player.field_71071_by.field_70461_c, stack == null ? null : stack.func_77946_l());
    }

    static EntityPlayerSP local() {
        return Minecraft.func_71410_x().field_71439_g;
    }

    /** The held gear is put on with the wear button's packet, which tells the client. */
    static void wear(EntityPlayerMP player, ItemStack gear) {
        hold(player, gear);
        ModNetwork.net.sendToServer(new EquipUnequipBackWearablePacket.Message(EquipUnequipBackWearablePacket.EQUIP, false));
        hold(player, null);
    }

    /** The host's part: the key pressed on the client, then the server's next tick. */
    static void press(KeyBinding key) {
        KeyBinding.func_74507_a(key.func_151463_i());
        FMLCommonHandler.instance().bus().post(new InputEvent.KeyInputEvent());
        tick();
    }

    /** The wheel turned on the client, then the server's next tick; whether the hotbar kept the turn from scrolling. */
    static boolean wheel(int dwheel) {
        MouseEvent event = new MouseEvent(dwheel);
        MinecraftForge.EVENT_BUS.post(event);
        tick();
        return event.isCanceled();
    }

    static void tick() {
        FMLCommonHandler.instance().bus().post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
    }

    static String lastMessage(EntityPlayerMP player) {
        return ((ChatComponentTranslation) player.chatMessages.get(player.chatMessages.size() - 1)).func_150268_i();
    }

    /** A backpack whose tool slots hold the given tools, upper first. */
    static ItemStack backpack(ItemStack... tools) {
        ItemStack pack = new ItemStack(ModItems.caltaRix);
        InventoryBackpack inventory = new InventoryBackpack(pack);
        for (int n = 0; n < tools.length; n++) inventory.func_70299_a(ClassicSlots.toolIndex(inventory.getLayout(), n), tools[n]);
        return pack;
    }

    static ItemStack pickaxe(int damage) {
        return new ItemStack(Items.field_151035_b, 1, damage);
    }

    @Test
    void abilityKeyLightsTheWornFlamethrowersPilot() {
        EntityPlayerMP player = join("Pyro");
        ItemStack pack = new ItemStack(ModItems.flamethrowerPack);
        InventoryFlamethrowerPack tanks = new InventoryFlamethrowerPack(pack);
        tanks.fill(new FluidStack(ModFluids.ethanol, 1000), true);
        tanks.func_70296_d();
        wear(player, pack);

        press(Keybindings.ability);
        assertTrue(InventoryFlamethrowerPack.isLit(Wearing.getWearingFlamethrowerPack(player)));
        press(Keybindings.ability);
        assertFalse(InventoryFlamethrowerPack.isLit(Wearing.getWearingFlamethrowerPack(player)));
    }

    @Test
    void stateKeyChangesTheHeldCrossbowsMode() {
        EntityPlayerMP player = join("Archer");
        ItemStack crossbow = new ItemStack(ModItems.cwxbow);
        hold(player, crossbow);
        press(Keybindings.state);
        assertEquals(1, crossbow.func_77978_p().func_74762_e(ItemCrossbow.TAG_MODE));
    }

    @Test
    void sneakAndWheelCycleTheWornBackpacksToolIntoTheHand() {
        EntityPlayerMP player = join("Miner");
        wear(player, backpack(pickaxe(5)));
        hold(player, pickaxe(1));
        player.func_70095_a(true);
        local().func_70095_a(true);

        assertTrue(wheel(120));
        assertEquals(5, player.func_71045_bC().func_77960_j());
        InventoryBackpack worn = Wearing.getBackpackInv(player, true);
        assertEquals(1, worn.func_70301_a(ClassicSlots.toolIndex(worn.getLayout(), 0)).func_77960_j());
    }

    @Test
    void abilityKeyTurnsTheBackpacksAbilitiesOffWithTheMessage() {
        EntityPlayerMP player = join("Hiker");
        wear(player, backpack());
        press(Keybindings.ability);
        assertTrue(BackpackProperty.get(player).isAbilitiesOff());
        assertTrue(BackpackProperty.get(local()).isAbilitiesOff());
        assertEquals("caltarix:messages.abilities.off", lastMessage(player));
    }

    @Test
    void gearKeyOpensTheWornBackpacksWindow() {
        EntityPlayerMP player = join("Camper");
        wear(player, backpack());
        press(Keybindings.gear);
        assertInstanceOf(ContainerBackpack.class, player.field_71070_bA);
        assertInstanceOf(GuiAdvBackpack.class, Minecraft.func_71410_x().field_71462_r);
    }
}
