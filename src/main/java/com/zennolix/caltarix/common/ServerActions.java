package com.zennolix.caltarix.common;

import com.zennolix.caltarix.common.layout.WidgetLayout;
import com.zennolix.caltarix.common.layout.classic.ClassicSlots;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.entity.EntityInflatableBoat;
import com.zennolix.caltarix.inventory.InventoryBackpack;
import com.zennolix.caltarix.inventory.InventoryCopterPack;
import com.zennolix.caltarix.inventory.InventoryFlamethrowerPack;
import com.zennolix.caltarix.inventory.InventorySteamJetpack;
import com.zennolix.caltarix.inventory.SlotTool;
import com.zennolix.caltarix.item.ItemCopterPack;
import com.zennolix.caltarix.item.ItemCrossbow;
import com.zennolix.caltarix.item.ItemFlamethrowerPack;
import com.zennolix.caltarix.item.ItemHose;
import com.zennolix.caltarix.network.GUIPacket;
import com.zennolix.caltarix.playerProperties.BackpackProperty;
import com.zennolix.caltarix.util.Wearing;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import java.util.Arrays;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ChatComponentTranslation;

/**
 * The server side of the four keys. {@link #keyAction} is called from the network thread, so a
 * press is only queued there; each server tick resolves the queued presses with
 * {@link KeyContext} and carries out their actions. Registered on the FML bus for the tick.
 */
public class ServerActions {

    /** Chat messages of the ability toggle, by {@link AbilityToggle} status. */
    private static final String[] ABILITY_MESSAGES = {"caltarix:messages.abilities.disabled",
            "caltarix:messages.abilities.on", "caltarix:messages.abilities.off"};

    private static final Queue<Press> PENDING = new ConcurrentLinkedQueue<>();

    private static final class Press {
        final EntityPlayerMP player;
        final KeyActions.Key key;
        final int direction;

        Press(EntityPlayerMP player, KeyActions.Key key, int direction) {
            this.player = player;
            this.key = key;
            this.direction = direction;
        }
    }

    /**
     * Queues a press for the next server tick.
     *
     * @param key null for an unknown key id, which resolves to no action
     * @param direction -1 or 1
     */
    public static void keyAction(EntityPlayerMP player, KeyActions.Key key, int direction) {
        PENDING.add(new Press(player, key, direction));
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.START) return;
        Press press;
        while ((press = PENDING.poll()) != null) {
            // A player who died or left since the press does nothing.
            if (press.player.field_70128_L) continue;
            // The tool cycle settings are the client's: it sends a press only when they allow it.
            run(press.player, KeyContext.resolve(press.key, press.player, true), press.direction);
        }
    }

    private static void run(EntityPlayerMP player, KeyActions.Action action, int direction) {
        switch (action) {
            // The window kinds of GUIPacket: 1 backpack, 2 copter pack, 3 steam jetpack, 4 scuba
            // gear, 5 flamethrower pack.
            case OPEN_BACKPACK:
                GUIPacket.open(player, 1, GUIPacket.WORN);
                break;
            case OPEN_COPTER:
                GUIPacket.open(player, 2, GUIPacket.WORN);
                break;
            case OPEN_JETPACK:
                GUIPacket.open(player, 3, GUIPacket.WORN);
                break;
            case OPEN_SCUBA:
                GUIPacket.open(player, 4, GUIPacket.WORN);
                break;
            case OPEN_FLAMETHROWER:
                GUIPacket.open(player, 5, GUIPacket.WORN);
                break;
            case TOGGLE_ABILITIES:
                toggleAbilities(player);
                break;
            case TOGGLE_COPTER:
                toggleCopter(player);
                break;
            case TOGGLE_JETPACK:
                toggleJetpack(player);
                break;
            case TOGGLE_PILOT:
                togglePilot(player);
                break;
            case BOAT_MOTOR:
                ((EntityInflatableBoat) player.field_70154_o).toggleMotor(player);
                break;
            case COPTER_MODE:
                copterMode(player);
                break;
            case HOSE_TANK:
                ItemHose.switchTank(player.field_71071_by.func_70448_g());
                break;
            case HOSE_MODE:
                ItemHose.cycleMode(player.field_71071_by.func_70448_g(), direction);
                break;
            case CROSSBOW_MODE:
                ItemCrossbow.cycleMode(player);
                break;
            case CYCLE_TOOL:
                cycleTool(player, direction);
                break;
            case NONE:
                break;
        }
    }

    /**
     * Flips the player's own ability switch. Switching off runs the worn backpack's removal hook,
     * so effects the ability keeps up (night vision and the like) end now.
     */
    private static void toggleAbilities(EntityPlayerMP player) {
        BackpackProperty props = BackpackProperty.get(player);
        int status = AbilityToggle.toggle(ConfigHandler.BACKPACK_ABILITIES, props.isAbilitiesOff());
        if (status != AbilityToggle.GLOBALLY_DISABLED) {
            props.setAbilitiesOff(status == AbilityToggle.TURNED_OFF);
            if (status == AbilityToggle.TURNED_OFF) {
                BackpackAbilities.backpackAbilities.executeRemoval(player, player.field_70170_p,
                        Wearing.getWearingBackpack(player));
            }
            // The window's toggle shows the switch, so the client gets it at once.
            BackpackProperty.sync(player);
        }
        if (ConfigHandler.ABILITY_TOGGLE_MESSAGE) {
            player.func_146105_b(new ChatComponentTranslation(ABILITY_MESSAGES[status]));
        }
    }

    /**
     * The engine starts in normal mode, taking the start fuel; it does not start with less in the
     * tank. Running, it stops.
     */
    private static void toggleCopter(EntityPlayerMP player) {
        InventoryCopterPack inventory = new InventoryCopterPack(Wearing.getWearingCopter(player));
        if (inventory.getStatus() != ItemCopterPack.OFF_MODE) {
            inventory.setStatus(ItemCopterPack.OFF_MODE);
        } else {
            if (!ItemCopterPack.isUsable() || inventory.getFuel() < ConfigHandler.COPTER_START_FUEL) return;
            inventory.getFuelTank().drain(ConfigHandler.COPTER_START_FUEL, true);
            inventory.setStatus(ItemCopterPack.NORMAL_MODE);
        }
        inventory.func_70296_d();
    }

    /** A running copter switches between normal and hover; a stopped one stays off. */
    private static void copterMode(EntityPlayerMP player) {
        InventoryCopterPack inventory = new InventoryCopterPack(Wearing.getWearingCopter(player));
        byte status = inventory.getStatus();
        if (status == ItemCopterPack.OFF_MODE) return;
        inventory.setStatus(status == ItemCopterPack.HOVER_MODE ? ItemCopterPack.NORMAL_MODE : ItemCopterPack.HOVER_MODE);
        inventory.func_70296_d();
    }

    private static void toggleJetpack(EntityPlayerMP player) {
        InventorySteamJetpack inventory = new InventorySteamJetpack(Wearing.getWearingSteam(player));
        inventory.setStatus(!inventory.getStatus());
        inventory.func_70296_d();
    }

    /** Lights the pilot when the pack has fuel, else tells the player; a lit pilot goes out. */
    private static void togglePilot(EntityPlayerMP player) {
        if (!ItemFlamethrowerPack.isUsable()) return;
        InventoryFlamethrowerPack inventory = new InventoryFlamethrowerPack(Wearing.getWearingFlamethrowerPack(player));
        if (!inventory.isOn() && inventory.getFuel() <= 0) {
            player.func_146105_b(new ChatComponentTranslation("caltarix:messages.flamethrower.nofuel"));
            return;
        }
        inventory.setOn(!inventory.isOn());
        inventory.func_70296_d();
    }

    /**
     * Moves the held tool and the worn backpack's filled tool slots round one place: forward, the
     * hand takes the upper tool, the upper slot the lower tool and the lower slot the held one.
     * Empty tool slots are left out, so the hand never comes away empty.
     */
    private static void cycleTool(EntityPlayerMP player, int direction) {
        InventoryBackpack pack = Wearing.getBackpackInv(player, true);
        int[] slots = filledToolSlots(pack);
        InventoryPlayer hand = player.field_71071_by;
        ItemStack[] before = new ItemStack[slots.length + 1];
        before[0] = hand.func_70448_g();
        for (int i = 0; i < slots.length; i++) before[i + 1] = pack.func_70301_a(slots[i]);
        hand.func_70299_a(hand.field_70461_c, before[Math.floorMod(direction, before.length)]);
        for (int i = 0; i < slots.length; i++) {
            pack.setInventorySlotContentsNoSave(slots[i], before[Math.floorMod(i + 1 + direction, before.length)]);
        }
        pack.dirtyInventory();
        hand.func_70296_d();
    }

    /** The inventory indices of the tool slots that hold something, upper first. */
    private static int[] filledToolSlots(InventoryBackpack pack) {
        WidgetLayout layout = pack.getLayout();
        int[] found = new int[2];
        int count = 0;
        for (int n = 0; n < 2; n++) {
            int index = ClassicSlots.toolIndex(layout, n);
            if (index != -1 && pack.func_70301_a(index) != null) found[count++] = index;
        }
        return Arrays.copyOf(found, count);
    }

    /**
     * Whether the worn backpack can cycle the held stack: it must go into a tool slot (the
     * tweaks.toolcycle list decides, through the slot's own test) and the backpack must have a
     * tool to give back.
     */
    public static boolean canCycleTool(ItemStack backpack, ItemStack held) {
        return SlotTool.isValidTool(held) && filledToolSlots(new InventoryBackpack(backpack)).length > 0;
    }
}
