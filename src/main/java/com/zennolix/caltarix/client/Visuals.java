package com.zennolix.caltarix.client;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

/**
 * The particle effects of {@link ClientActions#showParticlesAtEntity}, one burst per call at the
 * player. How often they come is up to whoever sends the particle code.
 */
@SideOnly(Side.CLIENT)
public class Visuals {

    /**
     * Red, green and blue of the rainbow bands, top to bottom. A "reddust" particle reads its colour
     * from the three speeds and turns a red of 0 into 1, so the bands without red carry a trace of
     * it.
     */
    private static final float[][] RAINBOW = {
            {1.0F, 0.0F, 0.0F},
            {1.0F, 0.5F, 0.0F},
            {1.0F, 1.0F, 0.0F},
            {0.01F, 1.0F, 0.0F},
            {0.01F, 0.5F, 1.0F},
            {0.5F, 0.0F, 1.0F}
    };

    /** Rainbow run: a column of rainbow bands left behind the runner's back. */
    public static void NyanParticles(EntityPlayer player, World world) {
        double bx = behindX(player, 0.4);
        double bz = behindZ(player, 0.4);
        // The bands are stacked 0.1 apart, from 1.3 above the feet downwards.
        for (int band = 0; band < RAINBOW.length; band++) {
            world.func_72869_a("reddust", player.field_70165_t + bx, player.field_70121_D.field_72338_b + 1.3 - band * 0.1,
                    player.field_70161_v + bz, RAINBOW[band][0], RAINBOW[band][1], RAINBOW[band][2]);
        }
    }

    /** Copter pack: exhaust smoke under the pack, blown down by the rotor. */
    public static void CopterParticles(EntityPlayer player, World world) {
        double bx = behindX(player, 0.45);
        double bz = behindZ(player, 0.45);
        for (int i = 0; i < 2; i++) {
            world.func_72869_a("smoke", player.field_70165_t + bx + jitter(world), player.field_70121_D.field_72338_b + 0.9,
                    player.field_70161_v + bz + jitter(world), 0, -0.2, 0);
        }
    }

    /** Slime backpack: slime splashes at the feet of a sprinting wearer. */
    public static void SlimeParticles(EntityPlayer player, World world) {
        for (int i = 0; i < 4; i++) {
            world.func_72869_a("slime", player.field_70165_t + jitter(world) * 4, player.field_70121_D.field_72338_b + 0.1,
                    player.field_70161_v + jitter(world) * 4, 0, 0, 0);
        }
    }

    /** Steam jetpack: steam and smoke blown down out of the two nozzles at the bottom of the pack. */
    public static void JetpackParticles(EntityPlayer player, World world) {
        double bx = behindX(player, 0.4);
        double bz = behindZ(player, 0.4);
        // The nozzles sit 0.15 either side of the spine, across the body's facing.
        double yaw = Math.toRadians(player.field_70761_aq);
        double sx = Math.cos(yaw) * 0.15;
        double sz = Math.sin(yaw) * 0.15;
        double y = player.field_70121_D.field_72338_b + 0.7;
        for (int side = -1; side <= 1; side += 2) {
            double x = player.field_70165_t + bx + sx * side;
            double z = player.field_70161_v + bz + sz * side;
            world.func_72869_a("cloud", x, y, z, 0, -0.3, 0);
            world.func_72869_a("smoke", x, y, z, 0, -0.1, 0);
        }
    }

    /** x of a point the given distance behind the player's back, from the body's facing. */
    private static double behindX(EntityPlayer player, double distance) {
        return Math.sin(Math.toRadians(player.field_70761_aq)) * distance;
    }

    private static double behindZ(EntityPlayer player, double distance) {
        return -Math.cos(Math.toRadians(player.field_70761_aq)) * distance;
    }

    /** A random shift of up to ±0.05 blocks. */
    private static double jitter(World world) {
        return (world.field_73012_v.nextDouble() - 0.5) * 0.1;
    }
}
