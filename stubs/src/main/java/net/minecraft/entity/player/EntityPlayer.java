// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.gameevent.TickEvent;
import cpw.mods.fml.common.network.internal.FMLNetworkHandler;
import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.monster.EntityMob;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.ChunkCoordinates;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EntityDamageSource;
import net.minecraft.util.FoodStats;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.EntityInteractEvent;
import net.minecraftforge.event.entity.player.PlayerDropsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerUseItemEvent;

public abstract class EntityPlayer extends EntityLivingBase {
    /** inventory */
    public InventoryPlayer field_71071_by;
    /** inventoryContainer: the player's own window over its inventory. */
    public Container field_71069_bz;
    /** openContainer: the window open now, inventoryContainer when none is. */
    public Container field_71070_bA;
    /** capabilities */
    public PlayerCapabilities field_71075_bZ = new PlayerCapabilities();
    /** The chat messages sent to this player, oldest first. */
    public final List<IChatComponent> chatMessages = new ArrayList<>();
    /** sleeping */
    protected boolean field_71083_bS;
    /** playerLocation: the bed slept in. */
    public ChunkCoordinates field_71081_bT;
    private final String name;
    private final FoodStats foodStats = new FoodStats();
    private final Map<Integer, ChunkCoordinates> spawnChunks = new HashMap<>();
    private final Map<Integer, Boolean> spawnForced = new HashMap<>();
    /** The drops of a death in progress, or null. */
    private ArrayList<EntityItem> capturedDrops;
    private ItemStack itemInUse;
    private int itemInUseCount;

    public EntityPlayer(World world, String name) {
        super(world);
        this.name = name;
        this.field_96093_i = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.field_71071_by = new InventoryPlayer(this);
        this.field_71069_bz = new InventoryContainer(field_71071_by);
        this.field_71070_bA = field_71069_bz;
        this.func_70105_a(0.6F, 1.8F);
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.1D);
    }

    /** getCommandSenderName */
    public String func_70005_c_() {
        return name;
    }

    @Override
    public float func_70047_e() {
        return 1.62F;
    }

    @Override
    public float func_70689_ay() {
        float speed = (float) this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111126_e();
        return this.func_70051_ag() ? speed * 1.3F : speed;
    }

    /**
     * onUpdate: ticks the item in use (Forge's Item.onUsingTick), then the living update, then
     * closes an open window the player may no longer use.
     */
    @Override
    public void func_70071_h_() {
        FMLCommonHandler.instance().bus().post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        if (itemInUse != null) {
            if (itemInUse == field_71071_by.func_70448_g()) {
                itemInUse.func_77973_b().onUsingTick(itemInUse, this, itemInUseCount);
                if (--itemInUseCount <= 0 && !field_70170_p.field_72995_K) {
                    // onItemUseFinish: the item's onEaten gives the stack that is then held.
                    ItemStack used = itemInUse;
                    this.clearItemInUse();
                    ItemStack result = used.func_77973_b().func_77654_b(used, field_70170_p, this);
                    PlayerUseItemEvent.Finish finish = new PlayerUseItemEvent.Finish(this, used, 0, result);
                    MinecraftForge.EVENT_BUS.post(finish);
                    result = finish.result;
                    if (result == null || result.field_77994_a <= 0) {
                        field_71071_by.field_70462_a[field_71071_by.field_70461_c] = null;
                    } else if (result != used) {
                        field_71071_by.field_70462_a[field_71071_by.field_70461_c] = result;
                    }
                }
            } else {
                this.clearItemInUse();
            }
        }
        // A sleeper wakes when the bed is gone, or in the morning (then the bed becomes the spawn point).
        if (field_71083_bS && !field_70170_p.field_72995_K) {
            if (!field_70170_p.func_147439_a(field_71081_bT.field_71574_a, field_71081_bT.field_71572_b, field_71081_bT.field_71573_c)
                    .isBed(field_70170_p, field_71081_bT.field_71574_a, field_71081_bT.field_71572_b, field_71081_bT.field_71573_c, this)) {
                this.func_70999_a(true, true, false);
            } else if (field_70170_p.func_72935_r()) {
                this.func_70999_a(false, true, true);
            }
        }
        super.func_70071_h_();
        if (!field_70170_p.field_72995_K && field_71070_bA != field_71069_bz && !field_71070_bA.func_75145_c(this)) {
            this.func_71053_j();
        }
        FMLCommonHandler.instance().bus().post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    /** onLivingUpdate: also lets every carried item tick (Item.onUpdate) and worn armour tick (Forge's onArmorTick). */
    @Override
    public void func_70636_d() {
        super.func_70636_d();
        ItemStack[] main = field_71071_by.field_70462_a;
        for (int i = 0; i < main.length; i++) {
            if (main[i] != null) {
                main[i].func_77973_b().func_77663_a(main[i], field_70170_p, this, i, i == field_71071_by.field_70461_c);
            }
        }
        for (ItemStack armor : field_71071_by.field_70460_b) {
            if (armor != null) {
                armor.func_77973_b().onArmorTick(field_70170_p, this, armor);
            }
        }
    }

    /**
     * interactWith: a right click on the entity, unless an EntityInteractEvent handler cancels it; when the entity
     * does not take it, a living one gets the held item's itemInteractionForEntity (a stack used up is removed).
     */
    public boolean func_70998_m(Entity target) {
        if (MinecraftForge.EVENT_BUS.post(new EntityInteractEvent(this, target))) return false;
        if (target.func_130002_c(this)) return true;
        ItemStack held = this.func_71045_bC();
        if (held == null || !(target instanceof EntityLivingBase)
                || !held.func_77973_b().func_111207_a(held, this, (EntityLivingBase) target)) return false;
        if (held.field_77994_a <= 0) field_71071_by.field_70462_a[field_71071_by.field_70461_c] = null;
        return true;
    }

    /** A creative player takes no damage. */
    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        if (field_71075_bZ.field_75098_d) return false;
        return super.func_70097_a(source, amount);
    }

    /**
     * onDeath: Forge's LivingDeathEvent first (canceled, the player does not die); then on the server, unless
     * keepInventory is on, the inventory falls out, collected for Forge's PlayerDropsEvent and joining the world
     * unless that is canceled.
     */
    @Override
    public void func_70645_a(DamageSource source) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        super.func_70645_a(source);
        if (field_70170_p.field_72995_K || field_70170_p.func_82736_K().func_82766_b("keepInventory")) return;
        capturedDrops = new ArrayList<EntityItem>();
        ItemStack[][] parts = {field_71071_by.field_70462_a, field_71071_by.field_70460_b};
        for (ItemStack[] part : parts) {
            for (int i = 0; i < part.length; i++) {
                if (part[i] != null) {
                    this.func_71019_a(part[i], true);
                    part[i] = null;
                }
            }
        }
        ArrayList<EntityItem> drops = capturedDrops;
        capturedDrops = null;
        if (!MinecraftForge.EVENT_BUS.post(new PlayerDropsEvent(this, source, drops))) {
            for (EntityItem item : drops) field_70170_p.func_72838_d(item);
        }
    }

    @Override
    public ItemStack func_70694_bm() {
        return field_71071_by.func_70448_g();
    }

    public ItemStack func_71045_bC() {
        return field_71071_by.func_70448_g();
    }

    /** getEquipmentInSlot: 0 the held item, 1-4 the armour from boots to helmet. */
    @Override
    public ItemStack func_71124_b(int slot) {
        return slot == 0 ? field_71071_by.func_70448_g() : field_71071_by.field_70460_b[slot - 1];
    }

    @Override
    public void func_70062_b(int slot, ItemStack stack) {
        if (slot == 0) {
            field_71071_by.field_70462_a[field_71071_by.field_70461_c] = stack;
        } else {
            field_71071_by.field_70460_b[slot - 1] = stack;
        }
    }

    @Override
    public ItemStack[] func_70035_c() {
        return field_71071_by.field_70460_b;
    }

    /**
     * attackTargetEntityWithCurrentItem: posts AttackEntityEvent, then hits the target for the fist's 1 plus the held
     * item's attack damage.
     */
    public void func_71059_n(Entity target) {
        if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(this, target))) return;
        ItemStack held = func_71045_bC();
        Double bonus = held == null ? null : held.func_111283_C().get(SharedMonsterAttributes.field_111264_e.func_111108_a());
        target.func_70097_a(new EntityDamageSource("player", this), 1.0F + (bonus == null ? 0.0F : bonus.floatValue()));
    }

    /** setItemInUse: starts using the stack for the given number of ticks. */
    public void func_71008_a(ItemStack stack, int duration) {
        if (stack == itemInUse) return;
        itemInUse = stack;
        itemInUseCount = duration;
    }

    /** stopUsingItem: the use is let go before its end; the item hears how many ticks were left. */
    public void func_71034_by() {
        if (itemInUse != null) itemInUse.func_77973_b().func_77615_a(itemInUse, field_70170_p, this, itemInUseCount);
        this.clearItemInUse();
    }

    public boolean func_71039_bw() {
        return itemInUse != null;
    }

    private void clearItemInUse() {
        itemInUse = null;
        itemInUseCount = 0;
    }

    public FoodStats func_71024_bL() {
        return foodStats;
    }

    /** addChatComponentMessage */
    public void func_146105_b(IChatComponent message) {
        chatMessages.add(message);
    }

    /** dropPlayerItemWithRandomChoice: throws the stack forward, or in a random direction. */
    public EntityItem func_71019_a(ItemStack stack, boolean randomly) {
        if (stack == null || stack.field_77994_a == 0) return null;
        EntityItem item = new EntityItem(field_70170_p, field_70165_t, field_70163_u - 0.3D + this.func_70047_e(),
                field_70161_v, stack);
        item.field_145804_b = 40;
        if (randomly) {
            float speed = field_70146_Z.nextFloat() * 0.5F;
            double angle = field_70146_Z.nextFloat() * Math.PI * 2.0D;
            item.field_70159_w = -Math.sin(angle) * speed;
            item.field_70179_y = Math.cos(angle) * speed;
            item.field_70181_x = 0.2D;
        } else {
            double yaw = Math.toRadians(field_70177_z);
            double pitch = Math.toRadians(field_70125_A);
            item.field_70159_w = -Math.sin(yaw) * Math.cos(pitch) * 0.3D;
            item.field_70179_y = Math.cos(yaw) * Math.cos(pitch) * 0.3D;
            item.field_70181_x = -Math.sin(pitch) * 0.3D + 0.1D;
        }
        // Forge's joinEntityItemWithWorld: collected instead while a death captures the drops.
        if (capturedDrops != null) capturedDrops.add(item);
        else field_70170_p.func_72838_d(item);
        return item;
    }

    /** canPlayerEdit: the player may edit, or holds an item that may (Item.canItemEditBlocks). */
    public boolean func_82247_a(int x, int y, int z, int side, ItemStack stack) {
        return field_71075_bZ.field_75099_e || (stack != null && stack.func_77973_b().func_82788_x());
    }

    /** canAttackPlayer: there are no teams in the stand-in, so any player may attack another. */
    public boolean func_96122_a(EntityPlayer other) {
        return true;
    }

    /** closeScreen: closes the open window and goes back to the player's own. */
    public void func_71053_j() {
        field_71070_bA.func_75134_a(this);
        field_71070_bA = field_71069_bz;
    }

    public boolean func_70608_bn() {
        return field_71083_bS;
    }

    /** sleepInBedAt: lies down in the bed at the position, at night, close by and with no monster near. */
    public EnumStatus func_71018_a(int x, int y, int z) {
        if (!field_70170_p.field_72995_K) {
            if (field_71083_bS || !this.func_70089_S()) return EnumStatus.OTHER_PROBLEM;
            if (field_70170_p.func_72935_r()) return EnumStatus.NOT_POSSIBLE_NOW;
            if (Math.abs(field_70165_t - x) > 3.0D || Math.abs(field_70163_u - y) > 2.0D || Math.abs(field_70161_v - z) > 3.0D) {
                return EnumStatus.TOO_FAR_AWAY;
            }
            if (!field_70170_p.func_72872_a(EntityMob.class, AxisAlignedBB.func_72330_a(x - 8, y - 5, z - 8, x + 8, y + 5, z + 8)).isEmpty()) {
                return EnumStatus.NOT_SAFE;
            }
        }
        this.func_70107_b(x + 0.5D, y + 0.5625D, z + 0.5D);
        field_70159_w = field_70181_x = field_70179_y = 0.0D;
        field_71083_bS = true;
        field_71081_bT = new ChunkCoordinates(x, y, z);
        Block bed = field_70170_p.func_147439_a(x, y, z);
        if (bed.isBed(field_70170_p, x, y, z, this)) bed.setBedOccupied(field_70170_p, x, y, z, this, true);
        return EnumStatus.OK;
    }

    /** wakeUpPlayer: gets up next to the bed, which is free again; with setSpawn the bed becomes the spawn point. */
    public void func_70999_a(boolean immediately, boolean updateWorld, boolean setSpawn) {
        field_71083_bS = false;
        ChunkCoordinates bed = field_71081_bT;
        if (bed != null) {
            Block block = field_70170_p.func_147439_a(bed.field_71574_a, bed.field_71572_b, bed.field_71573_c);
            if (block.isBed(field_70170_p, bed.field_71574_a, bed.field_71572_b, bed.field_71573_c, this)) {
                block.setBedOccupied(field_70170_p, bed.field_71574_a, bed.field_71572_b, bed.field_71573_c, this, false);
            }
            this.func_70107_b(bed.field_71574_a + 0.5D, bed.field_71572_b + 1.0D, bed.field_71573_c + 0.5D);
        }
        if (setSpawn) {
            this.setSpawnChunk(bed, false, field_71093_bK);
        }
    }

    public static enum EnumStatus { OK, NOT_POSSIBLE_HERE, NOT_POSSIBLE_NOW, TOO_FAR_AWAY, OTHER_PROBLEM, NOT_SAFE }

    /** Forge: opens the mod's GUI through the FML network handler. */
    public void openGui(Object mod, int modGuiId, World world, int x, int y, int z) {
        FMLNetworkHandler.openGui(this, mod, modGuiId, world, x, y, z);
    }

    /**
     * verifyRespawnCoordinates: where a player with this spawn point comes back; a bed (Forge asks the block) gives its
     * spawn spot, anything else only a forced spawn point with room for the player, else null.
     */
    public static ChunkCoordinates func_71056_a(World world, ChunkCoordinates bed, boolean forced) {
        int x = bed.field_71574_a, y = bed.field_71572_b, z = bed.field_71573_c;
        Block block = world.func_147439_a(x, y, z);
        if (block.isBed(world, x, y, z, null)) {
            return block.getBedSpawnPosition(world, x, y, z, null);
        }
        Material at = block.func_149688_o();
        Material above = world.func_147439_a(x, y + 1, z).func_149688_o();
        boolean room = !at.func_76220_a() && !at.func_76224_d() && !above.func_76220_a() && !above.func_76224_d();
        return forced && room ? bed : null;
    }

    /** Forge: the bed (spawn point) in the dimension, or null. */
    public ChunkCoordinates getBedLocation(int dimension) {
        return spawnChunks.get(dimension);
    }

    public boolean isSpawnForced(int dimension) {
        return spawnForced.getOrDefault(dimension, false);
    }

    /** Forge: sets the spawn point in the dimension; null clears it. */
    public void setSpawnChunk(ChunkCoordinates coords, boolean forced, int dimension) {
        if (coords == null) {
            spawnChunks.remove(dimension);
            spawnForced.remove(dimension);
        } else {
            spawnChunks.put(dimension, new ChunkCoordinates(coords));
            spawnForced.put(dimension, forced);
        }
    }

    /**
     * clonePlayer: this new player takes over from the old one, keeping its inventory on the way back from the End
     * (keepEverything) or under keepInventory; Forge then posts PlayerEvent.Clone.
     */
    public void func_71049_a(EntityPlayer old, boolean keepEverything) {
        if (keepEverything || field_70170_p.func_82736_K().func_82766_b("keepInventory")) {
            field_71071_by.field_70462_a = old.field_71071_by.field_70462_a.clone();
            field_71071_by.field_70460_b = old.field_71071_by.field_70460_b.clone();
        }
        spawnChunks.putAll(old.spawnChunks);
        spawnForced.putAll(old.spawnForced);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(this, old, !keepEverything));
    }

    @Override
    public void func_70014_b(NBTTagCompound tag) {
        super.func_70014_b(tag);
        NBTTagList items = new NBTTagList();
        ItemStack[] main = field_71071_by.field_70462_a;
        ItemStack[] armor = field_71071_by.field_70460_b;
        for (int i = 0; i < main.length + armor.length; i++) {
            ItemStack stack = i < main.length ? main[i] : armor[i - main.length];
            if (stack != null) {
                NBTTagCompound slot = stack.func_77955_b(new NBTTagCompound());
                slot.func_74768_a("Slot", i);
                items.func_74742_a(slot);
            }
        }
        tag.func_74782_a("Inventory", items);
        tag.func_74768_a("SelectedItemSlot", field_71071_by.field_70461_c);
        tag.func_74757_a("Creative", field_71075_bZ.field_75098_d);
    }

    @Override
    public void func_70037_a(NBTTagCompound tag) {
        super.func_70037_a(tag);
        ItemStack[] main = field_71071_by.field_70462_a;
        ItemStack[] armor = field_71071_by.field_70460_b;
        Arrays.fill(main, null);
        Arrays.fill(armor, null);
        NBTTagList items = tag.func_150295_c("Inventory", 10);
        for (int i = 0; i < items.func_74745_c(); i++) {
            NBTTagCompound slot = items.func_150305_b(i);
            int index = slot.func_74762_e("Slot");
            ItemStack stack = ItemStack.func_77949_a(slot);
            if (index < main.length) {
                main[index] = stack;
            } else if (index - main.length < armor.length) {
                armor[index - main.length] = stack;
            }
        }
        field_71071_by.field_70461_c = tag.func_74762_e("SelectedItemSlot");
        field_71075_bZ.field_75098_d = tag.func_74767_n("Creative");
    }

    /** The player's own window: armour (helmet first), the main rows, then the hotbar. */
    private static class InventoryContainer extends Container {
        InventoryContainer(InventoryPlayer inventory) {
            for (int i = 0; i < 4; i++) {
                this.func_75146_a(new Slot(inventory, 39 - i, 8, 8 + i * 18));
            }
            for (int row = 0; row < 3; row++) {
                for (int col = 0; col < 9; col++) {
                    this.func_75146_a(new Slot(inventory, 9 + row * 9 + col, 8 + col * 18, 84 + row * 18));
                }
            }
            for (int col = 0; col < 9; col++) {
                this.func_75146_a(new Slot(inventory, col, 8 + col * 18, 142));
            }
        }

        @Override
        public boolean func_75145_c(EntityPlayer player) {
            return true;
        }
    }
}
