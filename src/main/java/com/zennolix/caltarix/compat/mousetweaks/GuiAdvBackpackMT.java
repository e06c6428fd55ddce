/*
 * Lets Mouse Tweaks drive the backpack GUI: it exposes the open container's slots, finds the slot
 * under the cursor, and sends clicks through the GuiContainer click handler. Two GuiContainer
 * fields are looked up by reflection once, when the class loads. A field that cannot be found
 * stays null, and the step that writes it is skipped.
 */
package com.zennolix.caltarix.compat.mousetweaks;

import com.zennolix.caltarix.block.TileCaltaRix;
import com.zennolix.caltarix.client.gui.GuiAdvBackpack;
import com.zennolix.caltarix.inventory.InventoryBackpack;
import com.zennolix.caltarix.util.LogHelper;

import cpw.mods.fml.relauncher.ReflectionHelper;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.lang.reflect.Field;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;
import net.minecraft.inventory.SlotCrafting;

import org.lwjgl.input.Mouse;

import yalter.mousetweaks.api.IMTModGuiContainer;

/**
 * The backpack GUI extended to be used by Mouse Tweaks.
 */
@SideOnly(Side.CLIENT)
public class GuiAdvBackpackMT extends GuiAdvBackpack implements IMTModGuiContainer {

    /**
     * Looked up by their SRG names. Null when the lookup failed, which `field` has already logged.
     */
    private static final Field IGNORE_MOUSE_UP = field("field_146995_H");
    private static final Field DRAG_SPLITTING = field("field_147007_t");

    public GuiAdvBackpackMT(EntityPlayer player, TileCaltaRix tileBackpack) {
        super(player, tileBackpack);
    }

    public GuiAdvBackpackMT(EntityPlayer player, InventoryBackpack inventoryBackpack, boolean wearing) {
        super(player, inventoryBackpack, wearing);
    }

    /**
     * A failed lookup is logged and turned into null, so a missing field does not stop the class
     * from loading.
     */
    private static Field field(String srg) {
        try {
            return ReflectionHelper.findField(GuiContainer.class, srg);
        } catch (RuntimeException e) {
            LogHelper.error("Mouse Tweaks compat: no GuiContainer." + srg + ", the right button drag stays vanilla");
            return null;
        }
    }

    @Override
    public int getAPIVersion() {
        return 1;
    }

    @Override
    public String getModName() {
        return "Adventure Backpack";
    }

    @Override
    public boolean isMouseTweaksDisabled() {
        return false;
    }

    @Override
    public boolean isWheelTweakDisabled() {
        return false;
    }

    @Override
    public boolean isCraftingOutputSlot(Object modContainer, Object slot) {
        // Only vanilla crafting output slots count.
        return slot instanceof SlotCrafting;
    }

    @Override
    public Object getModContainer() {
        // Whatever this returns is what Mouse Tweaks passes back as modContainer to every other
        // callback here, where it is cast to Container.
        return field_147002_h;
    }

    @Override
    public int getModSlotCount(Object modContainer) {
        // Every slot, including the inventory rows.
        return ((Container) modContainer).field_75151_b.size();
    }

    @Override
    public Object getModSlot(Object modContainer, int slotNumber) {
        return ((Container) modContainer).func_75139_a(slotNumber);
    }

    @Override
    public Object getModSelectedSlot(Object modContainer, int slotCount) {
        // Mouse position in GUI coordinates, relative to the container's top left corner.
        int mouseX = Mouse.getX() * field_146294_l / field_146297_k.field_71443_c - field_147003_i;
        // The vertical axis is flipped because LWJGL counts Y from the bottom. The raw position is
        // scaled by the same ratio as X, and 1 plus the top offset is subtracted.
        int mouseY = field_146295_m - Mouse.getY() * field_146295_m / field_146297_k.field_71440_d - 1 - field_147009_r;

        Container container = (Container) modContainer;
        // Slots are scanned in index order and the first hit wins. The hit box is 18 by 18 pixels,
        // so a slot at x 8 covers mouseX 7 to 24.
        for (int i = 0; i < slotCount; i++) {
            Slot slot = container.func_75139_a(i);
            // Empty slots count too.
            if (mouseX >= slot.field_75223_e - 1 && mouseX < slot.field_75223_e + 17
                    && mouseY >= slot.field_75221_f - 1 && mouseY < slot.field_75221_f + 17) {
                return slot;
            }
        }
        return null;
    }

    @Override
    public void clickModSlot(Object modContainer, Object slot, int mouseButton, boolean shiftPressed) {
        Slot s = (Slot) slot;
        // The slot's own number is used as the click index. Shift selects click mode 1, otherwise
        // mode 0.
        func_146984_a(s, s.field_75222_d, mouseButton, shiftPressed ? 1 : 0);
    }

    @Override
    public void disableRMBDragIfRequired(Object modContainer, Object firstSlot, boolean shouldClick) {
        // Turn off vanilla's own drag splitting and have it ignore the next mouse up, so only
        // Mouse Tweaks acts on the right button drag.
        try {
            if (IGNORE_MOUSE_UP != null) {
                // Both flags are set before any click below, so vanilla already ignores the drag
                // when the first slot is clicked.
                IGNORE_MOUSE_UP.setBoolean(this, true);
            }
            if (DRAG_SPLITTING != null) {
                DRAG_SPLITTING.setBoolean(this, false);
            }
        } catch (IllegalAccessException e) {
            // If a field cannot be written, the method returns without making the first click.
            return;
        }
        if (shouldClick && firstSlot != null) {
            // Button 1 is the right button, so the first slot gets one right click when Mouse
            // Tweaks asks for it.
            clickModSlot(modContainer, firstSlot, 1, false);
        }
    }
}
