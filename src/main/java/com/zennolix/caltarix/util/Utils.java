package com.zennolix.caltarix.util;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.relauncher.Side;

import java.util.UUID;

import net.minecraft.util.ChunkCoordinates;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

/** Small shared helpers. */
public final class Utils {

    private Utils() {
    }

    /** The name with its first letter upper-cased; the rest is kept as it is. */
    public static String capitalize(String name) {
        return name.isEmpty() ? name : Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    /** 20 ticks a second. */
    public static int secondsToTicks(int seconds) {
        return seconds * 20;
    }

    /** Whether the calling code runs on the server side. */
    public static boolean inServer() {
        return FMLCommonHandler.instance().getEffectiveSide() == Side.SERVER;
    }

    /** The UUID written in the text, or null for a null, empty or malformed one. */
    public static UUID parseUUIDOrNull(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            return UUID.fromString(text);
        } catch (IllegalArgumentException malformed) {
            return null;
        }
    }

    /**
     * The nearest spot around x, y, z where a player fits (two air blocks), nearest first, or null
     * when there is none within the radius and the vertical extent.
     *
     * @param skipCentre whether the centre itself is left out
     * @param needsFloor whether the spot must stand on a block with a solid top
     */
    public static ChunkCoordinates getNearestEmptyChunkCoordinatesSpiral(final IBlockAccess world,
            final int x, final int y, final int z, int radius, int vertical,
            final boolean skipCentre, final boolean needsFloor) {
        return SpiralSearch.toCoords(SpiralSearch.find(x, y, z, radius, vertical, new SpiralSearch.Cell() {
            @Override
            public boolean accept(int cx, int cy, int cz) {
                if (skipCentre && cx == x && cy == y && cz == z) {
                    return false;
                }
                return world.func_147437_c(cx, cy, cz) && world.func_147437_c(cx, cy + 1, cz)
                        && (!needsFloor || World.func_147466_a(world, cx, cy - 1, cz));
            }
        }));
    }
}
