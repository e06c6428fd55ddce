// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraftforge.common.config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** A named group of properties and child categories; "a.b" is the child b of a. */
public class ConfigCategory {
    final String name;
    final ConfigCategory parent;
    final Map<String, ConfigCategory> children = new TreeMap<String, ConfigCategory>();
    private final Map<String, Property> properties = new TreeMap<String, Property>();
    private List<String> propertyOrder;
    private boolean requiresMcRestart;
    String comment;

    public ConfigCategory(String name, ConfigCategory parent) {
        this.name = name;
        this.parent = parent;
    }

    public String getName() {
        return name;
    }

    public String getQualifiedName() {
        return parent == null ? name : parent.getQualifiedName() + "." + name;
    }

    /** The property stored under the key, or null. */
    public Property get(String key) {
        return properties.get(key);
    }

    public boolean containsKey(String key) {
        return properties.containsKey(key);
    }

    public Property put(String key, Property property) {
        return properties.put(key, property);
    }

    /** Takes the key out; returns its property, or null when it was not there. */
    public Property remove(String key) {
        return properties.remove(key);
    }

    public ConfigCategory setRequiresMcRestart(boolean requiresMcRestart) {
        this.requiresMcRestart = requiresMcRestart;
        return this;
    }

    public boolean requiresMcRestart() {
        return requiresMcRestart;
    }

    void setPropertyOrder(List<String> order) {
        propertyOrder = new ArrayList<String>(order);
    }

    /** The keys as written: those of the property order first, the others after them by name. */
    List<String> getOrderedKeys() {
        List<String> out = new ArrayList<String>();
        if (propertyOrder != null) {
            for (String key : propertyOrder) {
                if (properties.containsKey(key) && !out.contains(key)) out.add(key);
            }
        }
        for (String key : properties.keySet()) {
            if (!out.contains(key)) out.add(key);
        }
        return out;
    }
}
