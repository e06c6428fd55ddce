package com.zennolix.caltarix.item;

import com.zennolix.caltarix.client.TooltipLines;
import com.zennolix.caltarix.common.CrossbowLogic;
import com.zennolix.caltarix.common.GrappleLogic;
import com.zennolix.caltarix.common.MagazineLogic;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.config.Keybindings;
import com.zennolix.caltarix.entity.EntityBolt;
import com.zennolix.caltarix.entity.EntityGrapple;
import com.zennolix.caltarix.init.ModItems;
import com.zennolix.caltarix.inventory.QuiverFeed;
import com.zennolix.caltarix.playerProperties.BackpackProperty;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.EnumAction;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;

/**
 * The clockwork crossbow: repeating, grapple and sniper modes, fed from bolt
 * cartridges or the quiver, and worn down by use.
 */
public class ItemCrossbow extends ItemAB
{
    /** Bolts loaded into the current magazine. */
    public static final String TAG_AMMO = "Ammo";
    /** Obsolete ammo-type tag, removed when the crossbow is used. */
    static final String LEGACY_TAG_AMMO_TYPE = "AmmoType";
    /** Whether a magazine is inserted. */
    public static final String TAG_MAGAZINE = "Magazine";
    /** Ammo type id of the loaded and ready magazine. */
    public static final String TAG_AMMO_ITEM = "AmmoItem";
    /** World tick the next shot is allowed. */
    public static final String TAG_READY_AT = "ReadyAt";
    /** World tick of the last shot, driving the visual recoil. */
    public static final String TAG_LAST_SHOT = "LastShot";
    /** World tick of the last reload. */
    public static final String TAG_LAST_RELOAD = "LastReload";
    /** Whether the last reload swapped out an inserted magazine. */
    public static final String TAG_RELOAD_SWAP = "ReloadSwap";
    /** World tick of the last dry click, for the out-of-ammo warning. */
    public static final String TAG_LAST_DRY = "LastDry";
    /** Shots counted towards breaking the crossbow. */
    public static final String TAG_WEAR = "Wear";
    /** Selected fire mode, see {@link #MODE_KEYS}. */
    public static final String TAG_MODE = "Mode";
    /** Entity id of the fired grapple, while it is out. */
    public static final String TAG_GRAPPLE = "Grapple";
    /** True once the last shot came from the quiver. */
    public static final String TAG_FED = "Fed";
    /** Count of shots fed from the quiver. */
    public static final String TAG_QUIVER_SHOTS = "QuiverShots";
    /** Quiet ticks between out-of-ammo warnings, so held dry clicks don't spam. */
    private static final int EMPTY_MESSAGE_QUIET_TICKS = 20;

    public ItemCrossbow()
    {
        super();
        func_77664_n();
        func_77655_b("clockworkCrossbow");
        func_77625_d(1);
    }

    @Override
    public boolean func_82788_x()
    {
        return false;
    }

    @Override
    public boolean onItemUseFirst(ItemStack stack, EntityPlayer player, World world, int x, int y, int z, int face, float hitX, float hitY, float hitZ)
    {
        return false;
    }

    @Override
    public boolean func_77648_a(ItemStack stack, EntityPlayer player, World world, int x, int y, int z, int face, float hitX, float hitY, float hitZ)
    {
        return false;
    }

    @Override
    public EnumAction func_77661_b(ItemStack stack)
    {
        return EnumAction.none;
    }

    @Override
    public int func_77626_a(ItemStack stack)
    {
        return 0;
    }

    /**
     * A click goes to the quiver feed first and falls through to the magazine only when the feed
     * declines it. Every path returns the same stack; shots, reloads and wear are all recorded in
     * its tag.
     */
    @Override
    public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player)
    {
        if (world.field_72995_K || !ConfigHandler.CROSSBOW_ENABLED) return stack;

        NBTTagCompound tag = tag(stack);
        // Drop the obsolete ammo type tag.
        if (tag.func_74764_b(LEGACY_TAG_AMMO_TYPE)) tag.func_82580_o(LEGACY_TAG_AMMO_TYPE);

        int mode = getMode(stack);
        // While the grapple is out, clicks are ignored.
        if (mode == CrossbowLogic.MODE_GRAPPLE && EntityGrapple.find(world, tag.func_74762_e(TAG_GRAPPLE), player) != null) return stack;

        int capacity = ConfigHandler.CROSSBOW_SHOTS_PER_MAGAZINE;
        int ammo = CrossbowLogic.clampAmmo(tag.func_74762_e(TAG_AMMO), capacity);
        // Grapple shots cost the configured charges; other modes one.
        int cost = CrossbowLogic.shotCost(mode == CrossbowLogic.MODE_GRAPPLE ? ConfigHandler.GRAPPLE_CHARGES : 1, capacity);
        long now = world.func_82737_E();
        // isBipodDeployed takes the same sneak flag that marks a click as selecting, so braced
        // clicks are kept out of selecting and still fire.
        boolean braced = mode == CrossbowLogic.MODE_SNIPER && isBipodDeployed(player);
        boolean selecting = player.func_70093_af() && !braced;
        boolean infinite = player.field_71075_bZ.field_75098_d;

        // Unless sneaking, a quiver feed serves the click first.
        if (!selecting && clickFromQuiver(stack, tag, world, player, mode, braced, now, infinite))
        {
            return stack;
        }

        // Only scan for a cartridge when sneaking or short of ammo.
        int slot = !selecting && ammo >= cost ? -1 : ItemBoltCartridge.findLoaded(player);
        boolean magazine = MagazineLogic.hasMagazine(tag.func_74764_b(TAG_MAGAZINE), tag.func_74767_n(TAG_MAGAZINE), ammo);

        // maxWait is passed as the bound on how far ahead READY_AT can lie, since no booking in
        // this class adds more than that.
        switch (CrossbowLogic.decide(ammo, cost, capacity, now, tag.func_74763_f(TAG_READY_AT),
                maxWait(), selecting, slot >= 0 || infinite))
        {
            case FIRE:
                if (mode == CrossbowLogic.MODE_GRAPPLE)
                {
                    fireGrapple(stack, tag, world, player, ammo, cost, now, infinite);
                }
                else if (braced)
                {
                    fireSniper(stack, tag, world, player, ammo, now, infinite);
                }
                else
                {
                    fireBolt(stack, tag, world, player, ammo, now, infinite);
                }
                break;
            case RELOAD:
                reload(tag, world, player, slot, ammo, magazine, capacity, now, infinite);
                break;
            case DRY:
                dryFire(tag, world, player, ammo, magazine, now);
                break;
            default:
                // Still waiting: the click does nothing.
                break;
        }
        return stack;
    }

    /** Longest single wait any shot can impose. */
    private static int maxWait()
    {
        // Every delay written into READY_AT has to appear here, or decide and isWaiting get a
        // bound smaller than a real wait.
        int wait = Math.max(ConfigHandler.CROSSBOW_SHOT_DELAY_TICKS, ConfigHandler.CROSSBOW_RELOAD_TICKS);
        wait = Math.max(wait, ConfigHandler.QUIVER_FIRE_INTERVAL_TICKS);
        return Math.max(wait, Math.max(ConfigHandler.GRAPPLE_COOLDOWN_TICKS, ConfigHandler.SNIPER_FIRE_INTERVAL_TICKS));
    }

    private static NBTTagCompound tag(ItemStack stack)
    {
        if (!stack.func_77942_o()) stack.func_77982_d(new NBTTagCompound());
        return stack.func_77978_p();
    }

    /** Fires one regular bolt and books the shot. */
    private static void fireBolt(ItemStack stack, NBTTagCompound tag, World world, EntityPlayer player, int ammo, long now, boolean infinite)
    {
        spawnBolt(world, player, ammoMultiplier(tag), infinite);
        spend(stack, tag, player, ammo, 1, now, ConfigHandler.CROSSBOW_SHOT_DELAY_TICKS, infinite);
    }

    /** Spawns a bolt from the player, its damage scaled by the ammo's multiplier. */
    private static void spawnBolt(World world, EntityPlayer player, double damageMultiplier, boolean infinite)
    {
        float power = ConfigHandler.CROSSBOW_BOLT_VELOCITY;
        EntityBolt bolt = new EntityBolt(world, player, power);
        bolt.func_70239_b(CrossbowLogic.damageFactor(ConfigHandler.CROSSBOW_BOLT_DAMAGE * damageMultiplier, power));
        bolt.field_70251_a = infinite ? 2 : (ConfigHandler.CROSSBOW_BOLTS_RECOVERABLE ? 1 : 0);
        world.func_72838_d(bolt);
        // With nextFloat in [0, 1), the pitch lies between 1.125 and about 1.333.
        world.func_72956_a(player, "caltarix:crossbowshot", 0.5F, 1.0F / (field_77697_d.nextFloat() * 0.4F + 1.2F) + 0.5F);
    }

    /**
     * Serves a click from the quiver feed. Returns false when the feed can't serve
     * it, so the magazine path takes over.
     */
    private static boolean clickFromQuiver(ItemStack stack, NBTTagCompound tag, World world, EntityPlayer player, int mode, boolean braced, long now, boolean infinite)
    {
        QuiverFeed feed = QuiverFeed.of(player);
        if (feed == null) return false;
        long readyAt = tag.func_74763_f(TAG_READY_AT);
        boolean cocking = CrossbowLogic.isWaiting(now, readyAt, maxWait());

        // Grapple falls back to the magazine when the cost is not positive or the quiver holds too
        // little.
        if (mode == CrossbowLogic.MODE_GRAPPLE)
        {
            int cost = CrossbowLogic.shotCost(ConfigHandler.GRAPPLE_CHARGES, ConfigHandler.CROSSBOW_SHOTS_PER_MAGAZINE);
            if (cost <= 0 || feed.usable() < cost) return false;
            // This comes after the stock test. While cocking, a stocked quiver swallows the click
            // so the magazine can't fire in its place, but a short quiver still hands the click
            // on.
            if (cocking) return true;
            // Bolts are taken before the grapple spawns, so a failed take launches nothing.
            if (feed.take(cost, infinite) == null) return false;
            launchGrapple(tag, world, player);
            spendFeed(stack, tag, player, now, ConfigHandler.GRAPPLE_COOLDOWN_TICKS, infinite);
            // writeBack runs only after the shot is booked. The sniper path keeps the same order.
            feed.writeBack();
            return true;
        }
        if (braced)
        {
            if (cocking) return true;
            String ammo = feed.take(1, infinite);
            if (ammo == null) return false;
            spawnSniper(world, player, MagazineLogic.damageMultiplier(ammo, ConfigHandler.CROSSBOW_BOLT_DAMAGE_MULTIPLIER), infinite);
            spendFeed(stack, tag, player, now, ConfigHandler.SNIPER_FIRE_INTERVAL_TICKS, infinite);
            feed.writeBack();
            return true;
        }
        // Repeating mode: queue a pull on the quiver shot timer.
        feed.pull(stack, mode, now, cocking ? readyAt : now);
        QuiverFeed.tick(player, BackpackProperty.get(player));
        return true;
    }

    /** Fires one bolt fed from the quiver. */
    public static void fireFromQuiver(ItemStack stack, EntityPlayer player, String ammo, long now, int delay)
    {
        boolean infinite = player.field_71075_bZ.field_75098_d;
        spawnBolt(player.field_70170_p, player, MagazineLogic.damageMultiplier(ammo,
                ConfigHandler.CROSSBOW_BOLT_DAMAGE_MULTIPLIER), infinite);
        spendFeed(stack, tag(stack), player, now, delay, infinite);
    }

    /** Books a quiver-fed shot; the magazine stays put. */
    private static void spendFeed(ItemStack stack, NBTTagCompound tag, EntityPlayer player, long now, int delay, boolean infinite)
    {
        tag.func_74772_a(TAG_LAST_SHOT, now);
        tag.func_74772_a(TAG_READY_AT, now + delay);
        tag.func_74768_a(TAG_QUIVER_SHOTS, tag.func_74762_e(TAG_QUIVER_SHOTS) + 1);
        if (!tag.func_74767_n(TAG_FED)) tag.func_74757_a(TAG_FED, true);
        int ammo = CrossbowLogic.clampAmmo(tag.func_74762_e(TAG_AMMO), ConfigHandler.CROSSBOW_SHOTS_PER_MAGAZINE);
        // TAG_AMMO is left alone, and wear gets the same count as before and after. A crossbow
        // that breaks here returns its magazine exactly as it was.
        wear(stack, tag, player, ammo, ammo, infinite);
    }

    /** Clears the fed flag. */
    private static void unfeed(NBTTagCompound tag)
    {
        if (tag.func_74764_b(TAG_FED)) tag.func_82580_o(TAG_FED);
    }

    private static void fireSniper(ItemStack stack, NBTTagCompound tag, World world, EntityPlayer player, int ammo, long now, boolean infinite)
    {
        spawnSniper(world, player, ammoMultiplier(tag), infinite);
        spend(stack, tag, player, ammo, 1, now, ConfigHandler.SNIPER_FIRE_INTERVAL_TICKS, infinite);
    }

    /** Spawns a sniper bolt along the player's look, with the sniper flight settings. */
    private static void spawnSniper(World world, EntityPlayer player, double damageMultiplier, boolean infinite)
    {
        float power = (float) (ConfigHandler.CROSSBOW_BOLT_VELOCITY * ConfigHandler.SNIPER_SPEED_MULTIPLIER);
        EntityBolt bolt = new EntityBolt(world, player, power);
        // The look direction is written into LOOK and read on the next line.
        GrappleLogic.look(player.field_70177_z, player.field_70125_A, LOOK);
        bolt.func_70186_c(LOOK[0], LOOK[1], LOOK[2], power, 0.0F);
        bolt.setFlight(ConfigHandler.SNIPER_DRAG, ConfigHandler.SNIPER_GRAVITY, ConfigHandler.SNIPER_PIERCING);
        // Example: base damage 4, sniper multiplier 2 and ammo multiplier 1.5 give 12, which
        // damageFactor receives along with the boosted power.
        bolt.func_70239_b(CrossbowLogic.damageFactor(ConfigHandler.CROSSBOW_BOLT_DAMAGE
                        * ConfigHandler.SNIPER_DAMAGE_MULTIPLIER * damageMultiplier, power));
        bolt.field_70251_a = infinite ? 2 : (ConfigHandler.CROSSBOW_BOLTS_RECOVERABLE ? 1 : 0);
        world.func_72838_d(bolt);
        world.func_72956_a(player, "caltarix:crossbowshot", 0.8F, 0.7F);
    }

    /** Damage multiplier of the loaded ammo type. */
    private static double ammoMultiplier(NBTTagCompound tag)
    {
        return MagazineLogic.damageMultiplier(tag.func_74779_i(TAG_AMMO_ITEM), ConfigHandler.CROSSBOW_BOLT_DAMAGE_MULTIPLIER);
    }

    /** Whether the sniper bipod is deployed. */
    public static boolean isBipodDeployed(EntityPlayer player)
    {
        return CrossbowLogic.bipodDeployed(player.func_70093_af(), player.field_70122_E,
                player.field_70154_o != null, player.field_70165_t - player.field_70169_q,
                player.field_70161_v - player.field_70166_s, ConfigHandler.SNIPER_STILL_TOLERANCE);
    }

    private static void fireGrapple(ItemStack stack, NBTTagCompound tag, World world, EntityPlayer player, int ammo, int cost, long now, boolean infinite)
    {
        launchGrapple(tag, world, player);
        spend(stack, tag, player, ammo, cost, now, ConfigHandler.GRAPPLE_COOLDOWN_TICKS, infinite);
    }

    /** Spawns the grapple and remembers its entity id. */
    private static void launchGrapple(NBTTagCompound tag, World world, EntityPlayer player)
    {
        EntityGrapple grapple = new EntityGrapple(world, player);
        world.func_72838_d(grapple);
        // Later clicks, cycleMode and releaseGrapple find the hook through this id.
        tag.func_74768_a(TAG_GRAPPLE, grapple.func_145782_y());
        world.func_72956_a(player, "caltarix:crossbowshot", 0.5F, 0.6F);
        world.func_72956_a(player, "random.bow", 0.4F, 0.5F);
    }

    /** Spends shots, books the recoil and cadence ticks, and wears the weapon down. */
    private static void spend(ItemStack stack, NBTTagCompound tag, EntityPlayer player, int ammo, int cost, long now, int delay, boolean infinite)
    {
        // Example: a grapple costing 3 on 5 bolts leaves 2.
        tag.func_74768_a(TAG_AMMO, ammo - cost);
        tag.func_74772_a(TAG_LAST_SHOT, now);
        tag.func_74772_a(TAG_READY_AT, now + delay);
        // A magazine shot clears the fed flag that spendFeed sets.
        unfeed(tag);
        // The count before the shot decides whether a magazine counts as inserted, and the count
        // after is what a broken crossbow gives back.
        wear(stack, tag, player, ammo, ammo - cost, infinite);
    }

    /** Counts the shot towards breaking the crossbow; on the break an inserted magazine is given back. */
    private static void wear(ItemStack stack, NBTTagCompound tag, EntityPlayer player, int before, int after, boolean infinite)
    {
        // Zero or negative durability turns wear off, and infinite shots never add wear.
        if (ConfigHandler.CROSSBOW_DURABILITY <= 0 || infinite) return;
        int shots = tag.func_74762_e(TAG_WEAR) + 1;
        tag.func_74768_a(TAG_WEAR, shots);
        if (CrossbowLogic.breaks(shots, ConfigHandler.CROSSBOW_DURABILITY))
        {
            player.func_70669_a(stack); // breaking sound and particles
            stack.field_77994_a--;
            // A break during a quiver burst comes from a tick, where no use-item code clears the slot.
            if (stack.field_77994_a <= 0) player.field_71071_by.field_70462_a[player.field_71071_by.field_70461_c] = null;
            // Return the inserted magazine with its remaining charges.
            if (MagazineLogic.hasMagazine(tag.func_74764_b(TAG_MAGAZINE), tag.func_74767_n(TAG_MAGAZINE), before))
            {
                // Example: a magazine holding 5 before a one-bolt shot comes back as a cartridge
                // with 4 charges and the same ammo type.
                ItemBoltCartridge.giveBack(player, ItemBoltCartridge.create(after, tag.func_74779_i(TAG_AMMO_ITEM)));
            }
        }
    }

    /**
     * Loads from the cartridge in slot, or fills to capacity when infinite. Infinite reloads
     * consume nothing, return no magazine and leave TAG_MAGAZINE as it was.
     */
    private static void reload(NBTTagCompound tag, World world, EntityPlayer player, int slot, int ammo, boolean magazine, int capacity, long now, boolean infinite)
    {
        ItemStack cartridge = slot >= 0 ? player.field_71071_by.field_70462_a[slot] : null;
        int loaded;
        String ammoType;
        if (infinite)
        {
            loaded = capacity;
            // Infinite keeps the loaded ammo type unless a cartridge was found.
            ammoType = cartridge != null ? ItemBoltCartridge.getAmmo(cartridge)
                    : MagazineLogic.ammoType(tag.func_74779_i(TAG_AMMO_ITEM));
        }
        else
        {
            loaded = ItemBoltCartridge.getCharges(cartridge, capacity);
            ammoType = ItemBoltCartridge.getAmmo(cartridge);
            player.field_71071_by.func_70298_a(slot, 1);
            // The previous magazine goes back to the player.
            if (magazine)
            {
                // This must run before TAG_AMMO_ITEM is overwritten below, so the returned
                // cartridge keeps the old count and ammo type.
                ItemBoltCartridge.giveBack(player, ItemBoltCartridge.create(ammo, tag.func_74779_i(TAG_AMMO_ITEM)));
            }
            tag.func_74757_a(TAG_MAGAZINE, true);
        }
        tag.func_74768_a(TAG_AMMO, CrossbowLogic.clampAmmo(loaded, capacity));
        tag.func_74778_a(TAG_AMMO_ITEM, ammoType);
        unfeed(tag);
        tag.func_74772_a(TAG_LAST_RELOAD, now);
        // Records whether a magazine was inserted before this reload, infinite reloads included.
        tag.func_74757_a(TAG_RELOAD_SWAP, magazine);
        tag.func_74772_a(TAG_READY_AT, now + ConfigHandler.CROSSBOW_RELOAD_TICKS);
        world.func_72956_a(player, "random.click", 0.6F, 0.8F);
        world.func_72956_a(player, "tile.piston.in", 0.3F, 1.6F);
    }

    private static void dryFire(NBTTagCompound tag, World world, EntityPlayer player, int ammo, boolean magazine, long now)
    {
        world.func_72956_a(player, "random.click", 0.4F, 1.4F);
        if (MagazineLogic.ejectOnDry(ammo, magazine) && !player.field_71075_bZ.field_75098_d)
        {
            // Eject the empty cartridge; the gun no longer reports loaded.
            ItemBoltCartridge.giveBack(player, ItemBoltCartridge.create(0, null));
            tag.func_74757_a(TAG_MAGAZINE, false);
            tag.func_74768_a(TAG_AMMO, 0);
            tag.func_82580_o(TAG_AMMO_ITEM);
        }
        if (CrossbowLogic.shouldWarnEmpty(now, tag.func_74763_f(TAG_LAST_DRY), EMPTY_MESSAGE_QUIET_TICKS))
        {
            player.func_146105_b(new ChatComponentTranslation("caltarix:messages.crossbow.outofammo"));
        }
        // Written on every dry click, warned or not, so the quiet window counts from the latest
        // click.
        tag.func_74772_a(TAG_LAST_DRY, now);
    }

    /** Rotates to the next enabled mode and flushes the quiver. */
    public static void cycleMode(EntityPlayer player)
    {
        ItemStack held = player.func_70694_bm();
        if (!ConfigHandler.CROSSBOW_ENABLED || held == null || held.func_77973_b() != ModItems.cwxbow) return;
        NBTTagCompound tag = tag(held);
        int next = CrossbowLogic.nextMode(tag.func_74762_e(TAG_MODE), ConfigHandler.GRAPPLE_ENABLED, ConfigHandler.SNIPER_ENABLED);
        if (next == tag.func_74762_e(TAG_MODE)) return; // a single enabled mode has nowhere to go
        // The quiver is flushed only when the mode really changes.
        QuiverFeed.flush(player);
        if (next != CrossbowLogic.MODE_GRAPPLE) releaseGrapple(player); // leaving grapple mode drops the hook
        tag.func_74768_a(TAG_MODE, next);
        player.field_70170_p.func_72956_a(player, "random.click", 0.5F, 1.2F);
    }

    /** Releases the grapple of the held crossbow, if one is out. */
    public static void releaseGrapple(EntityPlayer player)
    {
        ItemStack held = player.func_70694_bm();
        if (held == null || held.func_77973_b() != ModItems.cwxbow || !held.func_77942_o()) return;
        EntityGrapple grapple = EntityGrapple.find(player.field_70170_p, held.func_77978_p().func_74762_e(TAG_GRAPPLE), player);
        if (grapple != null) grapple.release();
    }

    /** The crossbow's fire mode. */
    public static int getMode(ItemStack stack)
    {
        // A stack without a tag reads as mode 0, repeating.
        int stored = stack != null && stack.func_77942_o() ? stack.func_77978_p().func_74762_e(TAG_MODE) : CrossbowLogic.MODE_REPEATING;
        return effectiveMode(stored);
    }

    /** The mode that will actually fire once modes disabled in the config drop out of the cycle. */
    public static int effectiveMode(int mode)
    {
        return CrossbowLogic.effectiveMode(mode, ConfigHandler.GRAPPLE_ENABLED, ConfigHandler.SNIPER_ENABLED);
    }

    /** Translation key of a mode. */
    public static String modeKey(int mode)
    {
        // Both modes count as enabled here, so a stored mode disabled in the config still gets its
        // own name.
        return MODE_KEYS[CrossbowLogic.effectiveMode(mode, true, true)];
    }

    /**
     * Indexed by mode number: 0 repeating, 1 grapple, 2 sniper, matching the mode checks in the
     * click handler. CONTROLS_KEYS follows the same order.
     */
    private static final String[] MODE_KEYS =
    {
            "caltarix:crossbow.mode.repeating",
            "caltarix:crossbow.mode.grapple",
            "caltarix:crossbow.mode.sniper"
    };

    /** Detail lines of each mode's tooltip. */
    private static final String[] CONTROLS_KEYS =
    {
            "caltarix:tooltip.crossbow.controls",
            "caltarix:tooltip.crossbow.controls.grapple",
            "caltarix:tooltip.crossbow.controls.sniper"
    };

    @Override
    public String func_77653_i(ItemStack stack)
    {
        int mode = getMode(stack);
        String base = super.func_77653_i(stack);
        // Repeating mode keeps the plain name; the other modes add the mode name.
        return mode == CrossbowLogic.MODE_REPEATING ? base
                : StatCollector.func_74837_a("caltarix:crossbow.nameWithMode", base, StatCollector.func_74838_a(modeKey(mode)));
    }

    /** True while the last shot is still kicking, for the visual recoil. */
    public static boolean isRecoiling(ItemStack stack, long worldTime)
    {
        return stack != null && stack.func_77942_o()
                && CrossbowLogic.isRecoiling(worldTime, stack.func_77978_p().func_74763_f(TAG_LAST_SHOT));
    }

    /** Bolts loaded into the crossbow's magazine. */
    public static int getAmmo(ItemStack stack)
    {
        return stack != null && stack.func_77942_o()
                ? CrossbowLogic.clampAmmo(stack.func_77978_p().func_74762_e(TAG_AMMO), ConfigHandler.CROSSBOW_SHOTS_PER_MAGAZINE)
                : 0;
    }

    @SideOnly(Side.CLIENT)
    @Override
    @SuppressWarnings("unchecked")
    public void func_77624_a(ItemStack stack, EntityPlayer player, List tooltip, boolean advanced)
    {
        int mode = getMode(stack);
        tooltip.add(StatCollector.func_74837_a("caltarix:tooltip.crossbow.loaded",
                getAmmo(stack), ConfigHandler.CROSSBOW_SHOTS_PER_MAGAZINE));
        // The mode line names the mode-cycling key.
        tooltip.add(StatCollector.func_74837_a("caltarix:tooltip.crossbow.mode",
                StatCollector.func_74838_a(modeKey(mode)), Keybindings.keyName(Keybindings.state)));
        // getMode gives the effective mode, which is the index into CONTROLS_KEYS.
        TooltipLines.details(tooltip, CONTROLS_KEYS[mode]);
    }

    @Override
    public boolean showDurabilityBar(ItemStack stack)
    {
        // The bar shows only while wear is turned on and the crossbow has taken some.
        return ConfigHandler.CROSSBOW_DURABILITY > 0 && stack.func_77942_o() && tag(stack).func_74762_e(TAG_WEAR) > 0;
    }

    @Override
    public double getDurabilityForDisplay(ItemStack stack)
    {
        int maxWear = ConfigHandler.CROSSBOW_DURABILITY;
        if (maxWear <= 0 || !stack.func_77942_o()) return 0;
        // Example: 30 wear against a durability of 120 shows 0.25. The min holds the fraction at 1
        // if wear exceeds a lowered durability.
        return Math.min(1.0, (double) tag(stack).func_74762_e(TAG_WEAR) / maxWear);
    }

    /** Scratch look vector for spawning the sniper bolt. */
    private static final double[] LOOK = new double[3];
}
