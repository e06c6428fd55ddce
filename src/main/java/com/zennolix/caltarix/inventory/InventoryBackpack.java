package com.zennolix.caltarix.inventory;

import com.zennolix.caltarix.common.IInventoryCaltaRix;
import com.zennolix.caltarix.common.layout.WidgetLayout;
import com.zennolix.caltarix.common.sort.SlotLocks;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.inventory.widget.WidgetInventory;
import com.zennolix.caltarix.inventory.widget.WidgetStore;
import com.zennolix.caltarix.reference.BackpackNames;
import com.zennolix.caltarix.util.FluidMigration;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraftforge.fluids.FluidTank;

/**
 * The inventory of a backpack stack, held or worn: slots, tanks, locks and extended properties,
 * read from and saved to the stack's "backpackData" through {@link BackpackNbt} and
 * {@link WidgetStore}. Every change is saved at once; the NoSave variants leave it to the caller.
 */
public class InventoryBackpack implements IInventoryCaltaRix
{
    public static final String TAG = "backpackData";

    private ItemStack containerStack;
    private String colorName;
    private int storage;
    private WidgetLayout layout;
    private ItemStack[] inventory;
    /** Per widget, the saved entries that found no slot; written back with the widget. */
    private NBTTagList[] kept;

    private final FluidTank leftTank = new FluidTank(ConfigHandler.BACKPACK_TANK_CAPACITY);
    private final FluidTank rightTank = new FluidTank(ConfigHandler.BACKPACK_TANK_CAPACITY);
    private final FluidTank[] tanks = {leftTank, rightTank};
    private final SlotLocks locks = new SlotLocks();

    /** Where the abilities keep their state; dirtyExtended writes it back. */
    public NBTTagCompound extendedProperties;

    /** A copy of the data as last read or written, to tell when something else changed it. */
    private NBTTagCompound seen;

    public InventoryBackpack(ItemStack backpack)
    {
        containerStack = backpack;
        func_70295_k_();
    }

    public ItemStack getContainerStack() { return containerStack; }

    /** Rebinds to another stack; the caller reloads with func_70295_k_. */
    public void setContainerStack(ItemStack stack) { containerStack = stack; }

    @Override public ItemStack getParentItemStack() { return containerStack; }

    @Override public String getColorName() { return colorName; }

    @Override public int getStorageSize() { return storage; }

    @Override public WidgetLayout getLayout() { return layout; }

    @Override public ItemStack[] getInventory() { return inventory; }

    @Override public SlotLocks getLocks() { return locks; }

    @Override public FluidTank getLeftTank() { return leftTank; }

    @Override public FluidTank getRightTank() { return rightTank; }

    @Override public FluidTank[] getTanksArray() { return tanks; }

    public NBTTagCompound getExtendedProperties() { return extendedProperties; }

    /** Reloads when the stack's data no longer is what this inventory last read or wrote. */
    public void reloadIfChanged()
    {
        if (!data().equals(seen)) func_70295_k_();
    }

    /** The data compound in the stack, made when missing. */
    private NBTTagCompound data()
    {
        if (!containerStack.func_77942_o()) containerStack.func_77982_d(new NBTTagCompound());
        NBTTagCompound tag = containerStack.func_77978_p();
        if (!tag.func_150297_b(TAG, 10)) tag.func_74782_a(TAG, new NBTTagCompound());
        return tag.func_74775_l(TAG);
    }

    private void remember()
    {
        seen = (NBTTagCompound) data().func_74737_b();
    }

    // region items

    /** Whether a slot that consumeInventoryItem may take from holds the item. */
    public boolean hasItem(Item item)
    {
        for (int i = 0; i < inventory.length; i++)
        {
            if (inventory[i] != null && inventory[i].func_77973_b() == item
                    && WidgetInventory.consumable(layout, i)) return true;
        }
        return false;
    }

    /** Takes one of the item, quiver first, and saves. */
    public boolean consumeInventoryItem(Item item)
    {
        if (!WidgetInventory.consume(this, layout, item)) return false;
        dirtyInventory();
        return true;
    }

    // endregion

    // region IInventory

    @Override public int func_70302_i_() { return inventory.length; }

    @Override
    public ItemStack func_70301_a(int slot)
    {
        return slot >= 0 && slot < inventory.length ? inventory[slot] : null;
    }

    @Override
    public ItemStack func_70298_a(int slot, int amount)
    {
        ItemStack taken = decrStackSizeNoSave(slot, amount);
        if (taken != null) dirtyInventory();
        return taken;
    }

    /** Only the slots whose widget drops on close hand out their stack; the rest stay packed. */
    @Override
    public ItemStack func_70304_b(int slot)
    {
        return WidgetInventory.dropsOnClose(layout, slot) ? func_70301_a(slot) : null;
    }

    @Override
    public void func_70299_a(int slot, ItemStack stack)
    {
        setInventorySlotContentsNoSave(slot, stack);
        dirtyInventory();
    }

    @Override
    public void setInventorySlotContentsNoSave(int slot, ItemStack stack)
    {
        if (slot < 0 || slot >= inventory.length) return;
        // As with the gear inventories, an oversized stack is cut down in place, here to the
        // widget's own limit (128 for rope).
        int limit = WidgetInventory.limitFor(this, slot);
        if (stack != null && stack.field_77994_a > limit) stack.field_77994_a = limit;
        inventory[slot] = stack;
    }

    @Override
    public ItemStack decrStackSizeNoSave(int slot, int amount)
    {
        ItemStack stack = func_70301_a(slot);
        if (stack == null) return null;
        if (stack.field_77994_a > amount) return stack.func_77979_a(amount);
        inventory[slot] = null;
        return stack;
    }

    @Override public String func_145825_b() { return "container.caltarix:backpack"; }

    @Override public boolean func_145818_k_() { return false; }

    @Override public int func_70297_j_() { return 64; }

    @Override public void func_70296_d() { saveToNBT(containerStack.func_77978_p()); }

    /** The container decides by the stack it was opened on. */
    @Override public boolean func_70300_a(EntityPlayer player) { return true; }

    /** Reads the stack afresh; an unnamed stack (a plain crafting result) is named by its damage. */
    @Override
    public void func_70295_k_()
    {
        if (BackpackNames.getBackpackColorName(containerStack).isEmpty())
        {
            BackpackNames.setBackpackColorNameFromDamage(containerStack, containerStack.func_77960_j());
        }
        loadFromNBT(containerStack.func_77978_p());
    }

    @Override public void func_70305_f() { }

    @Override
    public boolean func_94041_b(int slot, ItemStack stack)
    {
        return WidgetInventory.accepts(layout, slot, stack);
    }

    // endregion

    // region IInventoryTanks

    /** Runs each tank's bucket slots; InventoryActions saves what it moves. */
    @Override
    public boolean updateTankSlots()
    {
        return WidgetInventory.fillTanks(this, layout);
    }

    @Override
    public void loadFromNBT(NBTTagCompound compound)
    {
        NBTTagCompound data = compound.func_74775_l(TAG);
        colorName = data.func_74779_i("colorName");
        storage = WidgetLayouts.storage(colorName, BackpackNbt.savedStorage(data));
        layout = WidgetLayouts.widgets(colorName, storage);
        kept = WidgetStore.keptFor(layout, kept);
        inventory = WidgetStore.read(data, layout, inventory, kept);
        FluidMigration.readTank(leftTank, data.func_74775_l("leftTank"));
        FluidMigration.readTank(rightTank, data.func_74775_l("rightTank"));
        extendedProperties = BackpackNbt.readExtended(data);
        BackpackNbt.readLocks(data, locks);
        // A layout without the right tank (the quiver takes its place) pours it into the left one.
        if (HiddenTank.seal(leftTank, rightTank, WidgetInventory.showsTank(layout, 1)))
        {
            writeTanks(data);
        }
        remember();
    }

    @Override
    public void saveToNBT(NBTTagCompound compound)
    {
        NBTTagCompound data = compound.func_74775_l(TAG);
        WidgetStore.write(data, layout, inventory, kept, storage);
        writeTanks(data);
        BackpackNbt.writeExtended(data, extendedProperties);
        BackpackNbt.writeLocks(data, locks);
        compound.func_74782_a(TAG, data);
        remember();
    }

    private void writeTanks(NBTTagCompound data)
    {
        data.func_74782_a("leftTank", leftTank.writeToNBT(new NBTTagCompound()));
        data.func_74782_a("rightTank", rightTank.writeToNBT(new NBTTagCompound()));
    }

    @Override
    public void dirtyInventory()
    {
        WidgetStore.write(data(), layout, inventory, kept, storage);
        remember();
    }

    @Override
    public void dirtyTanks()
    {
        writeTanks(data());
        remember();
    }

    public void dirtyExtended()
    {
        BackpackNbt.writeExtended(data(), extendedProperties);
        remember();
    }

    @Override
    public void dirtyLocks()
    {
        BackpackNbt.writeLocks(data(), locks);
        remember();
    }

    // endregion
}
