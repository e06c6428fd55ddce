/*
 * Creates each of the mod's items once in init, registers it with the game registry and keeps it
 * in a static field, where recipe code and other code pick it up. The fields stay null until init
 * has run. Most items go through register, which takes the registry name from the item itself. The
 * crafting parts are plain items named by part before they are registered, and the piston boots
 * get a literal name. The backpack item is given whatever ModBlocks.blockBackpack holds at the
 * moment init runs.
 */
package com.zennolix.caltarix.init;

import com.zennolix.caltarix.block.BlockCaltaRix;
import com.zennolix.caltarix.item.ItemAB;
import com.zennolix.caltarix.item.ItemBoltCartridge;
import com.zennolix.caltarix.item.ItemCaltaRix;
import com.zennolix.caltarix.item.ItemCopterPack;
import com.zennolix.caltarix.item.ItemCrossbow;
import com.zennolix.caltarix.item.ItemCrossbowBolt;
import com.zennolix.caltarix.item.ItemFlamethrower;
import com.zennolix.caltarix.item.ItemFlamethrowerPack;
import com.zennolix.caltarix.item.ItemHose;
import com.zennolix.caltarix.item.ItemInflatableBoat;
import com.zennolix.caltarix.item.ItemPistonBoots;
import com.zennolix.caltarix.item.ItemRope;
import com.zennolix.caltarix.item.ItemScubaGear;
import com.zennolix.caltarix.item.ItemSteamJetpack;
import com.zennolix.caltarix.item.ItemTelescope;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.item.Item;

/** The mod's items, registered under their bare names (the bolt is caltarix:bolt). */
public class ModItems {

    public static Item bolt;
    public static Item boltCartridge;
    public static Item telescope;
    /** The backpack, one per colour by damage. */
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
    public static Item inflatableBoat;
    /** Parts of the boat's recipes (recipes.boat); the Hose Nozzle is also the Fuel Station's. */
    public static Item inflatableChamber;
    public static Item hoseNozzle;
    public static Item hydroBlades;
    /** Parts of the Fuel Station's and the Flamethrower's recipes (recipes.fuelstation, recipes.flamethrower). */
    public static Item backpackTank;
    public static Item pyroMask;

    public static void init() {
        bolt = register(new ItemCrossbowBolt());
        boltCartridge = register(new ItemBoltCartridge());
        telescope = register(new ItemTelescope());
        // The cast throws if the block field holds some other block type, while a still-null field
        // passes through the cast as null.
        caltaRix = register(new ItemCaltaRix((BlockCaltaRix) ModBlocks.blockBackpack));
        cwxbow = register(new ItemCrossbow());
        scubaGear = register(new ItemScubaGear());
        copterPack = register(new ItemCopterPack());
        steamJetpack = register(new ItemSteamJetpack());
        flamethrower = register(new ItemFlamethrower());
        flamethrowerPack = register(new ItemFlamethrowerPack());
        // Registered straight through GameRegistry under a literal name, not through register.
        pistonBoots = GameRegistry.registerItem(new ItemPistonBoots(), "pistonBoots");
        hose = register(new ItemHose());
        rope = register(new ItemRope());
        inflatableBoat = register(new ItemInflatableBoat());
        inflatableChamber = register(part("inflatableChamber"));
        hoseNozzle = register(part("hoseNozzle"));
        hydroBlades = register(part("hydroBlades"));
        backpackTank = register(part("backpackTank"));
        pyroMask = register(part("pyroMask"));
    }

    /** A crafting part: a plain item of the mod. */
    private static ItemAB part(String name) {
        ItemAB part = new ItemAB();
        // Named here, before the part reaches register, which asks the item for its name with
        // getName.
        part.func_77655_b(name);
        return part;
    }

    private static Item register(ItemAB item) {
        // Returns what registerItem returns, and init stores that in the matching field.
        return GameRegistry.registerItem(item, item.getName());
    }
}
