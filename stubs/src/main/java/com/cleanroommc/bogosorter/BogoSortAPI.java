// Stand-in for the BogoSorter API: only what caltarix calls.
package com.cleanroommc.bogosorter;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import com.cleanroommc.bogosorter.api.IBogoSortAPI;
import com.cleanroommc.bogosorter.api.ISortingContextBuilder;
import net.minecraft.inventory.Container;

/** Keeps the registered container compats. */
public class BogoSortAPI implements IBogoSortAPI {
    public static final BogoSortAPI INSTANCE = new BogoSortAPI();

    private final Map<Class<?>, BiConsumer<Container, ISortingContextBuilder>> compats =
            new HashMap<Class<?>, BiConsumer<Container, ISortingContextBuilder>>();

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Container> void addCompat(Class<T> clazz, BiConsumer<T, ISortingContextBuilder> builder) {
        compats.put(clazz, (BiConsumer<Container, ISortingContextBuilder>) builder);
    }

    /** The compat registered for the container's exact class, or null. */
    public BiConsumer<Container, ISortingContextBuilder> getCompat(Container container) {
        return compats.get(container.getClass());
    }
}
