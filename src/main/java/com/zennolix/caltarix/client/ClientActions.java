/*
 * Client-only helpers that turn small codes and state changes for a player or boat into particles
 * and sounds. Each sound path first checks a ConfigHandler switch or a master volume, and plays
 * nothing when it is off or zero. One-shot sounds go through the entity world's func_72980_b at
 * the entity's position, while looping sounds are new sound objects queued on the SoundHandler.
 * The flamethrower path keeps its per-player state in the BackpackProperty flame sound object,
 * which turns lit and firing flags into event bits.
 */
package com.zennolix.caltarix.client;

import com.zennolix.caltarix.client.audio.BoatMotorLoopSound;
import com.zennolix.caltarix.client.audio.BoilingBoilerSound;
import com.zennolix.caltarix.client.audio.CopterPackSound;
import com.zennolix.caltarix.client.audio.FlamethrowerLoopSound;
import com.zennolix.caltarix.client.audio.JetpackSoundOn;
import com.zennolix.caltarix.client.audio.LeakingBoilerSound;
import com.zennolix.caltarix.client.audio.NyanMovingSound;
import com.zennolix.caltarix.common.BoatMotorSound;
import com.zennolix.caltarix.common.FlamethrowerSound;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.entity.EntityInflatableBoat;
import com.zennolix.caltarix.inventory.InventoryFlamethrowerPack;
import com.zennolix.caltarix.playerProperties.BackpackProperty;

import cpw.mods.fml.client.FMLClientHandler;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.SoundHandler;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public class ClientActions {

    @SideOnly(Side.CLIENT)
    public static boolean isLocalPlayer(EntityPlayer player) {
        // The null check comes first, so a null player gives false even when field_71439_g is also
        // null.
        return player != null && player == Minecraft.func_71410_x().field_71439_g;
    }

    @SideOnly(Side.CLIENT)
    public static boolean isJumpKeyDown() {
        // Reads the key binding on every call with no caching, so callers see its state at that
        // moment.
        return Minecraft.func_71410_x().field_71474_y.field_74314_A.func_151470_d();
    }

    @SideOnly(Side.CLIENT)
    public static void showParticlesAtEntity(Entity entity, byte particleCode) {
        // Entities that are not players are ignored, and any code outside 0 to 3 falls through the
        // switch and does nothing.
        if (entity instanceof EntityPlayer) {
            EntityPlayer player = (EntityPlayer) entity;
            switch (particleCode) {
                case 0: {
                    Visuals.NyanParticles(player, player.field_70170_p);
                    break;
                }
                case 1: {
                    Visuals.CopterParticles(player, player.field_70170_p);
                    break;
                }
                case 2: {
                    Visuals.SlimeParticles(player, player.field_70170_p);
                    break;
                }
                case 3: {
                    Visuals.JetpackParticles(player, player.field_70170_p);
                    break;
                }
            }
        }
    }

    @SideOnly(Side.CLIENT)
    public static void playSoundAtEntity(Entity entity, byte soundCode) {
        // The SoundHandler is fetched before the player check, so non-player entities fetch it but
        // play nothing.
        SoundHandler snd = FMLClientHandler.instance().getClient().func_147118_V();
        if (entity instanceof EntityPlayer) {
            EntityPlayer player = (EntityPlayer) entity;
            switch (soundCode) {
                case 0: {
                    if (ConfigHandler.RAINBOW_SOUND) {
                        snd.func_147682_a(new NyanMovingSound(player));
                    }
                    break;
                }
                case 1: {
                    if (ConfigHandler.ALLOW_COPTER_SOUND) {
                        snd.func_147682_a(new CopterPackSound(player));
                    }
                    break;
                }
                case 2: {
                    // Codes 2, 3 and 4 share the ALLOW_JETPACK_SOUNDS switch, so turning it off
                    // silences all three at once.
                    if (ConfigHandler.ALLOW_JETPACK_SOUNDS) {
                        snd.func_147682_a(new JetpackSoundOn(player));
                    }
                    break;
                }
                case 3: {
                    if (ConfigHandler.ALLOW_JETPACK_SOUNDS) {
                        snd.func_147682_a(new BoilingBoilerSound(player));
                    }
                    break;
                }
                case 4: {
                    if (ConfigHandler.ALLOW_JETPACK_SOUNDS) {
                        snd.func_147682_a(new LeakingBoilerSound(player));
                    }
                    break;
                }
            }
        }
    }

    // Boat motor start/stop sounds; starting also queues the motor loop sound.
    @SideOnly(Side.CLIENT)
    public static void boatMotorSound(EntityInflatableBoat boat, BoatMotorSound.Change change) {
        float volume = BoatMotorSound.master(ConfigHandler.BOAT_MOTOR_SOUND_VOLUME);
        // Zero or negative master volume returns before either branch, so the start, stop and loop
        // sounds all stay silent.
        if (volume <= 0.0f) {
            return;
        }
        if (change == BoatMotorSound.Change.START) {
            // pullAudible, given the boat's field_70173_aa, only decides whether the start
            // one-shot plays; the loop sound is queued on START either way.
            if (BoatMotorSound.pullAudible(boat.field_70173_aa)) {
                boat.field_70170_p.func_72980_b(boat.field_70165_t, boat.field_70163_u, boat.field_70161_v, "caltarix:boatmotorstart", volume, 1.0f, false);
            }
            FMLClientHandler.instance().getClient().func_147118_V().func_147682_a(new BoatMotorLoopSound(boat));
        } else if (change == BoatMotorSound.Change.STOP) {
            boat.field_70170_p.func_72980_b(boat.field_70165_t, boat.field_70163_u, boat.field_70161_v, "caltarix:boatmotorstop", volume, 1.0f, false);
        }
    }

    // Flamethrower sounds for the events reported by the player's flame sound
    // state; nothing plays when the sound is not audible.
    @SideOnly(Side.CLIENT)
    public static void flamethrowerSounds(EntityPlayer player, ItemStack pack) {
        boolean lit = InventoryFlamethrowerPack.isLit(pack);
        // firing can only be true while the pack is lit, so an unlit pack never reports firing.
        boolean firing = lit && FlamethrowerLoopSound.isFiring(player, true);
        // The state update runs before the audibility gate, so the flame sound state keeps
        // advancing while the sound is muted.
        int events = BackpackProperty.get(player).getFlameSound().update(player.field_70173_aa, lit, firing);
        if (events == 0) {
            return;
        }
        float master = FlamethrowerSound.master(ConfigHandler.RENDER_FLAMETHROWER_VOLUME);
        if (!FlamethrowerSound.audible(ConfigHandler.FLAMETHROWER_SOUND, master)) {
            return;
        }
        // Each event bit is tested on its own, so one call can play several sounds. For example,
        // events holding both IGNITE and FIRE_START play the ignite sound, then the fire start
        // sound, then queue the loop.
        if ((events & FlamethrowerSound.IGNITE) != 0) {
            playAt(player, FlamethrowerSound.IGNITE_SOUND, FlamethrowerSound.IGNITE_VOLUME * master, FlamethrowerSound.IGNITE_PITCH);
        }
        if ((events & FlamethrowerSound.PUT_OUT) != 0) {
            // A put-out with an empty pack plays the no-fuel sound instead of the normal put-out
            // sound.
            if (!InventoryFlamethrowerPack.hasFuel(pack)) {
                playAt(player, FlamethrowerSound.NO_FUEL_SOUND, FlamethrowerSound.NO_FUEL_VOLUME * master, FlamethrowerSound.NO_FUEL_PITCH);
            } else {
                playAt(player, FlamethrowerSound.PUT_OUT_SOUND, FlamethrowerSound.PUT_OUT_VOLUME * master, FlamethrowerSound.PUT_OUT_PITCH);
            }
        }
        if ((events & FlamethrowerSound.FIRE_START) != 0) {
            playAt(player, FlamethrowerSound.FIRE_START_SOUND, FlamethrowerSound.FIRE_START_VOLUME * master, FlamethrowerSound.FIRE_START_PITCH);
            // The loop sound is queued only on a FIRE_START event, so it starts once per start
            // rather than once per call.
            FMLClientHandler.instance().getClient().func_147118_V().func_147682_a(new FlamethrowerLoopSound(player));
        }
    }

    @SideOnly(Side.CLIENT)
    public static void flamethrowerDryClick(EntityPlayer player) {
        // Uses the same volume and audibility gate as flamethrowerSounds but leaves the flame
        // sound state untouched.
        float master = FlamethrowerSound.master(ConfigHandler.RENDER_FLAMETHROWER_VOLUME);
        if (!FlamethrowerSound.audible(ConfigHandler.FLAMETHROWER_SOUND, master)) {
            return;
        }
        playAt(player, FlamethrowerSound.DRY_SOUND, FlamethrowerSound.DRY_VOLUME * master, FlamethrowerSound.DRY_PITCH);
    }

    @SideOnly(Side.CLIENT)
    private static void playAt(EntityPlayer player, String sound, float volume, float pitch) {
        // The sound plays 1.0 above the player's field_70163_u, and the player's volume and pitch
        // arguments pass through unchanged.
        player.field_70170_p.func_72980_b(player.field_70165_t, player.field_70163_u + 1.0, player.field_70161_v, sound, volume, pitch, false);
    }
}
