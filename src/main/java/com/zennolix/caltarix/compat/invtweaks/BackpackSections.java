/*
 * Builds Inventory Tweaks' section map for an open backpack by walking its widget layout on every
 * call. `of` asks `slots` for the unlocked slots of the chest, player and hotbar widgets. It then
 * joins the player and hotbar lists into the whole-inventory section.
 */
package com.zennolix.caltarix.compat.invtweaks;

import com.zennolix.caltarix.common.layout.WidgetLayout;
import com.zennolix.caltarix.inventory.ContainerBackpack;
import com.zennolix.caltarix.inventory.widget.WidgetType;
import com.zennolix.caltarix.inventory.widget.WidgetTypes;

import invtweaks.api.container.ContainerSection;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.inventory.Slot;

/**
 * Maps the widget layout onto Inventory Tweaks' sections.
 *
 * <p>Read live from the open container's layout rather than stored.</p>
 *
 * <p>Locked slots are left out of every section, so a sorter has no way to touch one.</p>
 */
public final class BackpackSections {

    private BackpackSections() {
    }

    public static Map<ContainerSection, List<Slot>> of(ContainerBackpack container) {
        Map<ContainerSection, List<Slot>> map = new EnumMap<ContainerSection, List<Slot>>(ContainerSection.class);
        List<Slot> chest = slots(container, WidgetType.Section.CHEST);
        List<Slot> main = slots(container, WidgetType.Section.PLAYER);
        List<Slot> hotbar = slots(container, WidgetType.Section.HOTBAR);
        // Sized for both lists. Player rows go in before the hotbar, so the combined section keeps
        // that order.
        List<Slot> inventory = new ArrayList<Slot>(main.size() + hotbar.size());
        inventory.addAll(main);
        inventory.addAll(hotbar);
        map.put(ContainerSection.CHEST, chest);
        map.put(ContainerSection.INVENTORY, inventory);
        map.put(ContainerSection.INVENTORY_NOT_HOTBAR, main);
        map.put(ContainerSection.INVENTORY_HOTBAR, hotbar);
        return map;
    }

    public static List<Slot> slots(ContainerBackpack container, WidgetType.Section section) {
        WidgetLayout layout = container.widgets;
        List<Slot> list = new ArrayList<Slot>();
        for (int widget = 0; widget < layout.count(); widget++) {
            // A widget is kept only when its type's section is the one asked for. Widgets of every
            // other section are skipped whole.
            if (WidgetTypes.get(layout.kind(widget)).section() != section) {
                continue;
            }
            // The range is slotFirst up to but not including slotFirst plus slots. For example,
            // slotFirst 4 with 3 slots visits 4, 5 and 6.
            for (int slot = layout.slotFirst(widget); slot < layout.slotFirst(widget) + layout.slots(widget); slot++) {
                // A locked slot is dropped here, so an all-locked widget adds nothing and leaves
                // its section list empty.
                if (!container.isLocked(slot)) {
                    list.add(container.func_75139_a(slot));
                }
            }
        }
        return list;
    }
}
