package com.zennolix.caltarix.compat.invtweaks;

import com.zennolix.caltarix.inventory.ContainerDistillery;

import invtweaks.api.container.ContainerSection;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.inventory.Slot;

/**
 * Maps the distillery onto Inventory Tweaks' sections.
 *
 * <p>Slots 0 to 8 are the chest section and 13 to 48 the player's inventory, the last nine of them the hotbar. Slots 9 to 12
 * are in no section.</p>
 */
public final class DistillerySections {

    private DistillerySections() {
    }

    public static Map<ContainerSection, List<Slot>> of(ContainerDistillery container) {
        Map<ContainerSection, List<Slot>> map = new EnumMap<ContainerSection, List<Slot>>(ContainerSection.class);
        // The ranges are half-open: 0 to 9 is nine slots, and 13 to 49 is 36, split at 40 into 27
        // main slots and a 9-slot hotbar.
        map.put(ContainerSection.CHEST, slots(container, 0, 9));
        map.put(ContainerSection.INVENTORY, slots(container, ContainerDistillery.PLAYER_START, ContainerDistillery.SLOT_COUNT));
        map.put(ContainerSection.INVENTORY_NOT_HOTBAR, slots(container, ContainerDistillery.PLAYER_START, ContainerDistillery.HOTBAR_START));
        map.put(ContainerSection.INVENTORY_HOTBAR, slots(container, ContainerDistillery.HOTBAR_START, ContainerDistillery.SLOT_COUNT));
        return map;
    }

    private static List<Slot> slots(ContainerDistillery container, int from, int to) {
        // This requires from to be no more than to, or the negative capacity throws. The container
        // must have at least 49 slots.
        List<Slot> list = new ArrayList<Slot>(to - from);
        for (int i = from; i < to; i++) {
            list.add(container.func_75139_a(i));
        }
        return list;
    }
}
