/*
 * Turns an item stack's NBT into flat fields for drawing and remembers which NBT objects they came
 * from. kindOf picks one of six kind codes from the item's class. read clears every field, bumps
 * the version, stores the root compound and that kind's sub-tags in keys, then fills the fields.
 * matches fetches the same sub-tags again and compares them by reference with keys, so a caller
 * may skip read while none was swapped. tankCount, tankFluid and tankCapacity give one two-tank
 * view of every kind.
 */
package com.zennolix.caltarix.common;

import com.zennolix.caltarix.common.layout.WidgetLayout;
import com.zennolix.caltarix.common.layout.classic.ClassicSlots;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.inventory.WidgetLayouts;
import com.zennolix.caltarix.item.ItemCaltaRix;
import com.zennolix.caltarix.item.ItemCopterPack;
import com.zennolix.caltarix.item.ItemFlamethrowerPack;
import com.zennolix.caltarix.item.ItemScubaGear;
import com.zennolix.caltarix.item.ItemSteamJetpack;
import com.zennolix.caltarix.util.FluidMigration;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraftforge.fluids.FluidStack;

/**
 * Pre-extracted render data for one ItemStack.
 *
 * The NBT objects the values were read from are kept as keys; {@link #matches} compares them by
 * reference, so the data is only parsed again when one of those objects was replaced.
 */
public final class RenderInfo {
    /**
     * Kind codes from kindOf, stored in kind and keyKind; matches, read and tankCount switch on
     * them, and a code with no case there gets no sub-tag keys and no tanks.
     */
    public static final int KIND_OTHER = 0;
    public static final int KIND_BACKPACK = 1;
    public static final int KIND_COPTER = 2;
    public static final int KIND_JETPACK = 3;
    public static final int KIND_SCUBA = 4;
    public static final int KIND_FLAMETHROWER = 5;

    /**
     * Default colorName, restored by clear and kept when the backpack data has no color name or an
     * empty one.
     */
    public static final String STANDARD = "Standard";

    private static final int NBT_COMPOUND = 10; // NBT tag id of a compound

    public int kind = KIND_OTHER;

    // Backpack (KIND_BACKPACK)
    public String colorName = STANDARD;
    public boolean blend;          // see isBlended
    public boolean pigNose;        // Pig or Horse
    public boolean villagerNose;   // Villager or IronGolem
    public boolean ocelotNose;

    // Tank contents and capacities
    public FluidStack leftFluid;
    /**
     * read fills the capacities of every tank kind from config, even when its data sub-compound is
     * missing, so such a tank reports its size with a null fluid; only a stack with no compound at
     * all leaves them 0.
     */
    public int leftCapacity;
    public FluidStack rightFluid;
    public int rightCapacity;

    // Stacks in the backpack's two tool slots
    public ItemStack upperTool;
    /**
     * Each stays null when no ABPItems entry has that slot index; if two entries share an index,
     * the later one wins.
     */
    public ItemStack lowerTool;

    public boolean quiver;
    /**
     * Read as a byte from quiverFill, and forced to 0 when the layout for colorName has no quiver.
     */
    public int quiverLevel;

    // Copter
    public boolean copterOn;

    // Jetpack
    public boolean jetpackBurning; // burnTicks > 0
    public boolean jetpackOn;
    public boolean jetpackInUse;
    public boolean jetpackBoiling;
    public boolean jetpackLeaking;
    public FluidStack steamFluid;
    public int steamCapacity;

    /**
     * Never set here; clear resets it to null on every read, so anything a caller stores lasts
     * only until the next parse.
     */
    public Object texture;

    /**
     * A caller can keep the value it last saw and compare against it to learn that the fields were
     * replaced.
     */
    private int version;

    /**
     * Slot 0 holds the root compound and slots 1 to 8 hold the kind's sub-tags, filled by read and
     * checked by matches in the same order; the jetpack uses all nine.
     */
    private final Object[] keys = new Object[9];
    /**
     * -1 is no kind code, so a fresh instance never matches until read has run once.
     */
    private int keyKind = -1;

    /** Bumped on every parse. */
    public int version() {
        return version;
    }

    /**
     * A null stack or item gives KIND_OTHER; the instanceof checks run in order and the first hit
     * wins, so a subclass of one of these item classes takes its parent's kind.
     */
    public static int kindOf(ItemStack stack) {
        if (stack == null || stack.func_77973_b() == null) {
            return KIND_OTHER;
        }
        if (stack.func_77973_b() instanceof ItemCaltaRix) {
            return KIND_BACKPACK;
        }
        if (stack.func_77973_b() instanceof ItemCopterPack) {
            return KIND_COPTER;
        }
        if (stack.func_77973_b() instanceof ItemSteamJetpack) {
            return KIND_JETPACK;
        }
        if (stack.func_77973_b() instanceof ItemScubaGear) {
            return KIND_SCUBA;
        }
        if (stack.func_77973_b() instanceof ItemFlamethrowerPack) {
            return KIND_FLAMETHROWER;
        }
        return KIND_OTHER;
    }

    /** True while every keyed NBT object is still the one last parsed. */
    public boolean matches(NBTTagCompound kc, int kind) {
        // Kind is checked first, so a stack whose item changed kind but kept the same compound
        // still reparses; two null compounds count as equal.
        if (kind != keyKind || keys[0] != kc) {
            return false;
        }
        if (kc == null) {
            return true; // no tag on both sides
        }
        switch (kind) {
            case KIND_BACKPACK: {
                NBTBase bd = kc.func_74781_a("backpackData");
                if (keys[1] != bd) {
                    return false;
                }
                // When backpackData is missing or not a compound, read stored nothing in slots 2
                // to 6, so only that one reference is compared.
                if (!(bd instanceof NBTTagCompound)) {
                    return true;
                }
                NBTTagCompound c = (NBTTagCompound) bd;
                return keys[2] == c.func_74781_a("ABPItems")
                    && keys[3] == c.func_74781_a("leftTank")
                    && keys[4] == c.func_74781_a("rightTank")
                    && keys[5] == c.func_74781_a("colorName")
                    && keys[6] == c.func_74781_a("quiverFill");
            }
            case KIND_COPTER:
                return keys[1] == kc.func_74781_a("fuelTank")
                    && keys[2] == kc.func_74781_a("status");
            case KIND_JETPACK: {
                NBTBase jd = kc.func_74781_a("jetpackData");
                if (keys[1] != jd) {
                    return false;
                }
                if (!(jd instanceof NBTTagCompound)) {
                    return true;
                }
                NBTTagCompound c = (NBTTagCompound) jd;
                return keys[2] == c.func_74781_a("waterTank")
                    && keys[3] == c.func_74781_a("burnTicks")
                    && keys[4] == c.func_74781_a("steamTank")
                    && keys[5] == c.func_74781_a("status")
                    && keys[6] == c.func_74781_a("inUse")
                    && keys[7] == c.func_74781_a("boiling")
                    && keys[8] == c.func_74781_a("leaking");
            }
            case KIND_SCUBA:
            case KIND_FLAMETHROWER: {
                // Scuba and flamethrower differ only in the sub-compound's name; slots 2 and 3
                // hold its two tanks.
                NBTBase sd = kc.func_74781_a(kind == KIND_SCUBA ? "scubaData" : "flamethrowerData");
                if (keys[1] != sd) {
                    return false;
                }
                if (!(sd instanceof NBTTagCompound)) {
                    return true;
                }
                NBTTagCompound c = (NBTTagCompound) sd;
                return keys[2] == c.func_74781_a("leftTank")
                    && keys[3] == c.func_74781_a("rightTank");
            }
            default:
                return true;
        }
    }

    /** Refresh this info from {@code kc}. */
    public RenderInfo read(NBTTagCompound kc, int kind) {
        // Clearing first keeps values of the previous kind, such as a jetpack's steamFluid, out of
        // a stack of another kind.
        clear();
        version++;
        this.kind = kind;
        keyKind = kind;
        keys[0] = kc;
        // Without a compound the fields stay at cleared defaults, with zero capacities even for
        // tank kinds.
        if (kc == null) {
            return this;
        }
        switch (kind) {
            case KIND_BACKPACK:
                readBackpack(kc);
                break;
            case KIND_COPTER:
                keys[1] = kc.func_74781_a("fuelTank");
                keys[2] = kc.func_74781_a("status");
                leftFluid = readFluid(kc.func_74775_l("fuelTank"), false);
                leftCapacity = ConfigHandler.COPTER_TANK_CAPACITY;
                // A missing status reads as off; any stored byte other than OFF_MODE counts as on.
                copterOn = kc.func_74764_b("status") && kc.func_74771_c("status") != ItemCopterPack.OFF_MODE;
                break;
            case KIND_JETPACK: {
                NBTBase jd = kc.func_74781_a("jetpackData");
                keys[1] = jd;
                leftCapacity = ConfigHandler.JETPACK_WATER_CAPACITY;
                steamCapacity = ConfigHandler.JETPACK_STEAM_CAPACITY;
                if (jd instanceof NBTTagCompound) {
                    NBTTagCompound c = (NBTTagCompound) jd;
                    keys[2] = c.func_74781_a("waterTank");
                    keys[3] = c.func_74781_a("burnTicks");
                    keys[4] = c.func_74781_a("steamTank");
                    keys[5] = c.func_74781_a("status");
                    keys[6] = c.func_74781_a("inUse");
                    keys[7] = c.func_74781_a("boiling");
                    keys[8] = c.func_74781_a("leaking");
                    leftFluid = readFluid(c.func_74775_l("waterTank"), false);
                    steamFluid = readFluid(c.func_74775_l("steamTank"), false);
                    // Only the sign is kept: 37 burn ticks gives true, while 0 or a negative count
                    // gives false.
                    jetpackBurning = c.func_74762_e("burnTicks") > 0;
                    jetpackOn = c.func_74767_n("status");
                    jetpackInUse = c.func_74767_n("inUse");
                    jetpackBoiling = c.func_74767_n("boiling");
                    jetpackLeaking = c.func_74767_n("leaking");
                }
                break;
            }
            case KIND_SCUBA:
            case KIND_FLAMETHROWER: {
                NBTBase sd = kc.func_74781_a(kind == KIND_SCUBA ? "scubaData" : "flamethrowerData");
                keys[1] = sd;
                leftCapacity = rightCapacity = kind == KIND_SCUBA
                    ? ConfigHandler.SCUBA_TANK_CAPACITY
                    : ConfigHandler.FLAMETHROWER_TANK_CAPACITY;
                if (sd instanceof NBTTagCompound) {
                    NBTTagCompound c = (NBTTagCompound) sd;
                    keys[2] = c.func_74781_a("leftTank");
                    keys[3] = c.func_74781_a("rightTank");
                    leftFluid = readFluid(c.func_74775_l("leftTank"), false);
                    rightFluid = readFluid(c.func_74775_l("rightTank"), false);
                }
                break;
            }
            default:
                break;
        }
        return this;
    }

    private void readBackpack(NBTTagCompound kc) {
        // Capacities are set before the backpackData check, and the flags after it are derived
        // from colorName either way, falling back to STANDARD when there is no data.
        leftCapacity = ConfigHandler.BACKPACK_TANK_CAPACITY;
        rightCapacity = ConfigHandler.BACKPACK_TANK_CAPACITY;
        NBTBase bd = kc.func_74781_a("backpackData");
        keys[1] = bd;
        if (bd instanceof NBTTagCompound) {
            NBTTagCompound c = (NBTTagCompound) bd;
            keys[2] = c.func_74781_a("ABPItems");
            keys[3] = c.func_74781_a("leftTank");
            keys[4] = c.func_74781_a("rightTank");
            keys[5] = c.func_74781_a("colorName");
            keys[6] = c.func_74781_a("quiverFill");
            quiverLevel = c.func_74771_c("quiverFill");

            String cn = c.func_74779_i("colorName");
            // A null or empty name keeps STANDARD, so the layout lookups below always get a name.
            if (cn != null && !cn.isEmpty()) {
                colorName = cn;
            }
            // Only backpack tanks pass true, letting FluidMigration rewrite the tank tag before
            // the fluid is loaded from it.
            leftFluid = readFluid(c.func_74775_l("leftTank"), true);
            rightFluid = readFluid(c.func_74775_l("rightTank"), true);

            // Only the stacks in the two tool slots are kept.
            WidgetLayout layout = WidgetLayouts.widgets(colorName, WidgetLayouts.storage(colorName, 0));
            // The tool slot indices come from a layout built from colorName with storage index 0,
            // so colorName must be settled above before this runs.
            int upperSlot = ClassicSlots.toolIndex(layout, 0);
            int lowerSlot = ClassicSlots.toolIndex(layout, 1);
            NBTTagList list = c.func_150295_c("ABPItems", NBT_COMPOUND);
            // Each entry's Slot byte is tested against both tool indices; entries for any other
            // slot are skipped without building a stack.
            for (int i = 0; i < list.func_74745_c(); i++) {
                NBTTagCompound slot = list.func_150305_b(i);
                int index = slot.func_74771_c("Slot");
                if (index == upperSlot) {
                    upperTool = ItemStack.func_77949_a(slot);
                } else if (index == lowerSlot) {
                    lowerTool = ItemStack.func_77949_a(slot);
                }
            }
        }
        blend = isBlended(colorName);
        pigNose = colorName.equals("Pig") || colorName.equals("Horse");
        villagerNose = colorName.equals("Villager") || colorName.equals("IronGolem");
        ocelotNose = colorName.equals("Ocelot");
        // A layout without a quiver drops any stored fill, so quiverLevel is 0 whenever quiver is
        // false.
        quiver = WidgetLayouts.quiver(colorName) > 0;
        if (!quiver) {
            quiverLevel = 0;
        }
    }

    /**
     * A jetpack counts two tanks, water and steam; a copter has only its fuel tank.
     */
    public int tankCount() {
        switch (kind) {
            case KIND_BACKPACK:
            case KIND_JETPACK:
            case KIND_SCUBA:
            case KIND_FLAMETHROWER:
                return 2;
            case KIND_COPTER:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Any index other than 0 gives the second tank: steamFluid for a jetpack and rightFluid
     * otherwise; read never sets rightFluid for a copter, so a copter's index 1 is null.
     */
    public FluidStack tankFluid(int i) {
        if (i == 0) {
            return leftFluid;
        }
        return kind == KIND_JETPACK ? steamFluid : rightFluid;
    }

    /**
     * Mirrors tankFluid: a jetpack's index 1 gives steamCapacity, and a copter's gives 0.
     */
    public int tankCapacity(int i) {
        if (i == 0) {
            return leftCapacity;
        }
        return kind == KIND_JETPACK ? steamCapacity : rightCapacity;
    }

    /** Backpack color names that are drawn blended. */
    public static boolean isBlended(String colorName) {
        return colorName.equals("Quartz") || colorName.equals("Slime") || colorName.equals("Snow");
    }

    private static FluidStack readFluid(NBTTagCompound tank, boolean migrate) {
        // A tank tag with an Empty key gives null whatever else it holds.
        if (tank.func_74764_b("Empty")) {
            return null;
        }
        if (migrate) {
            FluidMigration.migrate(tank);
        }
        return FluidStack.loadFluidStackFromNBT(tank);
    }

    /**
     * Resets all public fields, texture included, and the nine keys; keyKind is left for read to
     * set next.
     */
    private void clear() {
        kind = KIND_OTHER;
        colorName = STANDARD;
        blend = pigNose = villagerNose = ocelotNose = false;
        leftFluid = rightFluid = steamFluid = null;
        leftCapacity = rightCapacity = steamCapacity = 0;
        upperTool = lowerTool = null;
        quiver = false;
        quiverLevel = 0;
        copterOn = false;
        jetpackBurning = jetpackOn = jetpackInUse = jetpackBoiling = jetpackLeaking = false;
        texture = null;
        for (int i = 0; i < keys.length; i++) {
            keys[i] = null;
        }
    }
}
