package com.zennolix.caltarix.item;

import com.zennolix.caltarix.client.ClientActions;
import com.zennolix.caltarix.common.FlamethrowerLogic;
import com.zennolix.caltarix.common.FlamethrowerSound;
import com.zennolix.caltarix.common.ParticleBeat;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.inventory.InventoryFlamethrowerPack;
import com.zennolix.caltarix.reference.GeneralReference;
import com.zennolix.caltarix.util.Wearing;

import java.util.List;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.passive.EntityTameable;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.EnumAction;
import net.minecraft.item.ItemStack;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EntityDamageSource;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.common.util.ForgeDirection;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.world.BlockEvent;

public class ItemFlamethrower extends ItemAB {

    // Use duration; the item stays in use until the player releases it.
    private static final int MAX_HOLD_TICKS = 72000;

    public ItemFlamethrower() {
        this.func_77655_b("flamethrower");
        this.func_77664_n();
        this.func_77625_d(1);
    }

    @Override public EnumAction func_77661_b(ItemStack stack) { return EnumAction.bow; }
    @Override public int func_77626_a(ItemStack stack) { return MAX_HOLD_TICKS; }

    // Starts using when the pack is worn and usable; on the client, plays a dry click when it cannot fire.
    @Override
    public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player) {
        boolean wearingPack = Wearing.isWearingFlamethrowerPack(player);
        if (ItemFlamethrowerPack.isUsable() && wearingPack) {
            player.func_71008_a(stack, func_77626_a(stack));
        }
        // isUsable() is asked again here instead of reusing the first answer. The click is
        // client-only, because the server never plays it.
        if (world.field_72995_K && FlamethrowerSound.dryTrigger(ItemFlamethrowerPack.isUsable(), wearingPack,
                InventoryFlamethrowerPack.isLit(Wearing.getWearingFlamethrowerPack(player)))) {
            ClientActions.flamethrowerDryClick(player);
        }
        return stack;
    }

    // On each fire-interval beat: the client draws the flame effects, the server burns fuel
    // and fires one burst. Without fuel a lit pack is put out.
    @Override
    public void onUsingTick(ItemStack stack, EntityPlayer player, int count) {
        World world = player.field_70170_p;
        // Both sides pass the same world time, entity id and interval to this gate, so client
        // visuals and server bursts fall on the same ticks.
        if (!ParticleBeat.flames(world.func_82737_E(), player.func_145782_y(),
                ConfigHandler.FLAMETHROWER_FIRE_INTERVAL_TICKS)) return;
        if (!ItemFlamethrowerPack.isUsable()) return;
        ItemStack pack = Wearing.getWearingFlamethrowerPack(player);
        if (pack == null) return;

        // CLIENT: visuals only; damage and ignition happen on the server.
        if (world.field_72995_K) {
            if (InventoryFlamethrowerPack.isLit(pack)) effects(world, player);
            return;
        }

        // SERVER: read the pack state and the burst cost from config.
        InventoryFlamethrowerPack inv = new InventoryFlamethrowerPack(pack);
        int fuel = inv.getFuel();
        int cost = FlamethrowerLogic.fuelPerBurst(ConfigHandler.FLAMETHROWER_FUEL_PER_BURST,
                GeneralReference.fuelMultiplier(inv.getFuelFluid()));

        // Auto-shutoff: lit but unable to fire -> extinguish + persist; otherwise nothing fires/consumes.
        if (!FlamethrowerLogic.canFire(true, inv.isOn(), fuel, cost)) {
            if (inv.isOn()) {
                ItemFlamethrowerPack.putOut(player, inv, "caltarix:messages.flamethrower.nofuel");
                inv.func_70296_d();
            }
            return;
        }

        // A cost of zero or less fires without reading or saving fuel.
        if (cost > 0) {
            inv.takeFuel(FlamethrowerLogic.fuelTaken(fuel, cost));
            // Running dry puts the pack out, but this last burst still goes off below.
            if (inv.getFuel() <= 0) ItemFlamethrowerPack.putOut(player, inv, "caltarix:messages.flamethrower.nofuel");
            inv.func_70296_d();
        }
        burst(world, player, stack);
    }

    // One cone of fire: set on fire and hurt every living entity inside the forward cone
    // out to the config range, then optionally ignite the block hit by the aim line.
    private static void burst(World world, EntityPlayer player, ItemStack stack) {
        double range = ConfigHandler.FLAMETHROWER_RANGE;
        double cosHalf = FlamethrowerLogic.cosHalfAngle(ConfigHandler.FLAMETHROWER_CONE_DEGREES);
        Vec3 look = player.func_70040_Z();
        double ox = player.field_70165_t;
        double oy = player.field_70163_u + player.func_70047_e();
        double oz = player.field_70161_v;
        double dx = look.field_72450_a, dy = look.field_72448_b, dz = look.field_72449_c;

        // Box around the aim line, widened by the cone radius; the angle test refines it.
        double ex = ox + dx * range, ey = oy + dy * range, ez = oz + dz * range;
        // sqrt(1 - cosHalf²) is the sine of the same angle, so range times it is the cone's widest
        // radius. For example, cosHalf 0.866 and range 10 give a pad of 10 × 0.5 + 1 = 6. The
        // max(0, …) keeps sqrt from returning NaN if cosHalf goes slightly past 1.
        double pad = range * Math.sqrt(Math.max(0, 1 - cosHalf * cosHalf)) + 1.0;
        // min/max are needed because look components can be negative, and the end point may lie
        // below or behind the origin on any axis.
        AxisAlignedBB search = AxisAlignedBB.func_72330_a(
                        Math.min(ox, ex), Math.min(oy, ey), Math.min(oz, ez),
                        Math.max(ox, ex), Math.max(oy, ey), Math.max(oz, ez))
                .func_72314_b(pad, pad, pad);

        float damage = FlamethrowerLogic.damagePerBurst(ConfigHandler.FLAMETHROWER_DAMAGE);
        DamageSource source = null; // built lazily, only if something is both in the cone and mayHurt()

        List<?> candidates = world.func_72839_b(player, search);
        for (Object e : candidates) {
            if (!(e instanceof EntityLivingBase)) continue;
            EntityLivingBase living = (EntityLivingBase) e;
            if (living.field_70128_L || living == player.field_70154_o || living == player.field_70153_n) continue;

            // Sample the vertical middle of the bounding box, not the feet.
            double midY = (living.field_70121_D.field_72338_b + living.field_70121_D.field_72337_e) * 0.5;
            // Offsets are taken from the eye-height origin, the same origin the box was built
            // around.
            if (!FlamethrowerLogic.inCone(dx, dy, dz, living.field_70165_t - ox, midY - oy,
                    living.field_70161_v - oz, range, cosHalf)) continue;

            boolean isPlayer = living instanceof EntityPlayer;
            boolean tamedOwn = living instanceof EntityTameable
                    && ((EntityTameable) living).func_70909_n()
                    && ((EntityTameable) living).func_152114_e(player);
            boolean canAttackPlayer = isPlayer && player.func_96122_a((EntityPlayer) living);
            if (!FlamethrowerLogic.mayHurt(false, tamedOwn, isPlayer, ConfigHandler.FLAMETHROWER_PVP, canAttackPlayer)) continue;
            if (!player.func_70685_l(living)) continue; // no hits through walls

            // A setting of zero or less means no ignition at all.
            if (ConfigHandler.FLAMETHROWER_FIRE_SECONDS > 0) {
                living.func_70015_d(ConfigHandler.FLAMETHROWER_FIRE_SECONDS);
            }
            if (damage > 0) {
                // One source is shared by every entity hit in this burst. When damage is zero or
                // less, no source is ever built.
                if (source == null) source = new EntityDamageSource("flamethrower", player).func_76361_j();
                living.func_70097_a(source, damage);
            }
        }

        // Block ignition runs even when no entity was hit.
        if (ConfigHandler.FLAMETHROWER_IGNITES_BLOCKS) igniteBlock(world, player, stack, ox, oy, oz, ex, ey, ez);
    }

    // Ray the aim line and set the air block on the hit face of the first block on fire,
    // only where the player may mine and edit.
    private static void igniteBlock(World world, EntityPlayer player, ItemStack stack,
                                    double ox, double oy, double oz, double ex, double ey, double ez) {
        MovingObjectPosition hit = world.func_72933_a(Vec3.func_72443_a(ox, oy, oz),
                Vec3.func_72443_a(ex, ey, ez));
        // Entity hits and misses end here, because only a block face can take fire.
        if (hit == null || hit.field_72313_a != MovingObjectPosition.MovingObjectType.BLOCK) return;

        ForgeDirection face = ForgeDirection.getOrientation(hit.field_72310_e);
        // The fire goes into the neighbour on the hit face, not into the struck block.
        int fx = hit.field_72311_b + face.offsetX, fy = hit.field_72312_c + face.offsetY, fz = hit.field_72309_d + face.offsetZ;

        boolean blockIsFree = world.func_147437_c(fx, fy, fz)
                && Blocks.field_150480_ab.func_149742_c(world, fx, fy, fz);
        boolean claimed = !world.func_72962_a(player, fx, fy, fz);
        boolean canEdit = player.func_82247_a(fx, fy, fz, hit.field_72310_e, stack);

        if (!FlamethrowerLogic.mayIgnite(true, blockIsFree, claimed, canEdit)) return;

        // A listener can cancel the placement; snapshot before placing and restore if cancelled.
        BlockSnapshot snapshot = BlockSnapshot.getBlockSnapshot(world, fx, fy, fz);
        // The fire is placed first so that the event sees it, and the snapshot taken before
        // placement lets a cancelling listener be undone.
        world.func_147449_b(fx, fy, fz, Blocks.field_150480_ab);
        BlockEvent.PlaceEvent event = ForgeEventFactory.onPlayerBlockPlace(player, snapshot, face);
        if (event.isCanceled()) snapshot.restore(true, false);
    }

    // Nozzle position: just below eye height, slightly right of centre and forward.
    static Vec3 nozzle(EntityPlayer player) {
        // The right-hand offset is (-cos yaw, -sin yaw) × 0.35, so yaw 0 gives x -0.35, z 0.
        double yaw = Math.toRadians(player.field_70177_z);
        double rightX = -Math.cos(yaw) * 0.35;
        double rightZ = -Math.sin(yaw) * 0.35;
        Vec3 look = player.func_70040_Z();
        // The nozzle sits at box bottom + 1.62 - 0.3 = 1.32 and 0.6 along the look vector. This is
        // a fixed height, unlike the func_70047_e origin used by burst.
        double eyeY = player.field_70121_D.field_72338_b + 1.62;
        return Vec3.func_72443_a(
                player.field_70165_t + rightX + look.field_72450_a * 0.6,
                eyeY - 0.3 + look.field_72448_b * 0.6,
                player.field_70161_v + rightZ + look.field_72449_c * 0.6);
    }

    // Client-side look: a forward flame particle stream plus occasional smoke.
    // Particle speed scales with the config range.
    private static void effects(World world, EntityPlayer player) {
        Vec3 nozzle = nozzle(player);
        Vec3 look = player.func_70040_Z();
        int flames = ParticleBeat.flameCount(ConfigHandler.RENDER_FLAMETHROWER_PARTICLES);
        // Range 10 gives speed 1 along the look vector, and range 20 gives speed 2. The random
        // jitter adds at most ±0.06 per axis.
        double throttle = ConfigHandler.FLAMETHROWER_RANGE / 10.0;

        for (int i = 0; i < flames; ++i) {
            world.func_72869_a("flame",
                    nozzle.field_72450_a, nozzle.field_72448_b, nozzle.field_72449_c,
                    look.field_72450_a * throttle + (world.field_73012_v.nextDouble() - 0.5) * 0.12,
                    look.field_72448_b * throttle + (world.field_73012_v.nextDouble() - 0.5) * 0.12,
                    look.field_72449_c * throttle + (world.field_73012_v.nextDouble() - 0.5) * 0.12);
        }
        long time = world.func_82737_E();
        // When the particle setting gives no flames, smoke is suppressed too. Each puff starts one
        // block ahead of the nozzle.
        if (flames > 0 && ParticleBeat.smoke(time, player.func_145782_y(), ConfigHandler.FLAMETHROWER_FIRE_INTERVAL_TICKS)) {
            world.func_72869_a("largesmoke",
                    nozzle.field_72450_a + look.field_72450_a, nozzle.field_72448_b + look.field_72448_b,
                    nozzle.field_72449_c + look.field_72449_c,
                    look.field_72450_a * 0.1, 0.05, look.field_72449_c * 0.1);
        }
    }

}
