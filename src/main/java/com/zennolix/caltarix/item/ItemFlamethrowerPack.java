/*
 * Implements a back-worn flamethrower fuel pack. The pack reports whether the flamethrower is
 * usable, takes fuel through IFuelPack, asks for its GUI on right-click and runs a pilot flame
 * while worn. Usability needs both a config flag and fuelPresent, which detectFuels sets from the
 * registered fluids, and the fuel, GUI and flame paths all check it. Each change to a pack goes
 * through a fresh InventoryFlamethrowerPack built on the stack and is followed by func_70296_d.
 * The client plays sounds and draws the flame, the server burns fuel on a PILOT_BEAT_TICKS beat
 * and puts the flame out when the tank runs dry, and equipping, unequipping and death leave the
 * pack unlit.
 */
package com.zennolix.caltarix.item;

import caltarix.api.IBackWearableItem;
import caltarix.api.IFuelPack;

import com.zennolix.caltarix.block.BlockGear;
import com.zennolix.caltarix.block.BlockStation;
import com.zennolix.caltarix.client.ClientActions;
import com.zennolix.caltarix.common.FlamethrowerLogic;
import com.zennolix.caltarix.common.ParticleBeat;
import com.zennolix.caltarix.common.StationTransfer;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.handlers.GuiHandler;
import com.zennolix.caltarix.init.ModNetwork;
import com.zennolix.caltarix.inventory.InventoryFlamethrowerPack;
import com.zennolix.caltarix.network.GUIPacket;
import com.zennolix.caltarix.playerProperties.BackpackProperty;
import com.zennolix.caltarix.proxy.ClientProxy;
import com.zennolix.caltarix.reference.GeneralReference;
import com.zennolix.caltarix.util.LogHelper;
import com.zennolix.caltarix.util.Resources;
import com.zennolix.caltarix.util.TickThrottle;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;

public class ItemFlamethrowerPack extends ItemAB implements IBackWearableItem, IFuelPack
{
    /**
     * The pilot beat is throttled against world time to once a minute instead of running
     * every tick.
     */
    private static final int PILOT_BEAT_TICKS = 20 * 60;
    /**
     * Shared by every instance and every player, and false until detectFuels runs, so isUsable
     * stays false before then.
     */
    private static boolean fuelPresent = false;

    public ItemFlamethrowerPack()
    {
        super();
        func_77655_b("flamethrowerPack");
        func_77664_n();
        func_77625_d(1);
    }

    /**
     * Determines whether any fuel of fuels.list is registered. Only then is the
     * flamethrower user-available.
     */
    public static void detectFuels()
    {
        // Reset first so that a repeated call reflects only the fluids registered now. With an
        // empty fuels list the loop never runs and the flag stays false.
        fuelPresent = false;
        for (String fluidName : GeneralReference.liquidFuels.keySet())
        {
            if (FluidRegistry.isFluidRegistered(fluidName))
            {
                fuelPresent = true;
                // One registered fuel is enough, so the scan stops at the first hit.
                break;
            }
        }
        LogHelper.info("Flamethrower: " + (fuelPresent ? "a fuel of fuels.list is present." : "no fuel of fuels.list is registered; it stays hidden."));
    }

    public static boolean isUsable()
    {
        // Both must hold. With the config flag off, or with no listed fuel registered, the pack
        // takes no fuel, opens no GUI, burns nothing and shows no flame.
        return ConfigHandler.FLAMETHROWER_ENABLED && fuelPresent;
    }

    /** Whether detectFuels found a fuel of fuels.list registered; the copter pack needs one too. */
    public static boolean fuelPresent()
    {
        return fuelPresent;
    }

    @Override
    public int fillFuel(ItemStack pack, FluidStack resource, boolean doFill)
    {
        // Returns 0, and changes nothing, when the device is unusable, there is no pack, or
        // the fluid is not a listed fuel.
        if (!isUsable() || pack == null || !GeneralReference.isValidFuel(resource))
        {
            return 0;
        }
        InventoryFlamethrowerPack inventory = new InventoryFlamethrowerPack(pack);
        Fluid stored = inventory.getFuelFluid();
        // StationTransfer.amount works out how much of the offered amount to accept from the
        // current fuel and the capacity. The last argument is StationTransfer.sameOrEmpty applied
        // to the stored fluid's name (null when the tank holds none) and the offered fluid's name.
        int accepted = StationTransfer.amount(resource.amount, inventory.getFuel(), inventory.getCapacity(),
                true, StationTransfer.sameOrEmpty(stored == null ? null : stored.getName(), resource.getFluid().getName()));
        // With doFill false the call only reports the amount and writes nothing, so callers can
        // simulate a fill first.
        if (accepted > 0 && doFill)
        {
            // The fill uses a copy cut down to the accepted amount, so the caller's resource keeps
            // its amount and no more is filled than was reported.
            FluidStack toFill = resource.copy();
            toFill.amount = accepted;
            inventory.fill(toFill, true);
            inventory.func_70296_d();
        }
        return accepted;
    }

    @Override
    public boolean doesSneakBypassUse(World world, int x, int y, int z, EntityPlayer player)
    {
        // Returning true for a BlockStation lets a sneaking player still use the station while
        // holding the pack.
        return world.func_147439_a(x, y, z) instanceof BlockStation;
    }

    @Override
    public boolean func_77648_a(ItemStack itemStack, EntityPlayer player, World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ)
    {
        return BlockGear.useGearOn(itemStack, player, world, x, y, z, side);
    }

    /**
     * Opens the flamethrower-pack GUI. Only opened when the device is actually usable.
     */
    @Override
    public ItemStack func_77659_a(ItemStack itemStack, World world, EntityPlayer player)
    {
        // The request starts on the client and goes to the server as a GUIPacket. The server side
        // of this method does nothing, and the stack comes back unchanged either way.
        if (world.field_72995_K && isUsable())
        {
            ModNetwork.net.sendToServer(new GUIPacket.GUImessage((byte) GuiHandler.FLAMETHROWER_HELD, GUIPacket.HELD));
        }
        return itemStack;
    }

    @Override
    public void onEquippedUpdate(World world, EntityPlayer player, ItemStack itemStack)
    {
        if (world.field_72995_K)
        {
            if (isUsable())
            {
                ClientActions.flamethrowerSounds(player, itemStack);
            }
            // The visual flame is rendered client-side while the pilot flame is on.
            if (player.func_70694_bm() != null && player.func_70694_bm().func_77973_b() instanceof ItemFlamethrower)
            {
                // ParticleBeat.pilot throttles the flame by world time and entity id, and off-beat
                // ticks end the client update here. The sounds above run on every tick.
                if (!ParticleBeat.pilot(world.func_82737_E(), player.func_145782_y()))
                {
                    return;
                }
                if (isUsable() && InventoryFlamethrowerPack.isLit(itemStack))
                {
                    pilotFlame(world, player);
                }
            }
            return;
        }
        // A config rate of zero or below turns pilot burning off entirely, before the throttle is
        // even checked.
        if (ConfigHandler.FLAMETHROWER_PILOT_FUEL_PER_MINUTE <= 0)
        {
            return;
        }
        // Server: the lit pilot flame burns fuel once a minute.
        if (!TickThrottle.every(world.func_82737_E(), player.func_145782_y(), PILOT_BEAT_TICKS))
        {
            // Only one tick per PILOT_BEAT_TICKS (1200 ticks) passes the throttle for a given
            // player.
            return;
        }
        // The server burns fuel whenever the pack is lit, whether or not a flamethrower is held.
        // The client flame, by contrast, needs one in hand.
        if (isUsable() && InventoryFlamethrowerPack.isLit(itemStack))
        {
            InventoryFlamethrowerPack inventory = new InventoryFlamethrowerPack(itemStack);
            // The per-beat rate comes from the per-minute config value and the stored fluid's
            // multiplier. fuelTaken then works out the draw from the fuel left and that rate.
            int rate = FlamethrowerLogic.pilotFuelPerBeat(ConfigHandler.FLAMETHROWER_PILOT_FUEL_PER_MINUTE,
                    GeneralReference.fuelMultiplier(inventory.getFuelFluid()));
            inventory.takeFuel(FlamethrowerLogic.fuelTaken(inventory.getFuel(), rate));
            // The check reads the fuel after the draw, so the beat that empties the tank is also
            // the one that puts the flame out.
            if (inventory.getFuel() <= 0)
            {
                putOut(player, inventory, "caltarix:messages.flamethrower.nofuel");
            }
            // Runs after both the draw and any putOut, since putOut does not call func_70296_d
            // itself.
            inventory.func_70296_d();
        }
    }

    /**
     * Turns the flame off and tells the player why.
     */
    static void putOut(EntityPlayer player, InventoryFlamethrowerPack inventory, String messageKey)
    {
        // Only clears the flag and sends the message. The caller runs func_70296_d afterwards, as
        // the server beat does.
        inventory.setOn(false);
        player.func_146105_b(new ChatComponentTranslation(messageKey));
    }

    private static void pilotFlame(World world, EntityPlayer player)
    {
        // The particle spawns at ItemFlamethrower.nozzle's position with zero velocity, so it
        // stays at the nozzle.
        Vec3 nozzle = ItemFlamethrower.nozzle(player);
        world.func_72869_a("flame", nozzle.field_72450_a, nozzle.field_72448_b, nozzle.field_72449_c, 0, 0, 0);
    }

    @Override
    public void onPlayerDeath(World world, EntityPlayer player, ItemStack wearable)
    {
        // Putting the flame out happens before func_77946_l, so the copy that is dropped is taken
        // after the flame is off. The wearable slot is cleared last.
        onUnequipped(world, player, wearable);
        player.func_71019_a(wearable.func_77946_l(), false);
        BackpackProperty.get(player).setWearable(null);
    }

    @Override
    public void onEquipped(World world, EntityPlayer player, ItemStack wearable)
    {
        // A flamethrower is never carried lit.
        putOutQuietly(wearable);
    }

    @Override
    public void onUnequipped(World world, EntityPlayer player, ItemStack wearable)
    {
        putOutQuietly(wearable);
    }

    private static void putOutQuietly(ItemStack pack)
    {
        // Handles a null pack and writes only when the pack is lit, so an unlit pack's stack is
        // left alone. Unlike putOut, it sends no chat message.
        if (pack != null && InventoryFlamethrowerPack.isLit(pack))
        {
            InventoryFlamethrowerPack inventory = new InventoryFlamethrowerPack(pack);
            inventory.setOn(false);
            inventory.func_70296_d();
        }
    }

    @Override
    @SideOnly(Side.CLIENT)
    public ModelBiped getWearableModel(ItemStack wearable)
    {
        return ClientProxy.modelFlamethrowerPack;
    }

    @Override
    @SideOnly(Side.CLIENT)
    public ResourceLocation getWearableTexture(ItemStack wearable)
    {
        return Resources.modelTextures("flamethrowerPack");
    }
}
