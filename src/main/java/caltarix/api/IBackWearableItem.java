package caltarix.api;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

/**
 * An item worn in the back slot: the hooks the wearing code calls, and how the worn item is drawn.
 */
public interface IBackWearableItem {

    /**
     * Called each tick while the item is worn, on both sides.
     */
    void onEquippedUpdate(World world, EntityPlayer player, ItemStack wearable);

    /**
     * Called when the wearer dies.
     */
    void onPlayerDeath(World world, EntityPlayer player, ItemStack wearable);

    /**
     * Called when the item is put on.
     */
    void onEquipped(World world, EntityPlayer player, ItemStack wearable);

    /**
     * Called when the item is taken off.
     */
    void onUnequipped(World world, EntityPlayer player, ItemStack wearable);

    @SideOnly(Side.CLIENT)
    ModelBiped getWearableModel(ItemStack wearable);

    @SideOnly(Side.CLIENT)
    ResourceLocation getWearableTexture(ItemStack wearable);
}
