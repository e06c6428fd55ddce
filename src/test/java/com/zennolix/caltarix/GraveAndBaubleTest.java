/*
 * Checks what happens to a worn wearable when its wearer dies, and how a backpack behaves in a
 * Baubles Expanded back slot. Before the host starts, start() marks four mods as loaded and
 * registers a grave block while OpenBlocks is the active mod. It then registers one shared
 * GraveMod listener and builds a single server world and client world, which every test reuses.
 * Each test joins a player under its own name, so players from earlier tests stay in the world.
 * GraveMod's cancel flag and taken list carry over from one death to the next.
 */
package com.zennolix.caltarix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import baubles.api.BaublesApi;
import baubles.api.IBauble;
import baubles.api.expanded.BaubleExpandedSlots;

import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.init.ModItems;
import com.zennolix.caltarix.network.EquipUnequipBackWearablePacket;
import com.zennolix.caltarix.util.Wearing;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.eventhandler.EventPriority;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.registry.GameRegistry;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerDropsEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Death and wearing with GraveStone, OpenBlocks' graves, Baubles and Baubles Expanded present. */
class GraveAndBaubleTest {

    @TempDir
    static Path game;
    static WorldServer server;
    static World client;
    /**
     * One instance serves every test, so graves.taken must be read right after the death it
     * describes.
     */
    static final GraveMod graves = new GraveMod();

    /** What another mod does with a dying player's drops: cancels them first, or takes the list last. */
    public static class GraveMod {
        /**
         * Set only around the canceled death and cleared straight after it, because every later
         * death in the class would otherwise be canceled too.
         */
        boolean cancel;
        List<EntityItem> taken;

        /**
         * HIGHEST priority lets the cancellation land before listeners at lower priorities see the
         * event.
         */
        @SubscribeEvent(priority = EventPriority.HIGHEST)
        public void cancel(PlayerDropsEvent event) {
            if (cancel) event.setCanceled(true);
        }

        /**
         * LOWEST priority with receiveCanceled lets this listener see the final drops list even
         * when the event was canceled, which is how the canceled case can still count 36 stacks.
         */
        @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
        public void take(PlayerDropsEvent event) {
            // This keeps the event's own list, and the size checks read it once the death has
            // finished.
            taken = event.drops;
        }
    }

    @BeforeAll
    static void start() throws Exception {
        // These mods are marked as loaded before the host starts, so the mod's compat code finds
        // them present when it starts.
        for (String mod : new String[] {"GraveStone", "OpenBlocks", "Baubles", "Baubles|Expanded"}) {
            Loader.addLoadedMod(mod);
        }
        // With OpenBlocks active, the next registration names the block as an OpenBlocks grave, so
        // this must come before Host.start.
        Loader.setActiveMod("OpenBlocks");
        GameRegistry.registerBlock(new Block(Material.field_151576_e) { }, "grave");
        // The host must start before the listener is registered and before the worlds are built.
        Host.start(game.toFile());
        MinecraftForge.EVENT_BUS.register(graves);
        server = new WorldServer(0);
        client = new World(true);
    }

    /**
     * The player joins at (0.5, 64, 0.5) and wears scuba gear through the wear packet, so the held
     * slot is empty afterwards.
     */
    static EntityPlayerMP wearingScuba(String name, boolean fullInventory) {
        EntityPlayerMP player = Host.join(server, client, name, 0.5, 64, 0.5);
        Host.wear(player, Host.scubaGearWithAir());
        // The loop test checks fullInventory first, so false gives no passes; true fills all 36
        // main slots and leaves no room for the removed gear.
        for (int i = 0; fullInventory && i < 36; i++) player.field_71071_by.func_70299_a(i, new ItemStack(Items.field_151055_y));
        return player;
    }

    static void die(EntityPlayerMP player) {
        // 100 damage is far above a player's default 20 health, so one call kills.
        player.func_70097_a(new DamageSource("generic"), 100.0F);
    }

    @Test
    void graveModsTakeTheWornItemUnlessTheDropsAreCanceled() {
        // A free slot: into the inventory before GraveStone makes its grave.
        EntityPlayerMP free = wearingScuba("Free", false);
        // With a free slot the gear goes into the inventory, so the grave list holds only that one
        // stack.
        die(free);
        assertEquals("caltarix:messages.death.grave", Host.lastMessage(free));
        assertEquals(1, graves.taken.size());
        assertSame(ModItems.scubaGear, graves.taken.get(0).func_92059_d().func_77973_b());

        // No free slot: OpenBlocks' grave gets it with the drops.
        EntityPlayerMP full = wearingScuba("Full", true);
        // The grave list holds 37 stacks: the 36 fillers plus the worn gear.
        die(full);
        assertEquals("caltarix:messages.death.grave", Host.lastMessage(full));
        assertEquals(37, graves.taken.size());

        // Drops canceled by another mod: no grave, the gear drops.
        graves.cancel = true;
        EntityPlayerMP canceled = wearingScuba("Canceled", true);
        // The count is taken before the death because gear dropped by earlier players may already
        // lie in the shared world.
        int lying = Host.lying(server, ModItems.scubaGear);
        die(canceled);
        graves.cancel = false;
        assertEquals("caltarix:messages.death.dropped", Host.lastMessage(canceled));
        // The list still holds the 36 fillers, but the gear is not in it; it lies in the world
        // instead, one more than before.
        assertEquals(36, graves.taken.size());
        assertEquals(lying + 1, Host.lying(server, ModItems.scubaGear));
        assertNull(Wearing.getWearingWearable(canceled));
    }

    /** The slot Baubles Expanded gave the backpack's type. */
    static int backSlot() {
        // The scan starts at slot 0 and stops at the first slot whose type is "back", so it relies
        // on Baubles Expanded having registered one.
        int slot = 0;
        while (!"back".equals(BaubleExpandedSlots.getSlotType(slot))) slot++;
        return slot;
    }

    @Test
    void aBackpackInTheBaubleSlotIsWornAndStaysThereOnDeath() {
        // The pack is placed in the slot and onEquipped is called by hand, in the order Baubles
        // itself uses.
        EntityPlayerMP player = Host.join(server, client, "Bauble", 0.5, 64, 0.5);
        IInventory slots = BaublesApi.getBaubles(player);
        IBauble bauble = (IBauble) ModItems.caltaRix;
        ItemStack pack = new ItemStack(ModItems.caltaRix);
        assertTrue(bauble.canEquip(pack, player));
        slots.func_70299_a(backSlot(), pack);
        bauble.onEquipped(pack, player);
        assertSame(pack, Wearing.getWearingBackpack(player));

        // A second back item: Baubles refuses another backpack, and the packet refuses even a sneaking swap.
        assertFalse(bauble.canEquip(new ItemStack(ModItems.caltaRix), player));
        ItemStack gear = Host.scubaGearWithAir();
        player.field_71071_by.func_70299_a(0, gear);
        // The sneak flag is true here, yet the equip is still refused and the gear stays in the
        // hand.
        Host.equip(EquipUnequipBackWearablePacket.EQUIP, true);
        assertEquals("caltarix:messages.already.equipped", Host.lastMessage(player));
        assertSame(gear, player.func_71045_bC());

        // Dying leaves it to Baubles: still in the slot, nothing said.
        die(player);
        assertSame(pack, slots.func_70301_a(backSlot()));
        assertSame(pack, Wearing.getWearingBackpack(player));
        assertEquals("caltarix:messages.already.equipped", Host.lastMessage(player));
    }

    @Test
    void aBatBackpackLeavingTheBaubleSlotOrTheCompatTakesItsNightVisionAlong() {
        // A backpack named "Bat" is the kind that adds the night-vision effect.
        EntityPlayerMP player = Host.join(server, client, "Bat", 0.5, 64, 0.5);
        IInventory slots = BaublesApi.getBaubles(player);
        IBauble bauble = (IBauble) ModItems.caltaRix;
        ItemStack pack = Host.backpack("Bat");
        slots.func_70299_a(backSlot(), pack);
        bauble.onEquipped(pack, player);
        // One update tick is needed before the effect appears; -4 is the amplifier this pack
        // applies.
        player.func_70071_h_();
        assertEquals(-4, player.func_70660_b(Potion.field_76439_r).func_76458_c());
        // Taken out of the slot, as Baubles does it.
        slots.func_70299_a(backSlot(), null);
        bauble.onUnequipped(pack, player);
        assertNull(player.func_70660_b(Potion.field_76439_r));

        // Back in the slot, then compat.baubles switched off: the link drops.
        slots.func_70299_a(backSlot(), pack);
        bauble.onEquipped(pack, player);
        player.func_70071_h_();
        // The compat flag is off only for this one worn tick and is turned back on before the
        // asserts, so other code sees the default again.
        ConfigHandler.COMPAT_BAUBLES_ENABLED = false;
        bauble.onWornTick(pack, player);
        ConfigHandler.COMPAT_BAUBLES_ENABLED = true;
        assertNull(Wearing.getWearingBackpack(player));
        assertNull(player.func_70660_b(Potion.field_76439_r));
    }

    @Test
    void takingOffEmptiesTheBaubleSlotAndABaubleOverWornGearIsEjected() {
        EntityPlayerMP player = Host.join(server, client, "Ejected", 0.5, 64, 0.5);
        IInventory slots = BaublesApi.getBaubles(player);
        IBauble bauble = (IBauble) ModItems.caltaRix;
        ItemStack pack = new ItemStack(ModItems.caltaRix);
        slots.func_70299_a(backSlot(), pack);
        bauble.onEquipped(pack, player);

        // Unequipping without sneaking empties the back slot and places the pack in inventory slot
        // 0, the held slot.
        Host.equip(EquipUnequipBackWearablePacket.UNEQUIP, false);
        assertNull(Wearing.getWearingWearable(player));
        assertNull(slots.func_70301_a(backSlot()));
        assertSame(ModItems.caltaRix, player.field_71071_by.func_70301_a(0).func_77973_b());

        // With gear already on the back, a backpack that reached the bauble slot is put back in the inventory.
        player.field_71071_by.field_70461_c = 1;
        // Wearing the gear takes it out of slot 1, which leaves slot 1 free for the ejected pack.
        Host.wear(player, Host.scubaGearWithAir());
        ItemStack second = new ItemStack(ModItems.caltaRix);
        slots.func_70299_a(backSlot(), second);
        // A single worn tick finds gear already on the back and moves the new pack out of the
        // bauble slot.
        bauble.onWornTick(second, player);
        assertNull(slots.func_70301_a(backSlot()));
        assertSame(ModItems.scubaGear, Wearing.getWearingWearable(player).func_77973_b());
        assertSame(ModItems.caltaRix, player.field_71071_by.func_70301_a(1).func_77973_b());
    }
}
