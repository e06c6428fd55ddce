package com.zennolix.caltarix.entity;

import com.zennolix.caltarix.common.BoltFlight;

import cpw.mods.fml.common.registry.IEntityAdditionalSpawnData;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public class EntityBolt extends EntityArrow implements IEntityAdditionalSpawnData {

    /** Vanilla EntityArrow's launch scale; the given speed is divided by it to compensate. */
    private static final float ARROW_SPEED_FACTOR = 1.5F;
    private static final String TAG_DRAG = "BoltDrag";
    private static final String TAG_GRAVITY = "BoltGravity";
    private static final String TAG_PIERCING = "BoltPiercing";

    private float drag = 0.99F;
    private float gravity = 0.05F;
    /** How many more times this bolt may survive a hit. */
    private int piercing;
    /** Set for the current tick when this bolt struck something. */
    private boolean hitThisTick;

    public EntityBolt(World world) {
        super(world);
    }

    public EntityBolt(World world, EntityLivingBase shooter, float tagSpeed) {
        // A tag speed of 3.0 passes 2.0 here, which the arrow's 1.5 scale brings back to 3.0.
        super(world, shooter, tagSpeed / ARROW_SPEED_FACTOR);
    }

    /** Configures the flight; a negative piercing is treated as zero. */
    public void setFlight(float drag, float gravity, int piercing) {
        this.drag = drag;
        this.gravity = gravity;
        this.piercing = piercing < 0 ? 0 : piercing;
    }

    /** Marks that this bolt struck something during the current tick. */
    public void markHit() {
        this.hitThisTick = true;
    }

    @Override
    public void func_70071_h_() {
        // Cleared at the start of every tick so a hit from an earlier tick never uses up piercing.
        hitThisTick = false;
        // Vanilla-arrow flight keeps the vanilla code path untouched.
        if (BoltFlight.isArrowFlight(drag, gravity)) {
            super.func_70071_h_();
            return;
        }

        // Velocity before the vanilla step, compared afterwards to tell free flight from a bounce
        // or a stick.
        double beforeX = field_70159_w;
        double beforeY = field_70181_x;
        double beforeZ = field_70179_y;
        super.func_70071_h_();

        // Apply the custom drag and gravity only while the bolt is alive, not
        // shaking, and flew freely this tick.
        if (field_70128_L || field_70249_b > 0) return;
        if (!BoltFlight.flewFreely(beforeX, beforeY, beforeZ, field_70159_w, field_70181_x, field_70179_y)) {
            return;
        }

        double airDrag = BoltFlight.dragScale(drag);
        // Drag scales only the horizontal components; the vertical one is corrected together with
        // gravity.
        field_70159_w *= airDrag;
        field_70179_y *= airDrag;
        field_70181_x = BoltFlight.correctY(field_70181_x, drag, gravity);
    }

    @Override
    public void func_70106_y() {
        // On the server, a bolt that hit something this tick and still has
        // piercing left uses one up instead of dying.
        if (hitThisTick && piercing > 0 && !field_70170_p.field_72995_K) {
            // Clearing the flag means a second death call in the same tick does kill the bolt.
            hitThisTick = false;
            piercing--;
            return;
        }
        super.func_70106_y();
    }

    @Override
    public void func_70014_b(NBTTagCompound tag) {
        super.func_70014_b(tag);
        // Only a bolt with non-arrow flight or piercing writes its flight.
        if (BoltFlight.isArrowFlight(drag, gravity) && piercing == 0) return;
        tag.func_74776_a(TAG_DRAG, drag);
        tag.func_74776_a(TAG_GRAVITY, gravity);
        tag.func_74768_a(TAG_PIERCING, piercing);
    }

    @Override
    public void func_70037_a(NBTTagCompound tag) {
        super.func_70037_a(tag);
        // Without the drag tag the defaults stay; a loaded piercing still goes through setFlight's
        // clamp to zero.
        if (!tag.func_74764_b(TAG_DRAG)) return;
        setFlight(tag.func_74760_g(TAG_DRAG), tag.func_74760_g(TAG_GRAVITY), tag.func_74762_e(TAG_PIERCING));
    }

    // Sends the velocity and flight settings to the client with the spawn packet.
    @Override
    public void writeSpawnData(ByteBuf buffer) {
        buffer.writeDouble(field_70159_w);
        buffer.writeDouble(field_70181_x);
        buffer.writeDouble(field_70179_y);
        // Piercing is not sent, because only the server decides whether a hit uses it up.
        buffer.writeFloat(drag);
        buffer.writeFloat(gravity);
    }

    @Override
    public void readSpawnData(ByteBuf buffer) {
        // Must read in the same order and types as writeSpawnData writes.
        field_70159_w = buffer.readDouble();
        field_70181_x = buffer.readDouble();
        field_70179_y = buffer.readDouble();
        drag = buffer.readFloat();
        gravity = buffer.readFloat();
    }
}
