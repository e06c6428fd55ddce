package com.zennolix.caltarix.playerProperties;

import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

/**
 * NBT derivations that strip owner-only data from the payloads synced to other players
 *
 * Backpacks keep only the items in the tool slots; jetpacks keep a fixed set of keys and reduce the burn timer to whether
 * it is burning. Everything else is copied unchanged
 */
public final class ObserverView
{
    /**
     * Passing this type id makes each lookup treat an entry of any other type as absent.
     */
    private static final int NBT_COMPOUND = 10;
    /**
     * Only these keys are copied, and only when the owner has them; every other jetpack key is
     * dropped, and burnTicks is rebuilt below.
     */
    private static final String[] JETPACK_KEPT = {"waterTank", "steamTank", "status", "inUse", "boiling", "leaking"};

    private ObserverView() {}

    /**
     * The compound a worn wearable's item syncs to other players' clients, derived from the owner's compound. A compound
     * without a `tag` compound is copied unchanged, and so is a tag holding neither backpack nor jetpack data
     *
     * @param owner The item compound as it sits on the owner's side
     * @return The observer view, a copy
     */
    public static NBTTagCompound wearable(NBTTagCompound owner)
    {
        // Every top-level entry other than `tag` is carried over as a copy, so the result never
        // shares nodes with the owner's compound.
        NBTTagCompound result = copyExcept(owner, "tag");
        if (!owner.func_150297_b("tag", NBT_COMPOUND)) return result;
        NBTTagCompound tag = owner.func_74775_l("tag");
        NBTTagCompound cleaned;
        // When a tag holds both kinds, the backpack branch runs and the jetpack data is copied
        // unchanged.
        if (tag.func_150297_b("backpackData", NBT_COMPOUND))
        {
            NBTTagCompound wearable = tag.func_74775_l("backpackData");
            // Quiver and rope are left out entirely; `ABPItems` is rebuilt below from the tool
            // slots alone.
            NBTTagCompound cleaned_backpack = copyExcept(wearable, "ABPItems", "ABPQuiver", "ABPRope");
            cleaned_backpack.func_74782_a("ABPItems", toolsOnly(wearable.func_150295_c("ABPItems", NBT_COMPOUND)));
            cleaned = copyExcept(tag, "backpackData");
            cleaned.func_74782_a("backpackData", cleaned_backpack);
        }
        else if (tag.func_150297_b("jetpackData", NBT_COMPOUND))
        {
            NBTTagCompound wearable = tag.func_74775_l("jetpackData");
            NBTTagCompound cleaned_jetpack = new NBTTagCompound();
            // `burnTicks` is reduced to whether the jetpack is burning
            for (String key : JETPACK_KEPT) if (wearable.func_74781_a(key) != null) cleaned_jetpack.func_74782_a(key, wearable.func_74781_a(key).func_74737_b());
            // Always written, as 1 when the owner's value is positive and 0 otherwise; for example
            // 37 becomes 1 and 0 stays 0.
            cleaned_jetpack.func_74768_a("burnTicks", wearable.func_74762_e("burnTicks") > 0 ? 1 : 0);
            cleaned = copyExcept(tag, "jetpackData");
            cleaned.func_74782_a("jetpackData", cleaned_jetpack);
        }
        else cleaned = (NBTTagCompound) tag.func_74737_b();
        result.func_74782_a("tag", cleaned);
        return result;
    }

    /**
     * The compound sent to every player but the owner, derived from the owner's compound; the wearable inside is reduced
     * the same way as by wearable
     *
     * @param owner The owner's compound
     * @return The observer view, a copy
     */
    public static NBTTagCompound properties(NBTTagCompound owner)
    {
        NBTTagCompound result = copyExcept(owner, "wearable");
        // A `wearable` entry that is not a compound is dropped, because the copy above already
        // skipped the key.
        if (owner.func_150297_b("wearable", NBT_COMPOUND)) result.func_74782_a("wearable", wearable(owner.func_74775_l("wearable")));
        return result;
    }

    private static NBTTagCompound copyExcept(NBTTagCompound source, String skipped)
    {
        return copyExcept(source, new String[]{skipped});
    }

    private static NBTTagCompound copyExcept(NBTTagCompound source, String... skipped)
    {
        NBTTagCompound result = new NBTTagCompound();
        for (Object key : source.func_150296_c())
        {
            boolean skip = false;
            // Names are matched by equals, so repeats are harmless, and an empty list copies every
            // key.
            for (String name : skipped) skip |= name.equals(key);
            if (!skip) result.func_74782_a((String) key, source.func_74781_a((String) key).func_74737_b());
        }
        return result;
    }

    /**
     * Keeps copies of only the entries in the tool slots 39 and 40
     */
    private static NBTTagList toolsOnly(NBTTagList items)
    {
        NBTTagList tools = new NBTTagList();
        for (int i = 0; i < items.func_74745_c(); i++)
        {
            NBTTagCompound stack = items.func_150305_b(i);
            // Entries keep their original order; those in any other slot are dropped.
            int slot = stack.func_74771_c("Slot");
            if (slot == 39 || slot == 40) tools.func_74742_a(stack.func_74737_b());
        }
        return tools;
    }
}
