/*
 * Implements back-worn scuba gear that keeps a submerged player's air at the maximum from a tank
 * stored in the item. On each worn tick, onEquippedUpdate uses two BackpackProperty flags: whether
 * the player's air fell since the last beat, and whether the tank holds air. The first is set on
 * every tick the air falls and cleared once per beat, and the second decides whether air is
 * refilled. On each air beat the server drains the tank through InventoryScubaGear and sends
 * low-air and empty messages, while the client spawns bubbles on a beat of its own. Right-clicking
 * requests the GUI or, on an air compressor, fills the gear by hand.
 */
package com.zennolix.caltarix.item;

import caltarix.api.IBackWearableItem;

import com.zennolix.caltarix.block.BlockGear;
import com.zennolix.caltarix.block.TileAirCompressor;
import com.zennolix.caltarix.common.ScubaRules;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.init.ModNetwork;
import com.zennolix.caltarix.inventory.AirContainers;
import com.zennolix.caltarix.inventory.InventoryScubaGear;
import com.zennolix.caltarix.network.GUIPacket;
import com.zennolix.caltarix.playerProperties.BackpackProperty;
import com.zennolix.caltarix.proxy.ClientProxy;
import com.zennolix.caltarix.util.Resources;
import com.zennolix.caltarix.util.TickThrottle;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.block.material.Material;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

public class ItemScubaGear extends ItemAB implements IBackWearableItem
{
    public ItemScubaGear()
    {
        super();
        func_77655_b("scubaGear");
        func_77664_n();
        func_77625_d(1);
    }

    @Override
    public ItemStack func_77659_a(ItemStack itemStack, World world, EntityPlayer player)
    {
        if (world.field_72995_K && AirContainers.usable())
        {
            // Only the client sends the request, and only when AirContainers.usable() holds. The
            // stack is returned unchanged.
            ModNetwork.net.sendToServer(new GUIPacket.GUImessage((byte) 4, GUIPacket.HELD));
        }
        return itemStack;
    }

    @Override
    public boolean func_77648_a(ItemStack itemStack, EntityPlayer player, World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ)
    {
        TileEntity te = world.func_147438_o(x, y, z);
        // Any block other than an air compressor goes to BlockGear.useGearOn. On a compressor the
        // fill runs on the server only, yet true is returned on both sides.
        if (!(te instanceof TileAirCompressor))
        {
            return BlockGear.useGearOn(itemStack, player, world, x, y, z, side);
        }
        if (!world.field_72995_K)
        {
            ((TileAirCompressor) te).fillGearByHand(player, itemStack);
        }
        return true;
    }

    @Override
    public void onEquippedUpdate(World world, EntityPlayer player, ItemStack itemStack)
    {
        if (!ConfigHandler.SCUBA_ENABLED)
        {
            return;
        }

        BackpackProperty props = BackpackProperty.get(player);

        // Out of water nothing else runs: no refill, no bubbles and no air beat, so the tank
        // drains only while the player is submerged.
        if (!player.func_70055_a(Material.field_151586_h))
        {
            // Out of water: clear the dropped-air flag.
            props.setScubaAirDropped(false);
            return;
        }

        // Whenever the player's air is below ScubaRules.MAX_AIR the dropped flag is set. If the
        // tank last reported air, the player's air is put back to the maximum at once, while an
        // empty tank lets it keep falling.
        if (player.func_70086_ai() < ScubaRules.MAX_AIR)
        {
            props.setScubaAirDropped(true);
            if (props.isScubaHasAir())
            {
                player.func_70050_g(ScubaRules.MAX_AIR);
            }
        }

        // Air drain and warnings run on the server only; the bubble trail is client
        // presentation only.
        long now = world.func_82737_E();

        // Bubbles use their own RENDER_SCUBA_BUBBLE_TICKS throttle, separate from the air beat,
        // and need the tank to have air.
        if (world.field_72995_K && props.isScubaHasAir()
                && TickThrottle.every(now, player.func_145782_y(), ConfigHandler.RENDER_SCUBA_BUBBLE_TICKS))
        {
            bubbles(world, player);
        }

        // Ticks between SCUBA_AIR_INTERVAL_TICKS beats return here, so both flags keep their
        // values until the next beat.
        if (!TickThrottle.every(now, player.func_145782_y(), ConfigHandler.SCUBA_AIR_INTERVAL_TICKS))
        {
            return;
        }

        InventoryScubaGear inventory = new InventoryScubaGear(itemStack);
        int air = inventory.getAir();

        // consumesNow is told that the player is in water, whether air dropped since the last beat
        // and whether the tank holds any.
        if (!world.field_72995_K && ScubaRules.consumesNow(true, props.isScubaAirDropped(), air > 0))
        {
            int perBeat = ScubaRules.airPerBeat(ConfigHandler.SCUBA_AIR_PER_SECOND, ConfigHandler.SCUBA_AIR_INTERVAL_TICKS);
            // A per-beat amount of zero or less skips the draw. The warning checks below still
            // compare the amount from before the beat with the amount after it.
            if (perBeat > 0)
            {
                inventory.takeAir(perBeat);
                inventory.func_70296_d();
            }

            int newAir = inventory.getAir();
            if (ScubaRules.shouldWarn(air, newAir, ConfigHandler.SCUBA_LOW_AIR_WARNING))
            {
                player.func_146105_b(new ChatComponentTranslation("caltarix:messages.scuba.lowair"));
                if (ConfigHandler.SCUBA_WARNING_SOUND)
                {
                    world.func_72956_a(player, "random.click", 0.6F, 0.6F);
                }
            }
            if (ScubaRules.becameEmpty(air, newAir))
            {
                player.func_146105_b(new ChatComponentTranslation("caltarix:messages.scuba.empty"));
            }
            // Using the drained amount makes the hasAir flag below reflect what the tank holds
            // now.
            air = newAir;
        }

        // Each air beat clears the dropped flag and records whether air is left.
        props.setScubaAirDropped(false);
        // Runs on both sides, so the client's hasAir flag, which gates bubbles and refills there,
        // is updated as well.
        props.setScubaHasAir(air > 0);
    }

    /**
     * A few small bubbles just ahead of the player's head, drifting upwards along their
     * facing. Client presentation only.
     */
    private static void bubbles(World world, EntityPlayer player)
    {
        // Yaw is in degrees, and fx and fz give an offset of 0.3 along the facing. At yaw 0 the
        // offset is (0, 0.3), and at yaw 90 it is about (-0.3, 0).
        double yaw = Math.toRadians(player.field_70177_z);
        double fx = -Math.sin(yaw) * 0.3;
        double fz = Math.cos(yaw) * 0.3;
        // The height starts 1.45 above the bottom of the bounding box, and the three bubbles sit
        // at 1.45, 1.53 and 1.61.
        double y = player.field_70121_D.field_72338_b + 1.45;
        for (int i = 0; i < 3; i++)
        {
            // Each bubble gets up to 0.05 of random jitter on x and z, an upward speed of 0.12 and
            // a horizontal drift of a tenth of the facing offset, at most 0.03.
            world.func_72869_a("bubble",
                    player.field_70165_t + fx + (world.field_73012_v.nextDouble() - 0.5) * 0.1,
                    y + i * 0.08,
                    player.field_70161_v + fz + (world.field_73012_v.nextDouble() - 0.5) * 0.1,
                    fx * 0.1, 0.12, fz * 0.1);
        }
    }

    @Override
    public void onPlayerDeath(World world, EntityPlayer player, ItemStack wearable)
    {
        // onUnequipped clears both flags before the copy is dropped and the slot emptied.
        onUnequipped(world, player, wearable);
        player.func_71019_a(wearable.func_77946_l(), false);
        BackpackProperty.get(player).setWearable(null);
    }

    @Override
    public void onEquipped(World world, EntityPlayer player, ItemStack wearable)
    {
        BackpackProperty props = BackpackProperty.get(player);
        // The tank is read once here so that hasAir is correct before the first air beat, and the
        // dropped flag starts false.
        props.setScubaHasAir(new InventoryScubaGear(wearable).getAir() > 0);
        props.setScubaAirDropped(false);
    }

    @Override
    public void onUnequipped(World world, EntityPlayer player, ItemStack wearable)
    {
        BackpackProperty props = BackpackProperty.get(player);
        // Both flags go back to false, the state in which no refill happens.
        props.setScubaHasAir(false);
        props.setScubaAirDropped(false);
    }

    @Override
    @SideOnly(Side.CLIENT)
    public ModelBiped getWearableModel(ItemStack wearable)
    {
        return ClientProxy.modelScubaGear;
    }

    @Override
    @SideOnly(Side.CLIENT)
    public ResourceLocation getWearableTexture(ItemStack wearable)
    {
        return Resources.modelTextures("scubaGear");
    }
}
