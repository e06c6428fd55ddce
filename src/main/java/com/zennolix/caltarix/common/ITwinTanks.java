package com.zennolix.caltarix.common;

import net.minecraftforge.fluids.FluidTank;

/**
 * Something with two fluid tanks: index 0 is the left tank, any other index the right one.
 */
public interface ITwinTanks {

    FluidTank getLeftTank();

    FluidTank getRightTank();

    /**
     * Every index but 0 maps to the right tank, negatives and 2 or more included. It never throws.
     */
    default FluidTank getTank(int tank) {
        return tank == 0 ? getLeftTank() : getRightTank();
    }

}
