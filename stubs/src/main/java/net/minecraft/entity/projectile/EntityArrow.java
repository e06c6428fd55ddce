// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.entity.projectile;

import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EntityDamageSource;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

/**
 * A flying arrow: each tick it traces its path, hurts the first entity in it (dying on a hit,
 * bouncing back otherwise) or sticks in the first block, then moves and slows by 0.99 (0.8 in
 * water) and falls by 0.05. A stuck arrow can be picked up by players.
 */
public class EntityArrow extends Entity {
    /** canBePickedUp: 0 no, 1 yes, 2 only by creative players (who get nothing). */
    public int field_70251_a;
    /** arrowShake: ticks left of the wobble after sticking. */
    public int field_70249_b;
    /** shootingEntity */
    public Entity field_70250_c;
    private double damage = 2.0D;
    /** Shot at full draw: hits harder by a random part. */
    private boolean critical;
    private int knockback;
    private boolean inGround;
    private int xTile = -1;
    private int yTile = -1;
    private int zTile = -1;
    private Block inTile;
    private int ticksInGround;
    private int ticksInAir;

    public EntityArrow(World world) {
        super(world);
        this.func_70105_a(0.5F, 0.5F);
    }

    /** Shot by the shooter from its eyes along its look, at 1.5 times the given velocity. */
    public EntityArrow(World world, EntityLivingBase shooter, float velocity) {
        this(world);
        this.field_70250_c = shooter;
        if (shooter instanceof EntityPlayer) {
            this.field_70251_a = 1;
        }
        this.func_70012_b(shooter.field_70165_t, shooter.field_70163_u + shooter.func_70047_e(), shooter.field_70161_v,
                shooter.field_70177_z, shooter.field_70125_A);
        double yaw = Math.toRadians(field_70177_z);
        double pitch = Math.toRadians(field_70125_A);
        this.func_70107_b(field_70165_t - Math.cos(yaw) * 0.16D, field_70163_u - 0.1D,
                field_70161_v - Math.sin(yaw) * 0.16D);
        this.func_70186_c(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch),
                velocity * 1.5F, 1.0F);
    }

    /**
     * Empty here, while Minecraft registers the critical flag here as synced entity data; this
     * stub keeps that flag only in a private field.
     */
    @Override
    protected void func_70088_a() {
    }

    public void func_70239_b(double damage) {
        this.damage = damage;
    }

    public double func_70242_d() {
        return damage;
    }

    /** setIsCritical */
    public void func_70243_d(boolean critical) {
        this.critical = critical;
    }

    /** setKnockbackStrength */
    public void func_70240_a(int knockback) {
        this.knockback = knockback;
    }

    /** setThrowableHeading: flies along the direction at the velocity, spread by the inaccuracy. */
    public void func_70186_c(double x, double y, double z, float velocity, float inaccuracy) {
        double len = Math.sqrt(x * x + y * y + z * z);
        x = x / len + field_70146_Z.nextGaussian() * 0.0075D * inaccuracy;
        y = y / len + field_70146_Z.nextGaussian() * 0.0075D * inaccuracy;
        z = z / len + field_70146_Z.nextGaussian() * 0.0075D * inaccuracy;
        field_70159_w = x * velocity;
        field_70181_x = y * velocity;
        field_70179_y = z * velocity;
        faceMotion();
        field_70126_B = field_70177_z;
        field_70127_C = field_70125_A;
        ticksInGround = 0;
    }

    private void faceMotion() {
        double flat = Math.sqrt(field_70159_w * field_70159_w + field_70179_y * field_70179_y);
        field_70177_z = (float) Math.toDegrees(Math.atan2(field_70159_w, field_70179_y));
        field_70125_A = (float) Math.toDegrees(Math.atan2(field_70181_x, flat));
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        if (field_70249_b > 0) --field_70249_b;
        if (inGround) {
            // Only the block is compared here; Minecraft also compares the stuck block's metadata.
            if (field_70170_p.func_147439_a(xTile, yTile, zTile) == inTile) {
                if (++ticksInGround >= 1200) this.func_70106_y();
                this.offerToPlayers();
                return;
            }
            inGround = false;
            field_70159_w *= field_70146_Z.nextFloat() * 0.2F;
            field_70181_x *= field_70146_Z.nextFloat() * 0.2F;
            field_70179_y *= field_70146_Z.nextFloat() * 0.2F;
            ticksInGround = 0;
            ticksInAir = 0;
        }
        ++ticksInAir;

        Vec3 from = Vec3.func_72443_a(field_70165_t, field_70163_u, field_70161_v);
        Vec3 to = Vec3.func_72443_a(field_70165_t + field_70159_w, field_70163_u + field_70181_x,
                field_70161_v + field_70179_y);
        MovingObjectPosition blockHit = field_70170_p.func_147447_a(from, to, false, true, false);
        if (blockHit != null) {
            to = blockHit.field_72307_f;
        }
        Entity struck = this.firstEntityOnPath(from, to);
        if (struck != null) {
            this.hit(struck);
        } else if (blockHit != null && blockHit.field_72313_a == MovingObjectPosition.MovingObjectType.BLOCK) {
            this.stick(blockHit);
            return;
        }

        this.func_70107_b(field_70165_t + field_70159_w, field_70163_u + field_70181_x, field_70161_v + field_70179_y);
        faceMotion();
        float drag = this.func_70090_H() ? 0.8F : 0.99F;
        field_70159_w *= drag;
        field_70181_x *= drag;
        field_70179_y *= drag;
        field_70181_x -= 0.05F;
    }

    private Entity firstEntityOnPath(Vec3 from, Vec3 to) {
        AxisAlignedBB sweep = sweptBox(field_70121_D, field_70159_w, field_70181_x, field_70179_y)
                .func_72314_b(1.0D, 1.0D, 1.0D);
        List<?> candidates = field_70170_p.func_72839_b(this, sweep);
        Entity nearest = null;
        double best = Double.MAX_VALUE;
        for (Object o : candidates) {
            Entity e = (Entity) o;
            if (!e.func_70067_L() || (e == field_70250_c && ticksInAir < 5)) continue;
            MovingObjectPosition p = e.field_70121_D.func_72314_b(0.3D, 0.3D, 0.3D).func_72327_a(from, to);
            if (p == null) continue;
            double dx = p.field_72307_f.field_72450_a - from.field_72450_a;
            double dy = p.field_72307_f.field_72448_b - from.field_72448_b;
            double dz = p.field_72307_f.field_72449_c - from.field_72449_c;
            double d = dx * dx + dy * dy + dz * dz;
            if (d < best) {
                best = d;
                nearest = e;
            }
        }
        return nearest;
    }

    /** Hurts the entity by speed times damage; a hit kills the arrow, a refused hit bounces it back. */
    private void hit(Entity target) {
        double speed = Math.sqrt(field_70159_w * field_70159_w + field_70181_x * field_70181_x
                + field_70179_y * field_70179_y);
        int amount = (int) Math.ceil(speed * damage);
        if (critical) {
            amount += field_70146_Z.nextInt(amount / 2 + 2);
        }
        // Minecraft spares endermen both the fire and the arrow's death, and counts the arrow into
        // a living target; here any target burns and any accepted hit kills the arrow.
        if (this.func_70027_ad()) {
            target.func_70015_d(5);
        }
        if (target.func_70097_a(this.damageSource(), amount)) {
            double flat = Math.sqrt(field_70159_w * field_70159_w + field_70179_y * field_70179_y);
            if (knockback > 0 && flat > 0.0D && target instanceof EntityLivingBase) {
                target.func_70024_g(field_70159_w * knockback * 0.6D / flat, 0.1D, field_70179_y * knockback * 0.6D / flat);
            }
            this.func_85030_a("random.bowhit", 1.0F, 1.2F / (field_70146_Z.nextFloat() * 0.2F + 0.9F));
            this.func_70106_y();
        } else {
            field_70159_w *= -0.1D;
            field_70181_x *= -0.1D;
            field_70179_y *= -0.1D;
            field_70177_z += 180.0F;
            field_70126_B += 180.0F;
            ticksInAir = 0;
        }
    }

    /** Damage dealt by this arrow directly, blamed on the shooter (or the arrow when there is none). */
    private DamageSource damageSource() {
        final Entity blamed = field_70250_c != null ? field_70250_c : this;
        // Unlike Minecraft's arrow damage source, this one is not marked as projectile damage.
        return new EntityDamageSource("arrow", this) {
            @Override
            public Entity func_76346_g() {
                return blamed;
            }

            @Override
            public Entity func_76364_f() {
                return field_76386_o;
            }
        };
    }

    /**
     * Unlike Minecraft, the struck block is not told of the arrow, its metadata is not stored, and
     * the critical flag is left set.
     */
    private void stick(MovingObjectPosition hit) {
        xTile = hit.field_72311_b;
        yTile = hit.field_72312_c;
        zTile = hit.field_72309_d;
        inTile = field_70170_p.func_147439_a(xTile, yTile, zTile);
        double dx = hit.field_72307_f.field_72450_a - field_70165_t;
        double dy = hit.field_72307_f.field_72448_b - field_70163_u;
        double dz = hit.field_72307_f.field_72449_c - field_70161_v;
        double len = Math.max(1.0E-4D, Math.sqrt(dx * dx + dy * dy + dz * dz));
        this.func_70107_b(hit.field_72307_f.field_72450_a - dx / len * 0.05D,
                hit.field_72307_f.field_72448_b - dy / len * 0.05D, hit.field_72307_f.field_72449_c - dz / len * 0.05D);
        field_70159_w = field_70181_x = field_70179_y = 0.0D;
        this.func_85030_a("random.bowhit", 1.0F, 1.2F / (field_70146_Z.nextFloat() * 0.2F + 0.9F));
        inGround = true;
        field_70249_b = 7;
    }

    /** A stuck, still arrow goes to the first player touching it who may take it. */
    private void offerToPlayers() {
        if (field_70170_p.field_72995_K || field_70249_b > 0 || field_70128_L) return;
        for (Object o : field_70170_p.func_72872_a(EntityPlayer.class, field_70121_D)) {
            EntityPlayer player = (EntityPlayer) o;
            // Unlike Minecraft, a pickup here plays no pop sound and is not reported to the
            // player.
            boolean taken = field_70251_a == 1
                    ? player.field_71071_by.func_70441_a(new ItemStack(Items.field_151032_g, 1, 0))
                    : field_70251_a == 2 && player.field_71075_bZ.field_75098_d;
            if (taken) {
                this.func_70106_y();
                return;
            }
        }
    }

    @Override
    public void func_70014_b(NBTTagCompound tag) {
        // Minecraft writes the tile coordinates as shorts and shake and pickup as bytes, plus the
        // stuck block, its metadata and the ticks in ground; this stub writes ints and leaves
        // those out.
        tag.func_74768_a("xTile", xTile);
        tag.func_74768_a("yTile", yTile);
        tag.func_74768_a("zTile", zTile);
        tag.func_74757_a("inGround", inGround);
        tag.func_74768_a("shake", field_70249_b);
        tag.func_74768_a("pickup", field_70251_a);
        tag.func_74780_a("damage", damage);
    }

    @Override
    public void func_70037_a(NBTTagCompound tag) {
        xTile = tag.func_74762_e("xTile");
        yTile = tag.func_74762_e("yTile");
        zTile = tag.func_74762_e("zTile");
        inGround = tag.func_74767_n("inGround");
        if (inGround) {
            inTile = field_70170_p.func_147439_a(xTile, yTile, zTile);
        }
        field_70249_b = tag.func_74762_e("shake");
        field_70251_a = tag.func_74762_e("pickup");
        // With no check for the key, a tag without "damage" gives 0 here; Minecraft reads it only
        // when present and otherwise keeps 2.0.
        damage = tag.func_74769_h("damage");
    }
}
