package com.zennolix.caltarix.block;

import com.zennolix.caltarix.common.BackpackAbilities;
import com.zennolix.caltarix.common.IInventoryCaltaRix;
import com.zennolix.caltarix.common.layout.WidgetLayout;
import com.zennolix.caltarix.common.sort.SlotLocks;
import com.zennolix.caltarix.init.ModItems;
import com.zennolix.caltarix.inventory.InventoryBackpack;
import com.zennolix.caltarix.inventory.widget.WidgetInventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraftforge.fluids.FluidTank;

/**
 * A placed backpack. It keeps the backpack stack itself, so breaking the block gives back the same
 * stack with everything in it; the inventory reads and saves that stack as a held one does. Each
 * change is sent to the clients, whose window shows the tanks from the tile. On the server it
 * ticks the placed ability of its colour.
 */
public class TileCaltaRix extends TileEntity implements IInventoryCaltaRix
{
    private static final String BACKPACK_KEY = "backpack";

    /** A fresh tile holds a Standard backpack until one is placed or read. */
    private final InventoryBackpack inventory = new InventoryBackpack(new ItemStack(ModItems.caltaRix));
    /** The countdown the placed abilities keep between their runs. */
    private int lastTime;

    /** Places a backpack stack, which the tile keeps and saves into. */
    public void setBackpack(ItemStack stack)
    {
        inventory.setContainerStack(stack);
        inventory.func_70295_k_();
    }

    public int getLastTime() { return lastTime; }

    public void setLastTime(int lastTime) { this.lastTime = lastTime; }

    @Override
    public void func_145845_h()
    {
        if (!field_145850_b.field_72995_K && BackpackAbilities.hasPlacedAbility(getColorName()))
        {
            BackpackAbilities.backpackAbilities.executeAbility(null, field_145850_b, this);
        }
    }

    /** Marks the chunk changed and sends the tile to the clients. */
    private void changed()
    {
        super.func_70296_d();
        if (field_145850_b != null && !field_145850_b.field_72995_K)
        {
            field_145850_b.func_147471_g(field_145851_c, field_145848_d, field_145849_e);
        }
    }

    // region persistence

    @Override
    public void func_145839_a(NBTTagCompound compound)
    {
        super.func_145839_a(compound);
        ItemStack stack = ItemStack.func_77949_a(compound.func_74775_l(BACKPACK_KEY));
        if (stack != null) setBackpack(stack);
        lastTime = compound.func_74762_e("lastTime");
    }

    @Override
    public void func_145841_b(NBTTagCompound compound)
    {
        super.func_145841_b(compound);
        compound.func_74782_a(BACKPACK_KEY, getParentItemStack().func_77955_b(new NBTTagCompound()));
        compound.func_74768_a("lastTime", lastTime);
    }

    @Override
    public Packet func_145844_m()
    {
        NBTTagCompound compound = new NBTTagCompound();
        func_145841_b(compound);
        return new S35PacketUpdateTileEntity(field_145851_c, field_145848_d, field_145849_e, 0, compound);
    }

    @Override
    public void onDataPacket(NetworkManager net, S35PacketUpdateTileEntity pkt)
    {
        func_145839_a(pkt.func_148857_g());
    }

    // endregion

    // region IInventoryCaltaRix, through the backpack's inventory

    @Override public String getColorName() { return inventory.getColorName(); }

    @Override public int getStorageSize() { return inventory.getStorageSize(); }

    @Override public WidgetLayout getLayout() { return inventory.getLayout(); }

    @Override public ItemStack[] getInventory() { return inventory.getInventory(); }

    @Override public SlotLocks getLocks() { return inventory.getLocks(); }

    @Override public ItemStack getParentItemStack() { return inventory.getParentItemStack(); }

    @Override public FluidTank getLeftTank() { return inventory.getLeftTank(); }

    @Override public FluidTank getRightTank() { return inventory.getRightTank(); }

    @Override public FluidTank[] getTanksArray() { return inventory.getTanksArray(); }

    @Override public int func_70302_i_() { return inventory.func_70302_i_(); }

    @Override public ItemStack func_70301_a(int slot) { return inventory.func_70301_a(slot); }

    @Override
    public ItemStack func_70298_a(int slot, int amount)
    {
        ItemStack taken = inventory.func_70298_a(slot, amount);
        changed();
        return taken;
    }

    @Override public ItemStack func_70304_b(int slot) { return inventory.func_70304_b(slot); }

    @Override
    public void func_70299_a(int slot, ItemStack stack)
    {
        inventory.func_70299_a(slot, stack);
        changed();
    }

    @Override
    public void setInventorySlotContentsNoSave(int slot, ItemStack stack)
    {
        inventory.setInventorySlotContentsNoSave(slot, stack);
    }

    @Override
    public ItemStack decrStackSizeNoSave(int slot, int amount)
    {
        return inventory.decrStackSizeNoSave(slot, amount);
    }

    @Override public String func_145825_b() { return inventory.func_145825_b(); }

    @Override public boolean func_145818_k_() { return false; }

    @Override public int func_70297_j_() { return inventory.func_70297_j_(); }

    @Override
    public void func_70296_d()
    {
        inventory.func_70296_d();
        changed();
    }

    @Override
    public boolean func_70300_a(EntityPlayer player)
    {
        return field_145850_b.func_147438_o(field_145851_c, field_145848_d, field_145849_e) == this
                && player.func_70092_e(field_145851_c + 0.5D, field_145848_d + 0.5D, field_145849_e + 0.5D) <= 64.0D;
    }

    @Override public void func_70295_k_() { inventory.func_70295_k_(); }

    @Override public void func_70305_f() { }

    @Override public boolean func_94041_b(int slot, ItemStack stack) { return inventory.func_94041_b(slot, stack); }

    /** Runs the bucket slots on the tile itself, so what moves is sent to the clients. */
    @Override
    public boolean updateTankSlots()
    {
        return WidgetInventory.fillTanks(this, getLayout());
    }

    @Override public void loadFromNBT(NBTTagCompound compound) { inventory.loadFromNBT(compound); }

    @Override public void saveToNBT(NBTTagCompound compound) { inventory.saveToNBT(compound); }

    @Override
    public void dirtyInventory()
    {
        inventory.dirtyInventory();
        changed();
    }

    @Override
    public void dirtyTanks()
    {
        inventory.dirtyTanks();
        changed();
    }

    @Override
    public void dirtyLocks()
    {
        inventory.dirtyLocks();
        changed();
    }

    // endregion
}
