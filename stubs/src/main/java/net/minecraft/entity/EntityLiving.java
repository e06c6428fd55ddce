// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.entity;

import net.minecraft.entity.ai.EntityAITasks;
import net.minecraft.entity.ai.EntityLookHelper;
import net.minecraft.entity.ai.EntityMoveHelper;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.pathfinding.PathNavigate;
import net.minecraft.world.World;

public abstract class EntityLiving extends EntityLivingBase {
    public EntityAITasks field_70714_bg = new EntityAITasks();
    public EntityAITasks field_70715_bh = new EntityAITasks();
    private final PathNavigate navigator;
    private final EntityMoveHelper moveHelper;
    private final EntityLookHelper lookHelper;
    private final ItemStack[] equipment = new ItemStack[5];
    private EntityLivingBase attackTarget;
    private String customName = "";
    private Entity leashHolder;

    public EntityLiving(World world) {
        super(world);
        this.navigator = new PathNavigate(this, world);
        this.moveHelper = new EntityMoveHelper(this);
        this.lookHelper = new EntityLookHelper(this);
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        this.registerAttribute(SharedMonsterAttributes.field_111265_b);
    }

    public PathNavigate func_70661_as() {
        return navigator;
    }

    public EntityMoveHelper func_70605_aq() {
        return moveHelper;
    }

    public EntityLookHelper func_70671_ap() {
        return lookHelper;
    }

    public int func_70646_bf() {
        return 40;
    }

    /** updateAITasks: target tasks, tasks, then path following, movement and looking. */
    @Override
    protected void func_70629_bd() {
        // Vanilla also runs the despawn check, clears the sensing cache, calls the subclass tick
        // hook and lets the jump helper set the jump flag; this stub does none of these.
        this.field_70703_bu = false;
        this.field_70715_bh.func_75774_a();
        this.field_70714_bg.func_75774_a();
        this.navigator.func_75501_e();
        this.moveHelper.func_75641_c();
        this.lookHelper.func_75649_a();
    }

    /** updateEntityActionState of a mob without AI tasks: it turns about now and then. */
    @Override
    protected void func_70626_be() {
        // Vanilla also runs the despawn check, makes the mob look at a nearby player and makes it
        // swim up in water or lava; this stub only turns it.
        if (field_70146_Z.nextFloat() < 0.05F) {
            field_70704_bt = (field_70146_Z.nextFloat() - 0.5F) * 20.0F;
        }
        field_70177_z += field_70704_bt;
    }

    /** setAIMoveSpeed: for a mob this is also its forward input. */
    @Override
    public void func_70659_e(float speed) {
        super.func_70659_e(speed);
        this.field_70701_bs = speed;
    }

    public EntityLivingBase func_70638_az() {
        return attackTarget;
    }

    public void func_70624_b(EntityLivingBase target) {
        this.attackTarget = target;
    }

    @Override
    public ItemStack func_70694_bm() {
        return equipment[0];
    }

    @Override
    public ItemStack func_71124_b(int slot) {
        return equipment[slot];
    }

    @Override
    public void func_70062_b(int slot, ItemStack stack) {
        equipment[slot] = stack;
    }

    @Override
    public ItemStack[] func_70035_c() {
        return equipment;
    }

    public int func_70627_aG() {
        return 80;
    }

    protected String func_70639_aQ() {
        return null;
    }

    protected String func_70621_aR() {
        return "game.neutral.hurt";
    }

    protected String func_70673_aS() {
        return "game.neutral.die";
    }

    /** getCanSpawnHere: nothing solid and no liquid inside the bounding box. */
    public boolean func_70601_bi() {
        // Vanilla also requires that no other entity stands in the box; this stub checks only
        // blocks and liquid.
        return field_70170_p.func_72945_a(this, field_70121_D).isEmpty() && !field_70170_p.func_72953_d(field_70121_D);
    }

    protected boolean func_70692_ba() {
        return true;
    }

    /** getDropItem: the item dropped on death, or null. */
    protected Item func_146068_u() {
        return null;
    }

    @Override
    protected void func_70628_a(boolean recentlyHit, int looting) {
        Item item = this.func_146068_u();
        if (item == null) return;
        int count = field_70146_Z.nextInt(3) + (looting > 0 ? field_70146_Z.nextInt(looting + 1) : 0);
        for (int i = 0; i < count; i++) {
            this.func_145779_a(item, 1);
        }
    }

    public boolean func_110167_bD() {
        return leashHolder != null;
    }

    /** getLeashedToEntity: the holder of the lead, or null. */
    public Entity func_110166_bL() {
        return leashHolder;
    }

    /** setLeashedToEntity: ties this mob to the holder. */
    public void func_110162_b(Entity holder, boolean notify) {
        this.leashHolder = holder;
    }

    public boolean func_82171_bF() {
        return false;
    }

    public boolean func_94056_bM() {
        return !customName.isEmpty();
    }

    public String func_94057_bL() {
        return customName;
    }

    public void func_94058_c(String name) {
        this.customName = name;
    }

    @Override
    public boolean func_130002_c(EntityPlayer player) {
        return this.func_70085_c(player);
    }

    /** interact: a player right-clicks this mob. */
    protected boolean func_70085_c(EntityPlayer player) {
        return false;
    }

    @Override
    public void func_70014_b(NBTTagCompound tag) {
        super.func_70014_b(tag);
        // Only CustomName is kept; vanilla also saves equipment, drop chances, persistence, loot
        // pickup and the leash.
        tag.func_74778_a("CustomName", customName);
    }

    @Override
    public void func_70037_a(NBTTagCompound tag) {
        super.func_70037_a(tag);
        customName = tag.func_74779_i("CustomName");
    }
}
