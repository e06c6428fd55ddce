package com.zennolix.caltarix.inventory;

import com.zennolix.caltarix.reference.GeneralReference;
import com.zennolix.caltarix.util.LogHelper;

import java.util.function.Predicate;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidContainerRegistry;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidTank;

/**
 * Moving fuel (or whatever fluid a tank is for) between registered fluid containers and a tank.
 *
 * <p>A filled container is only drained when the tank takes its whole contents, and an empty one
 * is only filled when the tank holds a whole container's worth.</p>
 */
public final class FuelContainers
{
    private FuelContainers()
    {
    }

    /** Most containers handled in one call to processAll. */
    private static final int MAX_MOVES = 64;

    /**
     * Whether the item is filled with a valid fuel, or is an empty container.
     */
    public static boolean isFuelContainer(ItemStack stack)
    {
        if (stack == null || stack.func_77973_b() == null)
        {
            return false;
        }
        try
        {
            FluidStack contained = FluidContainerRegistry.getFluidForFilledItem(stack);
            if (contained != null)
            {
                return GeneralReference.isValidFuel(contained);
            }
            return FluidContainerRegistry.isEmptyContainer(stack);
        }
        catch (RuntimeException e)
        {
            return false;
        }
    }

    /**
     * Empties one filled container from the in slot into the tank, or fills one empty container
     * from the tank, and puts the result in the out slot. Runtime exceptions are logged.
     *
     * @return whether anything moved
     */
    public static boolean process(ItemStack[] slots, int in, int out, FluidTank tank)
    {
        return process(slots, in, out, tank, GeneralReference::isValidFuel);
    }

    /**
     * As process, for a tank that takes the fluids {@code takes} accepts rather than the fuels:
     * the steam jetpack's water tank and a backpack's tanks move whole containers the same way.
     */
    public static boolean process(ItemStack[] slots, int in, int out, FluidTank tank, Predicate<FluidStack> takes)
    {
        ItemStack stack = slots[in];
        if (stack == null || stack.func_77973_b() == null || tank == null)
        {
            return false;
        }

        try
        {
            FluidStack contained = FluidContainerRegistry.getFluidForFilledItem(stack);
            if (contained != null)
            {
                /* Only a fluid the tank is for, and only when it can take it in full. */
                if (!takes.test(contained)
                        || tank.fill(contained, false) != contained.amount)
                {
                    return false;
                }

                // The emptied item is worked out before the real fill, so a full out slot leaves
                // the tank untouched.
                ItemStack emptied = FluidContainerRegistry.drainFluidContainer(stack);
                if (!fits(slots[out], emptied))
                {
                    return false;
                }
                // The tank changes only after the out slot is known to fit, so the tank and the
                // slots change together.
                tank.fill(contained, true);
                move(slots, in, out, emptied);
                return true;
            }

            FluidStack inTank = tank.getFluid();
            if (inTank == null || inTank.amount <= 0 || !FluidContainerRegistry.isEmptyContainer(stack))
            {
                return false;
            }

            /* The tank must hold at least one full container's worth. */
            int capacity = FluidContainerRegistry.getContainerCapacity(inTank, stack);
            if (capacity <= 0 || inTank.amount < capacity)
            {
                return false;
            }

            ItemStack filled = FluidContainerRegistry.fillFluidContainer(new FluidStack(inTank.getFluid(), capacity), stack);
            if (filled == null || !fits(slots[out], filled))
            {
                return false;
            }

            // The drain also waits until the filled item is known to fit.
            tank.drain(capacity, true);
            move(slots, in, out, filled);
            return true;
        }
        catch (RuntimeException e)
        {
            LogHelper.error("Could not move fluid through " + stack + ": " + e);
            return false;
        }
    }

    /** Repeats process while it succeeds, up to MAX_MOVES times. */
    public static boolean processAll(ItemStack[] slots, int in, int out, FluidTank tank)
    {
        return processAll(slots, in, out, tank, GeneralReference::isValidFuel);
    }

    /** As processAll, for a tank that takes the fluids {@code takes} accepts. */
    public static boolean processAll(ItemStack[] slots, int in, int out, FluidTank tank, Predicate<FluidStack> takes)
    {
        boolean moved = false;
        for (int i = 0; i < MAX_MOVES && process(slots, in, out, tank, takes); i++)
        {
            moved = true;
        }
        return moved;
    }

    private static boolean fits(ItemStack outStack, ItemStack result)
    {
        // A null result only uses up the input, and an empty out slot always has room.
        if (result == null || outStack == null)
        {
            return true;
        }

        /* Same item and tags, with room for one more. */
        return outStack.func_77969_a(result) && ItemStack.func_77970_a(outStack, result)
                && outStack.field_77994_a + 1 <= outStack.func_77976_d();
    }

    private static void move(ItemStack[] slots, int in, int out, ItemStack result)
    {
        // The input shrinks by one and the slot is cleared once it reaches zero.
        if (--slots[in].field_77994_a <= 0)
        {
            slots[in] = null;
        }
        if (result == null)
        {
            return;
        }
        if (slots[out] == null)
        {
            // The result is copied and its size set to 1, whatever size the container call
            // returned.
            ItemStack one = result.func_77946_l();
            one.field_77994_a = 1;
            slots[out] = one;
        }
        else
        {
            slots[out].field_77994_a++;
        }
    }
}
