// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraftforge.fluids;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;

/** Fluids by name and by numeric id (ids are given in registration order). */
public class FluidRegistry {
    private static final Map<String, Fluid> fluids = new LinkedHashMap<String, Fluid>();
    private static final Map<Integer, Fluid> byId = new HashMap<Integer, Fluid>();
    private static final Map<String, Integer> ids = new HashMap<String, Integer>();

    public static final Fluid WATER = new Fluid("water").setBlock(Blocks.field_150355_j).setDensity(1000).setViscosity(1000).setTemperature(295);
    public static final Fluid LAVA = new Fluid("lava").setDensity(3000).setViscosity(6000).setTemperature(1300);

    static {
        registerFluid(WATER);
        registerFluid(LAVA);
    }

    /** Registers a fluid under its name; returns false when the name is already taken. */
    public static boolean registerFluid(Fluid fluid) {
        if (fluids.containsKey(fluid.getName())) return false;
        int id = fluids.size();
        fluids.put(fluid.getName(), fluid);
        byId.put(id, fluid);
        ids.put(fluid.getName(), id);
        return true;
    }

    /** The fluids by name, in registration order. */
    public static Map<String, Fluid> getRegisteredFluids() {
        return Collections.unmodifiableMap(fluids);
    }

    public static boolean isFluidRegistered(String name) {
        return fluids.containsKey(name);
    }

    public static Fluid getFluid(String name) {
        return fluids.get(name);
    }

    public static Fluid getFluid(int id) {
        return byId.get(id);
    }

    /** The id of the fluid registered under this fluid's name, or -1. */
    public static int getFluidID(Fluid fluid) {
        Integer id = fluid == null ? null : ids.get(fluid.getName());
        return id == null ? -1 : id;
    }

    /** The fluid whose block this is, or null. */
    public static Fluid lookupFluidForBlock(Block block) {
        for (Fluid fluid : fluids.values()) {
            if (fluid.getBlock() == block) return fluid;
        }
        return null;
    }

    public static String getFluidName(FluidStack stack) {
        return stack.getFluid() == null ? null : stack.getFluid().getName();
    }
}
