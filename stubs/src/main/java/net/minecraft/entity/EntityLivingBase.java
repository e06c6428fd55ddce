// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.material.Material;
import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.ai.attributes.ModifiableAttributeInstance;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.DamageSource;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;

public abstract class EntityLivingBase extends Entity {
    private final Map<IAttribute, IAttributeInstance> attributes = new HashMap<>();
    private final Map<Integer, PotionEffect> activePotions = new LinkedHashMap<>();
    private float health;
    private float lastDamage;
    private int deathTime;
    private int jumpTicks;
    private float aiMoveSpeed;
    private int swingTicks;
    private EntityLivingBase revengeTarget;

    public boolean field_70703_bu;
    public float field_70702_br;
    public float field_70701_bs;
    public float field_70704_bt;
    public int field_70716_bi;
    public double field_70709_bj;
    public double field_70710_bk;
    public double field_110152_bk;
    public double field_70712_bm;
    public double field_70705_bn;
    public float field_70721_aZ;
    public float field_70722_aY;
    public float field_70754_ba;
    public float field_70759_as;
    public float field_70761_aq;
    public float field_70760_ar;
    public float field_70747_aH = 0.02F;
    /** swingProgress, 0 to 1 while the arm swings. */
    public float field_70733_aJ;

    public EntityLivingBase(World world) {
        super(world);
        this.func_110147_ax();
        this.func_70606_j(this.func_110138_aP());
        this.field_70138_W = 0.5F;
    }

    /**
     * Empty in this stub; vanilla registers its data-watcher entries here, health among them.
     */
    @Override
    protected void func_70088_a() {
    }

    /** applyEntityAttributes: registers the attributes every living entity has. */
    protected void func_110147_ax() {
        this.registerAttribute(SharedMonsterAttributes.field_111267_a);
        this.registerAttribute(SharedMonsterAttributes.field_111263_d);
    }

    /** Adds an attribute at its default value; used by subclasses' applyEntityAttributes. */
    protected IAttributeInstance registerAttribute(IAttribute attribute) {
        IAttributeInstance instance = new ModifiableAttributeInstance(attribute);
        attributes.put(attribute, instance);
        return instance;
    }

    /** getEntityAttribute: null when the entity does not have the attribute. */
    public IAttributeInstance func_110148_a(IAttribute attribute) {
        return attributes.get(attribute);
    }

    public float func_110143_aJ() {
        return health;
    }

    public void func_70606_j(float health) {
        this.health = Math.max(0.0F, Math.min(health, this.func_110138_aP()));
    }

    public final float func_110138_aP() {
        return (float) this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111126_e();
    }

    @Override
    public boolean func_70089_S() {
        return !field_70128_L && health > 0.0F;
    }

    @Override
    public boolean func_70067_L() {
        return !field_70128_L;
    }

    @Override
    public boolean func_70104_M() {
        return !field_70128_L;
    }

    /**
     * attackEntityFrom: posts LivingAttackEvent, then applies the damage (respecting the hurt
     * cooldown), remembers the attacker and dies at zero health.
     */
    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        if (this.func_85032_ar() || field_70170_p.field_72995_K || health <= 0.0F) return false;
        if (source.func_76347_k() && this.func_82165_m(Potion.field_76426_n.field_76415_H)) return false;

        float dealt = amount;
        if (field_70172_ad > 10) {
            if (amount <= lastDamage) return false;
            dealt = amount - lastDamage;
        } else {
            field_70172_ad = 20;
        }
        lastDamage = amount;
        // Vanilla subtracts damage through damageEntity, which posts LivingHurtEvent and takes off
        // armor, resistance and absorption; this stub subtracts the raw amount and gives no
        // knockback or hurt sound.
        this.func_70606_j(health - dealt);

        if (source.func_76346_g() instanceof EntityLivingBase) {
            this.func_70604_c((EntityLivingBase) source.func_76346_g());
        }
        if (health <= 0.0F) {
            this.func_70645_a(source);
        }
        return true;
    }

    /** onDeath: drops loot on the server and reports the death to the world. */
    public void func_70645_a(DamageSource source) {
        // Vanilla first posts LivingDeathEvent, which can cancel the death. It passes the killer's
        // looting level instead of 0 and gathers the drops for LivingDropsEvent; this stub does
        // none of these.
        if (field_70170_p.field_72995_K) return;
        if (this.func_146066_aG()) {
            this.func_70628_a(source.func_76346_g() instanceof EntityPlayer, 0);
        }
        field_70170_p.func_72960_a(this, (byte) 3);
    }

    /** Whether this entity may drop loot on death. */
    protected boolean func_146066_aG() {
        return true;
    }

    /** dropFewItems */
    protected void func_70628_a(boolean recentlyHit, int looting) {
    }

    /** fall: LivingFallEvent may spare it or change the distance. */
    @Override
    protected void func_70069_a(float distance) {
        LivingFallEvent event = new LivingFallEvent(this, distance);
        distance = MinecraftForge.EVENT_BUS.post(event) ? 0.0F : event.distance;
        if (distance <= 0.0F) return;
        super.func_70069_a(distance);
        PotionEffect jump = this.func_70660_b(Potion.field_76430_j);
        float boost = jump != null ? jump.func_76458_c() + 1 : 0.0F;
        int damage = (int) Math.ceil(distance - 3.0F - boost);
        if (damage > 0) {
            this.func_70097_a(new DamageSource("fall"), damage);
        }
    }

    public void func_70604_c(EntityLivingBase target) {
        this.revengeTarget = target;
    }

    /** getAITarget: the entity that last hurt this one. */
    public EntityLivingBase func_70643_av() {
        return revengeTarget;
    }

    @Override
    public void func_70071_h_() {
        // Vanilla first posts LivingUpdateEvent and skips the tick when it is cancelled; this stub
        // posts no such event.
        super.func_70071_h_();
        this.func_70636_d();
        field_70760_ar = field_70761_aq;
        double dx = field_70165_t - field_70169_q;
        double dz = field_70161_v - field_70166_s;
        if (dx * dx + dz * dz > 0.0025D) {
            field_70761_aq = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
        }
        field_70722_aY = field_70721_aZ;
        float speed = Math.min(1.0F, (float) Math.sqrt(dx * dx + dz * dz) * 4.0F);
        field_70721_aZ += (speed - field_70721_aZ) * 0.4F;
        field_70754_ba += field_70721_aZ;
    }

    /** onEntityUpdate: air, hurt cooldown, potion timers and the death countdown. */
    @Override
    public void func_70030_z() {
        super.func_70030_z();
        if (!field_70170_p.field_72995_K) {
            // Unlike vanilla, water breathing and the respiration enchantment do not slow the loss
            // of air here.
            if (this.func_70089_S() && this.func_70055_a(Material.field_151586_h)) {
                this.func_70050_g(this.func_70086_ai() - 1);
                if (this.func_70086_ai() == -20) {
                    this.func_70050_g(0);
                    this.func_70097_a(new DamageSource("drown"), 2.0F);
                }
            } else {
                this.func_70050_g(300);
            }
        }
        if (field_70172_ad > 0) {
            --field_70172_ad;
        }
        // Vanilla may also drop experience when this countdown ends.
        if (health <= 0.0F && ++deathTime >= 20) {
            this.func_70106_y();
        }
        this.updatePotionEffects();
    }

    /**
     * Only the timers count down here. Vanilla also runs each effect's per-tick action, such as
     * regeneration or poison, and takes back the potion's attribute modifiers when it ends.
     */
    private void updatePotionEffects() {
        for (PotionEffect effect : new ArrayList<>(activePotions.values())) {
            int left = effect.func_76459_b() - 1;
            if (left <= 0) {
                activePotions.remove(effect.func_76456_a());
            } else {
                activePotions.put(effect.func_76456_a(),
                        new PotionEffect(effect.func_76456_a(), left, effect.func_76458_c()));
            }
        }
    }

    /** getActivePotionEffects */
    public Collection<PotionEffect> func_70651_bq() {
        return activePotions.values();
    }

    public boolean func_82165_m(int potionId) {
        return activePotions.containsKey(potionId);
    }

    public PotionEffect func_70660_b(Potion potion) {
        return activePotions.get(potion.field_76415_H);
    }

    /**
     * addPotionEffect: an effect of a potion already active replaces it when stronger, or when as
     * strong and longer.
     */
    public void func_70690_d(PotionEffect effect) {
        if (!this.func_70687_e(effect)) return;
        PotionEffect old = activePotions.get(effect.func_76456_a());
        if (old == null || effect.func_76458_c() > old.func_76458_c()
                || (effect.func_76458_c() == old.func_76458_c() && effect.func_76459_b() > old.func_76459_b())) {
            // Vanilla also applies the potion's attribute modifiers when an effect is added, so
            // speed or strength effects change no attribute in this stub.
            activePotions.put(effect.func_76456_a(), effect);
        }
    }

    /** Whether the effect may be applied; every effect may unless a subclass refuses it. */
    public boolean func_70687_e(PotionEffect effect) {
        // Vanilla refuses regeneration and poison for undead creatures; this stub accepts every
        // effect.
        return true;
    }

    public void func_82170_o(int potionId) {
        activePotions.remove(potionId);
    }

    /** removePotionEffectClient */
    public void func_70618_n(int potionId) {
        activePotions.remove(potionId);
    }

    public EnumCreatureAttribute func_70668_bt() {
        return EnumCreatureAttribute.UNDEFINED;
    }

    public abstract ItemStack func_70694_bm();

    public abstract ItemStack func_71124_b(int slot);

    public abstract void func_70062_b(int slot, ItemStack stack);

    public abstract ItemStack[] func_70035_c();

    /** isOnLadder: Forge asks the block at the entity's feet whether it is a ladder (ForgeHooks.isLivingOnLadder). */
    public boolean func_70617_f_() {
        int x = MathHelper.func_76128_c(field_70165_t);
        int y = MathHelper.func_76128_c(field_70121_D.field_72338_b);
        int z = MathHelper.func_76128_c(field_70161_v);
        return field_70170_p.func_147439_a(x, y, z).isLadder(field_70170_p, x, y, z, this);
    }

    public void func_70669_a(ItemStack stack) {
        this.func_85030_a("random.break", 0.8F, 0.8F + field_70146_Z.nextFloat() * 0.4F);
    }

    /** canEntityBeSeen: no block lies between the two entities' eyes. */
    public boolean func_70685_l(Entity other) {
        return field_70170_p.func_72933_a(
                Vec3.func_72443_a(field_70165_t, field_70163_u + this.func_70047_e(), field_70161_v),
                Vec3.func_72443_a(other.field_70165_t, other.field_70163_u + other.func_70047_e(),
                        other.field_70161_v)) == null;
    }

    public boolean shouldRiderFaceForward(EntityPlayer player) {
        return false;
    }

    /** swingItem: starts an arm swing. */
    public void func_71038_i() {
        swingTicks = 1;
    }

    /** updateArmSwingProgress */
    protected void func_82168_bl() {
        if (swingTicks > 0 && ++swingTicks >= 6) {
            swingTicks = 0;
        }
        field_70733_aJ = swingTicks / 6.0F;
    }

    protected boolean func_70650_aV() {
        return false;
    }

    /** updateAITasks: runs the AI of AI-enabled entities. */
    protected void func_70629_bd() {
    }

    /** updateEntityActionState: the decisions of entities without AI tasks. */
    protected void func_70626_be() {
    }

    protected boolean func_70610_aX() {
        return health <= 0.0F;
    }

    /** isClientWorld: this side moves the entity itself. */
    public boolean func_70613_aW() {
        return !field_70170_p.field_72995_K;
    }

    public float func_70689_ay() {
        return aiMoveSpeed;
    }

    public void func_70659_e(float speed) {
        this.aiMoveSpeed = speed;
    }

    public void func_70637_d(boolean jumping) {
        this.field_70703_bu = jumping;
    }

    protected void func_70664_aZ() {
        field_70181_x = 0.42D;
        PotionEffect boost = this.func_70660_b(Potion.field_76430_j);
        if (boost != null) {
            field_70181_x += (boost.func_76458_c() + 1) * 0.1F;
        }
        if (this.func_70051_ag()) {
            double yaw = Math.toRadians(field_70177_z);
            field_70159_w -= Math.sin(yaw) * 0.2D;
            field_70179_y += Math.cos(yaw) * 0.2D;
        }
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(this));
    }

    /**
     * onLivingUpdate: position interpolation, AI or action state, jumping, then travel with the
     * movement inputs and pushing of nearby entities.
     */
    public void func_70636_d() {
        if (jumpTicks > 0) --jumpTicks;
        if (field_70716_bi > 0) {
            double x = field_70165_t + (field_70709_bj - field_70165_t) / field_70716_bi;
            double y = field_70163_u + (field_70710_bk - field_70163_u) / field_70716_bi;
            double z = field_70161_v + (field_110152_bk - field_70161_v) / field_70716_bi;
            double yawStep = MathHelper.func_76138_g(field_70712_bm - field_70177_z) / field_70716_bi;
            field_70177_z = (float) (field_70177_z + yawStep);
            field_70125_A = (float) (field_70125_A + (field_70705_bn - field_70125_A) / field_70716_bi);
            --field_70716_bi;
            this.func_70107_b(x, y, z);
            this.func_70101_b(field_70177_z, field_70125_A);
        } else if (!this.func_70613_aW()) {
            field_70159_w *= 0.98D;
            field_70181_x *= 0.98D;
            field_70179_y *= 0.98D;
        }
        if (Math.abs(field_70159_w) < 0.005D) field_70159_w = 0.0D;
        if (Math.abs(field_70181_x) < 0.005D) field_70181_x = 0.0D;
        if (Math.abs(field_70179_y) < 0.005D) field_70179_y = 0.0D;

        if (this.func_70610_aX()) {
            field_70703_bu = false;
            field_70702_br = 0.0F;
            field_70701_bs = 0.0F;
            field_70704_bt = 0.0F;
        } else if (this.func_70613_aW()) {
            if (this.func_70650_aV()) {
                this.func_70629_bd();
            } else {
                this.func_70626_be();
                field_70759_as = field_70177_z;
            }
        }

        if (field_70703_bu) {
            if (this.func_70090_H() || this.func_70058_J()) {
                field_70181_x += 0.04D;
            } else if (field_70122_E && jumpTicks == 0) {
                this.func_70664_aZ();
                jumpTicks = 10;
            }
        } else {
            jumpTicks = 0;
        }

        field_70702_br *= 0.98F;
        field_70701_bs *= 0.98F;
        field_70704_bt *= 0.9F;
        if (field_70154_o == null) {
            this.func_70612_e(field_70702_br, field_70701_bs);
        }
        if (!field_70170_p.field_72995_K) {
            this.func_85033_bc();
        }
    }

    /**
     * moveEntityWithHeading: turns the strafe/forward input into motion (in water, lava, on the
     * ground, in the air or on a ladder), moves, then applies gravity and friction.
     */
    public void func_70612_e(float strafe, float forward) {
        if (this.func_70090_H() || this.func_70058_J()) {
            double drag = this.func_70090_H() ? 0.8D : 0.5D;
            this.accelerate(strafe, forward, 0.02F);
            this.func_70091_d(field_70159_w, field_70181_x, field_70179_y);
            field_70159_w *= drag;
            field_70181_x *= drag;
            field_70179_y *= drag;
            // Vanilla also pushes the entity up by 0.3 when it runs into a wall and there is open
            // space above the liquid, so it can climb out; this stub has no such push.
            field_70181_x -= 0.02D;
            return;
        }
        // Vanilla uses the slipperiness of the block underneath in place of the fixed 0.6, so ice
        // is no more slippery here than any other block.
        float friction = field_70122_E ? 0.6F * 0.91F : 0.91F;
        float factor = field_70122_E
                ? this.func_70689_ay() * (0.16277136F / (friction * friction * friction))
                : field_70747_aH;
        this.accelerate(strafe, forward, factor);
        boolean ladder = this.func_70617_f_();
        if (ladder) {
            field_70159_w = Math.max(-0.15D, Math.min(field_70159_w, 0.15D));
            field_70179_y = Math.max(-0.15D, Math.min(field_70179_y, 0.15D));
            field_70143_R = 0.0F;
            if (field_70181_x < -0.15D) field_70181_x = -0.15D;
            if (this.func_70093_af() && field_70181_x < 0.0D) field_70181_x = 0.0D;
        }
        this.func_70091_d(field_70159_w, field_70181_x, field_70179_y);
        if (field_70123_F && ladder) {
            field_70181_x = 0.2D;
        }
        field_70181_x -= 0.08D;
        field_70181_x *= 0.98D;
        field_70159_w *= friction;
        field_70179_y *= friction;
    }

    /** Adds the strafe/forward input, turned by the yaw, to the motion. */
    private void accelerate(float strafe, float forward, float factor) {
        float len = strafe * strafe + forward * forward;
        if (len < 1.0E-4F) return;
        len = Math.max(1.0F, (float) Math.sqrt(len));
        float s = strafe * factor / len;
        float f = forward * factor / len;
        double yaw = Math.toRadians(field_70177_z);
        field_70159_w += s * Math.cos(yaw) - f * Math.sin(yaw);
        field_70179_y += f * Math.cos(yaw) + s * Math.sin(yaw);
    }

    /** collideWithNearbyEntities */
    protected void func_85033_bc() {
        AxisAlignedBB area = field_70121_D.func_72314_b(0.2D, 0.0D, 0.2D);
        List<?> near = field_70170_p.func_72839_b(this, area);
        for (Object o : near) {
            Entity e = (Entity) o;
            if (e.func_70104_M()) {
                this.func_82167_n(e);
            }
        }
    }

    protected void func_82167_n(Entity other) {
        other.func_70108_f(this);
    }

    @Override
    public void func_70014_b(NBTTagCompound tag) {
        // Vanilla also writes Health, HurtTime, DeathTime, AbsorptionAmount, equipment, the full
        // Attributes list and an Ambient flag for each effect. MaxHealthBase is a key of this stub
        // only.
        tag.func_74776_a("HealF", health);
        tag.func_74776_a("MaxHealthBase",
                (float) this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111125_b());
        NBTTagList effects = new NBTTagList();
        for (PotionEffect effect : activePotions.values()) {
            NBTTagCompound e = new NBTTagCompound();
            e.func_74768_a("Id", effect.func_76456_a());
            e.func_74768_a("Amplifier", effect.func_76458_c());
            e.func_74768_a("Duration", effect.func_76459_b());
            effects.func_74742_a(e);
        }
        tag.func_74782_a("ActiveEffects", effects);
    }

    @Override
    public void func_70037_a(NBTTagCompound tag) {
        if (tag.func_74764_b("MaxHealthBase")) {
            this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(tag.func_74760_g("MaxHealthBase"));
        }
        health = tag.func_74760_g("HealF");
        activePotions.clear();
        NBTTagList effects = tag.func_150295_c("ActiveEffects", 10);
        for (int i = 0; i < effects.func_74745_c(); i++) {
            NBTTagCompound e = effects.func_150305_b(i);
            PotionEffect effect = new PotionEffect(e.func_74762_e("Id"), e.func_74762_e("Duration"),
                    e.func_74762_e("Amplifier"));
            activePotions.put(effect.func_76456_a(), effect);
        }
    }
}
