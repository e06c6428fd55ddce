package com.zennolix.caltarix.inventory.widget;

import com.zennolix.caltarix.inventory.SlotCaltaRix;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

/**
 * A slot that belongs to a widget; its filter and stack limit come from the {@link WidgetType}.
 */
public class SlotWidget extends SlotCaltaRix {

    private final WidgetType type;

    public SlotWidget(IInventory inventory, int index, int x, int y, WidgetType type) {
        super(inventory, index, x, y);
        this.type = type;
    }

    @Override
    public boolean func_75214_a(ItemStack stack) {
        // Checks for null here too, so the type's filter never sees a null stack.
        return stack != null && type.accepts(stack);
    }


    @Override
    public int func_75219_a() {
        // The limit comes entirely from the type, which is 64 unless overridden.
        return type.stackLimit();
    }
}
