package com.zennolix.caltarix.compat.mousetweaks;

import com.zennolix.caltarix.block.TileCaltaRix;
import com.zennolix.caltarix.client.gui.GuiAdvBackpack;
import com.zennolix.caltarix.inventory.InventoryBackpack;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.entity.player.EntityPlayer;

/**
 * The one place the backpack's GUI is chosen. Client only, so the compat GUI class is not referenced anywhere a server could
 * touch it.
 */
@SideOnly(Side.CLIENT)
public final class MouseTweaksCompat {

    /**
     * This is a Boolean, not a boolean, so null means not yet checked. The Loader is asked once,
     * on the first GUI built.
     */
    private static Boolean loaded;

    private MouseTweaksCompat() {
    }

    private static boolean loaded() {
        if (loaded == null) {
            loaded = Loader.isModLoaded("MouseTweaks");
        }
        // Never null here, because the line above always fills it before unboxing.
        return loaded;
    }

    public static GuiAdvBackpack backpackGui(EntityPlayer player, TileCaltaRix tile) {
        // Without Mouse Tweaks only the plain GUI is built, and Factory, with its reference to the
        // Mouse Tweaks API type, is never initialised.
        return loaded() ? Factory.placed(player, tile) : new GuiAdvBackpack(player, tile);
    }

    public static GuiAdvBackpack backpackGui(EntityPlayer player, InventoryBackpack inventory, boolean wearing) {
        return loaded() ? Factory.item(player, inventory, wearing) : new GuiAdvBackpack(player, inventory, wearing);
    }

    /**
     * Kept apart so the compat class is only resolved once it has been decided that Mouse Tweaks is present.
     */
    private static final class Factory {

        static GuiAdvBackpack placed(EntityPlayer player, TileCaltaRix tile) {
            return new GuiAdvBackpackMT(player, tile);
        }

        static GuiAdvBackpack item(EntityPlayer player, InventoryBackpack inventory, boolean wearing) {
            return new GuiAdvBackpackMT(player, inventory, wearing);
        }
    }
}
