/*
 * Keeps a looping client sound pinned to one inflatable boat and retunes it on each tick. The
 * constructor sets the starting position and an idle volume. func_73660_a then advances a stale
 * counter from the boat's field_70173_aa and asks BoatMotorSound.loopContinues whether to go on.
 * If it goes on, volume and pitch are rescaled from the boat's horizontal speed and the position
 * is copied again.
 */
package com.zennolix.caltarix.client.audio;

import com.zennolix.caltarix.common.BoatMotorSound;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.entity.EntityInflatableBoat;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.audio.ISound;
import net.minecraft.client.audio.MovingSound;
import net.minecraft.util.ResourceLocation;

/**
 * The looping motor sound attached to an {@link EntityInflatableBoat} while its motor is
 * running. It follows the boat, its volume and pitch scaling with the horizontal speed of the
 * hull, and stops when the motor is shut off or the boat is gone.
 *
 * <p>The decisions live in {@link BoatMotorSound}.</p>
 */
@SideOnly(Side.CLIENT)
public class BoatMotorLoopSound extends MovingSound {
    private final EntityInflatableBoat boat;
    private float pitch = BoatMotorSound.LOOP_PITCH_IDLE;
    /**
     * lastAge starts at the boat's current value, so the first tick compares two real ages rather
     * than zero.
     */
    private int lastAge;
    private int stale;

    public BoatMotorLoopSound(EntityInflatableBoat boat) {
        super(new ResourceLocation("caltarix", "boatmotorloop"));
        this.boat = boat;
        this.lastAge = boat.field_70173_aa;
        // A speed fraction of 0f gives the idle volume until the first tick has measured any
        // motion.
        this.field_147662_b = BoatMotorSound.loopVolume(ConfigHandler.BOAT_MOTOR_SOUND_VOLUME, 0f);
        this.field_147660_d = (float) boat.field_70165_t;
        this.field_147661_e = (float) boat.field_70163_u;
        this.field_147658_f = (float) boat.field_70161_v;
    }

    @Override
    public void func_73660_a() {
        // stale has to be derived before lastAge is overwritten, or nextStale would receive the
        // same age twice.
        stale = BoatMotorSound.nextStale(lastAge, boat.field_70173_aa, stale);
        lastAge = boat.field_70173_aa;

        // loopContinues gets the config switch, the motor state and a liveness flag that is false
        // when field_70128_L is set or gone reports the stale count. A false answer sets
        // field_147668_j and returns before volume, pitch or position change.
        if (!BoatMotorSound.loopContinues(ConfigHandler.BOAT_MOTOR_SOUND,
                boat.isMotorRunning(), !boat.field_70128_L && !BoatMotorSound.gone(stale))) {
            field_147668_j = true;
            return;
        }

        // Vertical motion is left out: components of 0.3 and 0.4 give a speed of 0.5 whatever the
        // vertical value.
        double speed = Math.sqrt(boat.field_70159_w * boat.field_70159_w + boat.field_70179_y * boat.field_70179_y);
        float fraction = BoatMotorSound.speedFraction(speed, ConfigHandler.BOAT_MOTOR_MAX_SPEED);
        field_147662_b = BoatMotorSound.loopVolume(ConfigHandler.BOAT_MOTOR_SOUND_VOLUME, fraction);
        pitch = BoatMotorSound.loopPitch(fraction);
        field_147660_d = (float) boat.field_70165_t;
        field_147661_e = (float) boat.field_70163_u;
        field_147658_f = (float) boat.field_70161_v;
    }

    @Override
    public boolean func_147667_k() {
        return field_147668_j;
    }

    @Override
    public boolean func_147657_c() {
        return true;
    }

    @Override
    public int func_147652_d() {
        return 0;
    }

    @Override
    public float func_147653_e() {
        return field_147662_b;
    }

    @Override
    public float func_147655_f() {
        return pitch;
    }

    @Override
    public ISound.AttenuationType func_147656_j() {
        return ISound.AttenuationType.LINEAR;
    }
}
