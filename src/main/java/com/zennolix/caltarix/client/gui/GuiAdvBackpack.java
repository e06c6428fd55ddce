/*
 * Client screen for a backpack's container, opened either from a placed tile or from a held or
 * worn backpack item. The constructor takes the widget layout from the container, composes the
 * background from it, and builds each optional button only where the layout holds the matching
 * control. Each frame the background pass draws the pieces, the buttons and, if the config allows,
 * the tank hover text. The foreground pass first rebinds the inventory to the current item stack,
 * then draws tank fill, ghost items, lock veils and badges, and the toggle. Clicks are tried in a
 * fixed order: toggle, sort, lock mode, lock request, backpack button, and finally normal slot
 * handling. Sort and lock requests go to the server tagged with the container's window id, while
 * lock mode itself stays on the client.
 */
package com.zennolix.caltarix.client.gui;

import com.zennolix.caltarix.block.TileCaltaRix;
import com.zennolix.caltarix.client.gui.widget.ActionButton;
import com.zennolix.caltarix.client.gui.widget.BackgroundComposer;
import com.zennolix.caltarix.client.gui.widget.BackpackButton;
import com.zennolix.caltarix.client.gui.widget.PieceRenderer;
import com.zennolix.caltarix.client.gui.widget.WidgetSkins;
import com.zennolix.caltarix.common.BackpackAbilities;
import com.zennolix.caltarix.common.IInventoryCaltaRix;
import com.zennolix.caltarix.common.layout.WidgetLayout;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.config.Keybindings;
import com.zennolix.caltarix.init.ModNetwork;
import com.zennolix.caltarix.inventory.ContainerBackpack;
import com.zennolix.caltarix.inventory.InventoryBackpack;
import com.zennolix.caltarix.inventory.widget.WidgetInventory;
import com.zennolix.caltarix.inventory.widget.WidgetType;
import com.zennolix.caltarix.inventory.widget.WidgetTypes;
import com.zennolix.caltarix.network.EquipUnequipBackWearablePacket;
import com.zennolix.caltarix.network.SleepingBagPacket;
import com.zennolix.caltarix.network.StoragePacket;
import com.zennolix.caltarix.playerProperties.BackpackProperty;
import com.zennolix.caltarix.reference.BackpackNames;
import com.zennolix.caltarix.util.Wearing;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.StatCollector;
import net.minecraftforge.fluids.FluidTank;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

@SideOnly(Side.CLIENT)
public class GuiAdvBackpack extends GuiWithTanks
{
    private static final int GHOST_VEIL = 0xA08B8B8B; //translucent grey veil over ghosted empty slots
    private static final int SLOT_SIZE = 16;          //side of one slot square, for the hit square and the lock veil/badge
    private static final int LOCK_TINT = 0x50E8B820;  //goldish veil over locked slots (translucent)
    private static final float CLICK_PITCH = 1.0F;    //the vanilla 'click' pitch
    private static final int SLOT_REACH = 1;          //hit a slot within this many px of its square

    protected IInventoryCaltaRix inventory;
    protected boolean isTile;
    /**
     * True only for the worn-item constructor; refreshShown uses it to read the backpack from the
     * player's back instead of from the inventory's own stack.
     */
    protected boolean wearing;
    /**
     * X, Y and Z are filled only when the screen was opened on a tile; they stay 0 for item
     * backpacks.
     */
    protected int X;
    protected int Y;
    protected int Z;
    private EntityPlayer player;

    private final WidgetLayout layout;
    private final int[] background;
    private final BackpackButton backpackButton;
    private final GuiToggleButton abilitiesButton;
    private final ActionButton sortButton;
    private final ActionButton lockButton;
    private boolean lockMode; //true while we are choosing what to lock/unlock

    private List<String>[] lockTips;
    private List<String> sortTip;

    private List<String> backpackTip;

    /**
     * Set only when a worn backpack's colour has an ability and the abilities config is on; while
     * it is null, isToggleOn reports off.
     */
    private BackpackProperty props;

    private final GuiTank[] tanks; //one per fluid-tank widget, drawn over it
    private final int[] tankIndex; //the layout widget each tank view represents (for the fluid + the tooltip)
    private List<String>[] tips; //one hover tip per widget, 'null' for no tip
    private final int[] ghostSlots; //the slots that draw faded this frame, reused, never grows (no per-frame garbage)
    public int initialLeft;
    public int initialTop;

    /**
     * A tile backpack always gets the BED button mode, which the click handler depends on when it
     * casts the inventory back to TileCaltaRix.
     */
    public GuiAdvBackpack(EntityPlayer player, TileCaltaRix tileBackpack)
    {
        this(player, new ContainerBackpack(player, tileBackpack, ContainerBackpack.SOURCE_TILE), tileBackpack, true, false, BackpackButton.BED);
    }

    /**
     * A worn backpack gets an UNEQUIP button and a held one gets EQUIP, and the container's source
     * flag is chosen the same way.
     */
    public GuiAdvBackpack(EntityPlayer player, InventoryBackpack inventoryBackpack, boolean wearing)
    {
        this(player, new ContainerBackpack(player, inventoryBackpack, wearing ? ContainerBackpack.SOURCE_WEARING : ContainerBackpack.SOURCE_HOLDING),
                inventoryBackpack, false, wearing, wearing ? BackpackButton.UNEQUIP : BackpackButton.EQUIP);
    }

    private GuiAdvBackpack(EntityPlayer player, ContainerBackpack container, IInventoryCaltaRix inventory, boolean isTile, boolean wearing, int buttonMode)
    {
        super(container);
        this.inventory = inventory;
        this.isTile = isTile;
        this.wearing = wearing;
        this.player = player;

        layout = container.widgets;
        // The layout's width and height become the screen size, so everything below places itself
        // in layout coordinates relative to the gui's left and top.
        background = BackgroundComposer.compose(layout);
        field_146999_f = layout.width();
        field_147000_g = layout.height();
        backpackButton = button(buttonMode);
        abilitiesButton = toggle();
        sortButton = action(WidgetType.Control.SORT_BUTTON, ActionButton.SORT);
        lockButton = action(WidgetType.Control.LOCK_BUTTON, ActionButton.LOCK);
        // tankIndex and tanks are parallel arrays: view i draws over layout widget tankIndex[i],
        // and fluidOf(i) turns that widget into a tank.
        tankIndex = GuiTank.widgets(layout);
        tanks = GuiTank.views(layout, tankIndex);
        ghostSlots = new int[layout.slotCount()]; //a hard ceiling: never more ghosts than slots, allocated once

        if (isTile)
        {
            TileCaltaRix tile = (TileCaltaRix) inventory;
            X = tile.field_145851_c;
            Y = tile.field_145848_d;
            Z = tile.field_145849_e;
        }
        else
        {
            // A backpack that is held rather than worn is never looked up here, so only a worn
            // backpack can get the abilities toggle.
            ItemStack backpackStack = wearing ? Wearing.getWearingBackpack(player) : null;

            if (backpackStack != null && ConfigHandler.BACKPACK_ABILITIES)
            {
                String color = BackpackNames.getBackpackColorName(backpackStack);
                if (BackpackAbilities.hasAbility(color))
                {
                    props = BackpackProperty.get(player);
                    if (props != null && abilitiesButton != null)
                    {
                        setToggle(abilitiesButton);
                    }
                }
            }
        }

        // These are copied during construction, so later changes made in func_73866_w_, including
        // its clamp to zero, do not show up in them.
        initialLeft = field_147003_i;
        initialTop = field_147009_r;
    }

    /**
     * Returns null when the layout has no backpack-button control (control is -1); every caller
     * checks for null before using the button.
     */
    private BackpackButton button(int buttonMode)
    {
        int control = WidgetInventory.control(layout, WidgetType.Control.BACKPACK_BUTTON);
        return control == -1 ? null : new BackpackButton(layout.x(control), layout.y(control), buttonMode);
    }

    private ActionButton action(WidgetType.Control role, int mode)
    {
        int control = WidgetInventory.control(layout, role);
        return control == -1 ? null : new ActionButton(layout.x(control), layout.y(control), mode);
    }

    private GuiToggleButton toggle()
    {
        int control = WidgetInventory.control(layout, WidgetType.Control.ABILITY_TOGGLE);
        return control == -1 ? null : new GuiToggleButton(layout.x(control), layout.y(control), "caltarix:gui.toggle.abilities");
    }

    /**
     * The widget's type maps the widget to a tank number in the inventory, so a layout can place
     * tanks without the GUI knowing which tank is which.
     */
    private FluidTank fluidOf(int view)
    {
        int widget = tankIndex[view];
        return inventory.getTank(WidgetTypes.get(layout.kind(widget)).tank(layout, widget));
    }

    @Override
    public void func_146281_b()
    {
        // Guarded because inventory is only assigned in the constructor, and a null there would
        // otherwise break closing the screen.
        if (inventory != null)
        {
            inventory.func_70305_f();
        }

        super.func_146281_b();
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY)
    {
        drawPieces(background);

        if(backpackButton != null)
        {
            // Hit tests use gui-relative coordinates. The pressed look needs both hover and the
            // left mouse button held.
            boolean hover = backpackButton.contains(mouseX - field_147003_i, mouseY - field_147009_r);
            backpackButton.draw(this, field_146297_k, field_146296_j, field_146289_q,
                    field_147003_i, field_147009_r, hover, hover && Mouse.isButtonDown(0));
        }

        if (sortButton != null)
        {
            boolean hover = sortButton.contains(mouseX - field_147003_i, mouseY - field_147009_r);
            sortButton.draw(this, field_146297_k, field_147003_i, field_147009_r, hover, hover && Mouse.isButtonDown(0), false);
        }

        if (lockButton != null)
        {
            boolean hover = lockButton.contains(mouseX - field_147003_i, mouseY - field_147009_r);
            // The lock button's last argument is lockMode, so it draws as active while lock mode
            // is on.
            lockButton.draw(this, field_146297_k, field_147003_i, field_147009_r, hover, hover && Mouse.isButtonDown(0), lockMode);
        }

        if (ConfigHandler.HOVERING_TEXT_TANKS)
        {
            for(int i=0;i<tanks.length;i++)
            {
                if (tanks[i].inTank(this, mouseX, mouseY))
                {
                    this.drawHoveringText(tanks[i].getTankTooltip(), mouseX, mouseY, field_146289_q);
                }
            }
        }
    }

    private void refreshShown()
    {
        // Tiles keep their own inventory, so only an item backpack can need rebinding.
        if (isTile || !(inventory instanceof InventoryBackpack)) return;

        InventoryBackpack inv = (InventoryBackpack) inventory;
        // For a held backpack the source is the inventory's current stack, so nothing is rebound
        // and only the reload below runs when sourceChanged reports a change.
        ItemStack source = wearing ? Wearing.getWearingBackpack(player) : inv.getContainerStack();
        if (!sourceChanged(source)) return;

        if (source != inv.getContainerStack())
        {
            inv.setContainerStack(source);
        }
        // Reloads the inventory contents after a change, so tanks and slots show the new stack's
        // data.
        inv.func_70295_k_();
    }

    //draws the fill for each tank; refreshShown() runs first so the tanks read the current stack
    protected void func_146979_b(int mouseX, int mouseY)
    {
        refreshShown();

        for (int i = 0; i < tanks.length; i++)
        {
            tanks[i].draw(this, fluidOf(i));
        }

        // Ghosts are drawn before locks so the lock tint lies over the ghost veil when a locked
        // slot is also empty.
        drawGhosts();
        drawLocks();
        // Lighting and blend are turned off here because drawGhosts and drawLocks can leave them
        // changed before the toggle is drawn.
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glDisable(GL11.GL_BLEND);
        drawToggle(mouseX, mouseY);
    }

    //draws each widget's ghost item in its empty slots, then veils those slots
    private void drawGhosts()
    {
        GL11.glEnable(GL12.GL_RESCALE_NORMAL);
        RenderHelper.func_74520_c();

        int drawn = 0;

        for (int i=0;i<layout.count();i++)
        {
            // Only widgets that own inventory slots and whose type supplies a ghost item take
            // part; the others are skipped.
            ItemStack template = layout.ownsInventory(i) ? WidgetTypes.get(layout.kind(i)).ghost() : null;

            if (template == null) continue;

            // A widget covers the run slotFirst to slotFirst+slots-1. For example, first 9 and 3
            // slots means 9, 10 and 11; if only 10 holds a stack, ghostSlots gets 9 and 11 and
            // drawn ends at 2.
            for (int s=layout.slotFirst(i);s<layout.slotFirst(i)+layout.slots(i);s++)
            {
                if (!field_147002_h.func_75139_a(s).func_75216_d())
                {
                    field_146296_j.func_82406_b(field_146289_q, field_146297_k.func_110434_K(), template, layout.slotX(s), layout.slotY(s));
                    ghostSlots[drawn++] = s;
                }
            }
        }

        RenderHelper.func_74518_a();
        GL11.glDisable(GL12.GL_RESCALE_NORMAL);

        // With nothing ghosted, the GL state changes for the veil are skipped entirely.
        if (drawn == 0) return;

        GL11.glDisable(GL11.GL_LIGHTING); //flat veil drawn over the items
        // Depth test is off so the flat veil covers the item models just rendered instead of being
        // hidden behind them.
        GL11.glDisable(GL11.GL_DEPTH_TEST);

        for(int i=0;i<drawn;i++)
        {
            int s = ghostSlots[i];
            Gui.func_73734_a(layout.slotX(s), layout.slotY(s), layout.slotX(s) + SLOT_SIZE, layout.slotY(s) + SLOT_SIZE, GHOST_VEIL);
        }

        GL11.glEnable(GL11.GL_DEPTH_TEST);
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks)
    {
        super.func_73863_a(mouseX, mouseY, partialTicks);

        // Tooltips are tried in priority order (backpack, sort, lock, then slot). Each returns
        // early, so at most one tip shows per frame.
        if (backpackButton != null && backpackTip != null
                && backpackButton.contains(mouseX - field_147003_i, mouseY - field_147009_r))
        {
            drawHoveringText(backpackTip, mouseX, mouseY, field_146289_q);
            return;
        }

        if (sortButton != null && sortTip != null
                && sortButton.contains(mouseX - field_147003_i, mouseY - field_147009_r))
        {
            drawHoveringText(sortTip, mouseX, mouseY, field_146289_q);
            return;
        }

        if (lockButton != null && lockTips != null
                && lockButton.contains(mouseX - field_147003_i, mouseY - field_147009_r))
        {
            drawHoveringText(lockTips[lockMode ? 1 : 0], mouseX, mouseY, field_146289_q);
            return;
        }

        // Empty-slot tips are skipped while the player carries a stack on the cursor, and before
        // func_73866_w_ has built tips.
        if (field_146297_k.field_71439_g.field_71071_by.func_70445_o() != null || tips == null) return;

        int x = mouseX - field_147003_i;
        int y = mouseY - field_147009_r;

        for (int s=0;s<layout.slotCount();s++)
        {
            int slotX = layout.slotX(s);
            int slotY = layout.slotY(s);

            // The hit square reaches SLOT_REACH px past each edge. A slot at x=8 matches x from 7
            // up to and including 24.
            if (x >= slotX - SLOT_REACH && x < slotX + SLOT_SIZE + SLOT_REACH && y >= slotY - SLOT_REACH && y < slotY + SLOT_SIZE + SLOT_REACH)
            {
                List<String> tip = tips[layout.slotWidget(s)];

                if(tip != null && !field_147002_h.func_75139_a(s).func_75216_d())
                {
                    drawHoveringText(tip, mouseX, mouseY, field_146289_q);
                }
                // Returns on the first slot hit even when it shows no tip, so overlapping hit
                // squares never show two tips.
                return;
            }
        }
    }

    @Override
    protected boolean isToggleOn()
    {
        return props != null && !props.isAbilitiesOff();
    }

    @Override
    public float getZLevel() { return this.field_73735_i; }

    private void drawPieces(int[] pieces)
    {
        PieceRenderer.drawPieces(field_146297_k, pieces, field_147003_i, field_147009_r, field_73735_i);
    }

    @Override
    public void func_73866_w_()
    {
        super.func_73866_w_();

        // Tips are translated once here rather than each frame. A widget gets a tip only if it
        // owns inventory and its skin defines an empty-slot tip.
        tips = new List[layout.count()];

        for (int i=0;i<layout.count();i++)
        {
            String emptyTip = layout.ownsInventory(i) ? WidgetSkins.get(layout.kind(i)).emptyTip() : null;
            tips[i] = emptyTip != null ? Collections.singletonList(StatCollector.func_74838_a(emptyTip)) : null;
        }

        backpackTip = backpackButton == null ? null
                : Collections.singletonList(StatCollector.func_74838_a(backpackButton.tipKey()));
        sortTip = Collections.singletonList(StatCollector.func_74838_a("caltarix:gui.sort"));
        // Index 0 is the tip while lock mode is off and index 1 while it is on, matching the
        // lockMode lookup when drawing.
        lockTips = new List[] {
                Collections.singletonList(StatCollector.func_74838_a("caltarix:gui.lock.off")),
                Collections.singletonList(StatCollector.func_74838_a("caltarix:gui.lock.on"))};

        // Clamping keeps the top-left of a gui larger than the screen on screen instead of pushed
        // off it.
        if(field_147003_i < 0) field_147003_i = 0;
        if(field_147009_r < 0) field_147009_r = 0;
    }

    @Override
    public int getLeft()
    {
        return this.field_147003_i;
    }

    @Override
    public int getTop()
    {
        return this.field_147009_r;
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int clickedButton)
    {
        // The click order matters: a hit on a button or a lock request returns before the default
        // slot handling, so that click never moves items.
        if (clickToggle(mouseX, mouseY))
        {
            return;
        }

        if (sortButton != null && sortButton.contains(mouseX - field_147003_i, mouseY - field_147009_r))
        {
            ModNetwork.net.sendToServer(new StoragePacket.Message(field_147002_h.field_75152_c, ContainerBackpack.ACTION_SORT, 0));
            click();
            return;
        }

        if (lockButton != null && lockButton.contains(mouseX - field_147003_i, mouseY - field_147009_r))
        {
            lockMode = !lockMode; //lock mode is kept on the client only
            click();
            return;
        }

        // clickedButton 0 and 1 are the left and right buttons. Other buttons, or clicks outside
        // sortable slots, fall through to normal handling even in lock mode.
        if (lockMode && clickedButton < 2) //in lock mode, left/right clicks on a sortable slot are sent as lock requests
        {
            int slot = sortableSlotAt(mouseX - field_147003_i, mouseY - field_147009_r);

            if (slot >= 0)
            {
                ModNetwork.net.sendToServer(new StoragePacket.Message(field_147002_h.field_75152_c, ContainerBackpack.ACTION_LOCK, slot));
                return;
            }
        }

        if(backpackButton != null && backpackButton.contains(mouseX - field_147003_i, mouseY - field_147009_r))
        {
            if (backpackButton.mode() == BackpackButton.BED)
            {
                // This cast relies on BED mode being given only by the tile constructor.
                TileCaltaRix te = (TileCaltaRix) inventory;
                ModNetwork.net.sendToServer(new SleepingBagPacket.SleepingBagMessage(te.field_145851_c, te.field_145848_d, te.field_145849_e));
            }
            else
            {
                if (backpackButton.mode() == BackpackButton.UNEQUIP)
                {
                    ModNetwork.net.sendToServer(new EquipUnequipBackWearablePacket.Message(EquipUnequipBackWearablePacket.UNEQUIP, false));
                }
                else
                {
                    // Equipping also sends the current state of a client key binding read through
                    // GameSettings, so the server gets it with the request.
                    ModNetwork.net.sendToServer(new EquipUnequipBackWearablePacket.Message(EquipUnequipBackWearablePacket.EQUIP, GameSettings.
                        func_100015_a(Minecraft.func_71410_x().field_71474_y.field_74311_E)));
                }
                // Only equip and unequip close the screen; the sleeping-bag request leaves it
                // open.
                player.func_71053_j();
            }

            return;
        }

        super.func_73864_a(mouseX, mouseY, clickedButton);
    }

    //the slot of a sortable widget under the given gui-relative point, or -1
    private int sortableSlotAt(int x, int y)
    {
        // Only slots of sortable widgets can be found, using the same SLOT_REACH square as the
        // tooltips; the first match wins.
        for (int i=0;i<layout.count();i++)
        {
            if (!WidgetTypes.get(layout.kind(i)).sortable()) continue;

            for (int s=layout.slotFirst(i);s<layout.slotFirst(i)+layout.slots(i);s++)
            {
                int sx = layout.slotX(s);
                int sy = layout.slotY(s);

                if (x >= sx - SLOT_REACH && x < sx + SLOT_SIZE + SLOT_REACH
                        && y >= sy - SLOT_REACH && y < sy + SLOT_SIZE + SLOT_REACH)
                {
                    return s;
                }
            }
        }

        return -1;
    }

    /**
     * Plays the button press sound locally; lock requests on slots play none.
     */
    private void click()
    {
        field_146297_k.func_147118_V().func_147682_a(PositionedSoundRecord.func_147674_a(new ResourceLocation("gui.button.press"), CLICK_PITCH));
    }

    //veils the squares of every locked slot, then draws the badges in a second pass so no veil covers a badge
    private void drawLocks()
    {
        ContainerBackpack container = (ContainerBackpack) this.field_147002_h;

        // Skips all GL state changes when the container reports no locked slots.
        if (container.locks().isEmpty()) return;

        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glDisable(GL11.GL_DEPTH_TEST);

        for (int i=0;i<layout.count();i++)
        {
            if (!WidgetTypes.get(layout.kind(i)).sortable()) continue;
            for (int s=layout.slotFirst(i);s<layout.slotFirst(i)+layout.slots(i);s++)
            {
                if (container.isLocked(s))
                {
                    Gui.func_73734_a(layout.slotX(s), layout.slotY(s), layout.slotX(s) + SLOT_SIZE, layout.slotY(s) + SLOT_SIZE, LOCK_TINT);
                }
            }
        }

        GL11.glEnable(GL11.GL_BLEND);
        // Standard alpha blending lets the badge texture's transparent parts show the slot
        // through.
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

        for (int i=0;i<layout.count();i++)
        {
            if (!WidgetTypes.get(layout.kind(i)).sortable()) continue;
            for (int s=layout.slotFirst(i);s<layout.slotFirst(i)+layout.slots(i);s++)
            {
                if (container.isLocked(s))
                {
                    // The badge sits at the slot's top-right corner: its right edge lines up with
                    // slotX + SLOT_SIZE.
                    ActionButton.drawBadge(this, field_146297_k, layout.slotX(s) + SLOT_SIZE - ActionButton.BADGE_W, layout.slotY(s));
                }
            }
        }

        GL11.glDisable(GL11.GL_BLEND);
        GL11.glEnable(GL11.GL_DEPTH_TEST);
    }

    @Override
    protected void func_73869_a(char key, int keycode)
    {
        if(keycode == Keybindings.gear.func_151463_i())
        {
            // The gear keybinding closes the screen, but the key still goes on to the default
            // handling afterwards.
            player.func_71053_j();
        }
        super.func_73869_a(key, keycode);
    }
}
