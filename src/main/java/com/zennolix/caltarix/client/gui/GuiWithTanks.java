/*
 * Base container screen shared by screens that show tanks. It holds wrapped label lines drawn at a
 * fixed column, and an optional toggle button with hover tooltip and click handling. It also has a
 * change check on a source stack keyed by instance and by the version from RenderInfoCache.
 * Subclasses call setLabels and drawLabels, install a toggle through setToggle, and override
 * isToggleOn to report its state.
 */
package com.zennolix.caltarix.client.gui;

import com.zennolix.caltarix.common.KeyActions;
import com.zennolix.caltarix.common.RenderInfoCache;
import com.zennolix.caltarix.handlers.KeybindHandler;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.inventory.Container;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

public abstract class GuiWithTanks extends GuiContainer {
    protected static final int LABEL_X = 50;
    protected static final int LABEL_WIDTH = 64;

    private static final int LABEL_LINE = 10;

    private final List<String> labelLines = new ArrayList<>();
    private ItemStack shownSource;
    /**
     * Stored together with shownSource so the same stack instance counts as changed once its
     * cached version moves.
     */
    private int shownSourceVersion;

    private GuiToggleButton toggle;

    public GuiWithTanks(Container container) {
        super(container);
    }

    protected boolean hasShownSource() {
        return shownSource != null;
    }

    /**
     * Returns true, and records the new pair, when the stack instance differs or its version
     * changed. For example, the same stack going from version 3 to 4 returns true, and a second
     * call returns false. Null returns false and keeps the recorded state.
     */
    protected boolean sourceChanged(ItemStack source) {
        if (source == null) return false;
        int version = RenderInfoCache.get(source).version();
        if (source == shownSource && version == shownSourceVersion) return false;
        shownSource = source;
        shownSourceVersion = version;
        return true;
    }

    protected void setLabels(String... parts) {
        labelLines.clear();
        for (String part : parts) {
            // Empty parts become one blank spacer line. Other parts are wrapped to 64 pixels and
            // may add several lines.
            if (part.isEmpty()) labelLines.add(part);
            else labelLines.addAll(field_146289_q.func_78271_c(part, LABEL_WIDTH));
        }
    }

    protected void drawLabels(int y, int color) {
        for (int i = 0; i < labelLines.size(); i++) {
            // Lines are 10 pixels apart, starting at y in column 50.
            field_146289_q.func_85187_a(labelLines.get(i), LABEL_X, y + i * LABEL_LINE, color, false);
        }
    }

    protected void setToggle(GuiToggleButton button) {
        toggle = button;
        if (toggle != null) toggle.init();
    }

    protected boolean isToggleOn() {
        // Default for screens with no toggle; subclasses with a toggle override it so the face and
        // tooltip follow the real state.
        return false;
    }

    protected void drawToggle(int mouseX, int mouseY) {
        if (toggle != null) {
            toggle.draw(this, field_146297_k, isToggleOn(), toggle.inButton(this, mouseX, mouseY));
        }
    }

    protected boolean clickToggle(int mouseX, int mouseY) {
        if (toggle == null || !toggle.inButton(this, mouseX, mouseY)) return false;
        field_146297_k.func_147118_V()
                .func_147682_a(PositionedSoundRecord.func_147674_a(new ResourceLocation("gui.button.press"), 1.0F));
        // A click only plays the button sound and sends the same ability key press as the
        // keybinding; the state shown comes later from isToggleOn.
        KeybindHandler.press(field_146297_k.field_71439_g, KeyActions.Key.ABILITY, 1, false);
        return true;
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        super.func_73863_a(mouseX, mouseY, partialTicks);
        if (toggle != null && toggle.inButton(this, mouseX, mouseY)) {
            // Runs after super draws the screen, so the tooltip stays on top.
            drawHoveringText(toggle.tooltip(isToggleOn()), mouseX, mouseY, field_146289_q);
        }
    }

    /**
     * The GUI's screen origin, used by GuiToggleButton.inButton to turn mouse positions into local
     * coordinates.
     */
    public int getLeft() {
        return field_147003_i;
    }

    public int getTop() {
        return field_147009_r;
    }

    public float getZLevel() {
        return field_73735_i;
    }
}
