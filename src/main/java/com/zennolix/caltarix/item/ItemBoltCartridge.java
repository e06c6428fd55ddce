package com.zennolix.caltarix.item;

import com.zennolix.caltarix.client.TooltipLines;
import com.zennolix.caltarix.common.CrossbowLogic;
import com.zennolix.caltarix.common.MagazineLogic;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.init.ModItems;
import com.zennolix.caltarix.util.LogHelper;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.IIcon;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;

/**
 * A charged magazine for the Crossbow — many shots in one item.
 *
 * <p>A magazine carries exactly one ammunition kind — the first one loaded
 * sets it and only that kind can top it up again, recorded as the
 * {@code AmmoItem} registry name.</p>
 */
public class ItemBoltCartridge extends ItemAB {

    /** Remaining charges, on the stack. */
    public static final String TAG_CHARGES = "Charges";

    /** Registry name of the ammunition the magazine holds. */
    public static final String TAG_AMMO = "AmmoItem";

    /** Player entity data key: when loading stops being busy. */
    private static final String PLAYER_READY_AT = "caltarix:magazineReadyAt";

    /** Player entity data key: when the last "no ammunition" attempt happened. */
    private static final String PLAYER_LAST_DRY = "caltarix:magazineLastDry";

    /** Ticks before the next "no ammunition" message may show. */
    private static final int MESSAGE_QUIET_TICKS = 20;

    /** The empty-magazine picture, registered under {@code boltCartridgeEmpty}. */
    @SideOnly(Side.CLIENT)
    private IIcon emptyIcon;

    /** The config list the resolved ammunition was built from. */
    private static String[] ammoSource;

    public ItemBoltCartridge() {
        func_77655_b("boltCartridge");
        func_77656_e(0);
        // Magazines stack to 16 but charges sit on the shared tag, so loading splits off one
        // magazine first.
        func_77625_d(16);
    }

    /** A magazine holding the given charges of ammunition. */
    public static ItemStack create(int charges, String ammoItem) {
        ItemStack cartridge = new ItemStack(ModItems.boltCartridge);
        write(cartridge, charges, ammoItem);
        return cartridge;
    }

    private static void write(ItemStack magazine, int charges, String ammoItem) {
        NBTTagCompound nbt = new NBTTagCompound();
        // The whole tag is replaced and negative charges are stored as 0.
        nbt.func_74768_a(TAG_CHARGES, Math.max(0, charges));
        // The ammo kind is recorded only when charges > 0, so an empty magazine has no kind and
        // the next load may choose any kind.
        if (charges > 0) nbt.func_74778_a(TAG_AMMO, MagazineLogic.ammoType(ammoItem));
        magazine.func_77982_d(nbt);
    }

    public static int getCharges(ItemStack magazine, int shotsPerMagazine) {
        NBTTagCompound nbt = magazine.func_77978_p();
        // An untagged stack is passed as untagged rather than as 0 charges; MagazineLogic.charges
        // decides what it holds.
        boolean tagged = nbt != null && nbt.func_74764_b(TAG_CHARGES);
        return MagazineLogic.charges(tagged, tagged ? nbt.func_74762_e(TAG_CHARGES) : 0,
                shotsPerMagazine);
    }

    public static String getAmmo(ItemStack magazine) {
        NBTTagCompound nbt = magazine.func_77978_p();
        return MagazineLogic.ammoType(nbt != null ? nbt.func_74779_i(TAG_AMMO) : null);
    }

    /** Index of the first main-inventory magazine with charges left, or -1. */
    public static int findLoaded(EntityPlayer player) {
        int perMagazine = ConfigHandler.CROSSBOW_SHOTS_PER_MAGAZINE;
        // Only the main inventory is searched, in slot order.
        ItemStack[] inventory = player.field_71071_by.field_70462_a;
        for (int slot = 0; slot < inventory.length; slot++) {
            ItemStack s = inventory[slot];
            if (s != null && s.func_77973_b() == ModItems.boltCartridge && getCharges(s, perMagazine) > 0) {
                return slot;
            }
        }
        return -1;
    }

    /** Hands a magazine back, dropping what the inventory cannot hold. */
    public static void giveBack(EntityPlayer player, ItemStack magazine) {
        player.field_71071_by.func_70441_a(magazine);
        // Adding to the inventory lowers the stack's count by what fit; any count left over is
        // dropped at the player.
        if (magazine.field_77994_a > 0) player.func_71019_a(magazine, false);
    }

    /**
     * The ammunition named in {@code crossbow.ammo.list}, in list order.
     *
     * <p>Resolved lazily and re-checked against the config list; names that
     * match no item are logged and skipped.</p>
     */
    private static Item[] ammoItems = new Item[0];
    private static String[] ammoNames = new String[0];
    /** The ammunition name the tooltip last spelled — tooltips repaint every frame. */
    private static String tooltipAmmo;
    private static String tooltipAmmoName;

    private static void resolveAmmo() {
        String[] raw = ConfigHandler.CROSSBOW_AMMO_LIST;
        // Compared by reference: only a new array from the config triggers resolution again.
        if (raw == ammoSource) return;
        List<Item> items = new ArrayList<Item>();
        List<String> names = new ArrayList<String>();
        for (String entry : raw) {
            String name = entry == null ? "" : entry.trim();
            if (name.isEmpty()) continue;
            Object found = Item.field_150901_e.func_82594_a(name);
            if (found instanceof Item) {
                items.add((Item) found);
                // The registry's own name is stored rather than the config text, so every
                // comparison uses one spelling.
                names.add(Item.field_150901_e.func_148750_c(found));
            } else {
                LogHelper.warn("crossbow.ammo.list: no item named " + name + ", ignored.");
            }
        }
        ammoItems = items.toArray(new Item[items.size()]);
        ammoNames = names.toArray(new String[names.size()]);
        // Assigned last, so if resolution throws, the next call tries again.
        ammoSource = raw;
    }

    /** The registry name of a listed ammunition stack, or null. */
    public static String ammoName(ItemStack ammo) {
        if (ammo == null || ammo.func_77973_b() == null) return null;
        resolveAmmo();
        for (int i = 0; i < ammoItems.length; i++)
            if (ammoItems[i] == ammo.func_77973_b()) return ammoNames[i];
        return null;
    }

    /**
     * Position of an ammunition kind in {@code crossbow.ammo.list}; -1 marks an
     * item the list does not name.
     */
    public static int ammoRank(Item item) {
        if (item == null) return -1;
        resolveAmmo();
        for (int i = 0; i < ammoItems.length; i++)
            if (ammoItems[i] == item) return i;
        return -1;
    }

    /** The registry name at {@code rank}, or null when the rank is out of range. */
    public static String ammoNameAt(int rank) {
        resolveAmmo();
        return rank >= 0 && rank < ammoNames.length ? ammoNames[rank] : null;
    }

    /**
     * The head of {@code crossbow.ammo.list}, an arrow should the list name
     * nothing that survives resolution.
     */
    private static String defaultAmmo() {
        resolveAmmo();
        return ammoNames.length > 0 ? ammoNames[0] : "minecraft:arrow";
    }

    /** Loads the magazine from the player's ammunition. */
    @Override
    public ItemStack func_77659_a(ItemStack magazine, World world, EntityPlayer player) {
        // Loading runs only on the server; the client returns the stack unchanged.
        if (world.field_72995_K || !ConfigHandler.CROSSBOW_ENABLED) return magazine;
        int perMagazine = ConfigHandler.CROSSBOW_SHOTS_PER_MAGAZINE;
        int currentCharges = getCharges(magazine, perMagazine);
        // A full magazine returns without a sound, a message or a cooldown.
        if (currentCharges >= perMagazine) return magazine;

        NBTTagCompound playerNbt = player.getEntityData();
        long now = world.func_82737_E();
        int delay = ConfigHandler.MAGAZINE_LOAD_TICKS;
        // The cooldown lives in the player's entity data, so it covers every magazine that player
        // holds.
        if (MagazineLogic.isLoading(now,
                playerNbt.func_74763_f(PLAYER_READY_AT), delay)) {
            return magazine;
        }

        // An empty magazine has no kind and accepts whichever listed ammunition is found first.
        String loadedAmmo = currentCharges > 0 ? getAmmo(magazine) : null;
        boolean creative = player.field_71075_bZ.field_75098_d;
        ItemStack[] inventory = player.field_71071_by.field_70462_a;

        /*
         * Counts the ammunition of one kind: the kind already loaded, or else
         * the first listed kind met in the inventory.
         */
        int available = 0;
        String found = null;
        // Only one kind is counted: the first listed kind in inventory order, not list order.
        // Example: bolts in slot 0 and arrows in slot 3 count only the bolts.
        for (ItemStack s : inventory) {
            String ammo = ammoName(s);
            if (ammo != null
                    && (loadedAmmo == null || loadedAmmo.equals(ammo))
                    && (found == null || found.equals(ammo))) {
                found = ammo;
                available += s.field_77994_a;
            }
        }
        // Creative players have unlimited supply; with nothing found, the magazine keeps its
        // loaded kind or takes the list head.
        if (creative) {
            available = Integer.MAX_VALUE;
            if (found == null) found = loadedAmmo != null ? loadedAmmo : defaultAmmo();
        }
        int take = MagazineLogic.chargesToLoad(currentCharges, perMagazine, available, delay);

        // When nothing can be loaded, the player hears a click and the chat message is throttled.
        if (take <= 0) {
            world.func_72956_a(player, "random.click", 0.4F, 1.4F);
            if (CrossbowLogic.shouldWarnEmpty(now,
                    playerNbt.func_74763_f(PLAYER_LAST_DRY), MESSAGE_QUIET_TICKS)) {
                player.func_146105_b(loadedAmmo == null
                        ? new ChatComponentTranslation("caltarix:messages.magazine.noammo")
                        : new ChatComponentTranslation("caltarix:messages.magazine.noammo.kind",
                        ammoComponent(loadedAmmo)));
            }
            // Refreshed on every dry attempt, whether or not the message showed.
            playerNbt.func_74772_a(PLAYER_LAST_DRY, now);
            return magazine;
        }
        // Outside creative, take > 0 implies available > 0, so found is set. Creative players lose
        // nothing.
        if (!creative) take(inventory, found, take);

        // The held stack keeps one loaded magazine; the rest, still carrying the old tag, is
        // handed back. Example: a stack of 4 becomes 1 loaded plus 3 returned.
        if (magazine.field_77994_a > 1) {
            ItemStack rest = magazine.func_77946_l();
            rest.field_77994_a = magazine.field_77994_a - 1;
            magazine.field_77994_a = 1;
            write(magazine, currentCharges + take, found);
            giveBack(player, rest);
        } else {
            write(magazine, currentCharges + take, found);
        }
        playerNbt.func_74772_a(PLAYER_READY_AT, now + delay);
        // Pitch rises with the total charges: 10 charges give 1.0 + 0.05 × 10 = 1.5.
        world.func_72956_a(player, "random.click", 0.6F, 1.0F + 0.05F * (currentCharges + take));
        player.field_71071_by.func_70296_d();
        return magazine;
    }

    /** Removes {@code count} rounds of one ammunition from the player's stacks. */
    private static void take(ItemStack[] inventory, String ammo, int count) {
        for (int slot = 0; slot < inventory.length && count > 0; slot++) {
            // Empty slots give a null name, which never equals ammo.
            if (!ammo.equals(ammoName(inventory[slot]))) continue;
            int removed = Math.min(count, inventory[slot].field_77994_a);
            inventory[slot].field_77994_a -= removed;
            count -= removed;
            if (inventory[slot].field_77994_a <= 0) inventory[slot] = null;
        }
    }

    /** A lang key for known ammunition, its bare name otherwise. */
    private static Object ammoComponent(String ammoItem) {
        Object item = Item.field_150901_e.func_82594_a(ammoItem);
        return item instanceof Item
                ? new ChatComponentTranslation(new ItemStack((Item) item).func_77977_a() + ".name")
                : ammoItem;
    }

    /** The display name of a known ammunition, its bare registry name otherwise. */
    private static String displayName(String ammoItem) {
        Object item = Item.field_150901_e.func_82594_a(ammoItem);
        return item instanceof Item ? new ItemStack((Item) item).func_82833_r() : ammoItem;
    }

    @Override
    public void func_77663_a(ItemStack stack, World world, Entity entity, int slot, boolean held) {

        // Metadata is forced back to 0 on every tick.
        if(stack.func_77960_j() != 0){
            stack.func_77964_b(0);
        }
        // Untagged stacks on the server get a tag with their computed charges; arrows are recorded
        // as the kind only if charges > 0.
        if (!world.field_72995_K && (stack.func_77978_p() == null || !stack.func_77978_p().func_74764_b(TAG_CHARGES))) {
            write(stack, getCharges(stack, ConfigHandler.CROSSBOW_SHOTS_PER_MAGAZINE), MagazineLogic.LEGACY_AMMO);
        }
    }
    /** Empty magazine, magazine loaded with bolts, magazine loaded with arrows. */
    @Override
    @SideOnly(Side.CLIENT)
    public void func_150895_a(Item item, CreativeTabs tab, List list) {
        // Created with 0 charges, so this stack has no ammo tag.
        list.add(create(0, null));
        list.add(create(ConfigHandler.CROSSBOW_SHOTS_PER_MAGAZINE, MagazineLogic.BOLT_AMMO));
        list.add(create(ConfigHandler.CROSSBOW_SHOTS_PER_MAGAZINE, "minecraft:arrow"));
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_94581_a(IIconRegister iconRegister) {
        super.func_94581_a(iconRegister);
        emptyIcon = iconRegister.func_94245_a("caltarix".toLowerCase() + ":boltCartridgeEmpty");
    }

    @Override
    @SideOnly(Side.CLIENT)
    public IIcon func_77650_f(ItemStack stack) {
        return isEmpty(stack) ? emptyIcon : field_77791_bV;
    }

    @Override
    @SideOnly(Side.CLIENT)
    public IIcon getIcon(ItemStack stack, int pass) {
        return func_77650_f(stack);
    }

    private static boolean isEmpty(ItemStack magazine) {
        NBTTagCompound nbt = magazine.func_77978_p();
        // An untagged stack counts as not empty, so it shows the loaded icon.
        return nbt != null && nbt.func_74764_b(TAG_CHARGES) && nbt.func_74762_e(TAG_CHARGES) <= 0;
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_77624_a(ItemStack stack, EntityPlayer player, List tooltip, boolean advanced) {
        int perMagazine = ConfigHandler.CROSSBOW_SHOTS_PER_MAGAZINE;
        int charges = getCharges(stack, perMagazine);
        tooltip.add(StatCollector.func_74837_a(
                "caltarix:tooltip.magazine.charges", charges, perMagazine));
        if (charges > 0) {
            String ammo = getAmmo(stack);
            /*
                The display name is looked up again only when the ammunition kind changes.
            */
            if (!ammo.equals(tooltipAmmo)) {
                tooltipAmmoName = displayName(ammo);
                tooltipAmmo = ammo;
            }
            tooltip.add(StatCollector.func_74837_a(
                    "caltarix:tooltip.magazine.ammo", tooltipAmmoName));
        }
        if (charges < perMagazine) TooltipLines.addTranslated(tooltip, "caltarix:tooltip.magazine.load");
    }

    /** The charge bar: hidden once full, draining as shots go. */
    @Override
    public boolean showDurabilityBar(ItemStack magazine) {
        // The bar is hidden only once the magazine is full.
        return getCharges(magazine, ConfigHandler.CROSSBOW_SHOTS_PER_MAGAZINE)
                < ConfigHandler.CROSSBOW_SHOTS_PER_MAGAZINE;
    }

    @Override
    public double getDurabilityForDisplay(ItemStack magazine) {
        int perMagazine = ConfigHandler.CROSSBOW_SHOTS_PER_MAGAZINE;
        return MagazineLogic.emptyFraction(getCharges(magazine, perMagazine), perMagazine);
    }
}
