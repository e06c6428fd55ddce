/*
 * Tamed spider entity that stores an owner UUID and keeps a wall bit and a sitting bit in
 * data-watcher slot 16, moving through its own SpiderNavigate. The nested Taming handler turns a
 * plain wild EntitySpider into one of these through tame(), and release() swaps it back. On the
 * server, each tick keeps a short grace on the wall bit and runs a throttled heartbeat: it
 * releases a spider with no owner, refreshes the owner's SpiderTaming roster entry, and dismounts
 * a player who may no longer ride. While a rider is present, the living update skips AI tasks and
 * movement follows the rider's input. The roster entry is forgotten on release, on death, and when
 * the spider is set dead while still alive.
 */
package com.zennolix.caltarix.entity;

import com.zennolix.caltarix.common.SpiderCare;
import com.zennolix.caltarix.common.SpiderTaming;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.entity.ai.EntityAISpiderFollowOwner;
import com.zennolix.caltarix.entity.ai.EntityAISpiderSit;
import com.zennolix.caltarix.entity.ai.SpiderNavigate;
import com.zennolix.caltarix.util.TickThrottle;
import com.zennolix.caltarix.util.Wearing;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import java.util.UUID;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.EnumCreatureAttribute;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAIControlledByPlayer;
import net.minecraft.entity.ai.EntityAILookIdle;
import net.minecraft.entity.ai.EntityAISwimming;
import net.minecraft.entity.ai.EntityAIWander;
import net.minecraft.entity.ai.EntityAIWatchClosest;
import net.minecraft.entity.monster.EntitySpider;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.pathfinding.PathNavigate;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.player.EntityInteractEvent;

/**
 * A pet spider whose SpiderCare decisions and SpiderTaming roster entries are keyed by ownerId
 * plus this entity's own UUID.
 */
public class EntityFriendlySpider extends EntityCreature
{
    /** Server-side owner probe cadence. */
    private static final int OWNER_CHECK_TICKS = 20;

    /** Data-watcher bitmask layout for climbing/sitting state. */
    private static final int BIT_WALL    = 1;
    private static final int BIT_SITTING = 2;

    /** Ticks the "beside a wall" flag survives after contact is lost. */
    private static final int WALL_GRACE_TICKS = 5;

    /**
     * Jump cooldown for the ridden update: set to 10 after a jump, counted down each tick and
     * reset to 0 whenever no jump is requested.
     */
    private int jumpTicks;
    /**
     * Null means unowned; the next heartbeat then releases the spider back to a wild one.
     */
    private UUID ownerId;
    private final EntityAIControlledByPlayer aiControlledByPlayer;
    /**
     * Assigned only after super(world) returns, so any override reached from the superclass
     * constructor sees null; the null checks below cover that window.
     */
    private final SpiderNavigate spiderNav;
    /**
     * Ticks left before the wall bit may clear after horizontal contact ends.
     */
    private int wallGrace;

    @Override
    protected void func_70088_a()
    {
        super.func_70088_a();
        // Slot 16 is the byte that isBesideClimbableBlock, isSitting and setSpiderFlag read and
        // write; it starts with both bits clear.
        this.field_70180_af.func_75682_a(16, (byte)0);
    }

    @Override
    protected void func_110147_ax()
    {
        super.func_110147_ax();
        // Max health comes from config; func_70037_a applies it again after loading, so a saved
        // value cannot override it.
        this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(ConfigHandler.SPIDER_TAMED_HEALTH);
        // This 0.15 is the value fed to func_70659_e as the movement speed while ridden.
        this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.15D);
        this.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(40.0D);
    }


    public EntityFriendlySpider(World world)
    {
        super(world);
        // The spider navigator is built here rather than at the field declaration because it needs
        // the world passed in.
        this.func_70105_a(1.4F, 0.9F);
        this.spiderNav = new SpiderNavigate(this, world);
        // Lower numbers win in the task list, so sitting (1) and rider control (2) come before
        // following the owner (5), wandering and looking around.
        this.field_70714_bg.func_75776_a(0, new EntityAISwimming(this));
        this.field_70714_bg.func_75776_a(1, new EntityAISpiderSit(this));
        this.field_70714_bg.func_75776_a(2, this.aiControlledByPlayer = new EntityAIControlledByPlayer(this, 0.3F));
        this.field_70714_bg.func_75776_a(5, new EntityAISpiderFollowOwner(this, 2.0D));
        this.field_70714_bg.func_75776_a(6, new EntityAIWander(this, 0.7D));
        this.field_70714_bg.func_75776_a(7, new EntityAIWatchClosest(this, EntityPlayer.class, 6.0F));
        this.field_70714_bg.func_75776_a(8, new EntityAILookIdle(this));

    }

    @Override
    protected boolean func_70650_aV()
    {
        return true;
    }

    @Override
    public int func_70627_aG()
    {
        return 300;
    }

    @Override
    protected String func_70639_aQ()
    {
        return "mob.spider.say";
    }

    @Override
    protected String func_70621_aR()
    {
        return "mob.spider.say";
    }

    @Override
    protected String func_70673_aS()
    {
        return "mob.spider.death";
    }

    @Override
    protected void func_145780_a(int x, int y, int z, Block block)
    {
        this.func_85030_a("mob.spider.step", 0.15F, 1.0F);
    }

    @Override
    protected String func_145776_H()
    {
        return "game.hostile.swim";
    }

    @Override
    protected String func_145777_O()
    {
        return "game.hostile.swim.splash";
    }

    @Override
    public boolean func_70097_a(DamageSource damageSource, float amount)
    {
        // An invulnerable spider rejects the hit before any state changes.
        if (this.func_85032_ar())
        {
            return false;
        }

        if (super.func_70097_a(damageSource, amount))
        {
            /* Taking a hit makes the spider stand up. */
            setSitting(false);
            Entity entity = damageSource.func_76346_g();

            // The rider and whatever this spider is riding never become its target, so a rider who
            // strikes it is not attacked back; both branches still report the hit as taken.
            if (this.field_70153_n != entity && this.field_70154_o != entity)
            {
                if (entity != this)
                {
                    this.field_70789_a = entity;
                }

                return true;
            }

            return true;
        }

        return false;
    }

    /** Prefer darker blocks for wandering. */
    @Override
    public float func_70783_a(int x, int y, int z)
    {
        // Lower light scores higher: brightness 0.1 gives 0.4, while full brightness 1.0 gives
        // -0.5.
        return 0.5F - this.field_70170_p.func_72801_o(x, y, z);
    }

    @Override
    public boolean func_70601_bi()
    {
        return false;
    }

    @Override
    protected boolean func_70692_ba()
    {
        return false;
    }
    @Override
    public PathNavigate func_70661_as()
    {
        // Falls back to the inherited navigator only while spiderNav is still unassigned during
        // construction.
        return this.spiderNav != null ? this.spiderNav : super.func_70661_as();
    }

    public SpiderNavigate navigator()
    {
        return this.spiderNav;
    }

    @Override
    protected void func_70629_bd()
    {
        super.func_70629_bd();
        // Advances the spider navigator after the base AI step has run for this tick.
        this.spiderNav.func_75501_e();
    }

    /**
     * Only sets the field; tame() adds the roster entry separately through SpiderTaming.add.
     */
    public void setOwner(UUID owner)
    {
        this.ownerId = owner;
    }

    public UUID getOwnerId()
    {
        return this.ownerId;
    }

    /** Whether the given player owns this spider. */
    public boolean isOwnedBy(EntityPlayer player)
    {
        // Null on either side gives false, so an unowned spider is owned by nobody.
        return this.ownerId != null && player != null && this.ownerId.equals(player.func_110124_au());
    }

    /** Resolve the owner to a loaded player, or null if offline/unloaded. */
    public EntityPlayer getOwnerPlayer()
    {
        // Returns null when ownerId is null, without querying the world.
        return this.ownerId == null ? null : this.field_70170_p.func_152378_a(this.ownerId);
    }

    /** Whether {@code owner} is wearing a spider backpack that may ride. */
    public static boolean canRide(EntityPlayer owner)
    {
        // All five checks must pass: a live player, both config switches on, and the right
        // backpack worn. The heartbeat uses the same test to dismount riders.
        return owner != null
                && !owner.field_70128_L
                && ConfigHandler.BACKPACK_ABILITIES
                && ConfigHandler.SPIDER_ENABLED
                && Wearing.isWearingTheRightBackpack(owner, "Spider");
    }

    /**
     * Dissolve the tamed bond: forget the roster entry, eject any rider and
     * swap in a wild spider. The replacement keeps position, rotation, custom
     * name and as much health as it can hold.
     */
    public void release()
    {
        // Runs only on the server, and not for a dead spider, so a repeat call cannot spawn a
        // second wild spider.
        if (this.field_70170_p.field_72995_K || this.field_70128_L) return;

        if (this.ownerId != null)
        {
            // A spider without an owner has no roster entry to drop.
            SpiderTaming.forget(this.field_70170_p, this.ownerId, this.func_110124_au());
        }
        /* Eject any rider before the swap. */
        if (this.field_70153_n != null)
        {
            this.field_70153_n.func_70078_a(null);
        }
        // The copy is made before this entity is set dead so it still reads live position, health
        // and name.
        EntitySpider wild = new EntitySpider(this.field_70170_p);
        wild.func_70012_b(this.field_70165_t, this.field_70163_u, this.field_70161_v,
                this.field_70177_z, this.field_70125_A);
        /* Carry over only as much health as the wild spider can hold. */
        wild.func_70606_j(Math.min(this.func_110143_aJ(), wild.func_110138_aP()));
        if (this.func_94056_bM())
        {
            wild.func_94058_c(this.func_94057_bL());
        }
        // Set dead before the wild spider is spawned; because the spider is still alive at this
        // point, func_70106_y also forgets its roster entry.
        this.func_70106_y();
        this.field_70170_p.func_72838_d(wild);
    }

    /**
     * The other way round: the wild spider becomes the owner's. The tame one keeps its position,
     * rotation and custom name, starts at full tamed health and is recorded for its owner.
     */
    public static EntityFriendlySpider tame(EntitySpider wild, EntityPlayer owner)
    {
        World world = wild.field_70170_p;
        // The rider is ejected before the wild spider is set dead so it is not left on a removed
        // mount.
        if (wild.field_70153_n != null)
        {
            wild.field_70153_n.func_70078_a(null);
        }
        EntityFriendlySpider spider = new EntityFriendlySpider(world);
        spider.func_70012_b(wild.field_70165_t, wild.field_70163_u, wild.field_70161_v,
                wild.field_70177_z, wild.field_70125_A);
        spider.setOwner(owner.func_110124_au());
        // Starting health is derived from the new max by SpiderCare.tamedHealth, not taken from
        // the wild spider.
        spider.func_70606_j(SpiderCare.tamedHealth(spider.func_110138_aP()));
        if (wild.func_94056_bM())
        {
            spider.func_94058_c(wild.func_94057_bL());
        }
        // The wild spider is removed before the tame one joins the world, so both never exist at
        // once.
        wild.func_70106_y();
        world.func_72838_d(spider);
        // The roster records dimension and chunk coordinates; the floor plus arithmetic shift by 4
        // maps x = -17 to chunk -2 and x = 35 to chunk 2.
        SpiderTaming.add(world, spider.ownerId, spider.func_110124_au(), world.field_73011_w.field_76574_g,
                MathHelper.func_76128_c(spider.field_70165_t) >> 4, MathHelper.func_76128_c(spider.field_70161_v) >> 4);
        // The same hearts as a heal.
        world.func_72960_a(spider, (byte)7);
        return spider;
    }

    /**
     * Right-clicking a wild spider with the tame item, wearing a Spider Backpack that may ride,
     * is one try to tame it, as long as the owner is below abilities.spider.maxTamed.
     */
    public static class Taming
    {
        @SubscribeEvent
        public void onEntityInteract(EntityInteractEvent event)
        {
            EntityPlayer player = event.entityPlayer;
            World world = player.field_70170_p;
            // The stack is read before the checks because handOf classifies it, and it is
            // decremented later.
            ItemStack held = player.func_71045_bC();
            // Only the plain wild spider that release() gives back is tamed.
            if (world.field_72995_K || event.target.getClass() != EntitySpider.class
                    || handOf(held) != SpiderCare.Hand.TAME_ITEM || !canRide(player))
            {
                return;
            }
            // With a max of 3 and a roster of 3, a verify that prunes one gone spider lets the
            // second canTameMore pass; a zero from verify ends the try without a recheck.
            UUID owner = player.func_110124_au();
            // A full roster is checked again once the spiders that are gone stop counting.
            if (!SpiderTaming.canTameMore(world, owner, ConfigHandler.SPIDER_MAX_TAMED)
                    && (SpiderTaming.verify(world, owner) == 0
                        || !SpiderTaming.canTameMore(world, owner, ConfigHandler.SPIDER_MAX_TAMED)))
            {
                return;
            }
            // The event is canceled only after every check passes, so a rejected click still
            // reaches other handlers.
            event.setCanceled(true);
            // One item per try, none in creative.
            if (!player.field_71075_bZ.field_75098_d && --held.field_77994_a <= 0)
            {
                // When the stack is used up, the selected hotbar slot is set to null so no
                // zero-count stack is left behind.
                player.field_71071_by.func_70299_a(player.field_71071_by.field_70461_c, null);
            }
            // The item is spent before the roll, so a failed roll still costs one item.
            if (SpiderTaming.rollTames(world.field_73012_v.nextFloat(), ConfigHandler.SPIDER_TAME_CHANCE))
            {
                tame((EntitySpider) event.target, player);
            }
        }
    }

    @Override
    public void func_70014_b(NBTTagCompound compound)
    {
        super.func_70014_b(compound);
        if (this.ownerId != null)
        {
            // The owner is written as two longs and only when set, so reading a tag without them
            // restores an unowned spider.
            compound.func_74772_a("OwnerUUIDMost", this.ownerId.getMostSignificantBits());
            compound.func_74772_a("OwnerUUIDLeast", this.ownerId.getLeastSignificantBits());
        }
        // Sitting is always written, whether or not the spider has an owner.
        compound.func_74757_a("Sitting", this.isSitting());

    }

    @Override
    public void func_70037_a(NBTTagCompound compound)
    {
        super.func_70037_a(compound);
        // Both halves must be present; a tag with only one half loads as unowned, and the next
        // heartbeat releases the spider.
        this.ownerId = compound.func_74764_b("OwnerUUIDMost") && compound.func_74764_b("OwnerUUIDLeast")
                ? new UUID(compound.func_74763_f("OwnerUUIDMost"), compound.func_74763_f("OwnerUUIDLeast"))
                : null;
        this.setSitting(compound.func_74767_n("Sitting"));
        /* Reapply the tamed max health on every load and clamp the loaded health. */
        this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(ConfigHandler.SPIDER_TAMED_HEALTH);
        // The loaded health is clamped against the max set just above, through
        // SpiderCare.clampLoadedHealth.
        this.func_70606_j(SpiderCare.clampLoadedHealth(this.func_110143_aJ(), this.func_110138_aP()));
    }

    /**
     * Forget this pet when it dies.
     */
    @Override
    public void func_70645_a(DamageSource source)
    {
        // Super runs first; the roster entry is then dropped on the server only.
        super.func_70645_a(source);
        if (!this.field_70170_p.field_72995_K && this.ownerId != null)
        {
            SpiderTaming.forget(this.field_70170_p, this.ownerId, this.func_110124_au());
        }
    }

    /**
     * Forget the roster entry on removal; only a call made while the spider
     * is still alive does so.
     */
    @Override
    public void func_70106_y()
    {
        // Captured before super marks the entity dead, so only the first call while alive forgets
        // the entry; later calls skip it.
        boolean wasAlive = !this.field_70128_L;
        super.func_70106_y();
        if (wasAlive && this.field_70170_p != null && !this.field_70170_p.field_72995_K && this.ownerId != null)
        {
            SpiderTaming.forget(this.field_70170_p, this.ownerId, this.func_110124_au());
        }
    }

    @Override
    protected boolean func_146066_aG()
    {
        return true;
    }

    /**
     * No equipment is reported and func_70062_b discards writes, so the spider never holds or
     * drops gear.
     */
    @Override
    public ItemStack func_70694_bm()
    {
        return null;
    }

    @Override
    public ItemStack func_71124_b(int slot)
    {
        return null;
    }

    @Override
    public void func_70062_b(int slot, ItemStack stack) { }

    @Override
    public ItemStack[] func_70035_c()
    {
        return new ItemStack[0];
    }

    public boolean canRiderInteract()
    {
        return false;
    }

    /**
     * Ownership-aware right-click. Decisions go through {@link SpiderCare};
     * this method only applies the chosen effects.
     */
    @Override
    protected boolean func_70085_c(EntityPlayer player)
    {
        // The client returns false and leaves every decision to the server.
        if (this.field_70170_p.field_72995_K) return false;

        ItemStack held = player.func_71045_bC();

        // SpiderCare.interactAction picks the action from ownership, rider presence, sneaking,
        // held item kind, ride permission and whether health is below max.
        SpiderCare.Action action = SpiderCare.interactAction(
                this.isOwnedBy(player),
                this.field_70153_n != null,
                player.func_70093_af(),
                handOf(held),
                canRide(player),
                SpiderCare.canHeal(this.func_110143_aJ(), this.func_110138_aP()));

        switch (action)
        {
            case RELEASE:
                release();
                return true;

            case TOGGLE_SIT:
                setSitting(!isSitting());
                // Clearing the path and the jump flag makes sitting stop movement at once instead
                // of finishing the current route.
                this.func_70661_as().func_75499_g();
                this.func_70637_d(false);
                return true;

            case HEAL:
                // healedHealth combines current health, max and the configured amount; see
                // SpiderCare for the cap.
                this.func_70606_j(SpiderCare.healedHealth(
                        this.func_110143_aJ(), this.func_110138_aP(), ConfigHandler.SPIDER_HEAL_AMOUNT));
                // held is not null here because handOf reports HEAL_ITEM only for a non-null
                // stack; creative players keep the item.
                if (!player.field_71075_bZ.field_75098_d && --held.field_77994_a <= 0)
                {
                    player.field_71071_by.func_70299_a(player.field_71071_by.field_70461_c, null);
                }
                // Status byte 7 is handled in func_70103_a to show the hearts on clients.
                this.field_70170_p.func_72960_a(this, (byte)7);
                // The pitch varies from 0.9 up to 1.1.
                this.func_85030_a("random.eat", 0.6F, 0.9F + this.field_70146_Z.nextFloat() * 0.2F);
                return true;

            case MOUNT:
                // The spider stands and drops its path so it does not keep walking a route once
                // the rider is on.
                this.setSitting(false);
                this.func_70661_as().func_75499_g();
                player.func_70078_a(this);
                return true;

            default:
                // Any other action returns false and leaves the click to the default handling.
                return false;
        }
    }

    /** Classify the held stack for {@link SpiderCare}. */
    private static SpiderCare.Hand handOf(ItemStack held)
    {
        // A null stack or a stack with a null item both count as empty.
        if (held == null || held.func_77973_b() == null) return SpiderCare.Hand.EMPTY;
        Item item = held.func_77973_b();
        // The tame item is checked first, so if both config entries name the same item it is
        // treated as TAME_ITEM and can never heal.
        if (item == Item.field_150901_e.func_82594_a(ConfigHandler.SPIDER_TAME_ITEM))
            return SpiderCare.Hand.TAME_ITEM;
        if (item == Item.field_150901_e.func_82594_a(ConfigHandler.SPIDER_HEAL_ITEM))
            return SpiderCare.Hand.HEAL_ITEM;
        return SpiderCare.Hand.OTHER;
    }

    /**
     * Shows heart particles when the heal status byte arrives.
     */
    @Override
    public void func_70103_a(byte id)
    {
        if (id == 7)
        {
            // Seven hearts land within one width on either side horizontally and from 0.5 up to
            // 0.5 plus height vertically, each drifting with Gaussian speed of spread 0.02.
            for (int i = 0; i < 7; ++i)
            {
                this.field_70170_p.func_72869_a("heart",
                        this.field_70165_t + this.field_70146_Z.nextFloat() * this.field_70130_N * 2.0F - this.field_70130_N,
                        this.field_70163_u + 0.5D + this.field_70146_Z.nextFloat() * this.field_70131_O,
                        this.field_70161_v + this.field_70146_Z.nextFloat() * this.field_70130_N * 2.0F - this.field_70130_N,
                        this.field_70146_Z.nextGaussian() * 0.02D, this.field_70146_Z.nextGaussian() * 0.02D, this.field_70146_Z.nextGaussian() * 0.02D);
            }
        }
        else
        {
            // Every other status byte goes to the base handler.
            super.func_70103_a(id);
        }
    }
    @Override
    public boolean func_82171_bF()
    {
        return true;
    }

    @Override
    protected Entity func_70782_k()
    {
        return null;
    }


    @Override
    public boolean func_70067_L()
    {
        // Collision stops once the entity is marked dead.
        return !this.field_70128_L;
    }
    @Override
    public boolean func_70104_M()
    {
        // Climbing turns off pushing so other entities cannot shove the spider off a wall.
        return !this.isClimbingWall() && super.func_70104_M();
    }

    @Override
    protected void func_85033_bc()
    {
        // Collision pushing is skipped entirely while climbing.
        if (!this.isClimbingWall())
        {
            super.func_85033_bc();
        }
    }

    private boolean isClimbingWall()
    {
        // A ridden spider never counts as climbing here, so it stays pushable even on a wall.
        return this.spiderNav != null && this.spiderNav.isClimbing() && this.field_70153_n == null;
    }

    @Override
    public void func_70108_f(Entity entity)
    {
        // The owner is skipped in both collision paths so the owner can walk through the spider.
        if (!this.isOwnerEntity(entity))
        {
            super.func_70108_f(entity);
        }
    }

    @Override
    protected void func_82167_n(Entity entity)
    {
        if (!this.isOwnerEntity(entity))
        {
            super.func_82167_n(entity);
        }
    }

    /** The owner never collides with or pushes this spider. */
    private boolean isOwnerEntity(Entity entity)
    {
        return this.ownerId != null && entity instanceof EntityPlayer
                && this.ownerId.equals(entity.func_110124_au());
    }

    @Override
    public boolean shouldRiderFaceForward(EntityPlayer player)
    {
        return true;
    }

    public boolean isBesideClimbableBlock()
    {
        // Bit 1 of slot 16; set and cleared by the server tick with its grace period.
        return (this.field_70180_af.func_75683_a(16) & BIT_WALL) != 0;
    }

    public void setBesideClimbableBlock(boolean beside)
    {
        setSpiderFlag(BIT_WALL, beside);
    }

    public boolean isSitting()
    {
        // Bit 2 of slot 16; cleared by damage, mounting and release, toggled by the owner's click.
        return (this.field_70180_af.func_75683_a(16) & BIT_SITTING) != 0;
    }

    public void setSitting(boolean sitting)
    {
        setSpiderFlag(BIT_SITTING, sitting);
    }

    /** Set or clear one spider-state bit, writing the shared data watcher only on change. */
    private void setSpiderFlag(int mask, boolean on)
    {
        // With flags 0b10 (sitting), setting the wall bit gives 0b11 and writes; setting sitting
        // again gives 0b10, which is unchanged, so nothing is written.
        byte flags = this.field_70180_af.func_75683_a(16);
        byte updated = SpiderCare.withBit(flags, mask, on);
        if (updated != flags)
        {
            this.field_70180_af.func_75692_b(16, updated);
        }
    }

    @Override
    public void func_70071_h_()
    {
        // Base entity and AI updates run before the extra per-tick work below.
        super.func_70071_h_();

        if (this.field_70170_p.field_72995_K && this.field_70180_af.func_75684_a())
        {
            /* Reset the client-side watcher change flag. */
            this.field_70180_af.func_111144_e();
        }

        if (this.field_70153_n != null && this.field_70153_n.field_70128_L)
        {
            // Dropping a dead rider's reference switches func_70636_d and func_70612_e back to
            // their unridden branches.
            this.field_70153_n = null;
        }

        if (!this.field_70170_p.field_72995_K)
        {
            /* Hold "beside wall" for a few ticks after contact is lost. */
            if (this.field_70123_F)
            {
                // After contact ends the grace counts 4, 3, 2, 1, 0, so the wall bit stays set for
                // four ticks and clears on the fifth.
                this.wallGrace = WALL_GRACE_TICKS;
            }
            else if (this.wallGrace > 0)
            {
                this.wallGrace--;
            }
            // Called every server tick; setSpiderFlag keeps it from writing the watcher when the
            // bit is unchanged.
            this.setBesideClimbableBlock(this.field_70123_F || this.wallGrace > 0);

            /* Throttled server beat: refresh custody, validate ownership. */
            if (!this.field_70128_L && TickThrottle.every(this.field_70170_p.func_82737_E(), this.func_145782_y(), OWNER_CHECK_TICKS))
            {
                // Skipped once dead, so a dead spider neither releases nor refreshes its roster
                // entry.
                heartbeat();
            }
        }
    }

    /** Throttled upkeep: ownership re-validation and custody refresh. */
    private void heartbeat()
    {
        if (this.ownerId == null)
        {
            release();   // unowned spiders swap to vanilla on first beat
            return;
        }
        // Refreshes the roster with current dimension and chunk coordinates, computed the same way
        // as in tame().
        SpiderTaming.touch(this.field_70170_p, this.ownerId, this.func_110124_au(),
                this.field_70170_p.field_73011_w.field_76574_g,
                net.minecraft.util.MathHelper.func_76128_c(this.field_70165_t) >> 4,
                net.minecraft.util.MathHelper.func_76128_c(this.field_70161_v) >> 4);
        /* Dismount a player rider who may no longer ride. */
        if (this.field_70153_n instanceof EntityPlayer
                && !canRide((EntityPlayer)this.field_70153_n))
        {
            // A rider who removed the backpack or lost it through config is dismounted on the next
            // heartbeat, not immediately.
            this.field_70153_n.func_70078_a(null);
        }
    }

    /**
     * Living update used while ridden: movement interpolation, damping, jumping, travel and
     * pushing, with no AI tasks.
     */
    private void normalLivingUpdateWithNoAI()
    {
        if (this.jumpTicks > 0) --this.jumpTicks;

        // Moves 1/n of the remaining distance each tick: with n = 3 and 9 blocks to go, the steps
        // land at 3, then 6, then 9.
        if (this.field_70716_bi > 0)
        {
            double targetX = this.field_70165_t + (this.field_70709_bj - this.field_70165_t) / this.field_70716_bi;
            double targetY = this.field_70163_u + (this.field_70710_bk - this.field_70163_u) / this.field_70716_bi;
            double targetZ = this.field_70161_v + (this.field_110152_bk - this.field_70161_v) / this.field_70716_bi;
            double yawDelta = MathHelper.func_76138_g(this.field_70712_bm - this.field_70177_z);
            this.field_70177_z = (float)(this.field_70177_z + yawDelta / this.field_70716_bi);
            this.field_70125_A = (float)(this.field_70125_A + (this.field_70705_bn - this.field_70125_A) / this.field_70716_bi);
            --this.field_70716_bi;
            this.func_70107_b(targetX, targetY, targetZ);
            this.func_70101_b(this.field_70177_z, this.field_70125_A);
        }
        else if (!this.func_70613_aW())
        {
            // Without pending interpolation, velocity decays by 2% per tick when func_70613_aW is
            // false.
            this.field_70159_w *= 0.98D;
            this.field_70181_x *= 0.98D;
            this.field_70179_y *= 0.98D;
        }

        // Velocity components below 0.005 snap to zero so the spider settles rather than drifting.
        if (Math.abs(this.field_70159_w) < 0.005D) this.field_70159_w = 0.0D;
        if (Math.abs(this.field_70181_x) < 0.005D) this.field_70181_x = 0.0D;
        if (Math.abs(this.field_70179_y) < 0.005D) this.field_70179_y = 0.0D;

        this.field_70170_p.field_72984_F.func_76320_a("ai");

        // When func_70610_aX is true, jump and all movement inputs are cleared for this tick.
        if (this.func_70610_aX())
        {
            this.field_70703_bu = false;
            this.field_70702_br = 0.0F;
            this.field_70701_bs = 0.0F;
            this.field_70704_bt = 0.0F;
        }
        else if (this.func_70613_aW()) { }

        this.field_70170_p.field_72984_F.func_76319_b();
        this.field_70170_p.field_72984_F.func_76320_a("jump");

        if (this.field_70703_bu)
        {
            if (!this.func_70090_H() && !this.func_70058_J())
            {
                // A jump needs ground contact and a finished cooldown, then starts a 10-tick
                // cooldown; in water or lava it rises by about 0.04 per tick instead.
                if (this.field_70122_E && this.jumpTicks == 0)
                {
                    this.func_70664_aZ();
                    this.jumpTicks = 10;
                }
            }
            else
            {
                this.field_70181_x += 0.03999999910593033D;
            }
        }
        else
        {
            this.jumpTicks = 0;
        }

        // The jump flag is cleared every tick, so a jump must be requested again each time.
        this.func_70637_d(false);
        this.field_70170_p.field_72984_F.func_76319_b();

        this.field_70170_p.field_72984_F.func_76320_a("travel");
        this.field_70702_br *= 0.98F;
        this.field_70701_bs *= 0.98F;
        this.field_70704_bt *= 0.9F;
        // Inputs are damped first; with a rider present, func_70612_e then replaces them with the
        // rider's own input.
        this.func_70612_e(this.field_70702_br, this.field_70701_bs);
        this.field_70170_p.field_72984_F.func_76319_b();

        this.field_70170_p.field_72984_F.func_76320_a("push");
        if (!this.field_70170_p.field_72995_K)
        {
            // Entity pushing runs only on the server.
            this.func_85033_bc();
        }

        this.field_70170_p.field_72984_F.func_76319_b();
    }

    @Override
    public void func_70636_d()
    {
        if (this.field_70153_n != null)
        {
            // A rider replaces the AI-driven update so tasks do not fight the rider's steering.
            this.normalLivingUpdateWithNoAI();
        }
        else
        {
            super.func_70636_d();
        }

        // Runs in both branches, after either update.
        this.func_82168_bl();
    }

    @Override
    public double func_70042_X()
    {
        return super.func_70042_X();
    }

    @Override
    public void func_70612_e(float strafe, float forward)
    {
        if (this.field_70153_n != null)
        {
            // The body and head follow the rider's yaw, and pitch is half the rider's.
            this.field_70126_B = this.field_70177_z = this.field_70153_n.field_70177_z;
            this.field_70125_A = this.field_70153_n.field_70125_A * 0.5F;
            this.func_70101_b(this.field_70177_z, this.field_70125_A);
            this.field_70759_as = this.field_70761_aq = this.field_70177_z;
            strafe = ((EntityLivingBase)this.field_70153_n).field_70702_br * 0.5F;
            forward = ((EntityLivingBase)this.field_70153_n).field_70701_bs;

            // Backward input is cut to a quarter: forward -1 becomes -0.25, while forward input
            // passes unchanged.
            if (forward <= 0.0F)
            {
                forward *= 0.25F;
            }

            // A step height of 1.0 while ridden, against 0.5 otherwise, lets it walk up full
            // blocks; air control scales with the current speed.
            this.field_70138_W = 1.0F;
            this.field_70747_aH = this.func_70689_ay() * 0.2F;

            if (!this.field_70170_p.field_72995_K)
            {
                // Only the server applies the speed attribute and moves the spider; clients just
                // update the limb animation below.
                this.func_70659_e((float)this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111126_e());
                super.func_70612_e(strafe, forward);
            }

            this.field_70722_aY = this.field_70721_aZ;
            double dx = this.field_70165_t - this.field_70169_q;
            double dz = this.field_70161_v - this.field_70166_s;
            // Horizontal distance moved this tick times 4, capped at 1: a move of 0.1 gives 0.4,
            // and the swing then moves 40% of the way there, from 0 to 0.16.
            float speed = MathHelper.func_76133_a(dx * dx + dz * dz) * 4.0F;

            if (speed > 1.0F)
            {
                speed = 1.0F;
            }

            this.field_70721_aZ += (speed - this.field_70721_aZ) * 0.4F;
            this.field_70754_ba += this.field_70721_aZ;
        }
        else
        {
            this.field_70138_W = 0.5F;
            this.field_70747_aH = 0.02F;
            super.func_70612_e(strafe, forward);

            // Only while the navigator is descending and the spider is on a wall or clinging is
            // the fall held to 0.15 per tick and fall distance reset.
            if (this.spiderNav != null && this.spiderNav.isDescending()
                    && (this.isBesideClimbableBlock() || this.spiderNav.isClinging()))
            {
                /* Slow the descent and cancel fall damage while wall-descending. */
                if (this.field_70181_x < -0.15D) this.field_70181_x = -0.15D;
                this.field_70143_R = 0.0F;
            }
        }
    }

    @Override
    protected void func_70785_a(Entity target, float distance)
    {
        float brightness = this.func_70013_c(1.0F);

        // In light above 0.5 there is a 1-in-100 chance each call to drop the target.
        if (brightness > 0.5F && this.field_70146_Z.nextInt(100) == 0)
        {
            this.field_70789_a = null;
        }
        else if (distance > 2.0F && distance < 6.0F && this.field_70146_Z.nextInt(10) == 0)
        {
            if (this.field_70122_E)
            {
                double dx = target.field_70165_t - this.field_70165_t;
                double dz = target.field_70161_v - this.field_70161_v;
                float dist = MathHelper.func_76133_a(dx * dx + dz * dz);
                this.field_70159_w = dx / dist * 0.5D * 0.800000011920929D + this.field_70159_w * 0.20000000298023224D;
                this.field_70179_y = dz / dist * 0.5D * 0.800000011920929D + this.field_70179_y * 0.20000000298023224D;
                this.field_70181_x = 0.4000000059604645D;
            }
        }
        else
        {
            super.func_70785_a(target, distance);
        }
    }

    @Override
    protected Item func_146068_u()
    {
        return Items.field_151007_F;
    }

    @Override
    protected void func_70628_a(boolean recentlyHit, int looting)
    {
        super.func_70628_a(recentlyHit, looting);

        // With looting 0, nextInt(1) is always 0, so only the 1-in-3 roll counts; with looting 2
        // the chance is 1 - (2/3)(1/3) = 7/9.
        if (recentlyHit && (this.field_70146_Z.nextInt(3) == 0 || this.field_70146_Z.nextInt(1 + looting) > 0))
        {
            this.func_145779_a(Items.field_151070_bp, 1);
        }
    }

    /**
     * Climbs only while beside a wall. When ridden or with smart climbing off
     * it always climbs there; otherwise only when the navigator wants to.
     */
    @Override
    public boolean func_70617_f_()
    {
        // The wall bit keeps its grace period, so climbing can continue for a few ticks after wall
        // contact ends.
        if (!this.isBesideClimbableBlock()) return false;
        return this.field_70153_n != null
                || !ConfigHandler.SPIDER_SMART_CLIMB
                || (this.spiderNav != null && this.spiderNav.wantsLadder());
    }

    /** Webs do not slow this spider. */
    @Override
    public void func_70110_aj()
    {
    }

    @Override
    public EnumCreatureAttribute func_70668_bt()
    {
        return EnumCreatureAttribute.ARTHROPOD;
    }

    @Override
    public boolean func_70687_e(PotionEffect effect)
    {
        // Effects with the same id as Potion.field_76436_u cannot be applied; every other effect
        // defers to the base rule.
        return effect.func_76456_a() == Potion.field_76436_u.field_76415_H ? false : super.func_70687_e(effect);
    }
}
