// Stand-in for the Baubles API: only what caltarix calls.
package baubles.api;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;

/** An item that Baubles lets into its slots; Baubles calls these as the item goes in, is worn and comes out. */
public interface IBauble {
    BaubleType getBaubleType(ItemStack itemstack);

    void onWornTick(ItemStack itemstack, EntityLivingBase player);

    void onEquipped(ItemStack itemstack, EntityLivingBase player);

    void onUnequipped(ItemStack itemstack, EntityLivingBase player);

    boolean canEquip(ItemStack itemstack, EntityLivingBase player);

    boolean canUnequip(ItemStack itemstack, EntityLivingBase player);
}
