package com.zennolix.caltarix.init;

import com.zennolix.caltarix.item.ItemAB;
import com.zennolix.caltarix.item.ItemBoltCartridge;
import com.zennolix.caltarix.item.ItemCrossbowBolt;
import com.zennolix.caltarix.item.ItemTelescope;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.item.Item;

/** The mod's items, registered under their bare names (the bolt is caltarix:bolt). */
public class ModItems {

    public static Item bolt;
    public static Item boltCartridge;
    public static Item telescope;
    /** The backpack; none is registered yet. */
    public static Item caltaRix;
    public static Item cwxbow;
    public static Item scubaGear;
    public static Item copterPack;
    public static Item steamJetpack;
    public static Item flamethrower;
    public static Item flamethrowerPack;
    public static Item pistonBoots;
    public static Item hose;
    public static Item rope;

    public static void init() {
        bolt = register(new ItemCrossbowBolt());
        boltCartridge = register(new ItemBoltCartridge());
        telescope = register(new ItemTelescope());
    }

    private static Item register(ItemAB item) {
        return GameRegistry.registerItem(item, item.getName());
    }
}
