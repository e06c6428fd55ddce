package com.zennolix.caltarix.handlers;

import com.zennolix.caltarix.config.ConfigHandler;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.event.entity.living.LivingFallEvent;

/**
 * tweaks.fixVanillaLead: a mob on a lead held by a player takes no fall damage unless it falls fast, so the fall it
 * builds up dangling from the lead does not hurt it when it lands.
 */
public class LeadFallHandler
{
	/**
	 * A mob that lands faster than this, in blocks a tick, fell freely and takes its fall damage: about the speed a
	 * free fall reaches over the three blocks that do no damage. Slower, the lead held it.
	 */
	static final double FAST_FALL = 0.6D;

	@SubscribeEvent
	public void onLivingFall(LivingFallEvent event)
	{
		if (ConfigHandler.FIX_LEAD && event.entityLiving instanceof EntityLiving
				&& ((EntityLiving) event.entityLiving).func_110166_bL() instanceof EntityPlayer
				&& event.entityLiving.field_70181_x > -FAST_FALL) {
			event.setCanceled(true);
		}
	}
}
