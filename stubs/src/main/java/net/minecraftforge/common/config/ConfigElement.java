// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraftforge.common.config;

import java.util.ArrayList;
import java.util.List;

/** A config category or property as an entry of the config screen. */
public class ConfigElement {
    /** One of the two is set. */
    public final ConfigCategory category;
    public final Property property;

    public ConfigElement(ConfigCategory category) {
        this.category = category;
        this.property = null;
    }

    public ConfigElement(Property property) {
        this.category = null;
        this.property = property;
    }

    /** A category's child categories, then its properties in written order. */
    public List<ConfigElement> getChildElements() {
        List<ConfigElement> out = new ArrayList<ConfigElement>();
        if (category == null) return out;
        for (ConfigCategory child : category.children.values()) out.add(new ConfigElement(child));
        for (String key : category.getOrderedKeys()) out.add(new ConfigElement(category.get(key)));
        return out;
    }
}
