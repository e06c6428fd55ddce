// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.item;

import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;

/** A number of one item with a damage value and an optional tag. */
public final class ItemStack {
    /** stackSize */
    public int field_77994_a;
    /** stackTagCompound */
    public NBTTagCompound field_77990_d;
    private Item item;
    private int damage;

    public ItemStack(Item item) {
        this(item, 1);
    }

    /** The stack of the block's item. */
    public ItemStack(Block block) {
        this(Item.func_150898_a(block), 1);
    }

    public ItemStack(Item item, int size) {
        this(item, size, 0);
    }

    public ItemStack(Item item, int size, int damage) {
        this.item = item;
        this.field_77994_a = size;
        this.damage = damage < 0 ? 0 : damage;
    }

    private ItemStack() {
    }

    /** loadItemStackFromNBT: null when the tag names no registered item. */
    public static ItemStack func_77949_a(NBTTagCompound tag) {
        ItemStack stack = new ItemStack();
        stack.func_77963_c(tag);
        return stack.item == null ? null : stack;
    }

    /** readFromNBT: id (short), Count (byte), Damage (short) and the optional tag compound. */
    private void func_77963_c(NBTTagCompound tag) {
        this.item = Item.func_150899_d(tag.func_74765_d("id"));
        this.field_77994_a = tag.func_74771_c("Count");
        this.damage = Math.max(0, tag.func_74765_d("Damage"));
        this.field_77990_d = tag.func_150297_b("tag", 10) ? tag.func_74775_l("tag") : null;
    }

    /** writeToNBT: returns the given tag. */
    public NBTTagCompound func_77955_b(NBTTagCompound tag) {
        tag.func_74777_a("id", (short) Item.func_150891_b(item));
        tag.func_74774_a("Count", (byte) field_77994_a);
        tag.func_74777_a("Damage", (short) damage);
        if (field_77990_d != null) tag.func_74782_a("tag", field_77990_d);
        return tag;
    }

    /** getItem */
    public Item func_77973_b() {
        return item;
    }

    /** copy: with a copy of the tag. */
    public ItemStack func_77946_l() {
        ItemStack copy = new ItemStack(item, field_77994_a, damage);
        if (field_77990_d != null) copy.field_77990_d = (NBTTagCompound) field_77990_d.func_74737_b();
        return copy;
    }

    /** splitStack: takes up to amount off this stack into a new one with a copy of the tag. */
    public ItemStack func_77979_a(int amount) {
        ItemStack part = new ItemStack(item, amount, damage);
        if (field_77990_d != null) part.field_77990_d = (NBTTagCompound) field_77990_d.func_74737_b();
        this.field_77994_a -= amount;
        return part;
    }

    /** getItemDamage */
    public int func_77960_j() {
        return damage;
    }

    /** setItemDamage */
    public void func_77964_b(int damage) {
        this.damage = damage < 0 ? 0 : damage;
    }

    /** damageItem: wears a damageable stack (not for a creative player); worn past its durability, one breaks. */
    public void func_77972_a(int amount, EntityLivingBase entity) {
        if ((entity instanceof EntityPlayer && ((EntityPlayer) entity).field_71075_bZ.field_75098_d) || !item.func_77645_m()) return;
        damage += amount;
        if (damage > func_77958_k()) {
            entity.func_70669_a(this);
            if (--field_77994_a < 0) field_77994_a = 0;
            damage = 0;
        }
    }

    /** getMaxDamage */
    public int func_77958_k() {
        return item.func_77612_l();
    }

    /** isItemDamaged */
    public boolean func_77951_h() {
        return item.func_77645_m() && damage > 0;
    }

    /** getMaxStackSize */
    public int func_77976_d() {
        return item.func_77639_j();
    }

    /** isStackable: more than one fits and it is not a damaged tool. */
    public boolean func_77985_e() {
        return func_77976_d() > 1 && !func_77951_h();
    }

    /** getHasSubtypes */
    public boolean func_77981_g() {
        return item.func_77614_k();
    }

    /** isItemEqual: same item and damage. */
    public boolean func_77969_a(ItemStack other) {
        return other != null && item == other.item && damage == other.damage;
    }

    /** areItemStackTagsEqual: both null, or both with equal tags. */
    public static boolean func_77970_a(ItemStack a, ItemStack b) {
        if (a == null || b == null) return a == b;
        if (a.field_77990_d == null) return b.field_77990_d == null;
        return a.field_77990_d.equals(b.field_77990_d);
    }

    /** hasTagCompound */
    public boolean func_77942_o() {
        return field_77990_d != null;
    }

    /** getTagCompound */
    public NBTTagCompound func_77978_p() {
        return field_77990_d;
    }

    /** setTagCompound */
    public void func_77982_d(NBTTagCompound tag) {
        this.field_77990_d = tag;
    }

    /** getUnlocalizedName */
    public String func_77977_a() {
        return item.func_77667_c(this);
    }

    /** getDisplayName: the custom name in display/Name, else the item's name for this stack. */
    public String func_82833_r() {
        if (field_77990_d != null && field_77990_d.func_150297_b("display", 10)) {
            NBTTagCompound display = field_77990_d.func_74775_l("display");
            if (display.func_150297_b("Name", 8)) return display.func_74779_i("Name");
        }
        return item.func_77653_i(this);
    }

    /** getAttributeModifiers: attribute name to modifier amount, from the item. */
    public Map<String, Double> func_111283_C() {
        return item.func_111205_h();
    }

    @Override
    public String toString() {
        return field_77994_a + "x" + item + "@" + damage + (field_77990_d != null ? field_77990_d.toString() : "");
    }
}
