package com.zennolix.caltarix.client.audio;

import com.zennolix.caltarix.common.BackpackAbilities;
import com.zennolix.caltarix.util.Wearing;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.audio.MovingSound;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;

/**
 * The song of the rainbow run. It plays once, following the player, and stops when the run ends,
 * the Rainbow Backpack comes off or the player dies.
 */
@SideOnly(Side.CLIENT)
public class NyanMovingSound extends MovingSound {
    private final EntityPlayer player;

    public NyanMovingSound(EntityPlayer player) {
        super(new ResourceLocation("caltarix", "nyan"));
        this.player = player;
        this.field_147660_d = (float) player.field_70165_t;
        this.field_147661_e = (float) player.field_70163_u;
        this.field_147658_f = (float) player.field_70161_v;
    }

    @Override
    public void func_73660_a() {
        // The worn backpack is read only once it is known to be a Rainbow Backpack.
        if (player.field_70128_L || !Wearing.isWearingTheRightBackpack(player, "Rainbow")
                || !BackpackAbilities.isRainbowRunning(player.field_70170_p, Wearing.getWearingBackpack(player))) {
            field_147668_j = true;
            return;
        }
        field_147660_d = (float) player.field_70165_t;
        field_147661_e = (float) player.field_70163_u;
        field_147658_f = (float) player.field_70161_v;
    }
}
