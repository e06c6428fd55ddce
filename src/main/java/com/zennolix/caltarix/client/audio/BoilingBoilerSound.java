/*
 * Plays the boiling sound on a player while the cached render state of their worn steam item shows
 * boiling with fluid left, and otherwise ends it for good. Each func_73660_a call checks the
 * player, looks up RenderInfoCache for the worn item, and then either copies the player's position
 * again or calls setDonePlaying. func_147667_k and func_147657_c report the flags that
 * setDonePlaying sets.
 */
package com.zennolix.caltarix.client.audio;

import com.zennolix.caltarix.common.RenderInfo;
import com.zennolix.caltarix.common.RenderInfoCache;
import com.zennolix.caltarix.util.Wearing;

import net.minecraft.client.audio.ISound;
import net.minecraft.client.audio.MovingSound;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;

public class BoilingBoilerSound extends MovingSound
{
	/**
	 * Replaceable through setThePlayer; a null value ends the sound on the next update.
	 */
	public EntityPlayer thePlayer;
	protected boolean field_147659_g;
	protected int repeatDelay;
	protected float pitch;

	public BoilingBoilerSound(EntityPlayer player)
	{
		super(new ResourceLocation("caltarix", "s_boiling"));
		field_147659_g = true;
		repeatDelay = 0;
		// Volume 0.25 and pitch 0.4 are set once here and nothing in the class changes them
		// afterwards.
		this.field_147662_b = 0.25F;
		pitch = 0.4F;
		thePlayer = player;
	}

    public EntityPlayer getThePlayer(){
        return thePlayer;
    }

    public void setThePlayer(EntityPlayer player){
        this.thePlayer = player;
    }

	/**
	 * Nothing in this class clears these flags again, so a stopped instance cannot resume.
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
		//Follows the player while the boiler is boiling with fluid left
		if (this.thePlayer != null && !this.thePlayer.field_70128_L && this.thePlayer.field_70170_p != null && Wearing.isWearingSteam(this.thePlayer))
		{
            // Reached only after isWearingSteam has passed, and leftFluid is null-checked before
            // its amount is read.
            RenderInfo info = RenderInfoCache.get(Wearing.getWearingSteam(thePlayer));

            if (info.jetpackBoiling && info.leftFluid != null && info.leftFluid.amount > 0)
			{
                field_147660_d = (float)this.thePlayer.field_70165_t;
                field_147661_e = (float)this.thePlayer.field_70163_u;
                field_147658_f = (float)this.thePlayer.field_70161_v;
            }
			else
                setDonePlaying();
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
