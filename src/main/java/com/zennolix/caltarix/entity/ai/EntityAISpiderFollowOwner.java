package com.zennolix.caltarix.entity.ai;

import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.entity.EntityFriendlySpider;

import net.minecraft.block.material.Material;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

/**
 * Follow the Spider's owner, including up walls. Pathfinds with {@link SpiderNavigate}, detects
 * when distance to the owner has stopped shrinking and re-paths or, as a last resort, teleports
 * the spider near the owner.
 */
public class EntityAISpiderFollowOwner extends EntityAIBase {

    /**
     * Progress is measured once every PROGRESS_TICKS ticks. MIN_GAIN is in squared blocks, like
     * the distances it is compared with.
     */
    private static final int PROGRESS_TICKS = 20;
    private static final double MIN_GAIN = 1.0;
    // Ticks to stay idle after a give-up, before it will try again. Throttles the re-path/give-up
    // churn while the owner cannot be reached.
    private static final int GIVE_UP_TICKS = 60;

    private final EntityFriendlySpider spider;
    private final double speed;

    private EntityPlayer owner;
    private int repathTicks;
    private int progressTicks;
    private double bestDistSq;
    private int stuckTicks;
    // Start saturated so the first teleport is never blocked by the cooldown.
    private int ticksSinceTeleport = Integer.MAX_VALUE / 2;
    // Spider-world tick before which the goal will not (re)activate. 0 = free to run.
    private long retryAfter;

    public EntityAISpiderFollowOwner(EntityFriendlySpider spider, double speed) {
        this.spider = spider;
        this.speed = speed;
        // Mutex 3: movement and look.
        this.func_75248_a(3);
    }

    @Override
    public boolean func_75250_a() {
        if (spider.getOwnerId() == null || spider.field_70153_n != null || spider.isSitting()) {
            return false;
        }
        // Respect the post-give-up cooldown so an unreachable owner stops spawning a
        // re-path → give-up → stop → re-path loop every few ticks.
        if (spider.field_70170_p.func_82737_E() < retryAfter) {
            return false;
        }
        EntityPlayer candidate = spider.getOwnerPlayer();
        // A spider carrying its owner never follows that owner.
        if (candidate == null || candidate.field_70154_o == spider) {
            return false;
        }
        // sameWorld is passed as true here. The dimension is only checked while the goal is
        // running.
        if (!SpiderFollowRules.shouldFollow(spider.func_70068_e(candidate),
                ConfigHandler.SPIDER_FOLLOW_START_DISTANCE,
                spider.isSitting(), spider.field_70153_n != null,
                candidate.func_70089_S(), true)) {
            return false;
        }
        owner = candidate;
        return true;
    }

    @Override
    public boolean func_75253_b() {
        // The retryAfter check also stops a running follow as soon as a give-up arms the cooldown.
        if (owner == null || owner.field_70154_o == spider
                || spider.field_70170_p.func_82737_E() < retryAfter) {
            return false;
        }
        return SpiderFollowRules.shouldContinue(spider.func_70068_e(owner),
                ConfigHandler.SPIDER_FOLLOW_STOP_DISTANCE,
                spider.isSitting(), spider.field_70153_n != null,
                owner.func_70089_S(), owner.field_70170_p == spider.field_70170_p,
                spider.navigator().isClimbing());
    }

    @Override
    public void func_75249_e() {
        this.repathTicks = 0;
        // With repathTicks at 0, a path is issued on the first tick. The first progress check
        // comes PROGRESS_TICKS ticks later.
        this.progressTicks = PROGRESS_TICKS;
        this.stuckTicks = 0;
        // Baseline for the first progress check.
        this.bestDistSq = spider.func_70068_e(owner);
    }

    @Override
    public void func_75251_c() {
        owner = null;
        spider.func_70661_as().func_75499_g();
    }

    @Override
    public void func_75246_d() {
        SpiderNavigate nav = spider.navigator();

        spider.func_70671_ap().func_75651_a(owner, 10.0F, spider.func_70646_bf());

        // Counts only while the goal runs. The large start value leaves room to grow without
        // overflow.
        ticksSinceTeleport++;

        if (--repathTicks <= 0) {
            repathTicks = ConfigHandler.SPIDER_REPATH_TICKS;
            nav.followEntity(owner, speed);
        }

        // The rest of the tick runs once every PROGRESS_TICKS ticks.
        if (--progressTicks > 0) {
            return;
        }
        progressTicks = PROGRESS_TICKS;

        double dist = spider.func_70068_e(owner);
        // For example, with best 100 and current 99 the spider has progressed. At 99.5 it has not.
        if (SpiderFollowRules.progressed(bestDistSq, dist, MIN_GAIN)) {
            bestDistSq = dist;
            stuckTicks = 0;
        } else {
            // Stuck time grows in steps of 20. With SPIDER_STUCK_TICKS at 60, re-planning starts
            // at 60 and give-up at 120.
            stuckTicks += PROGRESS_TICKS;
            // Moving the baseline outward means later progress is measured from the spider's
            // current distance, not from an older, closer point.
            if (dist > bestDistSq) {
                bestDistSq = dist;
            }
        }

        int level = SpiderFollowRules.stuckLevel(stuckTicks, ConfigHandler.SPIDER_STUCK_TICKS);
        // Fires at every check while stuckTicks is between the limit and twice the limit.
        if (level == SpiderFollowRules.STUCK_REPLAN) {
            // Drop the current climbing column and re-path at once.
            nav.abandonCurrentColumn();
            repathTicks = 0;
        }

        // The pure rule gates distance/stuck/cooldown; function-call terms (world access, nav
        // state) are only evaluated once it is true.
        boolean sitting = spider.isSitting();
        boolean ridden = spider.field_70153_n != null;
        // If the rule allows a teleport but func_110167_bD() is true or no spot is found, control
        // falls through to the give-up branch.
        if (SpiderFollowRules.shouldTeleport(dist, ConfigHandler.SPIDER_TELEPORT_DISTANCE,
                level, ConfigHandler.SPIDER_TELEPORT_STUCK_DISTANCE,
                ticksSinceTeleport, ConfigHandler.SPIDER_TELEPORT_COOLDOWN_TICKS,
                sitting, ridden)
                && !spider.func_110167_bD() && teleportNearOwner()) {
            ticksSinceTeleport = 0;
            stuckTicks = 0;
            // Fresh baseline from the new position, so the jump does not count as progress.
            bestDistSq = spider.func_70068_e(owner);
        } else if (level >= SpiderFollowRules.STUCK_GIVE_UP && !nav.isClimbing()) {
            // Re-pathing has not helped. Back off for a while so we do not re-path and give up
            // every few ticks for as long as the owner stays unreachable.
            retryAfter = spider.field_70170_p.func_82737_E() + GIVE_UP_TICKS;
            stuckTicks = 0;
        }
    }

    private boolean teleportNearOwner() {
        World world = spider.field_70170_p;
        int cx = MathHelper.func_76128_c(owner.field_70165_t);
        int cz = MathHelper.func_76128_c(owner.field_70161_v);
        // Base height is the floor of the owner's bounding-box bottom.
        int base = MathHelper.func_76128_c(owner.field_70121_D.field_72338_b);

        // Try the ring two blocks out: the owner's level first, then below, then one above.
        for (int dy = 0; dy < 4; dy++) {
            // dy 0, 1, 2, 3 maps to offsets 0, -1, -2 and +1.
            int y = base + (dy == 0 ? 0 : (dy == 1 ? -1 : (dy == 2 ? -2 : 1)));
            for (int dx = -2; dx <= 2; dx++) {
                for (int dz = -2; dz <= 2; dz++) {
                    // Only the edge of the 5×5 square: 16 cells per layer, 64 candidates before
                    // the owner's own column.
                    if (dx == -2 || dz == -2 || dx == 2 || dz == 2) {
                        if (tryPlace(world, cx + dx, y, cz + dz)) {
                            return true;
                        }
                    }
                }
            }
        }
        // Last resort: drop straight onto the owner's column.
        return tryPlace(world, cx, base, cz);
    }

    private boolean tryPlace(World world, int x, int y, int z) {
        // func_147466_a must hold for the block underneath.
        if (!World.func_147466_a(world, x, y - 1, z)) {
            return false;
        }
        Material below = world.func_147439_a(x, y - 1, z).func_149688_o();
        Material at = world.func_147439_a(x, y, z).func_149688_o();
        // Rejects the two listed materials under or at the spot, and any material at the spot for
        // which func_76224_d() is true.
        if (below == Material.field_151587_i || below == Material.field_151581_o
                || at == Material.field_151587_i || at == Material.field_151581_o
                || at.func_76224_d()) {
            return false;
        }
        // Both the spot and the block above it must fail func_76230_c().
        if (at.func_76230_c() || world.func_147439_a(x, y + 1, z).func_149688_o().func_76230_c()) {
            return false;
        }

        double ox = spider.field_70165_t;
        double oy = spider.field_70163_u;
        double oz = spider.field_70161_v;
        // Moved for a trial only. The collision and func_72953_d tests use the moved bounding box,
        // and the old position is restored if they fail.
        spider.func_70107_b(x + 0.5, y, z + 0.5);
        if (world.func_72945_a(spider, spider.field_70121_D).isEmpty()
                && !world.func_72953_d(spider.field_70121_D)) {
            spider.func_70012_b(x + 0.5, y, z + 0.5, spider.field_70177_z, spider.field_70125_A);
            // Fall distance is zeroed and the path cleared, so the jump causes no fall damage and
            // no stale path.
            spider.field_70143_R = 0f;
            spider.func_70661_as().func_75499_g();
            return true;
        }
        spider.func_70107_b(ox, oy, oz);
        return false;
    }
}
