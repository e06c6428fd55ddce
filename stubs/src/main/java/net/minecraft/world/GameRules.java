// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.world;

import java.util.HashMap;
import java.util.Map;

/** A world's game rules by name, kept as text; keepInventory starts false. */
public class GameRules {
    private final Map<String, String> rules = new HashMap<String, String>();

    public GameRules() {
        rules.put("keepInventory", "false");
    }

    /** setOrCreateGameRule */
    public void func_82764_b(String rule, String value) {
        rules.put(rule, value);
    }

    /** getGameRuleBooleanValue */
    public boolean func_82766_b(String rule) {
        return "true".equals(rules.get(rule));
    }
}
