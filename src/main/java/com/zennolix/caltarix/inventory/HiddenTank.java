package com.zennolix.caltarix.inventory;

import com.zennolix.caltarix.common.QuiverRules;
import com.zennolix.caltarix.config.ConfigHandler;

import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidTank;

/**
 * The right tank, which can be hidden.
 */
public final class HiddenTank
{

    private HiddenTank()
    {
    }

    /**
     * When shown, the right tank gets the configured capacity. When hidden, as much of its fluid as
     * QuiverRules allows moves into the left tank, and the right tank's capacity shrinks to what is
     * left in it.
     *
     * Returns whether any fluid moved.
     */
    public static boolean seal(FluidTank left, FluidTank right, boolean shown)
    {
        if (shown)
        {
            // Fluid already in the right tank stays there; only its capacity is restored.
            right.setCapacity(ConfigHandler.BACKPACK_TANK_CAPACITY);
            return false;
        }

        boolean movedAny = false;
        FluidStack r = right.getFluid();
        if (r != null && r.amount > 0)
        {
            FluidStack l = left.getFluid();
            boolean leftEmpty = (l == null || l.amount <= 0);
            // An empty left tank is passed as amount 0 and as not matching, so QuiverRules sees
            // nothing to merge with.
            int moved = QuiverRules.movedToLeft(leftEmpty, !leftEmpty && l.isFluidEqual(r),
                    leftEmpty ? 0 : l.amount, r.amount, left.getCapacity());

            if (moved > 0)
            {
                if (leftEmpty)
                {
                    // The copy keeps the fluid type and its tag, and only the amount is replaced.
                    FluidStack into = r.copy();
                    into.amount = moved;
                    left.setFluid(into);
                }
                else
                {
                    l.amount += moved;
                }
                r.amount -= moved;
                if (r.amount <= 0)
                {
                    right.setFluid(null);
                }
                movedAny = true;
            }
        }

        FluidStack rest = right.getFluid();
        // For example, 300 left behind gives a capacity of 300, and an empty tank gets 0, so
        // nothing more fits while hidden.
        right.setCapacity(rest == null ? 0 : rest.amount);
        return movedAny;
    }
}
