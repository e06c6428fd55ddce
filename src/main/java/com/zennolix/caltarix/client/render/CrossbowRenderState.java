/*
 * Caches a crossbow stack's NBT values for rendering and re-reads them only when a different
 * ItemStack instance is passed to update.
 */
package com.zennolix.caltarix.client.render;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

@SideOnly(Side.CLIENT)
public class CrossbowRenderState {

    private ItemStack cached;

    public int ammo;
    public long lastShot;
    public long readyAt;
    public long lastReload;
    public boolean reloadSwap;
    public int mode;
    public boolean fed;
    public int quiverShots;

    public void update(ItemStack stack) {
        // The check compares references, not contents, so changes made in place to the same stack
        // instance are not picked up here.
        if (stack == cached) {
            return;
        }
        cached = stack;
        NBTTagCompound tag = stack != null && stack.func_77942_o() ? stack.func_77978_p() : null;

        // A null stack or one without a tag resets every field to zero or false.
        if (tag == null) {
            ammo = 0;
            lastShot = 0L;
            readyAt = 0L;
            lastReload = 0L;
            reloadSwap = false;
            mode = 0;
            fed = false;
            quiverShots = 0;
            return;
        }
        ammo = tag.func_74762_e("Ammo");
        lastShot = tag.func_74763_f("LastShot");
        readyAt = tag.func_74763_f("ReadyAt");
        lastReload = tag.func_74763_f("LastReload");
        reloadSwap = tag.func_74767_n("ReloadSwap");
        mode = tag.func_74762_e("Mode");
        fed = tag.func_74767_n("Fed");
        quiverShots = tag.func_74762_e("QuiverShots");
    }
}
