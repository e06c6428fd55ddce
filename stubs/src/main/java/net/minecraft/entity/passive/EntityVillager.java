// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.entity.passive;

import cpw.mods.fml.common.registry.VillagerRegistry;

import net.minecraft.entity.EntityAgeable;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.village.MerchantRecipeList;
import net.minecraft.world.World;

/**
 * A villager of a profession (0 farmer, 1 librarian, 2 priest, 3 blacksmith, 4 butcher). Its trades are made on
 * first asking, through the mods' trade handlers; the stand-in has no vanilla trades of its own.
 */
public class EntityVillager extends EntityAgeable {
    private final int profession;
    private MerchantRecipeList buyingList;

    public EntityVillager(World world, int profession) {
        super(world);
        this.profession = profession;
    }

    /** getRecipes */
    public MerchantRecipeList func_70934_b(EntityPlayer player) {
        if (buyingList == null) {
            buyingList = new MerchantRecipeList();
            VillagerRegistry.manageVillagerTrades(buyingList, this, profession, field_70146_Z);
        }
        return buyingList;
    }
}
