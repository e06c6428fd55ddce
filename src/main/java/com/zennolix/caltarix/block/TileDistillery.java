package com.zennolix.caltarix.block;

import com.zennolix.caltarix.common.DistilleryRules;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.init.ModFluids;
import com.zennolix.caltarix.inventory.DistilleryItems;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.ISidedInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.EnumSkyBlock;
import net.minecraftforge.common.util.ForgeDirection;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidContainerRegistry;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidTank;
import net.minecraftforge.fluids.FluidTankInfo;
import net.minecraftforge.fluids.IFluidHandler;

/**
 * The Distillery: turns organic items, water, an optional catalyst and fuel into ethanol.
 *
 * Work is amortised: the machine only does its maintenance every configured interval and goes to
 * sleep when there is nothing left to do, until a slot, tank or neighbour change wakes it. All
 * tuning values live in {@link ConfigHandler}.
 */
public class TileDistillery extends TileEntity implements ISidedInventory, IFluidHandler {

    /* ---------------- wiring ---------------- */

    public static final int SLOT_CATALYST = 9;
    public static final int SLOT_FUEL = 10;
    public static final int SLOT_WATER_IN = 11;
    public static final int SLOT_WATER_OUT = 12;
    public static final int SIZE = 13;

    /** Metadata bit mirrored onto the block so it renders (and emits light) as lit. */
    public static final int LIT = 8;

    private static final int[] FROM_TOP = { SLOT_CATALYST, 0, 1, 2, 3, 4, 5, 6, 7, 8 };
    private static final int[] FROM_SIDES = { SLOT_FUEL, SLOT_WATER_IN };
    private static final int[] FROM_BOTTOM = { SLOT_WATER_OUT, SLOT_FUEL };

    /** Horizontal directions scanned for neighbouring fluid handlers, in a fixed order. */
    private static final ForgeDirection[] SIDES = {
        ForgeDirection.NORTH,
        ForgeDirection.EAST,
        ForgeDirection.SOUTH,
        ForgeDirection.WEST };

    private final ItemStack[] slots = new ItemStack[SIZE];

    private final FluidTank water = new FluidTank(ConfigHandler.DISTILLERY_WATER_CAPACITY);
    private final FluidTank output = new FluidTank(ConfigHandler.DISTILLERY_OUTPUT_CAPACITY);

    private int burnTicks;
    private int fuelTicks;
    private int progress;

    /* ---------------- transient work state (recomputed, never synced) ---------------- */

    /** Yield value ({@link DistilleryItems#organicYield}) of every biological slot. */
    private final int[] yields = new int[SLOT_CATALYST];
    /** Catalyst stack size riding in the catalyst slot. */
    private int catalystCount;
    /** Burn time of the fuel item last observed, kept so lighting does not rescan. */
    private int fuelBurn;
    /** Set when a slot changed; the next work cycle rescans the stacks and recomputes the plan. */
    private boolean slotsStale = true;
    /** One fill handler per horizontal face, resolved from neighbouring tiles. */
    private final IFluidHandler[] neighbours = new IFluidHandler[4];
    /** Cached "anything to push into" answer for the output pump and the sleep test. */
    private boolean anyNeighbour;
    /** Water-source blocks touching this distillery (four sides plus one below), resolved on rescan. */
    private int waterSources;
    /** Set when a neighbour changed; the next work cycle rescans which neighbours take fluid. */
    private boolean neighboursStale = true;
    /** Neighbour index the output pump starts from next, rotated so no face is favoured. */
    private int pushStart;
    /** Set when a push moved nothing; the pending output then no longer keeps the machine awake. */
    private boolean pushBlocked;

    /* ---------------- server tick plumbing ---------------- */

    private boolean sleeping;
    private int ticks;
    /** Guards re-entrant {@link #func_70296_d} calls while container items are being processed. */
    private boolean busy;

    public boolean enabled() {
        return ConfigHandler.DISTILLERY_ENABLED;
    }

    /* ---------------- tick ---------------- */

    @Override
    public void func_145845_h() {
        // Asleep, client-side or disabled, the tick does nothing, not even counting, so the
        // interval phase below pauses while the machine sleeps.
        if (sleeping || field_145850_b == null || field_145850_b.field_72995_K || !enabled()) return;
        if (neighboursStale) refreshNeighbours();
        ticks++;

        if (DistilleryRules.pushDue(ticks, ConfigHandler.DISTILLERY_PUSH_INTERVAL_TICKS,
            output.getFluidAmount(), anyNeighbour)) push();

        final int interval = ConfigHandler.DISTILLERY_INTERVAL_TICKS;
        // The configured interval must be at least 1, since it is used as a modulus.
        if (ticks % interval != 0) return;

        boolean busyWork = work(interval);
        // output still waiting to be pushed keeps the machine awake even when nothing else is left
        if (!busyWork && !pushPending()) sleeping = true;
    }

    /**
     * Wakes a sleeping distillery and lets the output pump count as pending again.
     */
    public void wake() {
        // Clearing pushBlocked lets output that could not move before keep the machine awake again
        // and be retried.
        sleeping = false;
        pushBlocked = false;
    }

    /**
     * A neighbouring block changed: which faces take fluid may have too, so the neighbour list is
     * rescanned and the machinery woken.
     */
    public void neighbourChanged() {
        neighboursStale = true;
        wake();
    }

    private boolean pushPending() {
        // A push amount of zero or less disables the pump, so pending output then never prevents
        // sleep.
        return output.getFluidAmount() > 0 && anyNeighbour && !pushBlocked
            && ConfigHandler.DISTILLERY_PUSH_AMOUNT > 0;
    }

    /**
     * One maintenance cycle covering {@code interval} ticks.
     *
     * @return whether the machine has anything to keep counting down (a live burn, an armed
     *         batch, or a tank that still wants water) — the caller's sleep decision. The output
     *         pump is handled separately.
     */
    private boolean work(int interval) {
        if (slotsStale) refreshSlots();
        boolean changed = false;

        /* water intake from the world */
        int perSource = ConfigHandler.DISTILLERY_WATER_PER_SOURCE;
        // Intake scales with the ticks elapsed since the last cycle and is given the current fill
        // and capacity, because addWater itself never caps the amount.
        int intake = DistilleryRules.sourceWater(waterSources, perSource, interval,
            water.getFluidAmount(), water.getCapacity());
        if (intake > 0) {
            addWater(intake);
            changed = true;
        }

        /* fermentation */
        int mask = DistilleryRules.planBatch(yields, outputRoom());
        // The batch is planned and gated before fuel burns this cycle, so a cycle that runs out of
        // inputs still burns its remaining ticks.
        boolean armed = DistilleryRules.canStart(mask, catalystCount,
            ConfigHandler.DISTILLERY_CATALYST_PER_BATCH, water.getFluidAmount(),
            ConfigHandler.DISTILLERY_WATER_PER_BATCH);

        // Burn ticks are spent whether or not a batch is armed; an idle machine wastes a lit fuel
        // item.
        int used = DistilleryRules.burnTicksUsed(burnTicks, interval);
        if (used > 0) {
            burnTicks -= used;
            changed = true;
        }
        int prior = progress;
        progress = DistilleryRules.advance(progress, used, armed,
            ConfigHandler.DISTILLERY_TICKS_PER_BATCH);
        if (progress != prior) changed = true;

        // After a finished batch the slots are rescanned and the gate re-run, so lighting new fuel
        // and the sleep decision reflect what is left, not the consumed inputs.
        if (armed && DistilleryRules.batchDone(progress, ConfigHandler.DISTILLERY_TICKS_PER_BATCH)) {
            runBatch(mask);
            progress = 0;
            changed = true;
            /* the run may have emptied the slots: plan and gate the next batch off fresh data */
            refreshSlots();
            mask = DistilleryRules.planBatch(yields, outputRoom());
            armed = DistilleryRules.canStart(mask, catalystCount,
                ConfigHandler.DISTILLERY_CATALYST_PER_BATCH, water.getFluidAmount(),
                ConfigHandler.DISTILLERY_WATER_PER_BATCH);
        }

        /* fuel */
        if (DistilleryRules.shouldLightFuel(burnTicks, armed) && lightFuel()) changed = true;
        showFlame(burnTicks > 0);

        // The super call only flags the tile for saving; this class's own override would mark the
        // slots stale, wake the machine and pour water containers on every cycle.
        if (changed) super.func_70296_d();
        boolean awake = burnTicks > 0 || armed
            || (waterSources > 0 && perSource > 0 && water.getFluidAmount() < water.getCapacity());
        return awake;
    }

    /** How much ethanol the output tank can take; {@code 0} when it holds something else entirely. */
    private int outputRoom() {
        Fluid ethanol = ModFluids.ethanol;
        if (ethanol == null) return 0;
        FluidStack stored = output.getFluid();
        // A different fluid left in the output (for example from saved data) blocks production
        // entirely instead of mixing with ethanol.
        if (stored != null && stored.amount > 0 && stored.getFluid() != ethanol) return 0;
        return output.getCapacity() - output.getFluidAmount();
    }

    /** Adds water to the tank; no capacity check is made here. */
    private void addWater(int amount) {
        FluidStack stored = water.getFluid();
        // A stack of zero amount is replaced rather than extended, so a stale empty stack of
        // another fluid never receives water.
        if (stored != null && stored.amount > 0) {
            stored.amount += amount;
        } else {
            water.setFluid(new FluidStack(FluidRegistry.WATER, amount));
        }
    }

    /** Runs one finished batch: consume the inputs, bank the ethanol. */
    private void runBatch(int mask) {
        // The yield is taken before consuming, while the yields array still describes the inputs
        // of this batch.
        int made = DistilleryRules.batchYield(yields, mask);
        for (int i = 0; i < SLOT_CATALYST; i++) {
            // The shift binds tighter than the AND, so this tests bit i of the mask; each chosen
            // slot gives exactly one item.
            if ((mask & 1 << i) != 0) consume(i, 1);
        }
        if (ConfigHandler.DISTILLERY_CATALYST_PER_BATCH > 0)
            consume(SLOT_CATALYST, ConfigHandler.DISTILLERY_CATALYST_PER_BATCH);
        if (ConfigHandler.DISTILLERY_WATER_PER_BATCH > 0)
            water.drain(ConfigHandler.DISTILLERY_WATER_PER_BATCH, true);

        FluidStack stored = output.getFluid();
        if (stored != null && stored.amount > 0) {
            stored.amount += made;
        } else {
            output.setFluid(new FluidStack(ModFluids.ethanol, made));
        }
        slotsStale = true;
    }

    private void consume(int slot, int amount) {
        ItemStack stack = slots[slot];
        if (stack == null) return;
        stack.field_77994_a -= amount;
        // An emptied stack is replaced by its container item, if any; in the fuel slot that
        // leftover has no burn time and can be pulled out from below.
        if (stack.field_77994_a <= 0) {
            ItemStack leftover = stack.func_77973_b().getContainerItem(stack);
            slots[slot] = (leftover != null && leftover.field_77994_a > 0) ? leftover : null;
        }
    }

    private boolean lightFuel() {
        ItemStack fuel = slots[SLOT_FUEL];
        // fuelBurn is the burn time cached by the last slot rescan, so the slot must have been
        // rescanned since it last changed.
        if (fuel == null || fuelBurn <= 0) return false;
        // fuelTicks keeps the full length of this burn while burnTicks counts down from it.
        burnTicks = fuelTicks = fuelBurn;
        consume(SLOT_FUEL, 1);
        slotsStale = true;
        return true;
    }

    private void showFlame(boolean lit) {
        int meta = field_145850_b.func_72805_g(field_145851_c, field_145848_d, field_145849_e);
        // The block is only touched when the lit bit actually differs, avoiding a metadata update
        // and light recalculation every cycle.
        if (((meta & LIT) != 0) == lit) return;
        // Flag 2 sends the new metadata to clients without notifying neighbours.
        field_145850_b.func_72921_c(field_145851_c, field_145848_d, field_145849_e, lit ? meta | LIT : meta & ~LIT, 2);
        // The lit bit changes light emission, so block light around the distillery is recomputed.
        field_145850_b.func_147463_c(EnumSkyBlock.Block, field_145851_c, field_145848_d, field_145849_e);
    }

    /**
     * Feeds the output tank to neighbouring tiles exposing {@link IFluidHandler}. Starts from a
     * rotating neighbour so no face is favoured, and marks the pump blocked when a full pass
     * moves nothing.
     */
    private void push() {
        int budget = DistilleryRules.pushAmount(output.getFluidAmount(),
            ConfigHandler.DISTILLERY_PUSH_AMOUNT);
        FluidStack stored = output.getFluid();
        if (budget <= 0 || stored == null || stored.getFluid() == null) return;

        boolean moved = false;
        for (int k = 0; k < SIDES.length && budget > 0; k++) {
            int side = (pushStart + k) % SIDES.length;
            IFluidHandler target = neighbours[side];
            if (target == null) continue;
            // a TileEntity cache can go stale between neighbour updates — re-resolve, don't crash
            if (target instanceof TileEntity && ((TileEntity) target).func_145837_r()) {
                neighboursStale = true;
                continue;
            }
            int took;
            try {
                // The neighbour is filled through its face that touches this distillery.
                took = target.fill(SIDES[side].getOpposite(),
                    new FluidStack(stored.getFluid(), budget), true);
            } catch (RuntimeException foreign) {
                took = 0; // a misbehaving foreign handler must not take the server tick down
            }
            if (took > 0) {
                // Example: a 100 budget and a handler reporting 150 drains only 100 from the
                // output.
                took = Math.min(took, budget); // a handler accepting over the request moves no more
                output.drain(took, true);
                budget -= took;
                moved = true;
            }
        }
        // The start side rotates after every push, successful or not.
        pushStart = DistilleryRules.nextStartSide(pushStart, SIDES.length);
        // A pass that moved nothing lets the machine sleep despite held output, until something
        // wakes it.
        pushBlocked = !moved;
        if (moved) super.func_70296_d();
    }

    /**
     * Resolves the fluid-handler neighbours (one TE lookup per loaded face) and counts the water
     * source blocks on the four sides and directly below.
     */
    private void refreshNeighbours() {
        neighboursStale = false;
        anyNeighbour = false;
        int sources = 0;
        for (int i = 0; i < SIDES.length; i++) {
            ForgeDirection d = SIDES[i];
            int x = field_145851_c + d.offsetX, z = field_145849_e + d.offsetZ;
            neighbours[i] = null;
            // Faces in unloaded chunks are skipped, so the scan never forces a chunk to load; they
            // count neither as handlers nor as water sources.
            if (!field_145850_b.func_72899_e(x, field_145848_d, z)) continue;
            TileEntity te = field_145850_b.func_147438_o(x, field_145848_d, z);
            // Other distilleries are never push targets.
            if (te instanceof IFluidHandler && !(te instanceof TileDistillery)) {
                neighbours[i] = (IFluidHandler) te;
                anyNeighbour = true;
            }
            if (isWaterSource(x, field_145848_d, z)) sources++;
        }
        // The block below is checked only above y 0.
        if (field_145848_d > 0 && isWaterSource(field_145851_c, field_145848_d - 1, field_145849_e)) sources++;
        waterSources = sources;
    }

    private boolean isWaterSource(int x, int y, int z) {
        Block block = field_145850_b.func_147439_a(x, y, z);
        // Metadata 0 marks a source block rather than flowing liquid; only sources count.
        return block.func_149688_o() == Material.field_151586_h && field_145850_b.func_72805_g(x, y, z) == 0;
    }

    /** Rescans the non-water slots: biological yields, catalyst count and the burn of the fuel stack. */
    private void refreshSlots() {
        slotsStale = false;
        for (int i = 0; i < SLOT_CATALYST; i++)
            yields[i] = slots[i] == null ? 0 : DistilleryItems.organicYield(slots[i]);
        ItemStack catalyst = slots[SLOT_CATALYST];
        catalystCount = (catalyst != null && DistilleryItems.isCatalyst(catalyst)) ? catalyst.field_77994_a : 0;
        fuelBurn = DistilleryItems.burnTime(slots[SLOT_FUEL]);
    }

    /**
     * Consumes one filled water container from the intake slot and banks it into the water tank.
     * The emptied container ({@link FluidContainerRegistry}) is appended to the output slot. Only
     * water is poured.
     */
    private boolean processWaterContainer() {
        ItemStack in = slots[SLOT_WATER_IN];
        if (in == null) return false;
        try {
            FluidStack inside = FluidContainerRegistry.getFluidForFilledItem(in);
            if (inside == null || inside.getFluid() != FluidRegistry.WATER) return false;
            // A container is poured only if its whole contents fit; nothing is poured partially.
            if (water.getCapacity() - water.getFluidAmount() < inside.amount) return false;

            ItemStack empty = FluidContainerRegistry.drainFluidContainer(in);
            ItemStack out = slots[SLOT_WATER_OUT];
            // The emptied container must stack onto whatever is already in the output slot: same
            // item, same tags and within its max stack size.
            if (empty != null && out != null && (!out.func_77969_a(empty)
                || !ItemStack.func_77970_a(out, empty)
                || out.field_77994_a + empty.field_77994_a > out.func_77976_d())) return false;

            // State changes only after every check has passed, so a refusal leaves the slots and
            // tank untouched.
            addWater(inside.amount);
            if (--in.field_77994_a <= 0) slots[SLOT_WATER_IN] = null;
            if (empty != null) {
                if (out == null) slots[SLOT_WATER_OUT] = empty.func_77946_l();
                else out.field_77994_a += empty.field_77994_a;
            }
            return true;
        } catch (RuntimeException foreign) {
            return false;
        }
    }

    /**
     * Water poured by hand, no container consumed.
     *
     * @return {@code true} if anything was added.
     */
    public boolean fillByHand(int amount) {
        // All or nothing: the whole amount must fit, otherwise nothing is added.
        if (!enabled() || amount <= 0 || water.getCapacity() - water.getFluidAmount() < amount)
            return false;
        addWater(amount);
        wake();
        super.func_70296_d();
        return true;
    }

    /* ---------------- accessors (GUI / container / renderer) ---------------- */

    public FluidTank getWater() { return water; }
    public FluidTank getOutput() { return output; }
    public int getBurnTicks() { return burnTicks; }
    public int getFuelTicks() { return fuelTicks; }
    public int getProgress() { return progress; }

    /**
     * Client-side state update: tanks and processing state; the stacks stay server-side.
     */
    public void setClientState(int waterAmount, int outputFluidId, int outputAmount,
        int burnTicks, int fuelTicks, int progress) {
        water.setFluid(waterAmount <= 0 ? null : new FluidStack(FluidRegistry.WATER, waterAmount));
        // A negative fluid id, an id that no longer resolves, or a non-positive amount all mean an
        // empty output tank.
        Fluid fluid = outputFluidId < 0 ? null : FluidRegistry.getFluid(outputFluidId);
        output.setFluid(fluid == null || outputAmount <= 0 ? null : new FluidStack(fluid, outputAmount));
        this.burnTicks = burnTicks;
        this.fuelTicks = fuelTicks;
        this.progress = progress;
    }

    /* ---------------- persistence ---------------- */

    @Override
    public void func_145839_a(NBTTagCompound compound) {
        super.func_145839_a(compound);
        readTank(water, compound, "Water");
        readTank(output, compound, "Output");
        burnTicks = compound.func_74762_e("BurnTicks");
        fuelTicks = compound.func_74762_e("FuelTicks");
        progress = compound.func_74762_e("Progress");

        NBTTagList items = compound.func_150295_c("Items", 10);
        // Slots absent from the saved list must read as empty, so every slot is cleared first.
        for (int i = 0; i < slots.length; i++) slots[i] = null;
        for (int i = 0; i < items.func_74745_c(); i++) {
            NBTTagCompound item = items.func_150305_b(i);
            int slot = item.func_74771_c("Slot");
            // Entries with an out-of-range slot index are dropped.
            if (slot >= 0 && slot < slots.length) slots[slot] = ItemStack.func_77949_a(item);
        }
        // Caches are rebuilt and the machine wakes, since none of the transient state is saved.
        slotsStale = true;
        neighboursStale = true;
        sleeping = false;
    }

    /**
     * Loads one tank, dropping a stored fluid whose {@code Fluid} no longer resolves, so it is
     * treated as empty.
     */
    private static void readTank(FluidTank tank, NBTTagCompound compound, String key) {
        // Cleared first, so a missing key leaves the tank empty rather than holding earlier
        // contents.
        tank.setFluid(null);
        if (compound.func_74764_b(key)) tank.readFromNBT(compound.func_74775_l(key));
        if (tank.getFluid() != null && tank.getFluid().getFluid() == null) tank.setFluid(null);
    }

    @Override
    public void func_145841_b(NBTTagCompound compound) {
        super.func_145841_b(compound);
        compound.func_74782_a("Water", water.writeToNBT(new NBTTagCompound()));
        compound.func_74782_a("Output", output.writeToNBT(new NBTTagCompound()));
        compound.func_74768_a("BurnTicks", burnTicks);
        compound.func_74768_a("FuelTicks", fuelTicks);
        compound.func_74768_a("Progress", progress);

        NBTTagList items = new NBTTagList();
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == null) continue;
            NBTTagCompound item = new NBTTagCompound();
            item.func_74774_a("Slot", (byte) i);
            slots[i].func_77955_b(item);
            items.func_74742_a(item);
        }
        compound.func_74782_a("Items", items);
    }

    /* ---------------- inventory ---------------- */

    @Override
    public void func_70296_d() {
        super.func_70296_d();
        slotsStale = true;
        wake();
        // Slots are still marked stale and the machine woken before this guard; only the pouring
        // is limited to the server and to non-nested calls.
        if (busy || field_145850_b == null || field_145850_b.field_72995_K || !enabled()) return;
        busy = true;
        // the cap bounds the loop against pathological stacking
        try {
            // Each pass pours one container; at most 64 per call.
            for (int i = 0; i < 64 && processWaterContainer(); i++) { /* drain the intake slot */ }
        } finally {
            busy = false;
        }
    }

    @Override
    public int func_70302_i_() {
        return slots.length;
    }

    @Override
    public ItemStack func_70301_a(int slot) {
        return slot < 0 || slot >= slots.length ? null : slots[slot];
    }

    @Override
    public ItemStack func_70298_a(int slot, int amount) {
        ItemStack stack = func_70301_a(slot);
        if (stack == null) return null;
        ItemStack result;
        // Asking for at least the whole stack hands over the stack itself and empties the slot.
        if (stack.field_77994_a <= amount) {
            result = stack;
            slots[slot] = null;
        } else {
            result = stack.func_77979_a(amount);
        }
        func_70296_d();
        return result;
    }

    @Override
    public ItemStack func_70304_b(int slot) {
        // Nothing is returned when the GUI closes; the stacks stay in the machine.
        return null;
    }

    @Override
    public void func_70299_a(int slot, ItemStack stack) {
        if (slot < 0 || slot >= slots.length) return;
        // The given stack itself is trimmed to the slot limit of 64.
        if (stack != null && stack.field_77994_a > func_70297_j_())
            stack.field_77994_a = func_70297_j_();
        slots[slot] = stack;
        func_70296_d();
    }

    @Override
    public String func_145825_b() {
        return "container.caltarix:distillery";
    }

    @Override
    public boolean func_145818_k_() {
        return false;
    }

    @Override
    public int func_70297_j_() {
        return 64;
    }

    @Override
    public boolean func_70300_a(EntityPlayer player) {
        // 64.0 is a squared distance, so players within 8 blocks of the centre may use it.
        return field_145850_b.func_147438_o(field_145851_c, field_145848_d, field_145849_e) == this
            && player.func_70092_e(field_145851_c + 0.5, field_145848_d + 0.5, field_145849_e + 0.5) <= 64.0D;
    }

    @Override
    public void func_70295_k_() {}

    @Override
    public void func_70305_f() {}

    @Override
    public boolean func_94041_b(int slot, ItemStack stack) {
        if (stack == null) return false;
        if (slot >= 0 && slot < SLOT_CATALYST) return DistilleryItems.organicYield(stack) > 0;
        switch (slot) {
            case SLOT_CATALYST:
                return DistilleryItems.isCatalyst(stack);
            case SLOT_FUEL:
                return DistilleryItems.burnTime(stack) > 0;
            case SLOT_WATER_IN:
                return DistilleryItems.isWaterContainer(stack);
            default:
                return false; // water out is output-only
        }
    }

    @Override
    public int[] func_94128_d(int side) {
        // Top exposes the catalyst and biological slots, the sides fuel and water intake, the
        // bottom water output and fuel.
        if (side == 1) return FROM_TOP;
        return side == 0 ? FROM_BOTTOM : FROM_SIDES;
    }

    @Override
    public boolean func_102007_a(int slot, ItemStack stack, int side) {
        return slot != SLOT_WATER_OUT && func_94041_b(slot, stack);
    }

    @Override
    public boolean func_102008_b(int slot, ItemStack stack, int side) {
        if (slot == SLOT_WATER_OUT) return true;
        // Any face may extract the water output and fuel-slot items that no longer burn, within
        // the slots its side exposes.
        return slot == SLOT_FUEL && DistilleryItems.burnTime(stack) <= 0;
    }

    /* ---------------- fluids ---------------- */

    @Override
    public int fill(ForgeDirection from, FluidStack resource, boolean doFill) {
        if (!enabled() || resource == null || resource.amount <= 0
            || resource.getFluid() != FluidRegistry.WATER) return 0;
        int filled = water.fill(resource, doFill);
        // Only a real fill wakes the machine; a simulated one changes nothing.
        if (doFill && filled > 0) {
            wake();
            super.func_70296_d();
        }
        return filled;
    }

    @Override
    public FluidStack drain(ForgeDirection from, FluidStack resource, boolean doDrain) {
        // A typed drain must match the output fluid; the amount is then handled like an untyped
        // drain.
        if (resource == null || !resource.isFluidEqual(output.getFluid())) return null;
        return drain(from, resource.amount, doDrain);
    }

    @Override
    public FluidStack drain(ForgeDirection from, int maxDrain, boolean doDrain) {
        if (!enabled() || maxDrain <= 0) return null;
        FluidStack drained = output.drain(maxDrain, doDrain);
        if (doDrain && drained != null && drained.amount > 0) {
            wake();
            super.func_70296_d();
        }
        return drained;
    }

    @Override
    public boolean canFill(ForgeDirection from, Fluid fluid) {
        return enabled() && fluid == FluidRegistry.WATER;
    }

    @Override
    public boolean canDrain(ForgeDirection from, Fluid fluid) {
        FluidStack stored = output.getFluid();
        return enabled() && stored != null && stored.amount > 0
            && (fluid == null || stored.getFluid() == fluid);
    }

    @Override
    public FluidTankInfo[] getTankInfo(ForgeDirection from) {
        // Both tanks are reported on every face.
        return new FluidTankInfo[] { water.getInfo(), output.getInfo() };
    }
}
