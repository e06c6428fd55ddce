// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraftforge.common.util;

/** The six block faces in side order (0 down .. 5 east), then UNKNOWN. */
public enum ForgeDirection {
    DOWN(0, -1, 0),
    UP(0, 1, 0),
    NORTH(0, 0, -1),
    SOUTH(0, 0, 1),
    WEST(-1, 0, 0),
    EAST(1, 0, 0),
    UNKNOWN(0, 0, 0);

    public final int offsetX;
    public final int offsetY;
    public final int offsetZ;

    private static final int[] OPPOSITES = {1, 0, 3, 2, 5, 4, 6};

    ForgeDirection(int x, int y, int z) {
        this.offsetX = x;
        this.offsetY = y;
        this.offsetZ = z;
    }

    /** The direction of a side number, or UNKNOWN. */
    public static ForgeDirection getOrientation(int side) {
        return side >= 0 && side < 6 ? values()[side] : UNKNOWN;
    }

    public ForgeDirection getOpposite() {
        return values()[OPPOSITES[ordinal()]];
    }
}
