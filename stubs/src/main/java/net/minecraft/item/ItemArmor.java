// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.item;

/** A piece of armour: its slot (0 helmet .. 3 boots) and render index. */
public class ItemArmor extends Item {
    /** armorType */
    public final int field_77881_a;
    /** renderIndex */
    public final int field_77880_c;

    public ItemArmor(ArmorMaterial material, int renderIndex, int armorType) {
        this.field_77880_c = renderIndex;
        this.field_77881_a = armorType;
        func_77625_d(1);
    }

    public enum ArmorMaterial {
        CLOTH, CHAIN, IRON, GOLD, DIAMOND
    }
}
