/*
 * Plays the leaking-boiler sound on a player while the cached render state of their worn steam
 * item has jetpackLeaking set. func_73660_a checks the player and then either follows them by
 * copying their position again or calls setDonePlaying. setDonePlaying permanently changes the
 * flags returned by func_147667_k and func_147657_c.
 */
package com.zennolix.caltarix.client.audio;

import com.zennolix.caltarix.common.RenderInfoCache;
import com.zennolix.caltarix.util.Wearing;

import net.minecraft.client.audio.ISound;
import net.minecraft.client.audio.MovingSound;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;

public class LeakingBoilerSound extends MovingSound {
    public EntityPlayer thePlayer;
    protected boolean field_147659_g;
    protected int repeatDelay;
    protected float pitch;

    public LeakingBoilerSound(EntityPlayer player) {
        super(new ResourceLocation("caltarix", "s_background2"));
        this.field_147659_g = true;
        this.repeatDelay = 0;
        // Volume 0.2 and pitch 1.2 are fixed at construction.
        this.field_147662_b = 0.2F;
        this.pitch = 1.2F;
        this.thePlayer = player;
    }

    public EntityPlayer getThePlayer() {
        return this.thePlayer;
    }

    /**
     * A new player takes effect on the next func_73660_a call, and setting null ends the sound
     * there.
     */
    public void setThePlayer(EntityPlayer player) {
        this.thePlayer = player;
    }

    public void setDonePlaying() {
        this.field_147659_g = false;
        this.field_147668_j = true;
        this.repeatDelay = 0;
    }

    public boolean func_147667_k() {
        return this.field_147668_j;
    }

    public void func_73660_a() {
        // Each && term is checked in order, so field_70128_L and field_70170_p are read only on a
        // non-null player, and the steam lookup below runs only once isWearingSteam has passed.
        if (this.thePlayer != null && !this.thePlayer.field_70128_L && this.thePlayer.field_70170_p != null && Wearing.isWearingSteam(this.thePlayer)) {
            boolean leaking = RenderInfoCache.get(Wearing.getWearingSteam(thePlayer)).jetpackLeaking;

            if (leaking) {
                field_147660_d = (float)this.thePlayer.field_70165_t;
                field_147661_e = (float)this.thePlayer.field_70163_u;
                field_147658_f = (float)this.thePlayer.field_70161_v;
            } else {
                setDonePlaying();
            }
        } else {
            // Any failed check ends the sound the same way as jetpackLeaking turning false does.
            setDonePlaying();
        }

    }

    public boolean func_147657_c() {
        return this.field_147659_g;
    }

    @Override
    public float func_147653_e() {
        return this.field_147662_b;
    }

    @Override
    public float func_147655_f() {
        return this.pitch;
    }

    @Override
    public int func_147652_d() {
        return this.repeatDelay;
    }

    public ISound.AttenuationType func_147656_j() {
        return ISound.AttenuationType.LINEAR;
    }
}
