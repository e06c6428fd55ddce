package com.zennolix.caltarix.item;

import com.zennolix.caltarix.CreativeTabAB;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;

/**
 * The base of the mod's armour, as {@link ItemAB} is of its items: the mod's creative tab, and the
 * unlocalized name and icon from a bare name.
 */
public class ArmorAB extends ItemArmor {

    private String name;

    public ArmorAB(int renderIndex, int armorType) {
        super(ItemArmor.ArmorMaterial.IRON, renderIndex, armorType);
        func_77637_a(CreativeTabAB.ADVENTURE_BACKPACK_CREATIVE_TAB);
    }

    @Override
    public Item func_77655_b(String name) {
        this.name = name;
        return super.func_77655_b("caltarix:" + name);
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_94581_a(IIconRegister register) {
        field_77791_bV = register.func_94245_a("caltarix:" + name);
    }
}
