package com.zennolix.caltarix.handlers;

import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.entity.EntityBolt;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import net.minecraft.entity.Entity;
import net.minecraft.util.DamageSource;
import net.minecraftforge.event.entity.living.LivingAttackEvent;

/**
 * Hooks for hits from clockwork crossbow bolts: optionally bypasses the
 * hurt cooldown and tells the bolt it hit something.
 */
public class CrossbowEventHandler
{
	/** The {@link EntityBolt} that is the direct source of a {@link DamageSource}, else null. */
	private static EntityBolt bolt(DamageSource source)
	{
		if (source == null) return null;
		// Only a bolt that is the direct entity of the source counts; any other damage returns
		// null and is ignored.
		Entity direct = source.func_76364_f();
		return direct instanceof EntityBolt ? (EntityBolt) direct : null;
	}

	/**
	 * When configured, zeroes the target's hurt timer so consecutive bolt hits
	 * are not swallowed by the invulnerability cooldown.
	 */
	@SubscribeEvent
	public void onLivingAttack(LivingAttackEvent event)
	{
		EntityBolt bolt = bolt(event.source);
		if (bolt == null) return;

		// This runs on both client and server, so the timer is cleared on each side.
		if (ConfigHandler.CROSSBOW_IGNORE_HURT_COOLDOWN) {
			event.entityLiving.field_70172_ad = 0;
		}
		// Server side only: tell the bolt it hit something.
		if (!event.entityLiving.field_70170_p.field_72995_K) {
			bolt.markHit();
		}
	}
}
