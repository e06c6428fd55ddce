package com.zennolix.caltarix.handlers;

import com.zennolix.caltarix.common.BackpackAbilities;
import com.zennolix.caltarix.config.ConfigHandler;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;

/**
 * Deaths, falls and shots the settings act on: the Creeper backpack's death explosion, the falls the Iron Golem
 * backpack and a player's lead spare (tweaks.fixVanillaLead), and the Skeleton backpack's faster arrows and bolts.
 */
public class EntityEventHandler
{
	/**
	 * A mob on a player's lead that lands faster than this, in blocks a tick, fell freely and takes its fall damage:
	 * about the speed a free fall reaches over the three blocks that do no damage. Slower, the lead held it.
	 */
	static final double LEAD_FAST_FALL = 0.6D;

	@SubscribeEvent
	public void onLivingDeath(LivingDeathEvent event)
	{
		if (event.entityLiving instanceof EntityPlayer && !event.entityLiving.field_70170_p.field_72995_K) {
			BackpackAbilities.creeperDeathExplosion((EntityPlayer) event.entityLiving);
		}
	}

	@SubscribeEvent
	public void onLivingFall(LivingFallEvent event)
	{
		EntityLivingBase entity = event.entityLiving;
		boolean spared = entity instanceof EntityPlayer ? BackpackAbilities.ironGolemSparesFall((EntityPlayer) entity)
				: ConfigHandler.FIX_LEAD && entity instanceof EntityLiving
						&& ((EntityLiving) entity).func_110166_bL() instanceof EntityPlayer
						&& entity.field_70181_x > -LEAD_FAST_FALL;
		if (spared) {
			event.setCanceled(true);
		}
	}

	/** On the server, as a shot arrow or bolt enters the world. */
	@SubscribeEvent
	public void onEntityJoinWorld(EntityJoinWorldEvent event)
	{
		if (event.entity instanceof EntityArrow && !event.world.field_72995_K) {
			BackpackAbilities.skeletonArrowSpeed((EntityArrow) event.entity);
		}
	}
}
