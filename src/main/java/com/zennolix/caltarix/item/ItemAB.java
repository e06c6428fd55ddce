package com.zennolix.caltarix.item;

import com.zennolix.caltarix.CreativeTabAB;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.item.Item;

/**
 * The base of the mod's items: they sit in the mod's creative tab, and the bare name given to
 * setUnlocalizedName gives both the unlocalized name and the icon in the mod's domain.
 */
public class ItemAB extends Item {

    private String name;

    public ItemAB() {
        func_77637_a(CreativeTabAB.ADVENTURE_BACKPACK_CREATIVE_TAB);
    }

    /** setUnlocalizedName: "scubaGear" becomes item.caltarix:scubaGear. */
    @Override
    public Item func_77655_b(String name) {
        this.name = name;
        return super.func_77655_b("caltarix:" + name);
    }

    /** The bare name, under which the item is registered. */
    public String getName() {
        return name;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_94581_a(IIconRegister register) {
        field_77791_bV = register.func_94245_a("caltarix:" + name);
    }
}
