package com.zennolix.caltarix.item;

import caltarix.api.IBackWearableItem;

import com.zennolix.caltarix.block.BlockGear;
import com.zennolix.caltarix.client.ClientActions;
import com.zennolix.caltarix.common.Flight;
import com.zennolix.caltarix.common.FlightCost;
import com.zennolix.caltarix.common.JetpackHeat;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.init.ModFluids;
import com.zennolix.caltarix.init.ModNetwork;
import com.zennolix.caltarix.inventory.GearType;
import com.zennolix.caltarix.inventory.InventorySteamJetpack;
import com.zennolix.caltarix.network.GUIPacket;
import com.zennolix.caltarix.network.JumpPacket;
import com.zennolix.caltarix.playerProperties.BackpackProperty;
import com.zennolix.caltarix.proxy.ClientProxy;
import com.zennolix.caltarix.util.Resources;
import com.zennolix.caltarix.util.TickThrottle;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.Arrays;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidTank;

/**
 * A back-worn boiler: a firebox burning furnace fuel heats water into steam, and steam gives
 * thrust while jump is held. It is usable only when the config enables it and a steam fluid
 * exists.
 */
public class ItemSteamJetpack extends ItemAB implements IBackWearableItem
{
    public ItemSteamJetpack()
    {
        super();
        func_77655_b("steamJetpack");
        func_77664_n();
        func_77625_d(1);
    }

    public static boolean isUsable()
    {
        return ConfigHandler.STEAMJETPACK_ENABLED && ModFluids.steam != null;
    }

    @Override
    public boolean func_77648_a(ItemStack itemStack, EntityPlayer player, World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ)
    {
        return BlockGear.useGearOn(itemStack, player, world, x, y, z, side);
    }

    /**
     * Opens the jetpack's window, only while it is usable.
     */
    @Override
    public ItemStack func_77659_a(ItemStack itemStack, World world, EntityPlayer player)
    {
        if (world.field_72995_K && isUsable())
        {
            ModNetwork.net.sendToServer(new GUIPacket.GUImessage((byte) 3, GUIPacket.HELD));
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
        InventorySteamJetpack inventory = new InventorySteamJetpack(itemStack);
        FluidTank steam = inventory.getSteamTank();
        // Thrust needs the firebox on, jump held and steam; starting it also needs the ignition
        // steam.
        boolean thrusting = inventory.getStatus() && player.field_70703_bu && steam.getFluidAmount() > 0
                && (inventory.isInUse() || FlightCost.canStart(steam.getFluidAmount(), ConfigHandler.JETPACK_IGNITION_STEAM));

        if (world.field_72995_K)
        {
            JumpPacket.report(player);
            // Client presentation from the synced flags: each loop starts when its flag is seen
            // coming on and stops by itself; the exhaust shows while thrusting.
            int started = ItemCopterPack.loopsStarted(player, world.func_82737_E(),
                    (inventory.isInUse() ? 2 : 0) | (inventory.isBoiling() ? 4 : 0) | (inventory.isLeaking() ? 8 : 0));
            if ((started & 2) != 0)
            {
                ClientActions.playSoundAtEntity(player, (byte) 2);
            }
            if ((started & 4) != 0)
            {
                ClientActions.playSoundAtEntity(player, (byte) 3);
            }
            if ((started & 8) != 0)
            {
                ClientActions.playSoundAtEntity(player, (byte) 4);
            }
            if (inventory.isInUse())
            {
                ClientActions.showParticlesAtEntity(player, (byte) 3);
            }
        }

        // Movement is decided on each side from the same stack, so the client moves the wearer
        // and the server keeps its fall distance clear.
        if (thrusting)
        {
            thrust(player);
        }
        if (world.field_72995_K)
        {
            return;
        }

        int[] before = state(inventory);
        long now = world.func_82737_E();
        int id = player.func_145782_y();
        if (ConfigHandler.JETPACK_WATER_INTAKE > 0 && player.func_70090_H())
        {
            inventory.getWaterTank().fill(new FluidStack(FluidRegistry.WATER, ConfigHandler.JETPACK_WATER_INTAKE), true);
        }

        // A lit firebox with no burn time left takes the next item of fuel. Thrust burns it
        // faster.
        boolean burning = inventory.getStatus() && (inventory.getBurnTicks() > 0 || inventory.burnFuelItem());
        if (burning)
        {
            inventory.setBurnTicks(inventory.getBurnTicks() - JetpackHeat.burnPerTick(thrusting, ConfigHandler.JETPACK_THRUST_FUEL_BURN));
        }
        inventory.setTemperature(temperature(inventory.getTemperature(), burning, thrusting, now, id));

        // Above the boiling temperature the water turns into steam, at most one tick of thrust's
        // worth a tick, so full tanks last as long as all their steam. With no room left in the
        // steam tank the boiler leaks instead.
        int water = inventory.getWaterTank().getFluidAmount();
        boolean hot = water > 0 && inventory.getTemperature() >= ConfigHandler.JETPACK_BOILING_TEMPERATURE;
        int perWater = ConfigHandler.JETPACK_STEAM_PER_WATER;
        int boiled = !hot ? 0 : Math.min(Math.min(water, (steam.getCapacity() - steam.getFluidAmount()) / perWater),
                Math.max(1, ConfigHandler.JETPACK_STEAM_PER_TICK / perWater));
        if (boiled > 0)
        {
            inventory.getWaterTank().drain(boiled, true);
            steam.fill(new FluidStack(ModFluids.steam, boiled * perWater), true);
        }
        inventory.setBoiling(boiled > 0);
        inventory.setLeaking(hot && boiled == 0);

        if (thrusting)
        {
            // Lift-off takes the ignition steam at once, then every tick of thrust its own.
            if (!inventory.isInUse())
            {
                steam.drain(FlightCost.ignitionSteam(steam.getFluidAmount(), ConfigHandler.JETPACK_IGNITION_STEAM), true);
            }
            steam.drain(ConfigHandler.JETPACK_STEAM_PER_TICK, true);
        }
        inventory.setInUse(thrusting);

        // Saved only on a change, so an idle jetpack is not synced every tick.
        if (!Arrays.equals(before, state(inventory)))
        {
            inventory.func_70296_d();
        }
    }

    /**
     * The boiler's temperature after one tick: heating one degree per heating step while the fire
     * burns, cooling one per cooling step otherwise (both curves scaled by their speed settings),
     * and losing one more per thrust heat loss step while thrusting, never below ambient.
     */
    static int temperature(int temperature, boolean burning, boolean thrusting, long now, int id)
    {
        int t = temperature;
        if (burning)
        {
            if (TickThrottle.every(now, id, JetpackHeat.scaled(JetpackHeat.heatingTicks(t), ConfigHandler.JETPACK_HEATING_SPEED)))
            {
                t = Math.min(InventorySteamJetpack.MAX_TEMPERATURE, t + 1);
            }
        }
        else if (TickThrottle.every(now, id, JetpackHeat.scaled(JetpackHeat.coolingTicks(t), ConfigHandler.JETPACK_COOLING_SPEED)))
        {
            t = JetpackHeat.coolDown(t, InventorySteamJetpack.AMBIENT);
        }
        if (thrusting && ConfigHandler.JETPACK_THRUST_HEAT_LOSS_TICKS > 0
                && TickThrottle.every(now, id, ConfigHandler.JETPACK_THRUST_HEAT_LOSS_TICKS))
        {
            t = JetpackHeat.coolDown(t, InventorySteamJetpack.AMBIENT);
        }
        return t;
    }

    /** What a worn tick can change, to tell whether it needs saving. */
    private static int[] state(InventorySteamJetpack inventory)
    {
        ItemStack fuel = inventory.func_70301_a(InventorySteamJetpack.SLOT_FUEL);
        return new int[]{inventory.getWaterTank().getFluidAmount(), inventory.getSteamTank().getFluidAmount(),
                inventory.getTemperature(), inventory.getBurnTicks(), fuel == null ? 0 : fuel.field_77994_a,
                (inventory.isInUse() ? 1 : 0) | (inventory.isBoiling() ? 2 : 0) | (inventory.isLeaking() ? 4 : 0)};
    }

    /**
     * One tick of thrust: accelerate upwards (harder while falling) up to the top climbing speed,
     * fading above the ceiling. The wearer steers in the air and takes no fall damage.
     */
    static void thrust(EntityPlayer player)
    {
        player.field_70181_x = Flight.thrustSpeed(player.field_70163_u, player.field_70181_x, ConfigHandler.JETPACK_THRUST,
                ConfigHandler.JETPACK_MAX_RISE_SPEED, ConfigHandler.JETPACK_FALL_BRAKE, ConfigHandler.JETPACK_MAX_ALTITUDE);
        if (!player.field_70122_E)
        {
            player.func_70060_a(player.field_70702_br, player.field_70701_bs, ConfigHandler.JETPACK_AIR_CONTROL);
        }
        player.field_70143_R = 0.0F;
    }

    @Override
    public void onPlayerDeath(World world, EntityPlayer player, ItemStack wearable)
    {
        // The firebox is put out before the copy is dropped, then the worn slot is cleared.
        onUnequipped(world, player, wearable);
        player.func_71019_a(wearable.func_77946_l(), false);
        BackpackProperty.get(player).setWearable(null);
    }

    @Override
    public void onEquipped(World world, EntityPlayer player, ItemStack wearable)
    {
        // A jetpack is put on with its firebox out and no thrust.
        GearType.JETPACK.stopRunning(wearable);
    }

    @Override
    public void onUnequipped(World world, EntityPlayer player, ItemStack wearable)
    {
        GearType.JETPACK.stopRunning(wearable);
        // The jump state JumpPacket set comes off with the gear, as no worn tick reports it now.
        player.field_70703_bu = false;
    }

    @Override
    @SideOnly(Side.CLIENT)
    public ModelBiped getWearableModel(ItemStack wearable)
    {
        return ClientProxy.modelSteamJetpack;
    }

    @Override
    @SideOnly(Side.CLIENT)
    public ResourceLocation getWearableTexture(ItemStack wearable)
    {
        return Resources.modelTextures("steamJetpack");
    }
}
