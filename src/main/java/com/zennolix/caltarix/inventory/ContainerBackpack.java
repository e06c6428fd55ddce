package com.zennolix.caltarix.inventory;

import caltarix.api.IWearableContainer;

import com.zennolix.caltarix.common.HandRefill;
import com.zennolix.caltarix.common.IInventoryCaltaRix;
import com.zennolix.caltarix.common.layout.WidgetLayout;
import com.zennolix.caltarix.common.layout.classic.ClassicArrangement;
import com.zennolix.caltarix.common.sort.SlotLocks;
import com.zennolix.caltarix.common.sort.StorageSorter;
import com.zennolix.caltarix.compat.bogosorter.BogoSorterCompat;
import com.zennolix.caltarix.compat.invtweaks.BackpackSections;
import com.zennolix.caltarix.inventory.widget.SlotHost;
import com.zennolix.caltarix.inventory.widget.WidgetType;
import com.zennolix.caltarix.inventory.widget.WidgetTypes;
import com.zennolix.caltarix.util.Wearing;

import invtweaks.api.container.ChestContainer;
import invtweaks.api.container.ContainerSectionCallback;

import java.util.Arrays;
import java.util.Map;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.ICrafting;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.InventoryCraftResult;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.inventory.Slot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;

@ChestContainer(showButtons = false, rowSize = 8)
public class ContainerBackpack extends Container implements IWearableContainer, SlotHost
{
    /**
     * Lock chunks are synced as container properties starting at {@link #LOCK_PROPERTY}; remote
     * actions are queued, and {@link #PENDING_LIMIT} bounds that queue.
     */
    public static final int LOCK_PROPERTY = 100;
    /**
     * Action codes sit in the bits above SLOT_BITS of a packed request. Only these two values do
     * anything when drained.
     */
    public static final int ACTION_LOCK = 1;
    public static final int ACTION_SORT = 2;
    private static final int PENDING_LIMIT = 16;

    /**
     * A request packs as (action << 16) | slot, so slots must fit in 0..65535. For example,
     * ACTION_SORT on slot 5 packs to 131077.
     */
    private static final int SLOT_BITS = 16;
    private static final int SLOT_MASK = (1 << SLOT_BITS) - 1;

    public IInventoryCaltaRix inventory;
    //Where the backpack comes from, to know what to look up when asking to refresh the inventory
    public byte source;
    public static byte SOURCE_TILE = 0;
    public static byte SOURCE_WEARING = 1;
    public static byte SOURCE_HOLDING = 2;
    public InventoryCrafting craftMatrix = new InventoryCrafting(this, 3, 3);
    public IInventory craftResult = new InventoryCraftResult();
    EntityPlayer player;
    public final WidgetLayout widgets;
    private final int[] shiftOrder;
    /** Cached bounds of the vanilla player sections for shift-clicking out. */
    private final int mainFirst, mainEnd, hotbarFirst, hotbarEnd;
    /** Cached Inventory Tweaks section map; rebuilt only when the lock state changes. */
    private Map<?, ?> invTweaksSections;
    /**
     * -1 forces a build on the first call, even before any lock change.
     */
    private int invTweaksSectionsVersion = -1;
    /** Stands in when the inventory has no lock record of its own. */
    private final SlotLocks idleLocks = new SlotLocks();

    /**
     * Order matters here. The layout must exist before the shift order and section bounds are
     * derived from it, and the bounds must be set before the slots are built.
     */
    public ContainerBackpack(EntityPlayer player, IInventoryCaltaRix backpack, byte source)
    {
        this.player = player;
        this.inventory = backpack;
        this.widgets = WidgetLayouts.widgets(backpack.getColorName(), backpack.getStorageSize());
        this.shiftOrder = shiftOrder(this.widgets);
        this.mainFirst = sectionBound(WidgetType.Section.PLAYER, false);
        this.mainEnd = sectionBound(WidgetType.Section.PLAYER, true);
        this.hotbarFirst = sectionBound(WidgetType.Section.HOTBAR, false);
        this.hotbarEnd = sectionBound(WidgetType.Section.HOTBAR, true);
        makeSlots();
        this.inventory.func_70295_k_();
        this.source = source;
    }

    @Override
    public IInventory hostInventory() { return this.inventory; }

    @Override
    public EntityPlayer getPlayer() { return player; }


    private void makeSlots ()
    {
        ContainerSupport.buildSlots(this, this.widgets, this::func_75146_a);
        // Field initializers have already run, so craftMatrix exists when the initial result is
        // computed here.
        func_75130_a(this.craftMatrix);
    }


    //Inventory Tweaks support.

    /** Row width reported to Inventory Tweaks. */
    @ChestContainer.RowSizeCallback
    public int invTweaksRowSize() { return this.widgets.rowSize(); }

    /** Sections reported to Inventory Tweaks, cached until the lock state changes. */
    @ContainerSectionCallback
    public Map<?, ?> invTweaksSections()
    {
        int version = locks().version();
        // Rebuilt when the lock version moves, so locked slots are reported in their own sections.
        if (this.invTweaksSections == null || version != this.invTweaksSectionsVersion)
        {
            this.invTweaksSections = BackpackSections.of(this);
            this.invTweaksSectionsVersion = version;
        }
        return this.invTweaksSections;
    }

    /** The inventory's lock record, or a local one when the inventory has none. */
    public SlotLocks locks()
    {
        SlotLocks locks = this.inventory.getLocks();
        // Locks toggled on the local record live only as long as this container.
        return locks != null ? locks : this.idleLocks;
    }

    public boolean isSortableSlot(int slot)
    {
        return slot >= 0 && slot < this.widgets.slotCount()
                && WidgetTypes.get(this.widgets.kind(this.widgets.slotWidget(slot))).sortable();
    }

    /**
     * Slots outside sortable widgets are never reported as locked.
     */
    public boolean isLocked(int slot) { return isSortableSlot(slot) && locks().isLocked(this.widgets.slotInv(slot)); }

    /** Lock a sortable slot or unlock it, then mark the lock record dirty. */
    public boolean toggleLock(int slot)
    {
        if (!isSortableSlot(slot)) { return false; }
        // Locks are keyed by inventory index, not by container slot.
        locks().toggle(this.widgets.slotInv(slot));
        this.inventory.dirtyLocks();
        BogoSorterCompat.locksChanged();
        return true;
    }

    /** Sort the unlocked slots of the sortable widgets in place. */
    public boolean sortStorage()
    {
        WidgetLayout l = this.widgets;
        // Collects the inventory indices of every unlocked sortable slot. Empty slots are kept so
        // the sorted result can be laid back across them.
        int[] invs = new int[l.slotCount()];
        int n = 0;
        for (int w = 0; w < l.count(); w++)
        {
            if (!WidgetTypes.get(l.kind(w)).sortable()) { continue; }
            for (int s = l.slotFirst(w); s < l.slotFirst(w) + l.slots(w); s++)
            {
                if (!isLocked(s)) { invs[n++] = l.slotInv(s); }
            }
        }
        // Nothing to sort when every sortable slot is locked or none exist.
        if (n == 0) { return false; }

        //The creative tab index stands in for the category; items without a tab sort last.
        StorageSorter.Entry[] entries = new StorageSorter.Entry[n];
        ItemStack[] kinds = new ItemStack[n];
        int kindCount = 0, count = 0;
        for (int i = 0; i < n; i++)
        {
            ItemStack stack = this.inventory.func_70301_a(invs[i]);
            if (stack == null) { continue; }
            //Group stacks of the same kind together.
            int group = -1;
            // Linear search over the kinds seen so far. Each stack joins the first kind it
            // matches.
            for (int k = 0; k < kindCount && group < 0; k++)
            {
                if (HandRefill.sameKind(kinds[k], stack)) { group = k; }
            }
            if (group < 0) { kinds[kindCount] = stack; group = kindCount++; }
            Item item = stack.func_77973_b();
            CreativeTabs tab = item.func_77640_w();
            entries[count++] = new StorageSorter.Entry(
                    group, tab == null ? Integer.MAX_VALUE : tab.func_78021_a(),
                    stack.func_82833_r(), Item.func_150891_b(item),
                    stack.func_77960_j(), stack.field_77994_a,
                    Math.min(stack.func_77976_d(), this.inventory.func_70297_j_()), stack);
        }
        StorageSorter.Plan plan = StorageSorter.arrange(Arrays.copyOf(entries, count), n);
        // When no plan comes back, the inventory is left untouched.
        if (plan == null) { return false; }

        // Every collected slot is rewritten. A zero count clears it, so leftover stacks never stay
        // duplicated.
        for (int i = 0; i < n; i++)
        {
            ItemStack put = null;
            if (plan.count[i] > 0)
            {
                // Copied from the source stack so a slot never shares an instance with another
                // slot.
                put = ((ItemStack) plan.source[i]).func_77946_l();
                put.field_77994_a = plan.count[i];
            }
            //Write without saving; the inventory is marked dirty once afterwards.
            this.inventory.setInventorySlotContentsNoSave(invs[i], put);
        }
        this.inventory.func_70296_d();
        return true;
    }

    private final int[] sentLocks = new int[SlotLocks.CHUNKS];
    /** Pending remote actions, packed as action and slot. */
    private final int[] pending = new int[PENDING_LIMIT];
    /** Number of queued actions, drained on the container update. */
    private volatile int pendingCount;

    /**
     * Queue an action.  Anything over the bound is dropped rather than growing the buffer, so a
     * flood of requests cannot exhaust the server.
     */
    public void request(int action, int slot)
    {
        synchronized (this.pending)
        {
            // Requests beyond PENDING_LIMIT are dropped silently, not kept for later.
            if (this.pendingCount >= PENDING_LIMIT) { return; }
            this.pending[this.pendingCount++] = (action << SLOT_BITS) | (slot & SLOT_MASK);
        }
    }

    /** Apply queued actions on the server; actions are skipped while the player cannot use
     *  this container. */
    private void runPending()
    {
        // Unsynchronized fast exit. pendingCount is volatile, and the count is checked again under
        // the lock.
        if (this.pendingCount == 0 || this.player.field_70170_p.field_72995_K) { return; }
        for (;;)
        {
            int next;
            synchronized (this.pending)
            {
                // The head is taken out under the lock but handled outside it, so request() is
                // never blocked during a sort.
                if (this.pendingCount == 0) { return; }
                next = this.pending[0];
                System.arraycopy(this.pending, 1, this.pending, 0, --this.pendingCount);
            }
            // An action dequeued while the player cannot use the container is discarded, not
            // retried.
            if (!func_75145_c(this.player)) { continue; }
            // The unsigned shift keeps the action non-negative even when its top bit is set.
            int action = next >>> SLOT_BITS;
            if (action == ACTION_LOCK) { toggleLock(next & SLOT_MASK); }
            else if (action == ACTION_SORT) { sortStorage(); }
        }
    }

    /** Send lock chunks changed since the last update to this container's listeners. */
    private void syncLocks()
    {
        SlotLocks locks = locks();
        // Only changed chunks are sent. There are eight chunks, on properties 100 to 107.
        for (int i = 0; i < this.sentLocks.length; i++)
        {
            int value = locks.chunk(i);
            if (value != this.sentLocks[i])
            {
                this.sentLocks[i] = value;
                for (int c = 0; c < this.field_75149_d.size(); c++)
                {
                    ((ICrafting) this.field_75149_d.get(c)).func_71112_a(this, LOCK_PROPERTY + i, value);
                }
            }
        }
    }

    @Override
    public void func_75137_b(int id, int value)
    {
        // Ids outside the lock range are ignored here.
        if (id >= LOCK_PROPERTY && id < LOCK_PROPERTY + this.sentLocks.length)
        {
            SlotLocks locks = locks();
            int version = locks.version();
            locks.setChunk(id - LOCK_PROPERTY, value);
            // The compat hook fires only when setting the chunk actually changed the lock version.
            if (locks.version() != version) { BogoSorterCompat.locksChanged(); }
        }
    }

    @Override
    public boolean func_75145_c(EntityPlayer player)
    {
        if (this.source == SOURCE_HOLDING)
        {
            // Identity comparison: only the same stack instance as the parent keeps the container
            // usable.
            return player.func_71045_bC() == this.inventory.getParentItemStack();
        }
        else if (this.source == SOURCE_WEARING)
        {
            return Wearing.getWearingBackpack(player) == this.inventory.getParentItemStack();
        }
        else
        {
            return this.inventory.func_70300_a(player);
        }
    }

    @Override
    public void func_75130_a(IInventory matrix)
    {
        craftResult.func_70299_a(0, CraftingManager.func_77594_a().func_82787_a(craftMatrix, player.field_70170_p));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void func_75134_a(EntityPlayer player)
    {
        super.func_75134_a(player);
        // When worn, this player is also dropped from the listener list.
        if (this.source == SOURCE_WEARING) this.field_75149_d.remove(player);
        if (!player.field_70170_p.field_72995_K)
        {
            ContainerSupport.drainOnClose(this.inventory,
                (slot, drained) -> { this.inventory.func_70299_a(slot, null); player.func_71019_a(drained, false); });
            // Each of the nine crafting-grid slots is emptied and its stack dropped to the player.
            for (int i = 0; i < ClassicArrangement.CRAFTING_CELLS; ++i)
            {
                ItemStack itemstack = this.craftMatrix.func_70304_b(i);
                if (itemstack != null) player.func_71019_a(itemstack, false);
            }
        }
    }

    /** Refuses clicks that {@link HeldContainerGuard} rejects for a held backpack. */
    @Override
    public ItemStack func_75144_a(int slot, int button, int flag, EntityPlayer player)
    {
        // The bounds check must come first, because func_75139_a is only called for an index
        // inside the slot list.
        boolean clickedIsHeld = slot >= 0 && slot < this.field_75151_b.size()
                && player.func_70694_bm() != null && func_75139_a(slot).func_75211_c() == player.func_70694_bm();
        if (HeldContainerGuard.refuses(this.source == SOURCE_HOLDING, clickedIsHeld, flag, button,
                player.field_71071_by.field_70461_c))
        {
            return null;
        }
        return super.func_75144_a(slot, button, flag, player);
    }

    /**
     * Reverse merges go to vanilla; forward merges stack onto matching stacks first, then put the
     * rest into the first empty slot.
     */
    @Override
    protected boolean func_75135_a(ItemStack stack, int minSlot, int maxSlot, boolean direction)
    {
        // true selects the reverse merge, which is left to the superclass.
        if (direction) return super.func_75135_a(stack, minSlot, maxSlot, true);

        boolean changesMade = stackOnto(stack, minSlot, maxSlot);
        // The empty-slot step runs only for what stacking onto existing stacks could not take.
        if (stack.field_77994_a > 0) changesMade |= fillEmpty(stack, minSlot, maxSlot);
        return changesMade;
    }

    private boolean stackOnto(ItemStack stack, int minSlot, int maxSlot)
    {
        boolean changesMade = false;
        // Stacks failing func_77985_e never merge onto existing stacks.
        if (!stack.func_77985_e()) return false;

        for (int i = minSlot; stack.field_77994_a > 0 && i < maxSlot; i++)
        {
            Slot slot = (Slot) this.field_75151_b.get(i);
            ItemStack newItemStack = slot.func_75211_c();
            // A slot is skipped unless item, damage (when func_77981_g holds) and tags all match.
            if (newItemStack == null ||
                newItemStack.func_77973_b() != stack.func_77973_b() ||
                (stack.func_77981_g() && stack.func_77960_j() != newItemStack.func_77960_j()) ||
                !ItemStack.func_77970_a(stack, newItemStack))
            {
                continue;
            }

            int newStackSize = newItemStack.field_77994_a + stack.field_77994_a;
            if (newStackSize <= stack.func_77976_d())
            {
                stack.field_77994_a = 0;
                newItemStack.field_77994_a = newStackSize;
                slot.func_75218_e();
                changesMade = true;
            }
            else if (newItemStack.field_77994_a < stack.func_77976_d())
            {
                // Top-up example with a maximum of 64: target 50 plus incoming 30 is 80. The
                // target becomes 64 and the incoming stack keeps 16.
                stack.field_77994_a -= stack.func_77976_d() - newItemStack.field_77994_a;
                newItemStack.field_77994_a = stack.func_77976_d();
                slot.func_75218_e();
                changesMade = true;
            }
        }
        return changesMade;
    }

    private boolean fillEmpty(ItemStack stack, int minSlot, int maxSlot)
    {
        // The whole remainder goes into the first empty slot found, and the method stops there.
        for (int i = minSlot; i < maxSlot; i++)
        {
            Slot slot = (Slot) this.field_75151_b.get(i);
            if (slot.func_75211_c() != null) continue;
            slot.func_75215_d(stack.func_77946_l());
            slot.func_75218_e();
            stack.field_77994_a = 0;
            return true;
        }
        return false;
    }

    /**
     * Merge capped at {@code limit} items per slot (and the slot's own limit): first onto
     * matching stacks, then into empty slots.
     */
    private boolean mergeLimited(ItemStack stack, int minSlot, int maxSlot, int limit)
    {
        boolean changesMade = false;
        // Pass 0 tops up matching stacks. Pass 1 fills empty slots. Example: limit 256, stored
        // 200, incoming 100 moves 56 and leaves 44 for pass 1.
        for (int pass = 0; pass < 2 && stack.field_77994_a > 0; pass++)
        {
            for (int i = minSlot; stack.field_77994_a > 0 && i < maxSlot; i++)
            {
                Slot slot = (Slot) this.field_75151_b.get(i);
                ItemStack stored = slot.func_75211_c();
                // Also capped by the slot's own limit, so a slot limit below the widget limit
                // wins.
                int cap = Math.min(limit, slot.func_75219_a());
                if (pass == 0 && stored != null && HandRefill.sameKind(stack, stored))
                {
                    int moved = Math.min(stack.field_77994_a, cap - stored.field_77994_a);
                    if (moved > 0)
                    {
                        stored.field_77994_a += moved;
                        slot.func_75218_e();
                        stack.field_77994_a -= moved;
                        changesMade = true;
                    }
                }
                else if (pass == 1 && stored == null)
                {
                    int moved = Math.min(stack.field_77994_a, cap);
                    ItemStack put = stack.func_77946_l();
                    put.field_77994_a = moved;
                    slot.func_75215_d(put);
                    stack.field_77994_a -= moved;
                    changesMade |= moved > 0;
                }
            }
        }
        return changesMade;
    }

    /** Shift-merge into one widget's slots, gated by what the widget accepts. */
    private boolean mergeIntoWidget(ItemStack stack, int widget)
    {
        WidgetLayout l = this.widgets;
        WidgetType type = WidgetTypes.get(l.kind(widget));
        boolean changesMade = false;
        int first = l.slotFirst(widget);
        // Slots are merged one at a time so shiftTarget can refuse individual slots of the widget.
        for (int n = 0; n < l.slots(widget) && stack.field_77994_a > 0; n++)
        {
            if (!type.shiftTarget(l, widget, n)) { continue; }
            // Only limits above 64 need the custom merge. Otherwise the per-slot vanilla-style
            // merge is used.
            if (type.stackLimit() > WidgetType.DEFAULT_LIMIT)
            {
                changesMade |= mergeLimited(stack, first + n, first + n + 1, type.stackLimit());
            }
            else
            {
                changesMade |= func_75135_a(stack, first + n, first + n + 1, false);
            }
        }
        return changesMade;
    }

    /**
     * The first widget in shift order that accepts the stack, or -1.
     */
    int firstShiftWidget(ItemStack stack)
    {
        for (int i = 0; i < this.shiftOrder.length; i++)
        {
            if (WidgetTypes.get(this.widgets.kind(this.shiftOrder[i])).accepts(stack))
            {
                return this.shiftOrder[i];
            }
        }
        return -1;
    }

    /** Shift-click out of the player inventory: widgets in shift order first, chest sections as the fallback. */
    private boolean mergeIntoBackpack(ItemStack stack)
    {
        WidgetLayout l = this.widgets;
        //The widgets with a shift priority, in order.
        for (int i = 0; i < this.shiftOrder.length; i++)
        {
            int w = this.shiftOrder[i];
            // Stops at the first widget that took anything, even part of the stack.
            if (WidgetTypes.get(l.kind(w)).accepts(stack) && mergeIntoWidget(stack, w)) { return true; }
        }
        //Then the chest sections that accept the stack.
        for (int w = 0; w < l.count(); w++)
        {
            WidgetType type = WidgetTypes.get(l.kind(w));
            // Only chest sections are tried as the fallback.
            if (type.section() == WidgetType.Section.CHEST
                    && type.accepts(stack)
                    && func_75135_a(stack, l.slotFirst(w), l.slotFirst(w) + l.slots(w), false))
            {
                return true;
            }
        }
        return false;
    }

    /** Shift-click out of the backpack: the hotbar first, then the main inventory. */
    private boolean mergeIntoPlayer(ItemStack stack)
    {
        // Existing stacks in both the hotbar and the main inventory are topped up before any empty
        // slot is used.
        boolean changesMade = stackOnto(stack, this.hotbarFirst, this.hotbarEnd);
        changesMade |= stackOnto(stack, this.mainFirst, this.mainEnd);
        if (stack.field_77994_a > 0)
        {
            // Because of the short-circuit, the main inventory's empty slots are tried only when
            // the hotbar has none.
            changesMade |= fillEmpty(stack, this.hotbarFirst, this.hotbarEnd)
                        || fillEmpty(stack, this.mainFirst, this.mainEnd);
        }
        return changesMade;
    }

    private boolean isPlayerSlot(int slot)
    {
        return (slot >= this.mainFirst && slot < this.mainEnd)
            || (slot >= this.hotbarFirst && slot < this.hotbarEnd);
    }

    /**
     * Backpack widgets in the order shift-click tries them, by {@link WidgetType#shiftPriority}.
     * Widgets whose priority is {@link Integer#MIN_VALUE} are left out.
     */
    private static int[] shiftOrder(WidgetLayout l)
    {
        int n = 0;
        int[] order = new int[l.count()];
        for (int w = 0; w < l.count(); w++)
        {
            // Widgets with priority Integer.MIN_VALUE are excluded from shift-clicks entirely.
            if (WidgetTypes.get(l.kind(w)).shiftPriority() != Integer.MIN_VALUE) { order[n++] = w; }
        }
        //Insertion sort, stable on ties.
        for (int i = 1; i < n; i++)
        {
            int w = order[i];
            int p = WidgetTypes.get(l.kind(w)).shiftPriority();
            int j = i - 1;
            // Strict greater-than keeps equal priorities in layout order. For example, priorities
            // [2, 1, 2] give the order w1, w0, w2.
            while (j >= 0 && WidgetTypes.get(l.kind(order[j])).shiftPriority() > p)
            {
                order[j + 1] = order[j];
                j--;
            }
            order[j + 1] = w;
        }
        return Arrays.copyOf(order, n);
    }

    /** Start of the first widget in {@code section}, or its end when {@code end}; 0 if there is none. */
    private int sectionBound(WidgetType.Section section, boolean end)
    {
        WidgetLayout l = this.widgets;
        for (int w = 0; w < l.count(); w++)
        {
            if (WidgetTypes.get(l.kind(w)).section() == section)
            {
                // Only the first widget of the section counts. With none, both bounds are 0, which
                // gives an empty range.
                return end ? l.slotFirst(w) + l.slots(w) : l.slotFirst(w);
            }
        }
        return 0;
    }

    @Override
    public ItemStack func_82846_b(EntityPlayer player, int slot)
    {
        // A worn pack is refreshed before moving items, so the merge works on current contents.
        if (this.source == SOURCE_WEARING) { refresh(); }
        return ContainerSupport.shiftClick(player, func_75139_a(slot),
                isPlayerSlot(slot) ? this::mergeIntoBackpack : this::mergeIntoPlayer);
    }

    @Override
    public void func_75142_b()
    {
        // Refresh first, then apply queued actions, then send locks. That way toggles from this
        // tick go out before the superclass sync.
        refresh();
        runPending();
        syncLocks();
        super.func_75142_b();
    }

    @Override
    public void refresh ()
    {
        if (this.inventory instanceof InventoryBackpack) ((InventoryBackpack) this.inventory).reloadIfChanged();
    }
}
