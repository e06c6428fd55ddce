// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.util.IIcon;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.RegistryNamespaced;
import net.minecraft.util.StatCollector;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

/** A kind of item. The defaults are those of a plain item that does nothing when used. */
public class Item {
    /** itemRegistry: items by name and id. */
    public static final RegistryNamespaced field_150901_e = new RegistryNamespaced();
    /** itemRand */
    protected static Random field_77697_d = new Random();

    /** itemIcon */
    protected IIcon field_77791_bV;
    /** maxStackSize */
    protected int field_77777_bU = 64;
    /** hasSubtypes */
    protected boolean field_77787_bX;
    /** bFull3D */
    protected boolean field_77789_bW;
    private int maxDamage;
    private Item containerItem;
    private String unlocalizedName = "";
    private CreativeTabs tab;

    static {
        func_150900_l();
    }

    public Item() {
    }

    /** registerItems: the vanilla items that are used, under their vanilla ids. */
    private static void func_150900_l() {
        Item bucket = new Item().func_77625_d(16).func_77655_b("bucket");
        Item bottle = new Item().func_77655_b("glassBottle");
        register(33, "piston", new ItemBlock(Blocks.field_150331_J));
        register(61, "furnace", new ItemBlock(Blocks.field_150460_al));
        register(102, "glass_pane", new ItemBlock(Blocks.field_150410_aZ));
        register(35, "wool", new ItemBlock(Blocks.field_150325_L));
        register(257, "iron_pickaxe", new ItemTool().func_77656_e(250).func_77655_b("pickaxeIron"));
        register(259, "flint_and_steel", new Item().func_77625_d(1).func_77656_e(64).func_77655_b("flintAndSteel"));
        register(262, "arrow", new Item().func_77655_b("arrow"));
        register(263, "coal", new Item().func_77655_b("coal"));
        register(265, "iron_ingot", new Item().func_77655_b("ingotIron"));
        register(280, "stick", new Item().func_77655_b("stick"));
        register(287, "string", new Item().func_77655_b("string"));
        register(296, "wheat", new Item().func_77655_b("wheat"));
        register(325, "bucket", bucket);
        register(326, "water_bucket", new Item().func_77625_d(1).func_77642_a(bucket).func_77655_b("bucketWater"));
        register(327, "lava_bucket", new Item().func_77625_d(1).func_77642_a(bucket).func_77655_b("bucketLava"));
        register(329, "saddle", new Item().func_77625_d(1).func_77655_b("saddle"));
        register(334, "leather", new Item().func_77655_b("leather"));
        register(322, "golden_apple", new ItemFood().func_77655_b("appleGold"));
        register(341, "slime_ball", new Item().func_77655_b("slimeball"));
        register(353, "sugar", new Item().func_77655_b("sugar"));
        register(363, "beef", new ItemFood().func_77655_b("beefRaw"));
        register(364, "cooked_beef", new ItemFood().func_77655_b("beefCooked"));
        register(344, "egg", new Item().func_77625_d(16).func_77655_b("egg"));
        register(367, "rotten_flesh", new ItemFood().func_77655_b("rottenFlesh"));
        Item potion = new Item().func_77625_d(1).func_77642_a(bottle).func_77655_b("potion");
        potion.field_77787_bX = true;
        register(373, "potion", potion);
        register(374, "glass_bottle", bottle);
        register(375, "spider_eye", new ItemFood().func_77655_b("spiderEye"));
        // The keys of the backpack upgrades; the blocks among them by the name of their item form.
        register(40, "red_mushroom", new Item().func_77655_b("mushroom"));
        register(42, "iron_block", new Item().func_77655_b("blockIron"));
        register(81, "cactus", new Item().func_77655_b("cactus"));
        register(122, "dragon_egg", new Item().func_77655_b("dragonEgg"));
        register(175, "double_plant", new Item().func_77655_b("doublePlant"));
        register(261, "bow", new ItemBow().func_77625_d(1).func_77656_e(384).func_77655_b("bow"));
        register(288, "feather", new Item().func_77655_b("feather"));
        register(289, "gunpowder", new Item().func_77655_b("sulphur"));
        register(319, "porkchop", new ItemFood().func_77655_b("porkchopRaw"));
        register(332, "snowball", new Item().func_77625_d(16).func_77655_b("snowball"));
        register(349, "fish", new ItemFood().func_77655_b("fish"));
        register(351, "dye", new Item().func_77655_b("dyePowder"));
        register(352, "bone", new Item().func_77655_b("bone"));
        register(360, "melon", new ItemFood().func_77655_b("melon"));
        register(369, "blaze_rod", new Item().func_77655_b("blazeRod"));
        register(371, "gold_nugget", new Item().func_77655_b("goldNugget"));
        register(347, "clock", new Item().func_77655_b("clock"));
        register(388, "emerald", new Item().func_77655_b("emerald"));
        register(396, "golden_carrot", new ItemFood().func_77655_b("carrotGolden"));
        register(399, "nether_star", new Item().func_77655_b("netherStar"));
        register(406, "quartz", new Item().func_77655_b("netherquartz"));
    }

    private static void register(int id, String name, Item item) {
        field_150901_e.func_148756_a(id, name, item);
    }

    /** getIdFromItem: the registry id, or -1 for an unregistered item. */
    public static int func_150891_b(Item item) {
        return field_150901_e.func_148757_b(item);
    }

    /** getItemById */
    public static Item func_150899_d(int id) {
        return (Item) field_150901_e.func_148754_a(id);
    }

    /** getItemFromBlock: the item registered under the block's name, or null. */
    public static Item func_150898_a(Block block) {
        String name = Block.field_149771_c.func_148750_c(block);
        Object item = name == null ? null : field_150901_e.func_82594_a(name);
        return item instanceof Item ? (Item) item : null;
    }

    // ---- setters used while building an item ----

    /** setUnlocalizedName */
    public Item func_77655_b(String name) {
        this.unlocalizedName = name;
        return this;
    }

    /** setMaxStackSize */
    public Item func_77625_d(int size) {
        this.field_77777_bU = size;
        return this;
    }

    /** setMaxDamage */
    public Item func_77656_e(int damage) {
        this.maxDamage = damage;
        return this;
    }

    /** setFull3D */
    public Item func_77664_n() {
        this.field_77789_bW = true;
        return this;
    }

    /** setCreativeTab; null hides the item from every tab. */
    public Item func_77637_a(CreativeTabs tab) {
        this.tab = tab;
        return this;
    }

    /** setContainerItem: what stays behind in a crafting grid. */
    public Item func_77642_a(Item container) {
        this.containerItem = container;
        return this;
    }

    // ---- properties ----

    /** getCreativeTab */
    public CreativeTabs func_77640_w() {
        return tab;
    }

    /** getItemStackLimit */
    public int func_77639_j() {
        return field_77777_bU;
    }

    /** getMaxDamage */
    public int func_77612_l() {
        return maxDamage;
    }

    /** isDamageable */
    public boolean func_77645_m() {
        return maxDamage > 0 && !field_77787_bX;
    }

    /** getHasSubtypes */
    public boolean func_77614_k() {
        return field_77787_bX;
    }

    /** getUnlocalizedName */
    public String func_77658_a() {
        return "item." + unlocalizedName;
    }

    /** getUnlocalizedName(stack) */
    public String func_77667_c(ItemStack stack) {
        return func_77658_a();
    }

    /** getItemStackDisplayName: the translation of the unlocalized name + ".name". */
    public String func_77653_i(ItemStack stack) {
        return StatCollector.func_74838_a(func_77667_c(stack) + ".name").trim();
    }

    /** canItemEditBlocks */
    public boolean func_82788_x() {
        return false;
    }

    /** getItemUseAction */
    public EnumAction func_77661_b(ItemStack stack) {
        return EnumAction.none;
    }

    /** getMaxItemUseDuration */
    public int func_77626_a(ItemStack stack) {
        return 0;
    }

    /** getItemAttributeModifiers: attribute name to modifier amount; a plain item has none. */
    public Map<String, Double> func_111205_h() {
        return new HashMap<String, Double>();
    }

    /** Forge: the stack left in the crafting grid when this one is used, or null. */
    public ItemStack getContainerItem(ItemStack stack) {
        return containerItem == null ? null : new ItemStack(containerItem);
    }

    /** Forge */
    public boolean showDurabilityBar(ItemStack stack) {
        return stack.func_77951_h();
    }

    /** Forge: the used part of the durability, 0 to 1. */
    public double getDurabilityForDisplay(ItemStack stack) {
        return (double) stack.func_77960_j() / (double) stack.func_77958_k();
    }

    /** Forge */
    public boolean doesSneakBypassUse(World world, int x, int y, int z, EntityPlayer player) {
        return false;
    }

    // ---- use (a plain item does nothing) ----

    /** onItemRightClick: returns the stack that replaces the held one. */
    public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player) {
        return stack;
    }

    /** onItemUse: true when the click on the block was used. */
    public boolean func_77648_a(ItemStack stack, EntityPlayer player, World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ) {
        return false;
    }

    /** Forge: onItemUseFirst, before the block is activated. */
    public boolean onItemUseFirst(ItemStack stack, EntityPlayer player, World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ) {
        return false;
    }

    /** onEaten: the use of the stack ran its full duration; returns the stack that replaces the held one. */
    public ItemStack func_77654_b(ItemStack stack, World world, EntityPlayer player) {
        return stack;
    }

    /** onPlayerStoppedUsing: the use was let go with the given ticks still left. */
    public void func_77615_a(ItemStack stack, World world, EntityPlayer player, int ticksLeft) {
    }

    /** itemInteractionForEntity: a right click on a living entity; true when used. */
    public boolean func_111207_a(ItemStack stack, EntityPlayer player, EntityLivingBase entity) {
        return false;
    }

    /** getMovingObjectPositionFromPlayer: the block the player looks at within 5 blocks, liquids only when asked. */
    protected MovingObjectPosition func_77621_a(World world, EntityPlayer player, boolean liquids) {
        double eyes = player.field_70163_u + player.func_70047_e();
        Vec3 look = player.func_70040_Z();
        return world.func_147447_a(Vec3.func_72443_a(player.field_70165_t, eyes, player.field_70161_v),
                Vec3.func_72443_a(player.field_70165_t + look.field_72450_a * 5.0D, eyes + look.field_72448_b * 5.0D,
                        player.field_70161_v + look.field_72449_c * 5.0D), liquids, !liquids, false);
    }

    /** onUpdate: each tick while in a player's inventory. */
    public void func_77663_a(ItemStack stack, World world, Entity entity, int slot, boolean held) {
    }

    /** Forge: each tick while being used. */
    public void onUsingTick(ItemStack stack, EntityPlayer player, int count) {
    }

    /** Forge: each tick while worn as armour. */
    public void onArmorTick(World world, EntityPlayer player, ItemStack stack) {
    }

    /** addInformation: tooltip lines. */
    public void func_77624_a(ItemStack stack, EntityPlayer player, List tooltip, boolean advanced) {
    }

    /** getSubItems: the stacks shown in a creative tab. */
    @SuppressWarnings("unchecked")
    public void func_150895_a(Item item, CreativeTabs tab, List list) {
        list.add(new ItemStack(item, 1, 0));
    }

    // ---- icons (textures do nothing) ----

    /** registerIcons */
    public void func_94581_a(IIconRegister register) {
        field_77791_bV = register.func_94245_a(unlocalizedName);
    }

    /** getIconIndex */
    public IIcon func_77650_f(ItemStack stack) {
        return field_77791_bV;
    }

    /** Forge: the icon for a render pass. */
    public IIcon getIcon(ItemStack stack, int pass) {
        return func_77650_f(stack);
    }

    @Override
    public String toString() {
        String name = field_150901_e.func_148750_c(this);
        return name != null ? name : func_77658_a();
    }
}
