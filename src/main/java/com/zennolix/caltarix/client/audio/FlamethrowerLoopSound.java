/*
 * Plays the flame-jet loop on a player and checks on each tick whether they are still firing.
 * isFiring feeds the pack's lit state, func_71039_bw() and whether the held stack is an
 * ItemFlamethrower into FlamethrowerSound.firing. func_73660_a adds a liveness check and the
 * master volume from ConfigHandler. It sets field_147668_j when loopContinues says no, and
 * otherwise refreshes the volume and position.
 */
package com.zennolix.caltarix.client.audio;

import com.zennolix.caltarix.common.FlamethrowerSound;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.inventory.InventoryFlamethrowerPack;
import com.zennolix.caltarix.item.ItemFlamethrower;
import com.zennolix.caltarix.util.Wearing;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.audio.ISound;
import net.minecraft.client.audio.MovingSound;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

/**
 * The looping flame-jet sound played while the player fires a Flamethrower.
 *
 * <p>The end-of-stream decision is made by {@link FlamethrowerSound#loopContinues};
 * this class just assembles the inputs from the live player state.</p>
 */
@SideOnly(Side.CLIENT)
public class FlamethrowerLoopSound extends MovingSound {
    private final EntityPlayer player;

    public FlamethrowerLoopSound(EntityPlayer player) {
        super(new ResourceLocation("caltarix", FlamethrowerSound.LOOP_SOUND));
        this.player = player;
        // The volume is LOOP_VOLUME times whatever master returns for the configured value.
        this.field_147662_b = FlamethrowerSound.LOOP_VOLUME * FlamethrowerSound.master(ConfigHandler.RENDER_FLAMETHROWER_VOLUME);
        this.field_147660_d = (float) player.field_70165_t;
        this.field_147661_e = (float) player.field_70163_u;
        this.field_147658_f = (float) player.field_70161_v;
    }

    /**
     * Reads the lit state from the flamethrower pack the player is wearing.
     */
    public static boolean isFiring(EntityPlayer player) {
        // The two-argument overload lets a caller pass a lit state it already has instead of doing
        // this pack lookup.
        return isFiring(player, InventoryFlamethrowerPack.isLit(Wearing.getWearingFlamethrowerPack(player)));
    }

    /**
     * @param lit the flamethrower pack's current lit state.
     */
    public static boolean isFiring(EntityPlayer player, boolean lit) {
        // A null held stack yields false for the third argument without calling func_77973_b.
        ItemStack held = player.func_70694_bm();
        return FlamethrowerSound.firing(lit, player.func_71039_bw(),
                held != null && held.func_77973_b() instanceof ItemFlamethrower);
    }

    @Override
    public void func_73660_a() {
        // master is recomputed on each tick, so a changed volume setting takes effect on a loop
        // that is already playing.
        float master = FlamethrowerSound.master(ConfigHandler.RENDER_FLAMETHROWER_VOLUME);

        if (!FlamethrowerSound.loopContinues(ConfigHandler.FLAMETHROWER_SOUND, master,
                !player.field_70128_L && player.func_110143_aJ() > 0.0F, isFiring(player))) {
            field_147668_j = true;
            return;
        }

        // The volume is refreshed only on the continuing path; after stopping it keeps its last
        // value.
        this.field_147662_b = FlamethrowerSound.LOOP_VOLUME * master;
        field_147660_d = (float) player.field_70165_t;
        field_147661_e = (float) player.field_70163_u;
        field_147658_f = (float) player.field_70161_v;
    }

    @Override
    public boolean func_147667_k() {
        return field_147668_j;
    }

    @Override
    public boolean func_147657_c() {
        return true;
    }

    @Override
    public int func_147652_d() {
        return 0;
    }

    @Override
    public float func_147653_e() {
        return field_147662_b;
    }

    @Override
    public float func_147655_f() {
        // The pitch comes straight from the constant, so unlike the volume it never varies from
        // tick to tick.
        return FlamethrowerSound.LOOP_PITCH;
    }

    @Override
    public ISound.AttenuationType func_147656_j() {
        return ISound.AttenuationType.LINEAR;
    }
}
