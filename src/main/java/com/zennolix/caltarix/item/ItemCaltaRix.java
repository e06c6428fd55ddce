package com.zennolix.caltarix.item;

import baubles.api.BaubleType;
import baubles.api.IBauble;
import baubles.api.expanded.IBaubleExpanded;

import caltarix.api.IBackWearableItem;

import com.zennolix.caltarix.block.BlockCaltaRix;
import com.zennolix.caltarix.block.PlacedWearables;
import com.zennolix.caltarix.common.AbilityToggle;
import com.zennolix.caltarix.common.BackpackAbilities;
import com.zennolix.caltarix.compat.baubles.BackpackBauble;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.handlers.GuiHandler;
import com.zennolix.caltarix.init.ModNetwork;
import com.zennolix.caltarix.network.GUIPacket;
import com.zennolix.caltarix.playerProperties.BackpackProperty;
import com.zennolix.caltarix.proxy.ClientProxy;
import com.zennolix.caltarix.reference.BackpackNames;
import com.zennolix.caltarix.util.Resources;

import cpw.mods.fml.common.Optional;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

/**
 * The backpack, one per colour: the damage value is the colour's index in
 * {@link BackpackNames#backpackNames}. Right-click opens its window, sneak-right-click on a top
 * face places it, and worn it runs its colour's ability.
 */
@Optional.InterfaceList({
        @Optional.Interface(iface = "baubles.api.IBauble", modid = "Baubles"),
        @Optional.Interface(iface = "baubles.api.expanded.IBaubleExpanded", modid = "Baubles|Expanded")})
public class ItemCaltaRix extends ItemAB implements IBackWearableItem, IBauble, IBaubleExpanded
{
    private final BlockCaltaRix block;

    /**
     * @param block the block a backpack is placed as
     */
    public ItemCaltaRix(BlockCaltaRix block)
    {
        super();
        this.block = block;
        func_77655_b("backpack");
        func_77625_d(1);
        field_77787_bX = true;
    }

    /** The colour of a damage value; Standard for one out of range. */
    private static String colorOf(int damage)
    {
        return BackpackNames.backpackNames[damage >= 0 && damage < BackpackNames.backpackNames.length ? damage : 0];
    }

    /** item.caltarix:backpack.Standard and so on. */
    @Override
    public String func_77667_c(ItemStack stack)
    {
        return func_77658_a() + "." + colorOf(stack.func_77960_j());
    }

    /** One backpack per colour, leaving out the types backpacks.[color].enabled turns off. */
    @Override
    @SideOnly(Side.CLIENT)
    @SuppressWarnings("unchecked")
    public void func_150895_a(Item item, CreativeTabs tab, List list)
    {
        for (int i = 0; i < BackpackNames.backpackNames.length; i++)
        {
            if (ConfigHandler.isBackpackTypeEnabled(BackpackNames.backpackNames[i]))
            {
                list.add(BackpackNames.setBackpackColorNameFromDamage(new ItemStack(item, 1, i), i));
            }
        }
    }

    /** The client asks the server to open the held backpack's window. */
    @Override
    public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player)
    {
        if (world.field_72995_K)
        {
            ModNetwork.net.sendToServer(new GUIPacket.GUImessage((byte) GuiHandler.BACKPACK_HELD, GUIPacket.HELD));
        }
        return stack;
    }

    /** Sneaking, places the backpack on the clicked top face; any other click opens it. */
    @Override
    public boolean func_77648_a(ItemStack stack, EntityPlayer player, World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ)
    {
        if (!player.func_70093_af())
        {
            return false;
        }
        // The client cannot place, so it only predicts success from the position.
        if (world.field_72995_K)
        {
            return PlacedWearables.placeY(world, x, y, z, side) >= 0;
        }
        return block.place(stack, player, world, x, y, z, side);
    }

    /**
     * Places a dead wearer's backpack as a block at the spot the death handling found; it drops
     * there instead when the block cannot be set.
     */
    public static void placeOnDeath(ItemStack backpack, World world, int x, int y, int z)
    {
        if (!((ItemCaltaRix) backpack.func_77973_b()).block.put(world, x, y, z, 0, backpack))
        {
            PlacedWearables.spawnItem(world, x, y, z, backpack);
        }
    }

    /** The worn ability runs unless the config or the player's Gear On/Off key turned it off. */
    @Override
    public void onEquippedUpdate(World world, EntityPlayer player, ItemStack wearable)
    {
        if (AbilityToggle.isActive(player))
        {
            BackpackAbilities.backpackAbilities.executeAbility(player, world, wearable);
        }
    }

    @Override
    public void onPlayerDeath(World world, EntityPlayer player, ItemStack wearable)
    {
        onUnequipped(world, player, wearable);
        player.func_71019_a(wearable.func_77946_l(), false);
        BackpackProperty.get(player).setWearable(null);
    }

    @Override
    public void onEquipped(World world, EntityPlayer player, ItemStack wearable)
    {
    }

    /** Takes away what the ability gave. */
    @Override
    public void onUnequipped(World world, EntityPlayer player, ItemStack wearable)
    {
        BackpackAbilities.backpackAbilities.executeRemoval(player, world, wearable);
    }

    /** The original Baubles has no back slot: the backpack goes in the belt slot. */
    @Override
    @Optional.Method(modid = "Baubles")
    public BaubleType getBaubleType(ItemStack stack)
    {
        return BaubleType.BELT;
    }

    @Override
    @Optional.Method(modid = "Baubles|Expanded")
    public String[] getBaubleTypes(ItemStack stack)
    {
        return BackpackBauble.TYPES;
    }

    @Override
    @Optional.Method(modid = "Baubles")
    public void onWornTick(ItemStack stack, EntityLivingBase entity)
    {
        BackpackBauble.tick(stack, entity);
    }

    @Override
    @Optional.Method(modid = "Baubles")
    public void onEquipped(ItemStack stack, EntityLivingBase entity)
    {
        BackpackBauble.onEquipped(stack, entity);
    }

    @Override
    @Optional.Method(modid = "Baubles")
    public void onUnequipped(ItemStack stack, EntityLivingBase entity)
    {
        BackpackBauble.onUnequipped(stack, entity);
    }

    @Override
    @Optional.Method(modid = "Baubles")
    public boolean canEquip(ItemStack stack, EntityLivingBase entity)
    {
        return BackpackBauble.canEquip(stack, entity);
    }

    @Override
    @Optional.Method(modid = "Baubles")
    public boolean canUnequip(ItemStack stack, EntityLivingBase entity)
    {
        return true;
    }

    @Override
    @SideOnly(Side.CLIENT)
    public ModelBiped getWearableModel(ItemStack wearable)
    {
        return ClientProxy.modelBackpack;
    }

    @Override
    @SideOnly(Side.CLIENT)
    public ResourceLocation getWearableTexture(ItemStack wearable)
    {
        return Resources.modelTextures(colorOf(wearable.func_77960_j()));
    }
}
