// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

/** A stack lying in the world: it falls, slides, is picked up by players and vanishes after 5 minutes. */
public class EntityItem extends Entity {
    private ItemStack stack;
    private int age;
    private float health = 5.0F;
    /** delayBeforeCanPickup, in ticks. */
    public int field_145804_b;
    /** hoverStart: the phase of the bobbing animation. */
    public float field_70290_d = (float) (Math.random() * Math.PI * 2.0D);

    public EntityItem(World world, double x, double y, double z, ItemStack stack) {
        super(world);
        this.func_70105_a(0.25F, 0.25F);
        this.func_70107_b(x, y, z);
        this.stack = stack;
        this.field_70177_z = field_70146_Z.nextFloat() * 360.0F;
        this.field_70159_w = field_70146_Z.nextDouble() * 0.2D - 0.1D;
        this.field_70181_x = 0.2D;
        this.field_70179_y = field_70146_Z.nextDouble() * 0.2D - 0.1D;
    }

    @Override
    protected void func_70088_a() {
    }

    /** getEntityItem */
    public ItemStack func_92059_d() {
        return stack;
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        if (field_145804_b > 0) --field_145804_b;
        field_70181_x -= 0.04D;
        this.func_70091_d(field_70159_w, field_70181_x, field_70179_y);
        // Ground friction is fixed at 0.6 here, while the real item uses the slipperiness of the
        // block beneath it.
        double friction = field_70122_E ? 0.6D * 0.98D : 0.98D;
        field_70159_w *= friction;
        field_70181_x *= 0.98D;
        field_70179_y *= friction;
        if (field_70122_E) field_70181_x *= -0.5D;
        ++age;
        if (field_70170_p.field_72995_K) return;
        if (age >= 6000) {
            this.func_70106_y();
            return;
        }
        if (field_145804_b == 0) {
            // Pickup runs in this tick here, while the real item is picked up when a player
            // collides with it, which also plays a sound.
            for (Object o : field_70170_p.func_72872_a(EntityPlayer.class, field_70121_D)) {
                EntityPlayer player = (EntityPlayer) o;
                if (!field_70128_L && player.field_71071_by.func_70441_a(stack) && stack.field_77994_a <= 0) {
                    this.func_70106_y();
                }
            }
        }
    }

    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        if (this.func_85032_ar()) return false;
        health -= amount;
        if (health <= 0.0F) this.func_70106_y();
        return false;
    }

    @Override
    protected void func_70014_b(NBTTagCompound tag) {
        tag.func_74776_a("Health", health);
        tag.func_74768_a("Age", age);
        tag.func_74768_a("PickupDelay", field_145804_b);
        tag.func_74782_a("Item", stack.func_77955_b(new NBTTagCompound()));
    }

    @Override
    protected void func_70037_a(NBTTagCompound tag) {
        health = tag.func_74760_g("Health");
        age = tag.func_74762_e("Age");
        field_145804_b = tag.func_74762_e("PickupDelay");
        stack = ItemStack.func_77949_a(tag.func_74775_l("Item"));
        if (stack == null) this.func_70106_y();
    }
}
