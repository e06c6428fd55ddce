// Stand-in for the BogoSorter API: only what caltarix calls.
package com.cleanroommc.bogosorter.api;

import java.util.function.BiConsumer;

import com.cleanroommc.bogosorter.BogoSortAPI;
import net.minecraft.inventory.Container;

public interface IBogoSortAPI {
    static IBogoSortAPI getInstance() {
        return BogoSortAPI.INSTANCE;
    }

    /** Registers how the sortable slot groups of a container class are built. */
    <T extends Container> void addCompat(Class<T> clazz, BiConsumer<T, ISortingContextBuilder> builder);
}
