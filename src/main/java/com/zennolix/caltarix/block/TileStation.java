package com.zennolix.caltarix.block;

import net.minecraft.inventory.ISidedInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraftforge.fluids.FluidContainerRegistry;
import net.minecraftforge.fluids.FluidTank;
import net.minecraftforge.fluids.IFluidContainerItem;
import net.minecraftforge.fluids.IFluidHandler;

/**
 * Base for a fill station: an input and an output slot for fluid containers,
 * a slot for a pack, and a fluid buffer that is pushed into the pack.
 * Fluid arrives through pipes (IFluidHandler) or from containers in the
 * input slot.
 */
public abstract class TileStation extends TileEntity implements ISidedInventory, IFluidHandler
{
    // Slot layout: 0 input, 1 output, 2 the pack.
    public static final int SLOT_IN = 0;
    public static final int SLOT_OUT = 1;
    public static final int SLOT_PACK = 2;

    /**
     * Side 0 sees only the output slot and all other sides only the input; the pack slot is never
     * exposed to sided access.
     */
    private static final int[] FROM_BOTTOM = {SLOT_OUT};
    private static final int[] FROM_OTHER_SIDES = {SLOT_IN};

    protected final FluidTank tank;
    private final ItemStack[] slots = new ItemStack[3];
    // Cleared when a push could not move the whole buffer; fill() then skips
    // pushing until the slots change again.
    private boolean packMayAccept = true;
    /**
     * Guards func_70296_d against re-entering onSlotsChanged while it is running.
     */
    private boolean busy;
    boolean dropOnBreak = true;

    protected TileStation(int capacityMb)
    {
        // Capacity in mB, fixed by the subclass.
        this.tank = new FluidTank(capacityMb);
    }

    protected abstract boolean accepts(net.minecraftforge.fluids.Fluid fluid);

    public abstract boolean enabled();

    /** True when the stack is a pack this station can fill. */
    protected abstract boolean isPack(ItemStack stack);

    /**
     * Fills the given pack stack from the offer; returns the amount moved.
     */
    protected abstract int fillPack(ItemStack packStack, net.minecraftforge.fluids.FluidStack offer, boolean commit);

    public FluidTank getTank()
    {
        return tank;
    }

    public boolean canUpdate()
    {
        return false;
    }

    // === Push to Pack ===

    /** Pushes the buffer into a pack stack; returns moved mB. */
    public int fillPackStack(ItemStack packStack)
    {
        net.minecraftforge.fluids.FluidStack offer = tank.getFluid();
        if (!enabled() || packStack == null || offer == null || offer.amount <= 0)
        {
            return 0;
        }
        // Fail closed: a faulty pack implementation costs the push, not the
        // caller's tick.
        int moved;
        try
        {
            // A copy is offered so fillPack cannot change the buffer's stack; the buffer is
            // drained afterwards by exactly the reported amount.
            moved = fillPack(packStack, offer.copy(), true);
        }
        catch (RuntimeException ex)
        {
            return 0;
        }
        if (moved > 0)
        {
            take(moved);
        }
        return moved;
    }

    /**
     * Pushes the buffer into the given tank; drains this station by the moved
     * amount and returns it.
     */
    public int fillTank(net.minecraftforge.fluids.FluidTank target, boolean targetAccepts)
    {
        net.minecraftforge.fluids.FluidStack offer = tank.getFluid();
        if (!enabled() || target == null || offer == null || offer.amount <= 0)
        {
            return 0;
        }
        // Only into an empty tank or one holding the same fluid.
        net.minecraftforge.fluids.FluidStack inside = target.getFluid();
        int moved = com.zennolix.caltarix.common.StationTransfer.amount(
                offer.amount, target.getFluidAmount(), target.getCapacity(), targetAccepts,
                com.zennolix.caltarix.common.StationTransfer.sameOrEmpty(
                        inside == null ? null : nameOf(inside), nameOf(offer)));
        if (moved <= 0)
        {
            return 0;
        }
        // A non-empty target stack is grown in place; an empty one gets a fresh copy sized to
        // moved, so it never shares the buffer's stack.
        if (inside != null && inside.amount > 0)
        {
            inside.amount += moved;
        }
        else
        {
            net.minecraftforge.fluids.FluidStack copy = offer.copy();
            copy.amount = moved;
            target.setFluid(copy);
        }
        take(moved);
        return moved;
    }

    /** Drains this station's own buffer. */
    private void take(int amount)
    {
        // Followed by saveChanges, not func_70296_d, so draining does not re-run slot processing
        // from inside it.
        tank.drain(amount, true);
        saveChanges();
    }

    /**
     * Adds the given amount of the offered fluid to the buffer.
     */
    private void put(net.minecraftforge.fluids.FluidStack offer, int amount)
    {
        net.minecraftforge.fluids.FluidStack stacked = tank.getFluid();
        // A zero-amount stack counts as empty and is replaced, so the buffer can switch fluid.
        if (stacked != null && stacked.amount > 0)
        {
            stacked.amount += amount;
        }
        else
        {
            net.minecraftforge.fluids.FluidStack copy = offer.copy();
            copy.amount = amount;
            tank.setFluid(copy);
        }
        saveChanges();
    }

    /** How much of the offer the buffer can take. */
    private int room(net.minecraftforge.fluids.FluidStack offer)
    {
        if (offer == null || offer.getFluid() == null)
        {
            return 0;
        }
        net.minecraftforge.fluids.FluidStack inside = tank.getFluid();
        return com.zennolix.caltarix.common.StationTransfer.amount(
                offer.amount, tank.getFluidAmount(), tank.getCapacity(), accepts(offer.getFluid()),
                com.zennolix.caltarix.common.StationTransfer.sameOrEmpty(
                        inside == null || inside.amount <= 0 ? null : nameOf(inside), nameOf(offer)));
    }

    private static String nameOf(net.minecraftforge.fluids.FluidStack stack)
    {
        return stack.getFluid() == null ? null : stack.getFluid().getName();
    }

    private void pushToPack()
    {
        ItemStack packStack = slots[SLOT_PACK];
        net.minecraftforge.fluids.FluidStack tankFluid = tank.getFluid();
        if (packStack == null || tankFluid == null || tankFluid.amount <= 0 || !enabled())
        {
            return;
        }

        // Captured before the push because FluidTank.drain lowers the stored stack's amount in
        // place.
        int tankBefore = tankFluid.amount;
        int moved = fillPackStack(packStack);
        // The pack took less than the whole buffer.
        if (moved < tankBefore)
        {
            // Example: a 1000 mB buffer of which the pack took 300 clears the flag, so fill stops
            // pushing until the slots change.
            packMayAccept = false;
        }
    }

    // === Slot Processing ===

    /**
     * One pass of input-slot processing: a filled container is emptied into
     * the tank — the output slot must be able to take the empty version — an
     * empty container is filled from the tank. Returns true when something
     * moved.
     */
    private boolean processContainer()
    {
        ItemStack container = slots[SLOT_IN];
        if (container == null)
        {
            return false;
        }

        // A RuntimeException from third-party fill/drain code must not kill
        // the station tick — fail closed: don't move.
        try
        {
            // Registered filled containers are tried first, then registered empty ones; an
            // IFluidContainerItem is handled only as a single item.
            if (FluidContainerRegistry.isFilledContainer(container))
            {
                return emptyRegistered(container);
            }
            if (FluidContainerRegistry.isEmptyContainer(container))
            {
                return fillRegistered(container);
            }
            if (container.func_77973_b() instanceof IFluidContainerItem && container.field_77994_a == 1)
            {
                return exchangeFluidItem(container, (IFluidContainerItem) container.func_77973_b());
            }
        }
        catch (RuntimeException ex)
        {
            return false;
        }
        return false;
    }

    private boolean emptyRegistered(ItemStack container)
    {
        net.minecraftforge.fluids.FluidStack offer = FluidContainerRegistry.getFluidForFilledItem(container);
        // The container's whole content must fit; registered containers are never partly emptied.
        if (offer == null || offer.amount <= 0 || room(offer) < offer.amount)
        {
            return false;
        }
        ItemStack empty = FluidContainerRegistry.drainFluidContainer(container);
        // Checked before anything changes, so a blocked output leaves the input and tank
        // untouched.
        if (!fitsOutput(empty))
        {
            return false;
        }
        put(offer, offer.amount);
        consumeInput();
        addOutput(empty);
        return true;
    }

    private boolean fillRegistered(ItemStack container)
    {
        net.minecraftforge.fluids.FluidStack offer = tank.getFluid();
        if (offer == null || offer.amount <= 0)
        {
            return false;
        }
        ItemStack filled = FluidContainerRegistry.fillFluidContainer(offer, container);
        net.minecraftforge.fluids.FluidStack result = FluidContainerRegistry.getFluidForFilledItem(filled);
        // Refuses a result that would take more than the buffer holds.
        if (filled == null || result == null || result.amount > offer.amount || !fitsOutput(filled))
        {
            return false;
        }
        take(result.amount);
        consumeInput();
        addOutput(filled);
        return true;
    }

    /**
     * IFluidContainerItem items: one holding fluid is drained into the tank,
     * an empty one is filled from it. Emptied or full items move to the
     * output; partially filled ones stay.
     */
    private boolean exchangeFluidItem(ItemStack container, IFluidContainerItem item)
    {
        boolean moved = false;
        net.minecraftforge.fluids.FluidStack inside = item.getFluid(container);
        if (inside != null && inside.amount > 0)
        {
            int room = room(inside);
            if (room > 0)
            {
                // Drain only what fits — the surplus stays in the item.
                net.minecraftforge.fluids.FluidStack drained = item.drain(container, room, true);
                if (drained != null && drained.amount > 0)
                {
                    // Capped at room in case the item reports more than was asked for.
                    put(drained, Math.min(drained.amount, room));
                    moved = true;
                }
            }
            inside = item.getFluid(container);
            if (inside == null || inside.amount <= 0)
            {
                // An emptied item stays in the input slot while the output cannot take it.
                if (fitsOutput(container))
                {
                    moveInputToOutput();
                }
            }
            return moved;
        }
        net.minecraftforge.fluids.FluidStack offer = tank.getFluid();
        if (offer != null && offer.amount > 0)
        {
            // Offered a copy so the item cannot change the buffer's stack directly.
            int filled = item.fill(container, offer.copy(), true);
            if (filled > 0)
            {
                // Capped at the buffer's amount in case the item reports more.
                take(Math.min(filled, offer.amount));
                moved = true;
            }
            // Full items leave the input slot; a partly filled item stays.
            inside = item.getFluid(container);
            if (inside != null && inside.amount >= item.getCapacity(container) && fitsOutput(container))
            {
                moveInputToOutput();
            }
            return moved;
        }
        return false;
    }

    private boolean fitsOutput(ItemStack stack)
    {
        ItemStack output = slots[SLOT_OUT];
        if (stack == null || output == null)
        {
            return true;
        }
        // Same item and tags, and the sum within both the item's max size and 64. Example: 63 plus
        // 1 of a 64-stack item fits, 63 plus 2 does not.
        return output.func_77969_a(stack) && ItemStack.func_77970_a(output, stack)
                && output.field_77994_a + stack.field_77994_a <= Math.min(output.func_77976_d(), func_70297_j_());
    }

    private void addOutput(ItemStack stack)
    {
        if (stack == null)
        {
            return;
        }
        if (slots[SLOT_OUT] == null)
        {
            // A copy, so the output slot never shares the stack object passed in.
            slots[SLOT_OUT] = stack.func_77946_l();
        }
        else
        {
            slots[SLOT_OUT].field_77994_a += stack.field_77994_a;
        }
    }

    private void consumeInput()
    {
        // Callers have already checked that the input slot is non-null.
        if (--slots[SLOT_IN].field_77994_a <= 0)
        {
            slots[SLOT_IN] = null;
        }
    }

    private void moveInputToOutput()
    {
        addOutput(slots[SLOT_IN]);
        slots[SLOT_IN] = null;
    }

    // === State Hooks ===

    /** Reacts to slot changes: process the input, then push to the pack. */
    private void onSlotsChanged()
    {
        if (field_145850_b == null || field_145850_b.field_72995_K || !enabled())
        {
            return;
        }
        // Repeat until nothing moves, capped so an item that keeps bouncing
        // cannot hang the tick.
        for (int i = 0; i < 64 && processContainer(); i++)
        {
        }
        // The slots changed, so the pack may be tried again.
        packMayAccept = true;
        // Runs after the container loop so the pack is offered whatever the input added; with
        // packMayAccept just reset, the push is always tried.
        pushToPack();
    }

    /** Marks dirty without reprocessing the slots. */
    private void saveChanges()
    {
        super.func_70296_d();
    }

    @Override
    public void func_70296_d()
    {
        // Every external slot change lands here and triggers processing; internal bookkeeping uses
        // saveChanges instead.
        super.func_70296_d();
        if (busy) // changes made inside onSlotsChanged — no recursion
        {
            return;
        }
        busy = true;
        try
        {
            onSlotsChanged();
        }
        finally
        {
            // Reset in finally so an exception in processing cannot leave the station ignoring
            // later slot changes.
            busy = false;
        }
    }

    // === Tank Handling ===

    @Override
    public int fill(net.minecraftforge.common.util.ForgeDirection from, net.minecraftforge.fluids.FluidStack resource, boolean doFill)
    {
        if (!enabled() || resource == null || resource.amount <= 0)
        {
            return 0;
        }
        // Defensive: a filling mod must not kill its tick through our tank.
        try
        {
            // A simulated fill reports the same amount without changing anything.
            int filled = room(resource);
            if (filled > 0 && doFill)
            {
                put(resource, filled);
                // After a partial push the pack is skipped until a slot change resets
                // packMayAccept.
                if (packMayAccept)
                {
                    pushToPack();
                }
            }
            return filled;
        }
        catch (RuntimeException ex)
        {
            return 0;
        }
    }

    @Override
    public net.minecraftforge.fluids.FluidStack drain(net.minecraftforge.common.util.ForgeDirection from, net.minecraftforge.fluids.FluidStack resource, boolean doDrain)
    {
        // Only the stored fluid drains; a request for any other fluid returns null.
        return resource != null && resource.isFluidEqual(tank.getFluid()) ? drain(from, resource.amount, doDrain) : null;
    }

    @Override
    public net.minecraftforge.fluids.FluidStack drain(net.minecraftforge.common.util.ForgeDirection from, int maxDrain, boolean doDrain)
    {
        if (!enabled() || maxDrain <= 0)
        {
            return null;
        }
        net.minecraftforge.fluids.FluidStack drained = tank.drain(maxDrain, doDrain);
        if (doDrain && drained != null && drained.amount > 0)
        {
            // saveChanges avoids reprocessing the slots, and packMayAccept is left as it was.
            saveChanges();
        }
        return drained;
    }

    @Override
    public boolean canFill(net.minecraftforge.common.util.ForgeDirection from, net.minecraftforge.fluids.Fluid fluid)
    {
        return enabled() && fluid != null && accepts(fluid);
    }

    @Override
    public boolean canDrain(net.minecraftforge.common.util.ForgeDirection from, net.minecraftforge.fluids.Fluid fluid)
    {
        net.minecraftforge.fluids.FluidStack stacked = tank.getFluid();
        return enabled() && stacked != null && stacked.amount > 0 && (fluid == null || stacked.getFluid() == fluid);
    }

    @Override
    public net.minecraftforge.fluids.FluidTankInfo[] getTankInfo(net.minecraftforge.common.util.ForgeDirection from)
    {
        return new net.minecraftforge.fluids.FluidTankInfo[] {tank.getInfo()};
    }

    /** Fluid id + 1 of the stored stack (0 = empty) for the client's GUI sync. */
    public int syncedFluidId()
    {
        net.minecraftforge.fluids.FluidStack stacked = tank.getFluid();
        // Shifted by one so 0 can mean empty: fluid id 5 is sent as 6.
        return stacked != null && stacked.amount > 0 && stacked.getFluid() != null
                ? net.minecraftforge.fluids.FluidRegistry.getFluidID(stacked.getFluid()) + 1 : 0;
    }

    public void setClientTank(int fluidIdPlusOne, int amount)
    {
        // Reverses syncedFluidId: 0 or less, an id with no fluid, or an amount of 0 leaves the
        // tank empty.
        net.minecraftforge.fluids.Fluid fluid = fluidIdPlusOne <= 0
                ? null : net.minecraftforge.fluids.FluidRegistry.getFluid(fluidIdPlusOne - 1);
        tank.setFluid(fluid != null && amount > 0 ? new net.minecraftforge.fluids.FluidStack(fluid, amount) : null);
    }

    @Override
    public void func_145839_a(NBTTagCompound compound)
    {
        super.func_145839_a(compound);
        readTank(compound);
        net.minecraft.nbt.NBTTagList list = compound.func_150295_c("Items", 10);
        // All slots are cleared first so slots missing from the list read as empty.
        for (int i = 0; i < slots.length; i++)
        {
            slots[i] = null;
        }
        for (int i = 0; i < list.func_74745_c(); i++)
        {
            NBTTagCompound entry = list.func_150305_b(i);
            int slot = entry.func_74771_c("Slot");
            // Entries whose Slot byte is outside 0..2 are ignored.
            if (slot >= 0 && slot < slots.length)
            {
                slots[slot] = ItemStack.func_77949_a(entry);
            }
        }
    }

    @Override
    public void func_145841_b(NBTTagCompound compound)
    {
        super.func_145841_b(compound);
        writeTank(compound);
        net.minecraft.nbt.NBTTagList list = new net.minecraft.nbt.NBTTagList();
        for (int i = 0; i < slots.length; i++)
        {
            // Only non-empty slots are written, each tagged with its index.
            if (slots[i] != null)
            {
                NBTTagCompound entry = new NBTTagCompound();
                entry.func_74774_a("Slot", (byte) i);
                slots[i].func_77955_b(entry);
                list.func_74742_a(entry);
            }
        }
        compound.func_74782_a("Items", list);
    }

    public void writeTank(NBTTagCompound compound)
    {
        compound.func_74782_a("Tank", tank.writeToNBT(new NBTTagCompound()));
    }

    public void readTank(NBTTagCompound compound)
    {
        // A stored stack whose fluid is no longer registered is dropped.
        tank.setFluid(null);
        // Without a Tank entry the buffer stays empty rather than keeping earlier contents.
        if (compound != null && compound.func_74764_b("Tank"))
        {
            tank.readFromNBT(compound.func_74775_l("Tank"));
        }
        if (tank.getFluid() != null && tank.getFluid().getFluid() == null)
        {
            tank.setFluid(null);
        }
    }

    // === Inventory (pipes interact via ISided) ===

    @Override
    public int func_70302_i_()
    {
        return slots.length;
    }

    @Override
    public ItemStack func_70301_a(int slot)
    {
        return slot >= 0 && slot < slots.length ? slots[slot] : null;
    }

    @Override
    public ItemStack func_70298_a(int slot, int amount)
    {
        ItemStack stack = func_70301_a(slot);
        if (stack == null)
        {
            return null;
        }
        ItemStack split;
        // Asking for the whole stack or more hands out the slot's own stack and empties the slot.
        if (stack.field_77994_a <= amount)
        {
            split = stack;
            slots[slot] = null;
        }
        else
        {
            split = stack.func_77979_a(amount);
        }
        // In both cases slot processing re-runs through func_70296_d.
        func_70296_d();
        return split;
    }

    @Override
    public ItemStack func_70304_b(int slot)
    {
        return null;
    }

    @Override
    public void func_70299_a(int slot, ItemStack stack)
    {
        if (slot < 0 || slot >= slots.length)
        {
            return;
        }
        slots[slot] = stack;
        // An oversized stack is clamped to 64 in place on the stack passed in.
        if (stack != null && stack.field_77994_a > func_70297_j_())
        {
            stack.field_77994_a = func_70297_j_();
        }
        func_70296_d();
    }

    @Override
    public boolean func_145818_k_()
    {
        return false;
    }

    @Override
    public int func_70297_j_()
    {
        return 64;
    }

    @Override
    public boolean func_70300_a(net.minecraft.entity.player.EntityPlayer player)
    {
        return field_145850_b.func_147438_o(field_145851_c, field_145848_d, field_145849_e) == this
                && player.func_70092_e(field_145851_c + 0.5D, field_145848_d + 0.5D, field_145849_e + 0.5D) <= 64.0D;
    }

    @Override
    public void func_70295_k_() {}

    @Override
    public void func_70305_f() {}

    @Override
    public boolean func_94041_b(int slot, ItemStack stack)
    {
        if (stack == null)
        {
            return false;
        }
        if (slot == SLOT_IN)
        {
            return isFluidContainer(stack);
        }
        if (slot == SLOT_PACK)
        {
            return isPack(stack);
        }
        return false; // the output slot accepts nothing from outside
    }

    @Override
    public int[] func_94128_d(int side)
    {
        // Output only from below; input from every other side.
        return side == 0 ? FROM_BOTTOM : FROM_OTHER_SIDES;
    }

    @Override
    public boolean func_102007_a(int slot, ItemStack stack, int side)
    {
        // Sided insertion goes only into the input slot, and only for fluid containers.
        return slot == SLOT_IN && func_94041_b(slot, stack);
    }

    @Override
    public boolean func_102008_b(int slot, ItemStack stack, int side)
    {
        // Sided extraction is allowed only from the output slot, for any stack and side.
        return slot == SLOT_OUT;
    }

    // === Helpers ===

    /** True when the stack holds/drains liquids — registered or interface. */
    public static boolean isFluidContainer(ItemStack stack)
    {
        // Registered containers or any IFluidContainerItem, whether empty or filled.
        return stack != null && (FluidContainerRegistry.isContainer(stack) || stack.func_77973_b() instanceof IFluidContainerItem);
    }
}
