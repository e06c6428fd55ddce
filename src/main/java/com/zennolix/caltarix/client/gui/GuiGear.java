package com.zennolix.caltarix.client.gui;

import com.zennolix.caltarix.block.TileGear;
import com.zennolix.caltarix.client.gui.widget.BackgroundComposer;
import com.zennolix.caltarix.client.gui.widget.BackpackButton;
import com.zennolix.caltarix.client.gui.widget.GaugeBar;
import com.zennolix.caltarix.client.gui.widget.PieceRenderer;
import com.zennolix.caltarix.common.layout.WidgetLayout;
import com.zennolix.caltarix.common.layout.classic.ClassicWidgets;
import com.zennolix.caltarix.common.layout.gear.GearWidgets;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.config.Keybindings;
import com.zennolix.caltarix.init.ModNetwork;
import com.zennolix.caltarix.inventory.ContainerGear;
import com.zennolix.caltarix.network.EquipUnequipBackWearablePacket;
import com.zennolix.caltarix.util.Wearing;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.StatCollector;
import net.minecraftforge.fluids.FluidTank;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

/**
 * The GUI root for gear containers. Each one is a widget layout plus the values
 * its subclass supplies; background, tanks, gauge bars, labels, the toggle and the
 * equip button are handled here.
 */
@SideOnly(Side.CLIENT)
public abstract class GuiGear extends GuiWithTanks {
    private static final int LABEL_Y = 10;
    private static final int LABEL_COLOR = 0x373737;
    private static final int TEMPERATURE_COLOR = 0xFFE0541E;
    private static final int BURN_COLOR = 0xFFFFA000;

    protected final WidgetLayout layout;
    protected final EntityPlayer player;
    protected final TileGear tile;
    protected final boolean wearing;

    private final int[] background;
    private final BackpackButton button;
    private final GuiTank[] tanks;
    private final int[] tankParam;
    private List<String> buttonTip;

    /**
     * @param container    the container carrying the widget {@code layout}
     */
    protected GuiGear(ContainerGear container, EntityPlayer player, TileGear tile,
            boolean wearing, String toggleLabelKey) {
        super(container);
        layout = container.widgets;
        this.player = player;
        this.tile = tile;
        this.wearing = wearing;

        // The GUI size comes from the layout, and the background pieces are composed once here.
        field_146999_f = layout.width();
        field_147000_g = layout.height();
        background = BackgroundComposer.compose(layout);

        // The equip/unequip button exists only when the GUI is not opened from a tile.
        int buttonWidget = layout.first(ClassicWidgets.BUTTON);
        button = buttonWidget != WidgetLayout.NONE && tile == null ? new BackpackButton(layout.x(buttonWidget), layout.y(buttonWidget), wearing ? BackpackButton.UNEQUIP : BackpackButton.EQUIP) : null;
        int tog = layout.first(ClassicWidgets.TOGGLE);
        // The toggle needs a kind 10 widget, worn gear and a label key. Without any of these, no
        // toggle is set.
        if (tog != WidgetLayout.NONE && wearing && toggleLabelKey != null) {
            setToggle(new GuiToggleButton(layout.x(tog), layout.y(tog), toggleLabelKey));
        }

        // The tank widgets are collected once.
        int[] blocks = GuiTank.widgets(layout);
        tanks = GuiTank.views(layout, blocks);
        // tankParam[i] is the param of tank i's widget. fluid() is keyed by that param, not by
        // draw order.
        tankParam = new int[blocks.length];
        for (int i = 0; i < blocks.length; i++) {
            tankParam[i] = layout.param(blocks[i]);
        }
    }

    /**
     * The tank with the given {@link #tankParam index}, resolved at draw time.
     * Called once per tank per frame.
     */
    protected abstract FluidTank fluid(int tank);

    /**
     * The current gear stack when it has replaced {@code shown} and is of the given
     * item type, otherwise {@code null}.
     * Used to rebind the inventory to the current stack.
     */
    protected ItemStack reboundStack(ItemStack shown, Class<? extends Item> gear) {
        // Source order: the tile's gear, then the worn wearable, then player.func_71045_bC().
        ItemStack current = tile != null ? tile.getGear()
                : wearing ? Wearing.getWearingWearable(player) : player.func_71045_bC();
        // This is an instance comparison, so the same stack returns null while an equal new stack
        // counts as replaced.
        if (current == null || current == shown || !gear.isInstance(current.func_77973_b())) {
            return null;
        }
        return current;
    }

    /** Called each frame before the foreground layer draws. Fill levels come from {@link #fluid(int)}. */
    protected void update() {
    }

    /** Current fill of gauge {@code param}. Called only for the widgets the layout declares. */
    protected float barFill(int param) {
        return 0.0F;
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        // Rebuilt on each init, so the tip follows the current language. It stays null when there
        // is no button.
        buttonTip = button == null ? null
                : Collections.singletonList(StatCollector.func_74838_a(button.tipKey()));
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        PieceRenderer.drawPieces(field_146297_k, background, field_147003_i, field_147009_r, field_73735_i);
        if (button != null) {
            boolean over = button.contains(mouseX - field_147003_i, mouseY - field_147009_r);
            button.draw(this, field_146297_k, field_146296_j, field_146289_q,
                    field_147003_i, field_147009_r, over, over && Mouse.isButtonDown(0));
        }
    }

    @Override
    protected void func_146979_b(int mouseX, int mouseY) {
        // Runs first so tanks, labels and toggle state reflect this frame's values.
        update();
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glDisable(GL11.GL_BLEND);
        for (int i = 0; i < tanks.length; i++) {
            tanks[i].draw(this, fluid(tankParam[i]));
        }
        drawBars();
        drawLabels(LABEL_Y, LABEL_COLOR);
        drawToggle(mouseX, mouseY);
    }

    private void drawBars() {
        for (int w = 0; w < layout.count(); w++) {
            // Only kind 34 widgets are gauge bars. Param 1 uses the burn colour; any other param
            // uses the temperature colour.
            if (layout.kind(w) != GearWidgets.BAR) {
                continue;
            }
            int param = layout.param(w);
            int color = param == GearWidgets.BAR_BURN ? BURN_COLOR : TEMPERATURE_COLOR;
            GaugeBar.drawBar(layout.x(w), layout.y(w), layout.w(w), layout.h(w), barFill(param), color);
        }
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        super.func_73863_a(mouseX, mouseY, partialTicks);
        // The button tip takes priority over the tank tips.
        if (button != null && buttonTip != null
                && button.contains(mouseX - field_147003_i, mouseY - field_147009_r)) {
            drawHoveringText(buttonTip, mouseX, mouseY, field_146289_q);
        } else if (ConfigHandler.HOVERING_TEXT_TANKS) {
            // The loop does not stop at the first match, so overlapping tanks would each draw a
            // tip.
            for (int i = 0; i < tanks.length; i++) {
                if (tanks[i].inTank(this, mouseX, mouseY)) {
                    drawHoveringText(tanks[i].getTankTooltip(), mouseX, mouseY, field_146289_q);
                }
            }
        }
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) {
        // A toggle click is consumed first. Button and toggle clicks never reach super, so no slot
        // handling runs for them.
        if (clickToggle(mouseX, mouseY)) {
            return;
        }
        if (button != null && button.contains(mouseX - field_147003_i, mouseY - field_147009_r)) {
            if (wearing) {
                // Worn gear sends message 1. Otherwise message 0 also carries the state of the key
                // binding read here.
                ModNetwork.net.sendToServer(new EquipUnequipBackWearablePacket.Message(EquipUnequipBackWearablePacket.UNEQUIP, false));
            } else {
                ModNetwork.net.sendToServer(new EquipUnequipBackWearablePacket.Message(EquipUnequipBackWearablePacket.EQUIP,
                        GameSettings.func_100015_a(Minecraft.func_71410_x().field_71474_y.field_74311_E)));
            }
            player.func_71053_j();
            return;
        }
        super.func_73864_a(mouseX, mouseY, mouseButton);
    }

    /** Also closes on the gear key. */
    @Override
    protected void func_73869_a(char key, int keycode) {
        // super still receives the key afterwards, so its own key handling runs too.
        if (keycode == Keybindings.gear.func_151463_i()) {
            player.func_71053_j();
        }
        super.func_73869_a(key, keycode);
    }

    @Override
    public float getZLevel() {
        return field_73735_i;
    }
}
