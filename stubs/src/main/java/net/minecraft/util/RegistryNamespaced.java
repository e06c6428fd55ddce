// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.util;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Objects registered under a namespaced name ("minecraft:arrow") and a numeric id. A bare name means "minecraft:". */
public class RegistryNamespaced {
    private final Map<String, Object> byName = new LinkedHashMap<String, Object>();
    private final Map<Object, String> names = new IdentityHashMap<Object, String>();
    private final Map<Integer, Object> byId = new HashMap<Integer, Object>();
    private final Map<Object, Integer> ids = new IdentityHashMap<Object, Integer>();

    private static String namespaced(String name) {
        return name.indexOf(':') < 0 ? "minecraft:" + name : name;
    }

    /** addObject */
    public void func_148756_a(int id, String name, Object object) {
        name = namespaced(name);
        byName.put(name, object);
        names.put(object, name);
        byId.put(id, object);
        ids.put(object, id);
    }

    /** getObject: the object registered under the name, or null. */
    public Object func_82594_a(String name) {
        return name == null ? null : byName.get(namespaced(name));
    }

    /** getNameForObject: the registered name, or null. */
    public String func_148750_c(Object object) {
        return names.get(object);
    }

    /** getIDForObject: the registered id, or -1. */
    public int func_148757_b(Object object) {
        Integer id = ids.get(object);
        return id == null ? -1 : id;
    }

    /** getObjectById: the object with the id, or null. */
    public Object func_148754_a(int id) {
        return byId.get(id);
    }

    /** getKeys: the names, in registration order. */
    public Set<String> func_148742_b() {
        return byName.keySet();
    }

    /** containsKey */
    public boolean func_148741_d(String name) {
        return byName.containsKey(namespaced(name));
    }
}
