// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.entity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.DamageSource;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;
import net.minecraftforge.common.IExtendedEntityProperties;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityEvent;

public abstract class Entity {
    private static int nextEntityId;

    private int entityId;
    public World field_70170_p;
    public double field_70165_t;
    public double field_70163_u;
    public double field_70161_v;
    public double field_70169_q;
    public double field_70167_r;
    public double field_70166_s;
    public double field_70159_w;
    public double field_70181_x;
    public double field_70179_y;
    public float field_70177_z;
    public float field_70125_A;
    public float field_70126_B;
    public float field_70127_C;
    public AxisAlignedBB field_70121_D;
    public boolean field_70122_E;
    public boolean field_70123_F;
    public boolean field_70124_G;
    public boolean field_70128_L;
    public float field_70130_N = 0.6F;
    public float field_70131_O = 1.8F;
    public float field_70138_W;
    public float field_70143_R;
    public Random field_70146_Z = new Random();
    public Entity field_70153_n;
    public Entity field_70154_o;
    public boolean field_70158_ak;
    public int field_70172_ad;
    public int field_70173_aa;
    public DataWatcher field_70180_af;
    public int field_71093_bK;
    protected boolean field_70178_ae;
    protected UUID field_96093_i = UUID.randomUUID();
    private int fire;
    private int air = 300;
    private boolean invulnerable;
    private boolean sneaking;
    private boolean sprinting;
    private boolean inWeb;
    private NBTTagCompound customEntityData;
    private final Map<String, IExtendedEntityProperties> extendedProperties = new LinkedHashMap<String, IExtendedEntityProperties>();

    public Entity(World world) {
        this.entityId = nextEntityId++;
        this.field_70170_p = world;
        // Unlike the host, watcher slots 0 and 1 are not declared, so subclasses may declare those
        // ids themselves; sneaking, sprinting and air are unsynced fields, and the dimension is
        // not taken from the world.
        this.field_70180_af = new DataWatcher(this);
        this.func_70107_b(0.0D, 0.0D, 0.0D);
        this.func_70088_a();
        MinecraftForge.EVENT_BUS.post(new EntityEvent.EntityConstructing(this));
        for (IExtendedEntityProperties properties : extendedProperties.values()) {
            properties.init(this, world);
        }
    }

    protected abstract void func_70088_a();

    protected abstract void func_70037_a(NBTTagCompound tag);

    protected abstract void func_70014_b(NBTTagCompound tag);

    public int func_145782_y() {
        return entityId;
    }

    /** setEntityId: used by a world that hands out its own ids. */
    public void func_145769_d(int id) {
        this.entityId = id;
    }

    public UUID func_110124_au() {
        return field_96093_i;
    }

    /** onUpdate: one game tick. */
    public void func_70071_h_() {
        this.func_70030_z();
    }

    /** onEntityUpdate: the tick work shared by all entities (previous position, fire, lava, riding). */
    public void func_70030_z() {
        if (field_70154_o != null && field_70154_o.field_70128_L) {
            field_70154_o = null;
        }
        field_70169_q = field_70165_t;
        field_70167_r = field_70163_u;
        field_70166_s = field_70161_v;
        field_70126_B = field_70177_z;
        field_70127_C = field_70125_A;
        ++field_70173_aa;

        if (func_70090_H()) {
            field_70143_R = 0.0F;
            fire = 0;
        }
        // The host clears fire on every client tick instead; here a client's fire count is left
        // unchanged.
        if (fire > 0 && !field_70170_p.field_72995_K) {
            if (field_70178_ae) {
                fire = Math.max(0, fire - 4);
            } else {
                if (fire % 20 == 0) {
                    this.func_70097_a(new DamageSource("onFire").func_76361_j(), 1.0F);
                }
                --fire;
            }
        }
        if (func_70058_J() && !field_70178_ae) {
            this.func_70097_a(new DamageSource("lava").func_76361_j(), 4.0F);
            this.func_70015_d(15);
            field_70143_R *= 0.5F;
        }
        if (field_70163_u < -64.0D) {
            this.func_70106_y();
        }
        // The host places a rider through the world's riding update and the mount, not in this
        // method.
        if (field_70154_o != null) {
            field_70159_w = field_70181_x = field_70179_y = 0.0D;
            this.func_70107_b(field_70154_o.field_70165_t,
                    field_70154_o.field_70163_u + field_70154_o.func_70042_X(), field_70154_o.field_70161_v);
        }
    }

    public void func_70106_y() {
        field_70128_L = true;
    }

    public boolean func_70089_S() {
        return !field_70128_L;
    }

    protected void func_70105_a(float width, float height) {
        this.field_70130_N = width;
        this.field_70131_O = height;
        // The host keeps the box's minimum corner instead, and on a server after the first tick
        // moves the entity back when the width grows.
        this.func_70107_b(field_70165_t, field_70163_u, field_70161_v);
    }

    public void func_70107_b(double x, double y, double z) {
        field_70165_t = x;
        field_70163_u = y;
        field_70161_v = z;
        double half = field_70130_N / 2.0F;
        field_70121_D = AxisAlignedBB.func_72330_a(x - half, y, z - half, x + half, y + field_70131_O, z + half);
    }

    protected void func_70101_b(float yaw, float pitch) {
        field_70177_z = yaw % 360.0F;
        field_70125_A = pitch % 360.0F;
    }

    public void func_70012_b(double x, double y, double z, float yaw, float pitch) {
        field_70169_q = x;
        field_70167_r = y;
        field_70166_s = z;
        field_70177_z = field_70126_B = yaw;
        field_70125_A = field_70127_C = pitch;
        this.func_70107_b(x, y, z);
    }

    /** moveEntity: moves by the given amounts, stopped per axis by solid boxes and stepping up by stepHeight. */
    public void func_70091_d(double dx, double dy, double dz) {
        if (inWeb) {
            inWeb = false;
            dx *= 0.25D;
            dy *= 0.05D;
            dz *= 0.25D;
            field_70159_w = field_70181_x = field_70179_y = 0.0D;
        }
        // Unlike the host, a sneaking player is not kept from walking off edges, and no step
        // sounds, block collision callbacks or fire from burning blocks follow the move.
        double wantX = dx, wantY = dy, wantZ = dz;
        AxisAlignedBB start = field_70121_D;
        List<AxisAlignedBB> solids = solidsAround(start, dx, dy, dz);
        AxisAlignedBB box = start;
        dy = clip(solids, box, dy, 1);
        box = box.func_72325_c(0.0D, dy, 0.0D);
        dx = clip(solids, box, dx, 0);
        box = box.func_72325_c(dx, 0.0D, 0.0D);
        dz = clip(solids, box, dz, 2);
        box = box.func_72325_c(0.0D, 0.0D, dz);

        boolean grounded = field_70122_E || (wantY != dy && wantY < 0.0D);
        if (field_70138_W > 0.0F && grounded && (wantX != dx || wantZ != dz)) {
            List<AxisAlignedBB> stepSolids = solidsAround(start, wantX, field_70138_W, wantZ);
            AxisAlignedBB lifted = start;
            double up = clip(stepSolids, lifted, field_70138_W, 1);
            lifted = lifted.func_72325_c(0.0D, up, 0.0D);
            double sx = clip(stepSolids, lifted, wantX, 0);
            lifted = lifted.func_72325_c(sx, 0.0D, 0.0D);
            double sz = clip(stepSolids, lifted, wantZ, 2);
            lifted = lifted.func_72325_c(0.0D, 0.0D, sz);
            double down = clip(stepSolids, lifted, -up, 1);
            lifted = lifted.func_72325_c(0.0D, down, 0.0D);
            if (sx * sx + sz * sz > dx * dx + dz * dz) {
                dx = sx;
                dz = sz;
                dy = up + down;
                box = lifted;
            }
        }

        field_70121_D = box;
        field_70165_t = (box.field_72340_a + box.field_72336_d) / 2.0D;
        field_70163_u = box.field_72338_b;
        field_70161_v = (box.field_72339_c + box.field_72334_f) / 2.0D;
        field_70123_F = wantX != dx || wantZ != dz;
        boolean vertical = wantY != dy;
        field_70122_E = vertical && wantY < 0.0D;
        field_70124_G = vertical;
        if (field_70122_E) {
            if (field_70143_R > 0.0F) {
                this.func_70069_a(field_70143_R);
                field_70143_R = 0.0F;
            }
        } else if (dy < 0.0D) {
            field_70143_R -= dy;
        }
        if (wantX != dx) field_70159_w = 0.0D;
        if (vertical) field_70181_x = 0.0D;
        if (wantZ != dz) field_70179_y = 0.0D;
    }

    private List<AxisAlignedBB> solidsAround(AxisAlignedBB box, double dx, double dy, double dz) {
        return field_70170_p.func_72945_a(this, sweptBox(box, dx, dy, dz));
    }

    /** The box covering the given box and the box moved by (dx, dy, dz). */
    protected static AxisAlignedBB sweptBox(AxisAlignedBB box, double dx, double dy, double dz) {
        return AxisAlignedBB.func_72330_a(
                Math.min(box.field_72340_a, box.field_72340_a + dx),
                Math.min(box.field_72338_b, box.field_72338_b + dy),
                Math.min(box.field_72339_c, box.field_72339_c + dz),
                Math.max(box.field_72336_d, box.field_72336_d + dx),
                Math.max(box.field_72337_e, box.field_72337_e + dy),
                Math.max(box.field_72334_f, box.field_72334_f + dz));
    }

    /** Shortens a move along one axis (0 x, 1 y, 2 z) so the box stops at the first solid box in the way. */
    private static double clip(List<AxisAlignedBB> solids, AxisAlignedBB box, double d, int axis) {
        for (AxisAlignedBB s : solids) {
            double[] sMin = {s.field_72340_a, s.field_72338_b, s.field_72339_c};
            double[] sMax = {s.field_72336_d, s.field_72337_e, s.field_72334_f};
            double[] bMin = {box.field_72340_a, box.field_72338_b, box.field_72339_c};
            double[] bMax = {box.field_72336_d, box.field_72337_e, box.field_72334_f};
            boolean overlaps = true;
            for (int a = 0; a < 3; a++) {
                if (a != axis && (sMax[a] <= bMin[a] || sMin[a] >= bMax[a])) {
                    overlaps = false;
                }
            }
            if (!overlaps) continue;
            if (d > 0.0D && sMin[axis] >= bMax[axis]) {
                d = Math.min(d, sMin[axis] - bMax[axis]);
            } else if (d < 0.0D && sMax[axis] <= bMin[axis]) {
                d = Math.max(d, sMax[axis] - bMin[axis]);
            }
        }
        return d;
    }

    /** fall: called on landing with the distance fallen. */
    protected void func_70069_a(float distance) {
        if (field_70153_n != null) {
            field_70153_n.func_70069_a(distance);
        }
    }

    /** moveFlying: adds the strafe/forward input, scaled by the factor and turned by the yaw, to the motion. */
    public void func_70060_a(float strafe, float forward, float factor) {
        float len = strafe * strafe + forward * forward;
        if (len < 1.0E-4F) return;
        len = factor / Math.max(1.0F, (float) Math.sqrt(len));
        double yaw = Math.toRadians(field_70177_z);
        field_70159_w += strafe * len * Math.cos(yaw) - forward * len * Math.sin(yaw);
        field_70179_y += forward * len * Math.cos(yaw) + strafe * len * Math.sin(yaw);
    }

    public void func_70024_g(double x, double y, double z) {
        field_70159_w += x;
        field_70181_x += y;
        field_70179_y += z;
    }

    public boolean func_70097_a(DamageSource source, float amount) {
        return false;
    }

    public boolean func_85032_ar() {
        return invulnerable;
    }

    public boolean func_70045_F() {
        return field_70178_ae;
    }

    public void func_70015_d(int seconds) {
        // The host first lets fire protection on the entity's armour shorten the time; nothing
        // shortens it here.
        fire = Math.max(fire, seconds * 20);
    }

    /** isBurning */
    public boolean func_70027_ad() {
        return fire > 0;
    }

    public int func_70086_ai() {
        return air;
    }

    public void func_70050_g(int air) {
        this.air = air;
    }

    public void func_70110_aj() {
        this.inWeb = true;
        this.field_70143_R = 0.0F;
    }

    /**
     * Recomputed on each call; the host returns a flag set by its tick, which also pushes the
     * entity along flowing water.
     */
    public boolean func_70090_H() {
        AxisAlignedBB b = field_70121_D;
        return materialIn(b.field_72340_a + 0.001D, b.field_72338_b + 0.4D, b.field_72339_c + 0.001D,
                b.field_72336_d - 0.001D, b.field_72337_e - 0.4D, b.field_72334_f - 0.001D, Material.field_151586_h);
    }

    public boolean func_70058_J() {
        AxisAlignedBB b = field_70121_D;
        return materialIn(b.field_72340_a + 0.1D, b.field_72338_b + 0.4D, b.field_72339_c + 0.1D,
                b.field_72336_d - 0.1D, b.field_72337_e - 0.4D, b.field_72334_f - 0.1D, Material.field_151587_i);
    }

    private boolean materialIn(double x0, double y0, double z0, double x1, double y1, double z1, Material m) {
        for (int x = MathHelper.func_76128_c(x0); x <= MathHelper.func_76128_c(x1); x++) {
            for (int y = MathHelper.func_76128_c(y0); y <= MathHelper.func_76128_c(Math.max(y0, y1)); y++) {
                for (int z = MathHelper.func_76128_c(z0); z <= MathHelper.func_76128_c(z1); z++) {
                    if (field_70170_p.func_147439_a(x, y, z).func_149688_o() == m) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** isInsideOfMaterial: whether the block at eye level is of the given material. */
    public boolean func_70055_a(Material material) {
        int x = MathHelper.func_76128_c(field_70165_t);
        int y = MathHelper.func_76128_c(field_70163_u + this.func_70047_e());
        int z = MathHelper.func_76128_c(field_70161_v);
        // The host also needs the eye to be below the surface of a liquid in that block; here any
        // block of the material counts.
        return field_70170_p.func_147439_a(x, y, z).func_149688_o() == material;
    }

    public float func_70047_e() {
        return field_70131_O * 0.85F;
    }

    public double func_70042_X() {
        return field_70131_O * 0.75D;
    }

    public float func_70013_c(float partialTicks) {
        return field_70170_p.func_72801_o(MathHelper.func_76128_c(field_70165_t),
                MathHelper.func_76128_c(field_70163_u + field_70131_O * 0.66D), MathHelper.func_76128_c(field_70161_v));
    }

    public Vec3 func_70040_Z() {
        double yaw = Math.toRadians(field_70177_z);
        double pitch = Math.toRadians(field_70125_A);
        return Vec3.func_72443_a(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public boolean func_70093_af() {
        return sneaking;
    }

    public void func_70095_a(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public boolean func_70051_ag() {
        return sprinting;
    }

    public void func_70031_b(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public float func_70032_d(Entity other) {
        return (float) Math.sqrt(this.func_70068_e(other));
    }

    public double func_70068_e(Entity other) {
        return this.func_70092_e(other.field_70165_t, other.field_70163_u, other.field_70161_v);
    }

    public double func_70092_e(double x, double y, double z) {
        double dx = field_70165_t - x, dy = field_70163_u - y, dz = field_70161_v - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public boolean func_70067_L() {
        return false;
    }

    public boolean func_70104_M() {
        return false;
    }

    /** applyEntityCollision: pushes this entity and the other apart horizontally. */
    public void func_70108_f(Entity other) {
        if (other.field_70153_n == this || other.field_70154_o == this) return;
        double dx = other.field_70165_t - field_70165_t;
        double dz = other.field_70161_v - field_70161_v;
        double d = Math.max(Math.abs(dx), Math.abs(dz));
        if (d < 0.01D) return;
        d = Math.sqrt(d);
        double push = Math.min(1.0D, 1.0D / d) * 0.05D / d;
        this.func_70024_g(-dx * push, 0.0D, -dz * push);
        other.func_70024_g(dx * push, 0.0D, dz * push);
    }

    public boolean func_70112_a(double distanceSq) {
        double size = (field_70121_D.field_72336_d - field_70121_D.field_72340_a
                + field_70121_D.field_72337_e - field_70121_D.field_72338_b
                + field_70121_D.field_72334_f - field_70121_D.field_72339_c) / 3.0D * 64.0D;
        return distanceSq < size * size;
    }

    /** mountEntity: rides the given entity, or gets off with null. */
    public void func_70078_a(Entity mount) {
        if (mount == null) {
            if (field_70154_o != null) {
                Entity old = field_70154_o;
                this.func_70012_b(old.field_70165_t, old.field_70121_D.field_72338_b + old.field_70131_O,
                        old.field_70161_v, field_70177_z, field_70125_A);
                old.field_70153_n = null;
            }
            field_70154_o = null;
            return;
        }
        if (field_70154_o != null) {
            field_70154_o.field_70153_n = null;
        }
        if (mount.field_70153_n != null) {
            mount.field_70153_n.field_70154_o = null;
        }
        field_70154_o = mount;
        mount.field_70153_n = this;
    }

    /** interactFirst: a player right-clicks this entity. */
    public boolean func_130002_c(EntityPlayer player) {
        return false;
    }

    public boolean canRiderInteract() {
        return false;
    }

    public void func_70103_a(byte status) {
    }

    public void func_85030_a(String sound, float volume, float pitch) {
        field_70170_p.func_72956_a(this, sound, volume, pitch);
    }

    /**
     * Silent here; the host plays the block's step sound unless the block is a liquid.
     */
    protected void func_145780_a(int x, int y, int z, Block block) {
    }

    protected String func_145776_H() {
        return "game.neutral.swim";
    }

    protected String func_145777_O() {
        return "game.neutral.swim.splash";
    }

    public EntityItem func_145779_a(Item item, int count) {
        // The host returns null for a zero count and hands the drop to Forge's capture when that
        // is on; here it always spawns.
        EntityItem drop = new EntityItem(field_70170_p, field_70165_t, field_70163_u, field_70161_v,
                new ItemStack(item, count, 0));
        drop.field_145804_b = 10;
        field_70170_p.func_72838_d(drop);
        return drop;
    }

    /** Forge: keeps a mod's data on the entity under the identifier, which is returned. */
    public String registerExtendedProperties(String identifier, IExtendedEntityProperties properties) {
        // Forge numbers a repeated identifier until it is free and returns that name; here it
        // replaces the earlier properties.
        extendedProperties.put(identifier, properties);
        return identifier;
    }

    public IExtendedEntityProperties getExtendedProperties(String identifier) {
        return extendedProperties.get(identifier);
    }

    /** Forge: the entity's own persistent tag, saved under "ForgeData". */
    public NBTTagCompound getEntityData() {
        if (customEntityData == null) {
            customEntityData = new NBTTagCompound();
        }
        return customEntityData;
    }

    /** writeToNBTOptional: saves the entity unless it is dead. */
    public boolean func_70039_c(NBTTagCompound tag) {
        // The host also writes the registered id under "id" and returns false for an entity that
        // has no such id or has a rider.
        if (field_70128_L) return false;
        this.func_70109_d(tag);
        return true;
    }

    /** writeToNBT */
    public void func_70109_d(NBTTagCompound tag) {
        // The host stores Pos, Motion and Rotation as lists and Fire and Air as shorts, so these
        // tags do not match its format.
        tag.func_74780_a("PosX", field_70165_t);
        tag.func_74780_a("PosY", field_70163_u);
        tag.func_74780_a("PosZ", field_70161_v);
        tag.func_74780_a("MotionX", field_70159_w);
        tag.func_74780_a("MotionY", field_70181_x);
        tag.func_74780_a("MotionZ", field_70179_y);
        tag.func_74776_a("Yaw", field_70177_z);
        tag.func_74776_a("Pitch", field_70125_A);
        tag.func_74776_a("FallDistance", field_70143_R);
        tag.func_74768_a("Fire", fire);
        tag.func_74768_a("Air", air);
        tag.func_74757_a("OnGround", field_70122_E);
        tag.func_74768_a("Dimension", field_71093_bK);
        tag.func_74757_a("Invulnerable", invulnerable);
        tag.func_74772_a("UUIDMost", field_96093_i.getMostSignificantBits());
        tag.func_74772_a("UUIDLeast", field_96093_i.getLeastSignificantBits());
        if (customEntityData != null) {
            tag.func_74782_a("ForgeData", customEntityData);
        }
        for (IExtendedEntityProperties properties : extendedProperties.values()) {
            properties.saveNBTData(tag);
        }
        this.func_70014_b(tag);
    }

    /** readFromNBT */
    public void func_70020_e(NBTTagCompound tag) {
        // Motion is used as stored; the host zeroes any component whose magnitude is over 10.
        field_70159_w = tag.func_74769_h("MotionX");
        field_70181_x = tag.func_74769_h("MotionY");
        field_70179_y = tag.func_74769_h("MotionZ");
        this.func_70012_b(tag.func_74769_h("PosX"), tag.func_74769_h("PosY"), tag.func_74769_h("PosZ"),
                tag.func_74760_g("Yaw"), tag.func_74760_g("Pitch"));
        field_70143_R = tag.func_74760_g("FallDistance");
        fire = tag.func_74762_e("Fire");
        air = tag.func_74762_e("Air");
        field_70122_E = tag.func_74767_n("OnGround");
        field_71093_bK = tag.func_74762_e("Dimension");
        invulnerable = tag.func_74767_n("Invulnerable");
        if (tag.func_74764_b("UUIDMost")) {
            field_96093_i = new UUID(tag.func_74763_f("UUIDMost"), tag.func_74763_f("UUIDLeast"));
        }
        if (tag.func_74764_b("ForgeData")) {
            customEntityData = tag.func_74775_l("ForgeData");
        }
        for (IExtendedEntityProperties properties : extendedProperties.values()) {
            properties.loadNBTData(tag);
        }
        this.func_70037_a(tag);
    }
}
