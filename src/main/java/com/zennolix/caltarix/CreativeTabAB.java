/*
 * Defines one static creative tab, named caltarix, with the telescope item as its icon.
 */
package com.zennolix.caltarix;

import com.zennolix.caltarix.init.ModItems;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;

/** The mod's creative tab. */
public class CreativeTabAB {

    public static final CreativeTabs ADVENTURE_BACKPACK_CREATIVE_TAB = new CreativeTabs("caltarix") {
        @Override
        public Item func_78016_d() {
            // This is read when the tab asks for its icon, not when the class loads, so
            // ModItems.init must have set the telescope by then.
            return ModItems.telescope;
        }
    };
}
