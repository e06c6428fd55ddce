package com.zennolix.caltarix.item;

import caltarix.api.IBackWearableItem;
import caltarix.api.IFuelPack;

import com.zennolix.caltarix.block.BlockGear;
import com.zennolix.caltarix.block.BlockStation;
import com.zennolix.caltarix.client.ClientActions;
import com.zennolix.caltarix.common.Flight;
import com.zennolix.caltarix.common.FlightCost;
import com.zennolix.caltarix.common.StationTransfer;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.init.ModNetwork;
import com.zennolix.caltarix.inventory.GearType;
import com.zennolix.caltarix.inventory.InventoryCopterPack;
import com.zennolix.caltarix.network.GUIPacket;
import com.zennolix.caltarix.network.JumpPacket;
import com.zennolix.caltarix.playerProperties.BackpackProperty;
import com.zennolix.caltarix.proxy.ClientProxy;
import com.zennolix.caltarix.reference.GeneralReference;
import com.zennolix.caltarix.util.Resources;
import com.zennolix.caltarix.util.TickThrottle;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.fluids.FluidStack;

/**
 * A back-worn rotor that burns the liquid fuels of fuels.list. Switched on, it lifts while jump is
 * held, sinks while sneaking, and otherwise glides down (normal mode) or holds its height (hover
 * mode). It is usable only when the config enables it and at least one listed fuel is registered.
 */
public class ItemCopterPack extends ItemAB implements IBackWearableItem, IFuelPack
{
    /**
     * The engine status, a byte under "status" in the stack's root tag. A missing status reads as
     * OFF_MODE, which GearType.COPTER relies on when it zeroes the byte.
     */
    public static final byte OFF_MODE = 0;
    public static final byte NORMAL_MODE = 1;
    public static final byte HOVER_MODE = 2;

    /**
     * Client: per wearer, the world tick of the wearer's last worn tick and the loop flags shown
     * then. Shared with the steam jetpack, whose flags use other bits.
     */
    private static final Map<EntityPlayer, long[]> shownLoops = new WeakHashMap<EntityPlayer, long[]>();

    public ItemCopterPack()
    {
        super();
        func_77655_b("copterPack");
        func_77664_n();
        func_77625_d(1);
    }

    /**
     * Enabled in the config, and some fuel of fuels.list is registered by a loaded mod (as
     * ItemFlamethrowerPack.detectFuels found at post-init, not looked up again each tick).
     */
    public static boolean isUsable()
    {
        return ConfigHandler.COPTERPACK_ENABLED && ItemFlamethrowerPack.fuelPresent();
    }

    @Override
    public int fillFuel(ItemStack copter, FluidStack resource, boolean doFill)
    {
        // Nothing is taken, and nothing changes, when the copter is unusable, missing, or offered
        // something that is not a listed fuel.
        if (!isUsable() || copter == null || !GeneralReference.isValidFuel(resource))
        {
            return 0;
        }
        InventoryCopterPack inventory = new InventoryCopterPack(copter);
        FluidStack stored = inventory.getFuelTank().getFluid();
        // One kind of fuel at a time: the tank must be empty or hold the same fluid by name.
        int accepted = StationTransfer.amount(resource.amount, inventory.getFuel(), inventory.getFuelTank().getCapacity(),
                true, StationTransfer.sameOrEmpty(stored == null ? null : stored.getFluid().getName(), resource.getFluid().getName()));
        if (accepted > 0 && doFill)
        {
            // The fill uses a copy, so the caller's FluidStack keeps its amount.
            FluidStack toFill = resource.copy();
            toFill.amount = accepted;
            inventory.getFuelTank().fill(toFill, true);
            inventory.func_70296_d();
        }
        return accepted;
    }

    @Override
    public boolean doesSneakBypassUse(World world, int x, int y, int z, EntityPlayer player)
    {
        // A sneaking player holding the copter still uses a station block, which fills it.
        return world.func_147439_a(x, y, z) instanceof BlockStation;
    }

    @Override
    public boolean func_77648_a(ItemStack itemStack, EntityPlayer player, World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ)
    {
        return BlockGear.useGearOn(itemStack, player, world, x, y, z, side);
    }

    /**
     * Opens the copter's window, only while it is usable.
     */
    @Override
    public ItemStack func_77659_a(ItemStack itemStack, World world, EntityPlayer player)
    {
        if (world.field_72995_K && isUsable())
        {
            ModNetwork.net.sendToServer(new GUIPacket.GUImessage((byte) 2, GUIPacket.HELD));
        }
        return itemStack;
    }

    @Override
    public void onEquippedUpdate(World world, EntityPlayer player, ItemStack itemStack)
    {
        if (!isUsable())
        {
            return;
        }
        InventoryCopterPack inventory = new InventoryCopterPack(itemStack);
        byte mode = inventory.getStatus();
        boolean running = mode != OFF_MODE && inventory.getFuel() > 0;

        if (world.field_72995_K)
        {
            JumpPacket.report(player);
            // Client presentation: the rotor loop starts when the engine is seen switched on, and
            // stops by itself; the exhaust shows while it runs.
            if ((loopsStarted(player, world.func_82737_E(), mode != OFF_MODE ? 1 : 0) & 1) != 0)
            {
                ClientActions.playSoundAtEntity(player, (byte) 1);
            }
            if (running)
            {
                ClientActions.showParticlesAtEntity(player, (byte) 1);
            }
        }

        if (!running)
        {
            // An engine left on with an empty tank is switched off by the server.
            if (mode != OFF_MODE && !world.field_72995_K)
            {
                inventory.setStatus(OFF_MODE);
                inventory.func_70296_d();
            }
            return;
        }

        // Movement is decided on each side from the same stack, so the client moves the wearer
        // and the server keeps its fall distance clear.
        fly(player, mode);

        if (world.field_72995_K)
        {
            return;
        }
        long now = world.func_82737_E();
        if (TickThrottle.every(now, player.func_145782_y(), ConfigHandler.COPTER_FUEL_INTERVAL_TICKS))
        {
            // The cost of the whole interval at once, at this tick's hover and climb surcharges,
            // times the fuel's multiplier.
            boolean hovering = mode == HOVER_MODE && !player.func_70093_af() && !player.field_70122_E;
            int perTick = FlightCost.copterPerTick(ConfigHandler.COPTER_FUEL_PER_TICK, hovering, ConfigHandler.COPTER_HOVER_EXTRA_FUEL,
                    player.field_70703_bu, ConfigHandler.COPTER_CLIMB_EXTRA_FUEL);
            int cost = FlightCost.copterFuelPerInterval(perTick, ConfigHandler.COPTER_FUEL_INTERVAL_TICKS,
                    GeneralReference.fuelMultiplier(inventory.getFuelTank().getFluid().getFluid()));
            if (cost > 0)
            {
                inventory.getFuelTank().drain(cost, true);
                // The engine stops with the last of the fuel; the same save keeps both.
                if (inventory.getFuel() <= 0)
                {
                    inventory.setStatus(OFF_MODE);
                }
                inventory.func_70296_d();
            }
        }
        if (ConfigHandler.COPTER_PUSH_RANGE > 0
                && TickThrottle.every(now, player.func_145782_y(), ConfigHandler.COPTER_PUSH_INTERVAL_TICKS))
        {
            pushItems(world, player);
        }
    }

    /**
     * One tick of flight with the engine running: lift while jump is held (fading above the
     * ceiling), sink at the descend speed while sneaking, hold the height in hover mode, and
     * otherwise slow the fall by the glide factor. The wearer steers in the air and takes no fall
     * damage.
     */
    static void fly(EntityPlayer player, byte mode)
    {
        if (player.field_70703_bu)
        {
            player.field_70181_x = Flight.liftSpeed(player.field_70163_u, player.field_70181_x,
                    ConfigHandler.COPTER_LIFT_SPEED, ConfigHandler.COPTER_MAX_ALTITUDE);
        }
        else if (player.func_70093_af())
        {
            player.field_70181_x = -ConfigHandler.COPTER_DESCEND_SPEED;
        }
        else if (mode == HOVER_MODE)
        {
            player.field_70181_x = 0.0D;
        }
        else if (player.field_70181_x < 0.0D)
        {
            player.field_70181_x *= ConfigHandler.COPTER_GLIDE_FACTOR;
        }
        if (!player.field_70122_E)
        {
            player.func_70060_a(player.field_70702_br, player.field_70701_bs, ConfigHandler.COPTER_AIR_CONTROL);
        }
        player.field_70143_R = 0.0F;
    }

    /**
     * Blows the dropped items within the push range away from the wearer, harder the closer they
     * are.
     */
    private static void pushItems(World world, EntityPlayer player)
    {
        double range = ConfigHandler.COPTER_PUSH_RANGE;
        for (Object o : world.func_72872_a(EntityItem.class, player.field_70121_D.func_72314_b(range, range, range)))
        {
            EntityItem item = (EntityItem) o;
            double dx = item.field_70165_t - player.field_70165_t;
            double dz = item.field_70161_v - player.field_70161_v;
            double distance = Math.sqrt(dx * dx + dz * dz);
            // An item right under the rotor has no direction to go, and one past the range is
            // left alone.
            if (distance < 0.01D || distance > range)
            {
                continue;
            }
            // From 0.1 a push next to the wearer down to nothing at the range.
            double push = 0.1D * (1.0D - distance / range) / distance;
            item.func_70024_g(dx * push, 0.0D, dz * push);
        }
    }

    /**
     * Client: the loop flags that came on since the wearer's previous tick. A gap of more than one
     * tick (the gear was off the back) counts as all off before, so the loops start again.
     */
    static int loopsStarted(EntityPlayer player, long now, int flags)
    {
        long[] last = shownLoops.get(player);
        int before = last != null && last[0] == now - 1 ? (int) last[1] : 0;
        shownLoops.put(player, new long[]{now, flags});
        return flags & ~before;
    }

    @Override
    public void onPlayerDeath(World world, EntityPlayer player, ItemStack wearable)
    {
        // The engine is stopped before the copy is dropped, then the worn slot is cleared.
        onUnequipped(world, player, wearable);
        player.func_71019_a(wearable.func_77946_l(), false);
        BackpackProperty.get(player).setWearable(null);
    }

    @Override
    public void onEquipped(World world, EntityPlayer player, ItemStack wearable)
    {
        // A copter is put on with its engine off, so starting always takes the start fuel.
        GearType.COPTER.stopRunning(wearable);
    }

    @Override
    public void onUnequipped(World world, EntityPlayer player, ItemStack wearable)
    {
        GearType.COPTER.stopRunning(wearable);
        // The jump state JumpPacket set comes off with the gear, as no worn tick reports it now.
        player.field_70703_bu = false;
    }

    @Override
    @SideOnly(Side.CLIENT)
    public ModelBiped getWearableModel(ItemStack wearable)
    {
        return ClientProxy.modelCopterPack;
    }

    @Override
    @SideOnly(Side.CLIENT)
    public ResourceLocation getWearableTexture(ItemStack wearable)
    {
        return Resources.modelTextures("copterPack");
    }
}
