/*
 * Drives a rainbow run from the backpack's "rainbowEnd" time mark, with the ticks left taken from
 * AbilityTimer.remaining; a positive count means a run is active. Clients start the song once per
 * run and record it in songs. After the intro, both sides force sprinting and keep speed and jump
 * topped up. Clients add note particles, and the wearer's own client asks the server to relay its
 * trail. Speed carrying the stale marker amplifier is stripped on every tick.
 */
package com.zennolix.caltarix.common.ability;

import caltarix.api.IBackpackAbility;

import com.zennolix.caltarix.client.ClientActions;
import com.zennolix.caltarix.common.AbilityEffects;
import com.zennolix.caltarix.common.AbilityTimer;
import com.zennolix.caltarix.common.BackpackAbilities;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.init.ModNetwork;
import com.zennolix.caltarix.network.RelayGuard;
import com.zennolix.caltarix.network.messages.EntityParticlePacket;
import com.zennolix.caltarix.util.BackpackUtils;
import com.zennolix.caltarix.util.TickThrottle;
import com.zennolix.caltarix.util.Utils;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

/**
 * RAINBOW: speed and jump boost with note particles while the rainbow timer runs.
 */
public class RainbowAbility implements IBackpackAbility {

    /** Client: per player, the end mark of the run whose song was started. */
    private final Map<EntityPlayer, Long> songs = new WeakHashMap<EntityPlayer, Long>();

    @Override
    public void onWornTick(EntityPlayer player, World world, ItemStack backpack) {
        if (!ConfigHandler.RAINBOW_ENABLED) {
            return;
        }
        int length = Utils.secondsToTicks(ConfigHandler.RAINBOW_DURATION_SECONDS);
        long end = BackpackUtils.getTimeMark(backpack, "rainbowEnd");
        long left = AbilityTimer.remaining(world.func_82737_E(), end, length);
        long noteTime = left - 1;

        // Each client starts the song when it first sees a run, intro included.
        if (left > 0 && world.field_72995_K) {
            // Map.put returns the end mark stored before, so the song plays only when that mark
            // differs. Storing 5000 over 5000 returns 5000 and stays silent, a new run ending at
            // 9000 replaces 5000 and plays, and a first sighting returns null, which never equals.
            if (!Long.valueOf(end).equals(songs.put(player, end))) {
                ClientActions.playSoundAtEntity(player, (byte) 0);
            }
        }

        // Because noteTime is left - 1, effects start once left drops to
        // secondsToTicks(RAINBOW_DURATION_SECONDS - 3) or below; the earlier ticks of the run are
        // the intro, in which only the song plays.
        if (left > 0 && noteTime < Utils.secondsToTicks(ConfigHandler.RAINBOW_DURATION_SECONDS - 3)) {
            player.func_70031_b(true);
            refresh(player, Potion.field_76424_c, ConfigHandler.RAINBOW_SPEED_AMPLIFIER);
            refresh(player, Potion.field_76430_j, ConfigHandler.RAINBOW_JUMP_AMPLIFIER);

            // Particles are visual, so only clients spawn them, and only when noteTime is even,
            // which is every second tick.
            if (noteTime % 2 == 0 && world.field_72995_K) {
                notes(player, world);
            }
            // The runner's own client reports its rainbow trail; the server relays it to the
            // players near it, the runner included, once RelayGuard allows it.
            if (world.field_72995_K && ClientActions.isLocalPlayer(player)
                    && TickThrottle.every(world.func_82737_E(), player.func_145782_y(), RelayGuard.MIN_INTERVAL_TICKS)) {
                ModNetwork.net.sendToServer(new EntityParticlePacket.Message((byte) 0, player));
            }
        }

        PotionEffect marked = player.func_70660_b(Potion.field_76424_c);
        // This runs whether or not a run is active; the client and the server each use their own
        // removal call for the same effect id.
        if (marked != null && AbilityEffects.isStaleRainbowMarker(marked.func_76458_c())) {
            if (world.field_72995_K) {
                player.func_70618_n(Potion.field_76424_c.field_76415_H);
            } else {
                player.func_82170_o(Potion.field_76424_c.field_76415_H);
            }
        }
    }

    /**
     * Passes presence, amplifier and duration (0 and 0 when absent) to
     * AbilityEffects.needsRainbowRefresh. When that returns true, it replaces the effect with a
     * fresh RAINBOW_EFFECT_TICKS one at the given amplifier.
     */
    private static void refresh(EntityPlayer player, Potion potion, int amplifier) {
        PotionEffect current = player.func_70660_b(potion);
        if (AbilityEffects.needsRainbowRefresh(current != null, current == null ? 0 : current.func_76458_c(), current == null ? 0 : current.func_76459_b(), amplifier)) {
            player.func_70690_d(new PotionEffect(potion.func_76396_c(), AbilityEffects.RAINBOW_EFFECT_TICKS, amplifier));
        }
    }

    /**
     * Spawns a ring of note particles with random pitches around the player.
     */
    public static void notes(EntityPlayer player, World world) {
        // With count 2 this spawns 6 particles. Each sits count * 0.5 * d from the player, with d
        // in [0.5, 1), so from 0.5 to just under 1 block away, and 0.8 above the bounding box
        // bottom. A roll n gives a first speed argument of 2^((n - 12) / 12) / 24, so n = 12 gives
        // 1/24.
        int count = 2;
        for (int index = 0; index < count * 3; index++) {
            float a = world.field_73012_v.nextFloat() * (float) Math.PI * 2F;
            float d = world.field_73012_v.nextFloat() * 0.5F + 0.5F;
            float x = MathHelper.func_76126_a(a) * count * 0.5F * d;
            float z = MathHelper.func_76134_b(a) * count * 0.5F * d;
            world.func_72869_a("note", player.field_70165_t + x, player.field_70121_D.field_72338_b + 0.8F, player.field_70161_v + z,
                    (float) Math.pow(2D, (world.field_73012_v.nextInt(13 * 13) - 12) / 12D) / 24D, -1D, 0D);
        }
    }

    @Override
    public void onRemoval(EntityPlayer player, World world, ItemStack backpack) {
        // The stale marker is cleared before the running check, so it is removed even while a run
        // continues. Speed and jump are then removed only when isRainbowEffect matches the rainbow
        // amplifier and duration, which leaves effects from other sources in place.
        PotionEffect marker = player.func_70660_b(Potion.field_76424_c);
        if (marker != null && AbilityEffects.isStaleRainbowMarker(marker.func_76458_c())) {
            AbilityHelper.removeEffect(player, Potion.field_76424_c.field_76415_H);
        }
        if (BackpackAbilities.isRainbowRunning(world, backpack)) {
            return;
        }
        PotionEffect effect = null;
        if (player.func_82165_m(Potion.field_76424_c.field_76415_H)) {
            effect = player.func_70660_b(Potion.field_76424_c);
            if (effect != null && AbilityEffects.isRainbowEffect(effect.func_76458_c(), effect.func_76459_b(), ConfigHandler.RAINBOW_SPEED_AMPLIFIER)) {
                AbilityHelper.removeEffect(player, Potion.field_76424_c.field_76415_H);
            }
        }
        effect = null;
        if (player.func_82165_m(Potion.field_76430_j.field_76415_H)) {
            effect = player.func_70660_b(Potion.field_76430_j);
            if (effect != null && AbilityEffects.isRainbowEffect(effect.func_76458_c(), effect.func_76459_b(), ConfigHandler.RAINBOW_JUMP_AMPLIFIER)) {
                AbilityHelper.removeEffect(player, Potion.field_76430_j.field_76415_H);
            }
        }
    }
}
