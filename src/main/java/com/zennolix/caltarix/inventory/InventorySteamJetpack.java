package com.zennolix.caltarix.inventory;

import caltarix.api.IInventoryTanks;

import com.zennolix.caltarix.config.ConfigHandler;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.tileentity.TileEntityFurnace;
import net.minecraftforge.fluids.FluidContainerRegistry;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidTank;

/**
 * Steam jetpack inventory: a water tank, a steam tank, the boiler's temperature and firebox, and
 * three slots (a water container in and out, and furnace fuel), all kept under TAG in the jetpack
 * stack's tag. The running flags status (firebox on), inUse (thrusting), boiling and leaking are
 * kept there too.
 */
public class InventorySteamJetpack implements IGearInventory, IInventoryTanks
{
    public static final String TAG = "jetpackData";

    public static final int SLOT_IN = 0;
    public static final int SLOT_OUT = 1;
    public static final int SLOT_FUEL = 2;

    /** The temperature of a cold boiler, which it cools down to. */
    public static final int AMBIENT = 25;
    /** The boiler tops out here. */
    public static final int MAX_TEMPERATURE = 200;

    private ItemStack containerStack;
    private final FluidTank waterTank = new FluidTank(ConfigHandler.JETPACK_WATER_CAPACITY);
    private final FluidTank steamTank = new FluidTank(ConfigHandler.JETPACK_STEAM_CAPACITY);
    private final ItemStack[] inventory = new ItemStack[3];
    private int temperature = AMBIENT;
    /** Firebox ticks left, and the burn time of the fuel item that started them. */
    private int burnTicks;
    private int burnTime;
    private boolean status;
    private boolean inUse;
    private boolean boiling;
    private boolean leaking;
    /** The data compound last loaded or saved, compared by reference in isCurrentFor. */
    private NBTBase shownData;

    public InventorySteamJetpack(ItemStack jetpack)
    {
        // The tag must exist because loading and saving dereference it directly.
        this.containerStack = jetpack;
        if(jetpack.field_77990_d == null)
        {
            jetpack.field_77990_d = new NBTTagCompound();
        }
        this.func_70295_k_();
    }

    public ItemStack getContainerStack()
    {
        return this.containerStack;
    }

    @Override
    public ItemStack getParentItemStack()
    {
        return this.containerStack;
    }

    /**
     * Whether what this inventory holds is still what the stack stores. Every save writes a new
     * data compound, so a save made through another inventory of the same stack makes this one
     * stale.
     */
    public boolean isCurrentFor(ItemStack stack)
    {
        return stack == this.containerStack && stack != null && stack.field_77990_d != null
                && stack.field_77990_d.func_74781_a(InventorySteamJetpack.TAG) == this.shownData;
    }

    public FluidTank getWaterTank()
    {
        return this.waterTank;
    }

    public FluidTank getSteamTank()
    {
        return this.steamTank;
    }

    public int getTemperature()
    {
        return this.temperature;
    }

    public void setTemperature(int temperature)
    {
        this.temperature = Math.max(AMBIENT, Math.min(MAX_TEMPERATURE, temperature));
    }

    public int getBurnTicks()
    {
        return this.burnTicks;
    }

    public void setBurnTicks(int burnTicks)
    {
        this.burnTicks = Math.max(0, burnTicks);
    }

    /**
     * The firebox ticks left out of the burn time of the fuel that lit them, in {@code scale}
     * steps: half of a coal's 1600 ticks gives 50 of 100.
     */
    public int getBurnTimeRemainingScaled(int scale)
    {
        return this.burnTime <= 0 ? 0 : Math.min(scale, this.burnTicks * scale / this.burnTime);
    }

    /**
     * Lights one item of furnace fuel from the fuel slot, using it up (a container such as a lava
     * bucket's is left in its place). Returns false when the slot holds no furnace fuel.
     */
    public boolean burnFuelItem()
    {
        ItemStack fuel = this.inventory[InventorySteamJetpack.SLOT_FUEL];
        int ticks = TileEntityFurnace.func_145952_a(fuel);
        if(ticks <= 0)
        {
            return false;
        }
        this.burnTicks = this.burnTime = ticks;
        if(--fuel.field_77994_a <= 0)
        {
            this.inventory[InventorySteamJetpack.SLOT_FUEL] = fuel.func_77973_b().getContainerItem(fuel);
        }
        return true;
    }

    /** Firebox on. */
    public boolean getStatus()
    {
        return this.status;
    }

    public void setStatus(boolean status)
    {
        this.status = status;
    }

    /** Thrusting. */
    public boolean isInUse()
    {
        return this.inUse;
    }

    public void setInUse(boolean inUse)
    {
        this.inUse = inUse;
    }

    public boolean isBoiling()
    {
        return this.boiling;
    }

    public void setBoiling(boolean boiling)
    {
        this.boiling = boiling;
    }

    public boolean isLeaking()
    {
        return this.leaking;
    }

    public void setLeaking(boolean leaking)
    {
        this.leaking = leaking;
    }

    public int func_70302_i_()
    {
        return this.inventory.length;
    }

    public ItemStack func_70301_a(int slot)
    {
        return slot >= 0 && slot < this.inventory.length ? this.inventory[slot] : null;
    }

    public ItemStack func_70298_a(int slot, int quantity)
    {
        return this.decrStackSizeNoSave(slot, quantity);
    }

    /**
     * Only the container slots are handed back when the window closes; the fuel stays in the
     * firebox.
     */
    public ItemStack func_70304_b(int slot)
    {
        return slot == InventorySteamJetpack.SLOT_FUEL ? null : this.func_70301_a(slot);
    }

    /**
     * Sets the slot and saves: the slots are part of the saved data.
     */
    public void func_70299_a(int slot, ItemStack stack)
    {
        this.setInventorySlotContentsNoSave(slot, stack);
        this.func_70296_d();
    }

    @Override
    public void setInventorySlotContentsNoSave(int slot, ItemStack stack)
    {
        if(slot >= 0 && slot < this.inventory.length)
        {
            // An oversized stack is cut down to 64 in place.
            if(stack != null && stack.field_77994_a > this.func_70297_j_())
            {
                stack.field_77994_a = this.func_70297_j_();
            }
            this.inventory[slot] = stack;
        }
    }

    @Override
    public ItemStack decrStackSizeNoSave(int slot, int amount)
    {
        if(slot < 0 || slot >= this.inventory.length || this.inventory[slot] == null)
        {
            return null;
        }
        if(this.inventory[slot].field_77994_a > amount)
        {
            return this.inventory[slot].func_77979_a(amount);
        }
        ItemStack stack = this.inventory[slot];
        this.inventory[slot] = null;
        return stack;
    }

    public String func_145825_b()
    {
        return "container.caltarix:steamJetpack";
    }

    public boolean func_145818_k_()
    {
        return false;
    }

    @Override
    public int func_70297_j_()
    {
        return 64;
    }

    public void func_70296_d()
    {
        this.saveToNBT(this.containerStack.field_77990_d);
    }

    public boolean func_70300_a(EntityPlayer player)
    {
        return true;
    }

    public void func_70295_k_()
    {
        this.loadFromNBT(this.containerStack.field_77990_d);
    }

    @Override
    public void func_70305_f()
    {
    }

    @Override
    public boolean func_94041_b(int slot, ItemStack stack)
    {
        // The input slot takes water containers (filled or empty) for the water tank, the fuel
        // slot what a furnace burns; the output slot takes nothing.
        if(slot == InventorySteamJetpack.SLOT_FUEL)
        {
            return TileEntityFurnace.func_145954_b(stack);
        }
        return slot == InventorySteamJetpack.SLOT_IN && InventorySteamJetpack.isWaterContainer(stack);
    }

    /** A container filled with water, or an empty one. */
    public static boolean isWaterContainer(ItemStack stack)
    {
        if(stack == null || stack.func_77973_b() == null)
        {
            return false;
        }
        FluidStack contained = FluidContainerRegistry.getFluidForFilledItem(stack);
        return contained != null ? contained.getFluid() == FluidRegistry.WATER : FluidContainerRegistry.isEmptyContainer(stack);
    }

    /**
     * Moves water between the input containers and the water tank, whole containers as the fuel
     * gear moves its fuel ({@link FuelContainers}). Saves only when something moved.
     */
    @Override
    public boolean updateTankSlots()
    {
        if(!InventorySteamJetpack.isWaterContainer(this.inventory[InventorySteamJetpack.SLOT_IN]))
        {
            return false;
        }
        // The tanks are reloaded when the worn tick saved meanwhile. The slots are kept as they
        // are here, since they may hold changes not saved yet.
        if(!this.isCurrentFor(this.containerStack))
        {
            ItemStack[] slots = this.inventory.clone();
            this.func_70295_k_();
            System.arraycopy(slots, 0, this.inventory, 0, slots.length);
        }
        boolean moved = FuelContainers.processAll(this.inventory, InventorySteamJetpack.SLOT_IN, InventorySteamJetpack.SLOT_OUT,
                this.waterTank, water -> water.getFluid() == FluidRegistry.WATER);
        if(moved)
        {
            this.func_70296_d();
        }
        return moved;
    }

    @Override
    public void loadFromNBT(NBTTagCompound compound)
    {
        // A stack without TAG loads as a cold, empty, switched-off jetpack. The tanks and slots
        // are cleared first so nothing stale is kept.
        NBTTagCompound data = compound.func_74775_l(InventorySteamJetpack.TAG);
        this.waterTank.setFluid(null);
        this.steamTank.setFluid(null);
        this.waterTank.readFromNBT(data.func_74775_l("waterTank"));
        this.steamTank.readFromNBT(data.func_74775_l("steamTank"));
        for(int i = 0; i < this.inventory.length; i++)
        {
            this.inventory[i] = null;
        }
        NBTTagList items = data.func_150295_c("inventory", 10);
        for(int i = 0; i < items.func_74745_c(); i++)
        {
            NBTTagCompound item = items.func_150305_b(i);
            int slot = item.func_74771_c("Slot");
            if(slot >= 0 && slot < this.inventory.length)
            {
                this.inventory[slot] = ItemStack.func_77949_a(item);
            }
        }
        this.temperature = data.func_74764_b("temperature") ? data.func_74762_e("temperature") : AMBIENT;
        this.burnTicks = data.func_74762_e("burnTicks");
        this.burnTime = data.func_74762_e("burnTime");
        this.status = data.func_74767_n("status");
        this.inUse = data.func_74767_n("inUse");
        this.boiling = data.func_74767_n("boiling");
        this.leaking = data.func_74767_n("leaking");
        this.shownData = compound.func_74781_a(InventorySteamJetpack.TAG);
    }

    @Override
    public void saveToNBT(NBTTagCompound compound)
    {
        NBTTagCompound data = new NBTTagCompound();
        data.func_74782_a("waterTank", this.waterTank.writeToNBT(new NBTTagCompound()));
        data.func_74782_a("steamTank", this.steamTank.writeToNBT(new NBTTagCompound()));
        NBTTagList items = new NBTTagList();
        for(int i = 0; i < this.inventory.length; i++)
        {
            if(this.inventory[i] != null)
            {
                NBTTagCompound item = new NBTTagCompound();
                item.func_74774_a("Slot", (byte) i);
                items.func_74742_a(this.inventory[i].func_77955_b(item));
            }
        }
        data.func_74782_a("inventory", items);
        data.func_74768_a("temperature", this.temperature);
        data.func_74768_a("burnTicks", this.burnTicks);
        data.func_74768_a("burnTime", this.burnTime);
        data.func_74757_a("status", this.status);
        data.func_74757_a("inUse", this.inUse);
        data.func_74757_a("boiling", this.boiling);
        data.func_74757_a("leaking", this.leaking);
        // The whole compound is replaced, so readers that compare tags by reference see the change.
        compound.func_74782_a(InventorySteamJetpack.TAG, data);
        this.shownData = data;
    }

    @Override
    public FluidTank[] getTanksArray()
    {
        return new FluidTank[]{this.waterTank, this.steamTank};
    }

    @Override
    public void dirtyInventory()
    {
        this.func_70296_d();
    }

    @Override
    public void dirtyTanks()
    {
        this.func_70296_d();
    }
}
