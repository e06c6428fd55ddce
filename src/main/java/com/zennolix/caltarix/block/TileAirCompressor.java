/*
 * Turns furnace fuel, hand strokes and fluid piped in from outside into compressed air in one
 * tank, and passes that air on to containers and scuba gear. On the server, every
 * COMPRESSOR_INTERVAL_TICKS ticks, work does four steps in order: it burns lit fuel into air,
 * lights new fuel when the rules ask for it, lets the input containers trade with the tank, and
 * tops up the gear slot. pump and fillGearByHand are the player-driven paths. The gearFull flag
 * stores a failed gear fill, so the gear is skipped until air is added or the gear slot is changed
 * through the inventory setters.
 */
package com.zennolix.caltarix.block;

import com.zennolix.caltarix.common.AirCompressorRules;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.init.ModFluids;
import com.zennolix.caltarix.inventory.AirContainers;
import com.zennolix.caltarix.inventory.InventoryScubaGear;
import com.zennolix.caltarix.item.ItemScubaGear;
import com.zennolix.caltarix.playerProperties.BackpackProperty;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityFurnace;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraftforge.common.util.ForgeDirection;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidTank;
import net.minecraftforge.fluids.FluidTankInfo;
import net.minecraftforge.fluids.IFluidHandler;

public class TileAirCompressor extends TileEntity implements IInventory, IFluidHandler {
    /**
     * Indices into slots. isItemValidForSlot accepts fuel in SLOT_FUEL, air containers in SLOT_IN
     * and scuba gear in SLOT_GEAR, and rejects everything in SLOT_OUT.
     */
    public static final int SLOT_FUEL = 0;
    public static final int SLOT_IN = 1;
    public static final int SLOT_OUT = 2;
    public static final int SLOT_GEAR = 3;

    private final ItemStack[] slots = new ItemStack[4];
    /**
     * The capacity is read from config once, when the tile is constructed.
     */
    private final FluidTank tank = new FluidTank(ConfigHandler.COMPRESSOR_TANK_CAPACITY);

    /**
     * burnTicks is the burn time still left. fuelTicks is the full burn time of the fuel lit last,
     * so burnTicks / fuelTicks is the fraction remaining.
     */
    private int burnTicks;
    private int fuelTicks;
    /**
     * Ticks counted since the last work cycle.
     */
    private int beat;
    private boolean gearFull;
    // far in the past, so the first hand stroke is always ready
    private long lastStroke = Long.MIN_VALUE / 2;


    /**
     * Does nothing on the client side or when scuba is disabled. Otherwise it runs work once every
     * interval and passes the interval length, so the per-tick rates are scaled. For example, an
     * interval of 20 gives one work(20) call on every 20th update.
     */
    @Override
    public void func_145845_h() {
        if (field_145850_b == null || field_145850_b.field_72995_K || !ConfigHandler.SCUBA_ENABLED) {
            return;
        }
        if (++beat < ConfigHandler.COMPRESSOR_INTERVAL_TICKS) {
            return;
        }
        beat = 0;
        work(ConfigHandler.COMPRESSOR_INTERVAL_TICKS);
    }

    /**
     * Burning comes before lighting, so the decision to light new fuel uses the burn time left
     * after this cycle.
     */
    private void work(int ticks) {
        boolean changed = false;
        Fluid air = ModFluids.air;
        // Air is made only while the tank is empty or already holds air. A tank holding another
        // fluid blocks all air production.
        boolean takesAir = air != null && (tank.getFluid() == null || tank.getFluid().getFluid() == air);
        boolean openAir = hasOpenAir();
        int capacity = tank.getCapacity();

        // Lit fuel is used up even when no air is made, for example when the tank holds another
        // fluid. changed is set because burnTicks has moved.
        if (burnTicks > 0) {
            int used = AirCompressorRules.burnTicksUsed(burnTicks, ticks);
            burnTicks -= used;
            int made = takesAir ? AirCompressorRules.furnaceAir(used,
                ConfigHandler.COMPRESSOR_AIR_PER_FUEL_TICK, openAir, tank.getFluidAmount(), capacity) : 0;
            if (made > 0) {
                tank.fill(new FluidStack(air, made), true);
                gearFull = false;
            }
            changed = true;
        }

        // Lights fuel only while the tank accepts air and AirCompressorRules agrees, given the
        // burn left, the fill, the capacity and open air.
        if (takesAir && AirCompressorRules.shouldLightFuel(burnTicks, ConfigHandler.COMPRESSOR_AIR_PER_FUEL_TICK,
            openAir, tank.getFluidAmount(), capacity)) {
            changed |= lightFuel();
        }

        // Containers in the input slot exchange fluid with the tank, and results go to SLOT_OUT.
        // Any exchange clears gearFull, because the tank contents changed.
        if (slots[SLOT_IN] != null && AirContainers.processAll(slots, SLOT_IN, SLOT_OUT, tank)) {
            changed = true;
            gearFull = false;
        }

        // While gearFull is set, the gear is not retried. It is cleared when the gear slot is set
        // or reduced, by a hand stroke, by burning fuel, by the input containers and by an external fill.
        if (!gearFull && slots[SLOT_GEAR] != null && tank.getFluidAmount() > 0
            && slots[SLOT_GEAR].func_77973_b() instanceof ItemScubaGear) {
            // The fill is capped by the per-tick rate times ticks, by what the tank holds, and by
            // the gear's room for the tank's fluid.
            InventoryScubaGear gear = new InventoryScubaGear(slots[SLOT_GEAR]);
            int amount = AirCompressorRules.fillAmount(ConfigHandler.COMPRESSOR_FILL_PER_TICK, ticks,
                tank.getFluidAmount(), gear.room(tank.getFluid()));
            if (amount > 0) {
                changed |= moveInto(gear, amount) > 0;
            } else {
                gearFull = true; // full or incompatible medium; cleared when the gear slot or the tank changes
            }
        }

        // The tile is marked dirty only when a step actually changed state.
        if (changed) {
            func_70296_d();
        }
    }

    /**
     * When the config requires open air, the block directly above must be air.
     */
    private boolean hasOpenAir() {
        return !ConfigHandler.COMPRESSOR_NEEDS_OPEN_AIR
            || field_145850_b.func_147437_c(field_145851_c, field_145848_d + 1, field_145849_e);
    }

    /**
     * Burn time comes from the vanilla furnace fuel table. A missing or non-fuel item returns
     * false and leaves the slot untouched. Lighting uses up one item. An emptied stack is replaced
     * by the item's container item, which can be null and then clears the slot.
     */
    private boolean lightFuel() {
        ItemStack fuel = slots[SLOT_FUEL];
        int time = fuel == null ? 0 : TileEntityFurnace.func_145952_a(fuel);
        if (time <= 0) {
            return false;
        }
        burnTicks = fuelTicks = time;
        if (--fuel.field_77994_a <= 0) {
            slots[SLOT_FUEL] = fuel.func_77973_b().getContainerItem(fuel);
        }
        return true;
    }

    /**
     * Drains from the tank only after a simulated drain. Only what the gear actually accepted is
     * then drained for real, so the tank never loses more than the gear took.
     */
    private int moveInto(InventoryScubaGear gear, int max) {
        FluidStack offer = tank.drain(max, false);
        if (offer == null || offer.amount <= 0) {
            return 0;
        }
        int moved = gear.fill(offer, true);
        if (moved <= 0) {
            return 0;
        }
        tank.drain(moved, true);
        gear.func_70296_d();
        return moved;
    }

    /**
     * Returns false only when hand pumping is unavailable. It returns true on every other path,
     * even when the stroke is ignored, so the caller treats the click as handled.
     */
    public boolean pump(EntityPlayer player) {
        if (!ConfigHandler.SCUBA_ENABLED || ConfigHandler.COMPRESSOR_HAND_PUMP_AMOUNT <= 0
            || ModFluids.air == null) {
            return false;
        }

        long now = field_145850_b.func_82737_E();
        if (!AirCompressorRules.pumpReady(now, lastStroke, ConfigHandler.COMPRESSOR_HAND_PUMP_COOLDOWN_TICKS)) {
            return true;
        }
        // The stroke is recorded before the open-air and fluid checks, so a failed stroke also
        // starts the cooldown.
        lastStroke = now;

        if (!hasOpenAir()) {
            player.func_146105_b(
                new ChatComponentTranslation("caltarix:messages.compressor.noair"));
            return true;
        }
        // A tank holding another fluid takes no hand-pumped air, and no sound plays.
        if (tank.getFluid() != null && tank.getFluid().getFluid() != ModFluids.air) {
            return true;
        }

        int amount = AirCompressorRules.pumpAmount(ConfigHandler.COMPRESSOR_HAND_PUMP_AMOUNT,
            tank.getFluidAmount(), tank.getCapacity());
        if (amount > 0) {
            tank.fill(new FluidStack(ModFluids.air, amount), true);
            gearFull = false;
            func_70296_d();
        }

        // The sound plays even when the tank was full and no air was added.
        field_145850_b.func_72908_a(field_145851_c + 0.5D, field_145848_d + 0.5D, field_145849_e + 0.5D,
            "tile.piston.out", 0.3F, 1.4F + field_145850_b.field_73012_v.nextFloat() * 0.2F);
        return true;
    }

    /**
     * Moves as much as the gear accepts, up to the whole tank. When the stack is the very instance
     * worn in the backpack, the player's has-air flag is updated. The message reports the moved
     * amount, which is 0 when the gear took nothing.
     */
    public void fillGearByHand(EntityPlayer player, ItemStack gearStack) {
        if (!ConfigHandler.SCUBA_ENABLED || gearStack == null
            || !(gearStack.func_77973_b() instanceof ItemScubaGear)) {
            return;
        }
        if (tank.getFluidAmount() <= 0) {
            player.func_146105_b(
                new ChatComponentTranslation("caltarix:messages.compressor.empty"));
            return;
        }

        InventoryScubaGear gear = new InventoryScubaGear(gearStack);
        int moved = moveInto(gear, tank.getFluidAmount());
        if (moved > 0) {
            func_70296_d();
            BackpackProperty props = BackpackProperty.get(player);
            if (props != null && props.getWearable() == gearStack) {
                props.setScubaHasAir(gear.getAir() > 0);
            }
        }
        player.func_146105_b(
            new ChatComponentTranslation("caltarix:messages.compressor.filled", moved));
    }

    public FluidTank getTank() {
        return tank;
    }

    public int getBurnTicks() {
        return burnTicks;
    }

    public int getFuelTicks() {
        return fuelTicks;
    }

    /**
     * A negative or unknown fluid id, or an air amount of 0 or less, leaves the tank empty.
     */
    public void setClientState(int air, int fluidId, int burnTicks, int fuelTicks) {
        Fluid fluid = fluidId < 0 ? null : FluidRegistry.getFluid(fluidId);
        tank.setFluid(fluid == null || air <= 0 ? null : new FluidStack(fluid, air));
        this.burnTicks = burnTicks;
        this.fuelTicks = fuelTicks;
    }


    @Override
    public void func_145839_a(NBTTagCompound compound) {
        super.func_145839_a(compound);
        // The tank is cleared first, so a tank saved as empty does not keep the fluid it held
        // before.
        tank.setFluid(null);
        tank.readFromNBT(compound.func_74775_l("tank"));
        burnTicks = compound.func_74762_e("burnTicks");
        fuelTicks = compound.func_74762_e("fuelTicks");

        // Type 10 selects a list of compound tags. All slots are emptied first, so slots missing
        // from the tag end up empty. Out-of-range slot bytes are ignored.
        NBTTagList items = compound.func_150295_c("items", 10);
        for (int i = 0; i < slots.length; i++) {
            slots[i] = null;
        }
        for (int i = 0; i < items.func_74745_c(); i++) {
            NBTTagCompound item = items.func_150305_b(i);
            int slot = item.func_74771_c("slot");
            if (slot >= 0 && slot < slots.length) {
                slots[slot] = ItemStack.func_77949_a(item);
            }
        }
    }

    @Override
    public void func_145841_b(NBTTagCompound compound) {
        super.func_145841_b(compound);
        compound.func_74782_a("tank", tank.writeToNBT(new NBTTagCompound()));
        compound.func_74768_a("burnTicks", burnTicks);
        compound.func_74768_a("fuelTicks", fuelTicks);

        // Only occupied slots are written, each tagged with its index as a byte.
        NBTTagList items = new NBTTagList();
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] != null) {
                NBTTagCompound item = new NBTTagCompound();
                item.func_74774_a("slot", (byte) i);
                slots[i].func_77955_b(item);
                items.func_74742_a(item);
            }
        }
        compound.func_74782_a("items", items);
    }


    @Override
    public int func_70302_i_() {
        return slots.length;
    }

    @Override
    public ItemStack func_70301_a(int slot) {
        return slot >= 0 && slot < slots.length ? slots[slot] : null;
    }

    @Override
    public ItemStack func_70298_a(int slot, int amount) {
        if (slot < 0 || slot >= slots.length || slots[slot] == null) {
            return null;
        }
        ItemStack taken;
        // When the amount asked for is at least the stack size, the whole stack is removed from
        // the slot.
        if (slots[slot].field_77994_a <= amount) {
            taken = slots[slot];
            slots[slot] = null;
        } else {
            taken = slots[slot].func_77979_a(amount);
        }
        if (slot == SLOT_GEAR) {
            gearFull = false;
        }
        func_70296_d();
        return taken;
    }

    @Override
    public ItemStack func_70304_b(int slot) {
        // Empties the slot without marking the tile dirty.
        ItemStack stack = func_70301_a(slot);
        if (stack != null) {
            slots[slot] = null;
        }
        return stack;
    }

    @Override
    public void func_70299_a(int slot, ItemStack stack) {
        if (slot < 0 || slot >= slots.length) {
            return;
        }
        // An oversized stack is cut down to 64 in place, so the caller's stack object is changed.
        if (stack != null && stack.field_77994_a > func_70297_j_()) {
            stack.field_77994_a = func_70297_j_();
        }
        slots[slot] = stack;
        if (slot == SLOT_GEAR) {
            gearFull = false;
        }
        func_70296_d();
    }

    @Override
    public String func_145825_b() {
        return "container.caltarix:airCompressor";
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
        // Usable only while this tile is still at its position and the player is within 8 blocks,
        // because 64 is the squared distance.
        return field_145850_b.func_147438_o(field_145851_c, field_145848_d, field_145849_e) == this
            && player.func_70092_e(field_145851_c + 0.5D, field_145848_d + 0.5D, field_145849_e + 0.5D) <= 64.0D;
    }

    @Override
    public void func_70295_k_() {
    }

    @Override
    public void func_70305_f() {
    }

    @Override
    public boolean func_94041_b(int slot, ItemStack stack) {
        if (stack == null) {
            return false;
        }
        switch (slot) {
            case SLOT_FUEL:
                return TileEntityFurnace.func_145954_b(stack);
            case SLOT_IN:
                return AirContainers.isAirContainer(stack);
            case SLOT_GEAR:
                return stack.func_77973_b() instanceof ItemScubaGear;
            // SLOT_OUT and any out-of-range index accept nothing.
            default:
                return false;
        }
    }


    @Override
    public int fill(ForgeDirection from, FluidStack resource, boolean doFill) {
        if (!ConfigHandler.SCUBA_ENABLED) {
            return 0;
        }
        // AirContainers.toStored converts the offered fluid into the form the tank stores, and
        // null means it is refused. A simulated fill (doFill false) leaves gearFull and the dirty
        // flag alone.
        FluidStack stored = AirContainers.toStored(resource);
        if (stored == null) {
            return 0;
        }
        int filled = tank.fill(stored, doFill);
        if (doFill && filled > 0) {
            gearFull = false;
            func_70296_d();
        }
        return filled;
    }

    @Override
    public FluidStack drain(ForgeDirection from, FluidStack resource, boolean doDrain) {
        // Drains only when the requested fluid matches the tank's fluid, then uses the requested
        // amount as the maximum.
        if (resource == null || tank.getFluid() == null || !resource.isFluidEqual(tank.getFluid())) {
            return null;
        }
        return drain(from, resource.amount, doDrain);
    }

    @Override
    public FluidStack drain(ForgeDirection from, int maxDrain, boolean doDrain) {
        if (!ConfigHandler.SCUBA_ENABLED) {
            return null;
        }
        FluidStack drained = tank.drain(maxDrain, doDrain);
        if (doDrain && drained != null && drained.amount > 0) {
            func_70296_d();
        }
        return drained;
    }

    @Override
    public boolean canFill(ForgeDirection from, Fluid fluid) {
        return ConfigHandler.SCUBA_ENABLED && AirContainers.isBreathable(fluid);
    }

    @Override
    public boolean canDrain(ForgeDirection from, Fluid fluid) {
        return ConfigHandler.SCUBA_ENABLED && fluid != null && tank.getFluid() != null
            && tank.getFluid().getFluid() == fluid;
    }

    @Override
    public FluidTankInfo[] getTankInfo(ForgeDirection from) {
        // Every side sees the same single tank.
        return new FluidTankInfo[]{tank.getInfo()};
    }
}
