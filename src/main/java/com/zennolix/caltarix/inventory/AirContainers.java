package com.zennolix.caltarix.inventory;

import com.zennolix.caltarix.common.AirCompressorRules;
import com.zennolix.caltarix.common.CodeRegistrations;
import com.zennolix.caltarix.compat.tech.TechParts;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.init.ModFluids;
import com.zennolix.caltarix.util.LogHelper;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidContainerRegistry;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidTank;
import net.minecraftforge.oredict.OreDictionary;

/**
 * Moves the fluids scuba gear breathes between portable containers
 * (registered fluid containers and configured air items) and a tank.
 * Pure inventory-in/inventory-out: it never reaches for a player or an
 * item's NBT.
 *
 * Filled breathable containers are drained into the tank as air; empty
 * containers are filled from whatever the tank holds.
 */
public final class AirContainers {

    private AirContainers() {}

    private static final class AirItem {
        final Object full; // ItemStack or oredict name of the filled container
        final int amount;  // mB of air inside
        final Object empty; // same shape, or null when the container is consumed

        AirItem(Object full, int amount, Object empty) {
            this.full = full;
            this.amount = amount;
            this.empty = empty;
        }
    }

    /**
     * Empty arrays until init() runs, so usable() and isAirContainer() work before then and simply
     * find nothing.
     */
    private static AirItem[] airItems = new AirItem[0];
    private static Fluid[] breathable = new Fluid[0];
    private static String[] breathableNames; // resolved merge, used for matching

    public static void init() {
        // The breathable list is the config entries merged with the air
        // fluids registered in code.
        breathableNames = CodeRegistrations.mergeAirFluids(ConfigHandler.SCUBA_BREATHABLE_FLUIDS,
                CodeRegistrations.INSTANCE.airFluids());
        List<Fluid> fluids = new ArrayList<Fluid>();
        for (String name : breathableNames) {
            // Names are trimmed and lowercased before lookup; unknown names and duplicates are
            // dropped from the fluid list.
            Fluid fluid = name == null ? null : FluidRegistry.getFluid(name.trim().toLowerCase());
            if (fluid != null && !fluids.contains(fluid)) fluids.add(fluid);
        }
        breathable = fluids.toArray(new Fluid[fluids.size()]);

        List<AirItem> items = new ArrayList<AirItem>();
        for (String text : ConfigHandler.SCUBA_AIR_ITEMS) {
            AirCompressorRules.AirItem entry = AirCompressorRules.parseAirItem(text);
            if (entry == null) {
                // Empty lines are tolerated silently; anything else that
                // fails to parse is a typo the player deserves to hear.
                if (text != null && !text.trim().isEmpty())
                    LogHelper.error("Ignoring the malformed scuba.airItems entry '" + text + "'");
                continue;
            }
            // Only the first match counts. An entry whose filled item resolves to nothing is
            // skipped without a log line, while an unresolved empty item makes the container
            // consumed.
            Object full = first(TechParts.find(new String[]{entry.full}));
            if (full == null) continue;
            Object empty = entry.empty == null ? null : first(TechParts.find(new String[]{entry.empty}));
            items.add(new AirItem(full, entry.amount, empty));
        }
        airItems = items.toArray(new AirItem[items.size()]);

        LogHelper.info("Scuba Gear: air fluid " + (ModFluids.air != null ? "present" : "missing")
                + ", " + breathable.length + " breathable fluid(s), "
                + airItems.length + " air item(s) found.");
    }

    private static Object first(List<Object> found) {
        return found.isEmpty() ? null : found.get(0);
    }

    /** Does this install have anything worth connecting a tank to? */
    public static boolean usable() {
        return ConfigHandler.SCUBA_ENABLED && (ModFluids.air != null || breathable.length > 0);
    }

    /** Is this fluid something lungs can use? */
    public static boolean isBreathable(Fluid fluid) {
        // Before init() the raw config list is matched instead of the merged one.
        return fluid != null
                && AirCompressorRules.isBreathable(fluid.getName(),
                        breathableNames != null ? breathableNames : ConfigHandler.SCUBA_BREATHABLE_FLUIDS);
    }

    /** A fluid, expressed in the tank's own term. */
    public static FluidStack toStored(FluidStack in) {
        if (in == null || in.getFluid() == null || in.amount <= 0) return null;
        if (!isBreathable(in.getFluid())) return null;
        // Without the base fluid registered, gear fills from whatever
        // breathable fluid comes in rather than refusing it.
        return ModFluids.air != null ? new FluidStack(ModFluids.air, in.amount) : in.copy();
    }

    /** Could this stack move air by itself? */
    public static boolean isAirContainer(ItemStack stack) {
        if (stack == null || stack.func_77973_b() == null) return false;
        try {
            // Modded fluid items may answer with unchecked exceptions;
            // treat any refusal as no.
            FluidStack contained = FluidContainerRegistry.getFluidForFilledItem(stack);
            // A registered filled container is judged by its fluid alone and never falls through
            // to the configured air items.
            if (contained != null) return isBreathable(contained.getFluid());
            if (FluidContainerRegistry.isEmptyContainer(stack)) {
                // An empty registered container counts if it can hold the air fluid or any
                // breathable fluid.
                if (ModFluids.air != null
                        && FluidContainerRegistry.getContainerCapacity(new FluidStack(ModFluids.air, 1), stack) > 0)
                    return true;
                for (Fluid fluid : breathable)
                    if (FluidContainerRegistry.getContainerCapacity(new FluidStack(fluid, 1), stack) > 0)
                        return true;
            }
        } catch (RuntimeException foreign) {
            return false;
        }
        for (AirItem entry : airItems)
            if (matches(entry.full, stack)
                    || (entry.empty != null && entry.full instanceof ItemStack && matches(entry.empty, stack)))
                return true;
        return false;
    }

    /**
     * Move one container from the input slot to the output slot, draining
     * it into the tank or filling it from the tank.
     *
     * in/out are slot indices into the given array.
     * Returns true when anything moved.
     */
    public static boolean process(ItemStack[] slots, int in, int out, FluidTank tank) {
        ItemStack stack = slots[in];
        if (stack == null || stack.func_77973_b() == null || tank == null) return false;
        try {
            // Registered filled fluid containers first.
            FluidStack contained = FluidContainerRegistry.getFluidForFilledItem(stack);
            if (contained != null) {
                FluidStack stored = toStored(contained);
                // The simulated fill must take the whole amount; a tank with only partial room
                // refuses, so a container is never half emptied.
                if (stored == null || tank.fill(stored, false) != stored.amount) return false;
                ItemStack emptied = FluidContainerRegistry.drainFluidContainer(stack);
                // The output slot is checked before the real fill, so a blocked output leaves both
                // the tank and the container untouched.
                if (!fits(slots[out], emptied)) return false;
                tank.fill(stored, true);
                move(slots, in, out, emptied);
                return true;
            }

            // Then the configured air items.
            for (AirItem entry : airItems) {
                if (!matches(entry.full, stack)) continue;
                if (ModFluids.air == null) return false; // nothing to hold it; keep the cylinder
                FluidStack stored = new FluidStack(ModFluids.air, entry.amount);
                // An oredict-name empty form, or none, yields no output: the cylinder is consumed.
                ItemStack emptied = entry.empty instanceof ItemStack
                        ? ((ItemStack) entry.empty).func_77946_l() : null;
                if (tank.fill(stored, false) != entry.amount || !fits(slots[out], emptied)) return false;
                tank.fill(stored, true);
                move(slots, in, out, emptied);
                return true;
            }

            // Then the other way around: an empty container set in while
            // the tank holds fluid leaves filled with it.
            FluidStack inTank = tank.getFluid();
            if (inTank == null || inTank.amount <= 0) return false;
            if (FluidContainerRegistry.isEmptyContainer(stack)) {
                int capacity = FluidContainerRegistry.getContainerCapacity(inTank, stack);
                // Only whole containers are filled: a container holding 1000 mB needs at least
                // 1000 mB in the tank.
                if (capacity <= 0 || inTank.amount < capacity) return false;
                ItemStack filled = FluidContainerRegistry.fillFluidContainer(
                        new FluidStack(inTank.getFluid(), capacity), stack);
                if (filled == null || !fits(slots[out], filled)) return false;
                // Drains only after the filled stack exists and fits the output.
                tank.drain(capacity, true);
                move(slots, in, out, filled);
                return true;
            } else if (inTank.getFluid() == ModFluids.air) {
                // A spent air item refilled from the tank.
                for (AirItem entry : airItems) {
                    if (entry.empty != null && entry.full instanceof ItemStack && matches(entry.empty, stack)) {
                        ItemStack filled = ((ItemStack) entry.full).func_77946_l();
                        if (inTank.amount < entry.amount || !fits(slots[out], filled)) return false;
                        tank.drain(entry.amount, true);
                        move(slots, in, out, filled);
                        return true;
                    }
                }
            }
        } catch (RuntimeException foreign) {
            LogHelper.error("Could not move air through " + stack + ": " + foreign);
        }
        return false;
    }

    /**
     * Run through everything that will currently move, capped so a
     * pathological array can never spin.
     */
    public static boolean processAll(ItemStack[] slots, int in, int out, FluidTank tank) {
        boolean moved = false;
        // Each pass moves one item, so a call moves at most 64, one full stack.
        for (int i = 0; i < 64 && process(slots, in, out, tank); i++) moved = true;
        return moved;
    }

    private static boolean matches(Object part, ItemStack stack) {
        // Non-strict matching lets a wildcard damage in the configured stack match any damage.
        if (part instanceof ItemStack) return OreDictionary.itemMatches((ItemStack) part, stack, false);
        if (part instanceof String) {
            int id = OreDictionary.getOreID((String) part);
            for (int have : OreDictionary.getOreIDs(stack))
                if (have == id) return true;
        }
        return false;
    }

    private static boolean fits(ItemStack outStack, ItemStack result) {
        if (result == null) return true; // consumed without replacement always fits
        if (outStack == null) return true;
        // Same item, damage and NBT, with room for one more, because move() adds exactly one.
        return outStack.func_77969_a(result) && ItemStack.func_77970_a(outStack, result)
                && outStack.field_77994_a + 1 <= outStack.func_77976_d();
    }

    private static void move(ItemStack[] slots, int in, int out, ItemStack result) {
        // The input always shrinks by one; a slot that reaches zero is cleared.
        if (--slots[in].field_77994_a <= 0) slots[in] = null;
        if (result == null) return;
        if (slots[out] == null) {
            slots[out] = result.func_77946_l();
            // The output receives a single item whatever size the result stack has.
            slots[out].field_77994_a = 1;
        } else {
            slots[out].field_77994_a++;
        }
    }
}
