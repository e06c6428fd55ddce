package com.zennolix.caltarix.entity;

import com.zennolix.caltarix.client.GrappleClient;
import com.zennolix.caltarix.common.GrappleLogic;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.init.ModItems;

import cpw.mods.fml.common.registry.IEntityAdditionalSpawnData;

import io.netty.buffer.ByteBuf;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

/**
 * The grapple hook projectile. Fired along the player's look direction;
 * on contact with a solid block it sticks (HOOKED) and pulls the player toward
 * the anchor using {@link GrappleLogic}.
 *
 * Flight, anchoring, pulling and release run on the logical server.
 * On the client, positioning and rope handling are delegated to {@link GrappleClient}.
 *
 * This entity is transient: it is never saved, and one read from NBT is killed.
 */
public class EntityGrapple extends Entity implements IEntityAdditionalSpawnData
{
    // DataWatcher slots
    private static final int DW_STATE    = 16;   // FLYING / HOOKED
    private static final int DW_ANCHOR_X = 17;
    private static final int DW_ANCHOR_Y = 18;
    private static final int DW_ANCHOR_Z = 19;

    // Grapple state
    public static final byte FLYING = 0;
    public static final byte HOOKED = 1;

    // Anchor re-validation cadence: the hook re-checks the block it stuck to
    // every ANCHOR_CHECK_TICKS game ticks.
    private static final int ANCHOR_CHECK_TICKS = 10;

    // ---- server-side state ----
    private EntityPlayer owner;
    private int  ownerId      = -1;
    private int  launcherSlot = -1;   // inventory slot the launch came from
    private double pullSpeed;
    private double releaseDistance;
    private int  pullTicks;
    private int  anchorBlockX, anchorBlockY, anchorBlockZ; // block the hook stuck to

    /** Flag for a hook released locally. */
    public boolean releasedLocally;

    // ---- shared scratch ----
    private final double[] pull = new double[3];

    public EntityGrapple(World world)
    {
        super(world);
        func_70105_a(0.25F, 0.25F);
        field_70158_ak = true;
    }

    /** Server-side launch constructor. */
    public EntityGrapple(World world, EntityPlayer owner)
    {
        this(world);
        this.owner = owner;
        this.ownerId = owner.func_145782_y();
        this.launcherSlot = owner.field_71071_by.field_70461_c;
        this.pullSpeed = ConfigHandler.GRAPPLE_PULL_SPEED;
        this.releaseDistance = ConfigHandler.GRAPPLE_RELEASE_DISTANCE;

        // Face the grapple in the player's look direction.
        GrappleLogic.look(owner.field_70177_z, owner.field_70125_A, pull);
        // The start height is the owner's eye level: box bottom + 1.62, or 1.54 when sneaking. The
        // hook then starts 0.3 of the look vector ahead of that point.
        double eyeY = owner.field_70121_D.field_72338_b + GrappleLogic.EYE_HEIGHT - (owner.func_70093_af() ? 0.08 : 0.0);
        func_70012_b(owner.field_70165_t + pull[0] * 0.3,
                     eyeY + pull[1] * 0.3,
                     owner.field_70161_v + pull[2] * 0.3,
                     owner.field_70177_z, owner.field_70125_A);
        double s = ConfigHandler.GRAPPLE_HOOK_SPEED;
        field_70159_w = pull[0] * s;
        field_70181_x = pull[1] * s;
        field_70179_y = pull[2] * s;
    }

    @Override
    protected void func_70088_a()
    {
        // The slot types here (a byte for state, floats for the anchor) must match the byte and
        // float reads used elsewhere.
        field_70180_af.func_75682_a(DW_STATE, FLYING);
        field_70180_af.func_75682_a(DW_ANCHOR_X, 0.0F);
        field_70180_af.func_75682_a(DW_ANCHOR_Y, 0.0F);
        field_70180_af.func_75682_a(DW_ANCHOR_Z, 0.0F);
    }

    public boolean isHooked()           { return field_70180_af.func_75683_a(DW_STATE) == HOOKED; }
    public EntityPlayer getOwner()      { return owner; }
    public double getPullSpeed()        { return pullSpeed; }
    public double getReleaseDistance()  { return releaseDistance; }

    /** Resolve a tracked grapple belonging to {@code player}, or null. */
    public static EntityGrapple find(World world, int entityId, EntityPlayer player)
    {
        Entity e = world.func_73045_a(entityId);
        // Owner is compared by reference. A dead hook or one owned by another player gives null.
        return (e instanceof EntityGrapple && !e.field_70128_L && ((EntityGrapple) e).owner == player)
                ? (EntityGrapple) e : null;
    }

    @Override
    public void func_70071_h_()
    {
        super.func_70071_h_();
        if (field_70170_p.field_72995_K) clientTick();
        else serverTick();
    }

    // ---- server ----

    private void serverTick()
    {
        // A hook built with the world-only constructor has no owner, so it is released on its
        // first server tick. Switching hotbar slot, changing the held item or changing dimension
        // also drops the hook.
        if (owner == null || owner.field_70128_L || owner.field_70170_p != field_70170_p || !holdsLauncher(owner))
        {
            release();
            return;
        }
        if (!isHooked()) { fly(); return; }

        // hooked: re-validate the anchor block every ANCHOR_CHECK_TICKS so a
        // block broken under the hook releases the pull.
        if (++pullTicks % ANCHOR_CHECK_TICKS == 0
                && !isSolid(anchorBlockX, anchorBlockY, anchorBlockZ)) { release(); return; }

        // anchor offset: player chest (eye - 0.72 ≈ torso center)
        double playerY = owner.field_70121_D.field_72338_b + GrappleLogic.BODY_CENTER;
        double dist = GrappleLogic.pull(owner.field_70165_t, playerY, owner.field_70161_v,
                field_70165_t, field_70163_u, field_70161_v, pullSpeed, pull);

        int verdict = GrappleLogic.release(owner.func_70093_af(), dist, releaseDistance,
                pullTicks,
                ConfigHandler.GRAPPLE_MAX_PULL_TICKS,
                ConfigHandler.GRAPPLE_MAX_DISTANCE);
        // Any nonzero result from GrappleLogic.release ends the pull. The code does not tell the
        // reasons apart.
        if (verdict != GrappleLogic.HOLD)
        {
            release();
            return;
        }
        if (ConfigHandler.GRAPPLE_NO_FALL_DAMAGE) owner.field_70143_R = 0;
    }

    private void fly()
    {
        // manual anchor scan: test the block the hook will reach this tick.
        double nx = field_70165_t + field_70159_w, ny = field_70163_u + field_70181_x, nz = field_70161_v + field_70179_y;

        int cx = MathHelper.func_76128_c(nx);
        int cy = MathHelper.func_76128_c(ny);
        int cz = MathHelper.func_76128_c(nz);
        // If the block the hook would enter this tick is not loaded, the hook is discarded instead
        // of travelling into it.
        if (!field_70170_p.func_72899_e(cx, cy, cz)) { func_70106_y(); return; }

        MovingObjectPosition hit = field_70170_p.func_147447_a(
                Vec3.func_72443_a(field_70165_t, field_70163_u, field_70161_v),
                Vec3.func_72443_a(nx, ny, nz),
                false, true, false);
        if (hit != null && hit.field_72313_a == MovingObjectPosition.MovingObjectType.BLOCK)
        {
            if (isSolid(hit.field_72311_b, hit.field_72312_c, hit.field_72309_d))
            {
                func_70107_b(hit.field_72307_f.field_72450_a, hit.field_72307_f.field_72448_b, hit.field_72307_f.field_72449_c);
                // Velocity is zeroed so the hooked entity stays at the hit point.
                field_70159_w = field_70181_x = field_70179_y = 0;
                anchorBlockX = hit.field_72311_b; anchorBlockY = hit.field_72312_c; anchorBlockZ = hit.field_72309_d;
                field_70180_af.func_75692_b(DW_ANCHOR_X, (float) field_70165_t);
                field_70180_af.func_75692_b(DW_ANCHOR_Y, (float) field_70163_u);
                field_70180_af.func_75692_b(DW_ANCHOR_Z, (float) field_70161_v);
                // The anchor floats are written before the state flips to HOOKED, so a client that
                // sees HOOKED reads this tick's anchor rather than the zero defaults.
                field_70180_af.func_75692_b(DW_STATE, HOOKED);
                field_70170_p.func_72956_a(this, "random.bowhit", 1.0F, 0.6F);
                if (ConfigHandler.GRAPPLE_NO_FALL_DAMAGE) owner.field_70143_R = 0;
                return;
            }
            // A ray hit on a block that is not solid ends the flight without anchoring.
            func_70106_y(); return;
        }

        func_70107_b(nx, ny, nz);

        // Discard the hook once it flies past the maximum distance from the owner's eyes.
        double dx = field_70165_t - owner.field_70165_t, dy = field_70163_u - owner.field_70121_D.field_72338_b - GrappleLogic.EYE_HEIGHT, dz = field_70161_v - owner.field_70161_v;
        // This receives the squared distance from the owner's eyes, not the distance itself.
        if (GrappleLogic.outOfRange(dx * dx + dy * dy + dz * dz, ConfigHandler.GRAPPLE_MAX_DISTANCE))
        {
            func_70106_y(); return;
        }
    }

    /** Owner still holds the launcher in the launch slot. */
    private boolean holdsLauncher(EntityPlayer p)
    {
        ItemStack held = p.func_70694_bm();
        // launcherSlot is fixed at launch, so the same item in another slot does not count.
        return p.field_71071_by.field_70461_c == launcherSlot
                && held != null && held.func_77973_b() == ModItems.cwxbow;
    }

    private boolean isSolid(int x, int y, int z)
    {
        Block b = field_70170_p.func_147439_a(x, y, z);
        return b.func_149688_o().func_76220_a() && b.func_149688_o().func_76230_c();
    }

    /** Release the hook, clearing the owner's fall distance if it was hooked. */
    public void release()
    {
        // Fall distance is cleared only if the hook was attached. A hook released mid-flight
        // leaves it unchanged.
        if (owner != null && isHooked() && ConfigHandler.GRAPPLE_NO_FALL_DAMAGE)
            owner.field_70143_R = 0;
        func_70106_y();
    }

    // ---- client ----

    private void clientTick()
    {
        // The owner is resolved lazily because only its id arrives with the spawn data. An id of
        // -1 means no owner, and lookup is never tried.
        if (owner == null && ownerId >= 0)
        {
            Entity e = field_70170_p.func_73045_a(ownerId);
            if (e instanceof EntityPlayer) owner = (EntityPlayer) e;
        }
        if (isHooked())
        {
            // Each tick the client snaps to the server-synced anchor, so it never drifts from it.
            // The anchor has float precision only.
            func_70107_b(field_70180_af.func_111145_d(DW_ANCHOR_X),
                         field_70180_af.func_111145_d(DW_ANCHOR_Y),
                         field_70180_af.func_111145_d(DW_ANCHOR_Z));
            field_70159_w = field_70181_x = field_70179_y = 0;
            if (owner != null) GrappleClient.pull(this, owner, pull);
        }
        else
        {
            func_70107_b(field_70165_t + field_70159_w, field_70163_u + field_70181_x, field_70161_v + field_70179_y);
            if (owner != null) GrappleClient.track(this, owner);
        }
    }

    @Override
    public void func_70106_y()
    {
        super.func_70106_y();
        // Client-side rope state held by GrappleClient is dropped whenever the entity dies on the
        // client.
        if (field_70170_p.field_72995_K) GrappleClient.forget(this);
    }

    // ---- rendering range and collision ----

    @Override public boolean func_70112_a(double distanceSq) { return distanceSq < 4096.0; }
    @Override public boolean func_70067_L() { return false; }
    @Override public boolean func_70104_M() { return false; }

    // ---- Entity NBT — the grapple is transient ----

    /** Prevent the game from persisting this entity to NBT — hook is transient mid-flight state. */
    @Override public boolean func_70039_c(NBTTagCompound tag) { return false; }
    /**
     * Reading from NBT kills the entity, so a saved hook never comes back.
     */
    @Override protected void func_70037_a(NBTTagCompound tag) { func_70106_y(); }
    @Override protected void func_70014_b(NBTTagCompound tag) { }

    // ---- IEntityAdditionalSpawnData (ownerId / pullSpeed / releaseDistance) ----

    @Override
    public void writeSpawnData(ByteBuf buffer)
    {
        buffer.writeInt(ownerId);
        // Pull settings travel as floats, so the client holds them at float precision.
        buffer.writeFloat((float) pullSpeed);
        buffer.writeFloat((float) releaseDistance);
    }

    @Override
    public void readSpawnData(ByteBuf buffer)
    {
        ownerId = buffer.readInt();
        pullSpeed = buffer.readFloat();
        releaseDistance = buffer.readFloat();
    }
}
