package com.zennolix.caltarix.client;

import com.zennolix.caltarix.config.ConfigHandler;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.StatCollector;

// Tooltip text wrapping and the shift-for-details helpers.
@SideOnly(Side.CLIENT)
public final class TooltipLines {
    private TooltipLines() {
    }

    // Wrap one text to the configured tooltip width and append its lines to
    // the tooltip.
    public static void add(List tooltip, String text) {
        tooltip.addAll(Minecraft.func_71410_x().field_71466_p.func_78271_c(text, ConfigHandler.TOOLTIP_WIDTH));
    }

    public static void addTranslated(List tooltip, String key) {
        // The key is translated first, so the wrap width applies to the translated text.
        add(tooltip, StatCollector.func_74838_a(key));
    }

    // The shared shift-for-details gate. Returns true when shift is held and
    // the translated details were appended; otherwise appends the "hold shift"
    // hint and returns false.
    public static boolean details(List tooltip, String key) {
        // On this path only the details are added, with no hint line.
        if (GuiScreen.func_146272_n()) {
            addTranslated(tooltip, key);
            return true;
        }
        // The hint is added as one gray line without wrapping, unlike the details text.
        tooltip.add(EnumChatFormatting.GRAY + StatCollector.func_74838_a("caltarix:tooltip.holdShift"));
        return false;
    }
}
