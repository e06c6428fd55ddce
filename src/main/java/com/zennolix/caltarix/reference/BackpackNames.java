package com.zennolix.caltarix.reference;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

/**
 * The backpack colour names. A backpack's damage value is its index here; the stack keeps the
 * name itself under backpackData.colorName.
 */
public final class BackpackNames {

    public static final String[] backpackNames = {
            "Standard",
            "Sunflower", "Bat", "Squid", "Pigman", "Blaze", "Cactus", "Melon", "Pig", "Slime",
            "Chicken", "Dragon", "Creeper", "Cow", "Mooshroom", "Wolf", "Ocelot", "Rainbow",
            "Skeleton", "IronGolem", "Spider", "Horse", "Villager", "Quartz", "Snow"};

    private BackpackNames() {
    }

    /** The colour name kept in the stack, or "" for no stack or an unnamed one. */
    public static String getBackpackColorName(ItemStack backpack) {
        if (backpack == null || !backpack.func_77942_o()) {
            return "";
        }
        return backpack.func_77978_p().func_74775_l("backpackData").func_74779_i("colorName");
    }

    /** Writes the colour name of the damage value into the stack and returns the stack. */
    public static ItemStack setBackpackColorNameFromDamage(ItemStack backpack, int damage) {
        String name = damage >= 0 && damage < backpackNames.length ? backpackNames[damage] : backpackNames[0];
        if (!backpack.func_77942_o()) {
            backpack.func_77982_d(new NBTTagCompound());
        }
        NBTTagCompound tag = backpack.func_77978_p();
        NBTTagCompound data = tag.func_74775_l("backpackData");
        data.func_74778_a("colorName", name);
        tag.func_74782_a("backpackData", data);
        return backpack;
    }
}
