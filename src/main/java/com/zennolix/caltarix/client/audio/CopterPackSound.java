package com.zennolix.caltarix.client.audio;

import com.zennolix.caltarix.common.RenderInfoCache;
import com.zennolix.caltarix.util.Wearing;

import net.minecraft.client.audio.ISound;
import net.minecraft.client.audio.MovingSound;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;

/**
 * The rotor loop. It follows a player wearing a copter pack for as long as the cached render info
 * reports the engine on.
 */
public class CopterPackSound extends MovingSound
{
	public EntityPlayer thePlayer;
	protected boolean field_147659_g;
	protected int repeatDelay;
	protected float pitch;

	public CopterPackSound(EntityPlayer player)
	{
		super(new ResourceLocation("caltarix", "copterpack"));
		field_147659_g = true;
		repeatDelay = 0;
		this.field_147662_b = 0.6F;
		pitch = 1.0F;
		thePlayer = player;
	}

	/**
	 * Clears field_147659_g as well as setting field_147668_j, so func_147657_c returns false
	 * afterwards.
	 */
	public void setDonePlaying()
	{
		field_147659_g = false;
		field_147668_j = true;
		repeatDelay = 0;
	}

	public boolean func_147667_k()
	{
		return field_147668_j;
	}

	public void func_73660_a()
	{
		// Follows the player while the copter is worn and its engine is on; anything else ends the
		// sound.
		if (this.thePlayer != null && !this.thePlayer.field_70128_L && this.thePlayer.field_70170_p != null
				&& Wearing.isWearingCopter(this.thePlayer)
				&& RenderInfoCache.get(Wearing.getWearingCopter(this.thePlayer)).copterOn)
		{
			field_147660_d = (float)this.thePlayer.field_70165_t;
			field_147661_e = (float)this.thePlayer.field_70163_u;
			field_147658_f = (float)this.thePlayer.field_70161_v;
		}
		else
			setDonePlaying();
	}

	public boolean func_147657_c()
	{
		return field_147659_g;
	}

	@Override
	public float func_147653_e()
	{
		return field_147662_b;
	}

	@Override
	public float func_147655_f()
	{
		return pitch;
	}

	@Override
	public int func_147652_d()
	{
		return repeatDelay;
	}

	public ISound.AttenuationType func_147656_j()
	{
		return ISound.AttenuationType.LINEAR;
	}
}
