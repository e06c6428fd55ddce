package com.zennolix.caltarix.client.audio;

import com.zennolix.caltarix.common.BackpackAbilities;
import com.zennolix.caltarix.util.BackpackUtils;
import com.zennolix.caltarix.util.Wearing;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.audio.MovingSound;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

/**
 * The song of the rainbow run. It plays once, following the player, and stops when the run ends,
 * the Rainbow Backpack comes off or the player dies, or when another golden apple starts the run
 * again (that run has a song of its own).
 */
@SideOnly(Side.CLIENT)
public class NyanMovingSound extends MovingSound {
    private final EntityPlayer player;
    /** The end mark of the run this song belongs to. */
    private final long end;

    public NyanMovingSound(EntityPlayer player) {
        super(new ResourceLocation("caltarix", "nyan"));
        this.player = player;
        ItemStack backpack = Wearing.getWearingBackpack(player);
        this.end = backpack == null ? -1L : BackpackUtils.getTimeMark(backpack, BackpackAbilities.RAINBOW_END);
        this.field_147660_d = (float) player.field_70165_t;
        this.field_147661_e = (float) player.field_70163_u;
        this.field_147658_f = (float) player.field_70161_v;
    }

    @Override
    public void func_73660_a() {
        // The worn backpack is read only once it is known to be a Rainbow Backpack.
        if (player.field_70128_L || !Wearing.isWearingTheRightBackpack(player, "Rainbow")
                || !BackpackAbilities.isRainbowRunning(player.field_70170_p, Wearing.getWearingBackpack(player))
                || BackpackUtils.getTimeMark(Wearing.getWearingBackpack(player), BackpackAbilities.RAINBOW_END) != end) {
            field_147668_j = true;
            return;
        }
        field_147660_d = (float) player.field_70165_t;
        field_147661_e = (float) player.field_70163_u;
        field_147658_f = (float) player.field_70161_v;
    }
}
