// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.util.WeightedRandomChestContent;

/**
 * The contents the world generator draws from for each kind of chest, by category. The stand-in's categories start
 * empty (no vanilla loot).
 */
public class ChestGenHooks {
    public static final String DUNGEON_CHEST = "dungeonChest";
    public static final String BONUS_CHEST = "bonusChest";

    private static final Map<String, List<WeightedRandomChestContent>> CONTENTS = new HashMap<String, List<WeightedRandomChestContent>>();

    public static void addItem(String category, WeightedRandomChestContent item) {
        List<WeightedRandomChestContent> items = CONTENTS.get(category);
        if (items == null) {
            items = new ArrayList<WeightedRandomChestContent>();
            CONTENTS.put(category, items);
        }
        items.add(item);
    }

    /** The contents a chest of the category is filled from. */
    public static WeightedRandomChestContent[] getItems(String category, Random rnd) {
        List<WeightedRandomChestContent> items = CONTENTS.get(category);
        return items == null ? new WeightedRandomChestContent[0] : items.toArray(new WeightedRandomChestContent[0]);
    }
}
