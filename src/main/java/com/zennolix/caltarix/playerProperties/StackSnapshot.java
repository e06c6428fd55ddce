package com.zennolix.caltarix.playerProperties;

import java.util.Set;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

/**
 * A structural snapshot of an ItemStack, for detecting edits made in place through the stack's tag
 *
 * It records the stack, its item, damage and size, and a reference to every tag reachable from the stack's tag, with the
 * sizes of compounds and lists, plus the elements of compound and string lists; a later walk compares against these
 * references
 */
final class StackSnapshot
{
    /**
     * Until take runs, and again after clear, matches is false even for a null stack.
     */
    private boolean taken = false;
    private ItemStack stack;
    private Item item;
    private int damage;
    private int size;
    /**
     * refs holds identities that are compared with !=, not values. counts is kept parallel to it
     * and grows with it in ensure.
     */
    private Object[] refs = new Object[64];
    private int[] counts = new int[64];
    private int length;

    /**
     * Whether the stack is in the state recorded by take: the same stack object, item, damage and size, and the same tag
     * references and sizes
     */
    boolean matches(ItemStack current)
    {
        // A different stack object with equal contents does not match.
        if (!taken || current != stack) return false;
        if (current == null) return true;
        if (current.func_77973_b() != item || current.func_77960_j() != damage || current.field_77994_a != size) return false;
        // The walk must end exactly at the recorded length; a tree with fewer nodes that matches
        // as a prefix ends at a smaller index and fails here.
        return walk(current.field_77990_d, 0, false) == length;
    }

    /**
     * Records the state to compare against
     */
    void take(ItemStack current)
    {
        taken = true;
        stack = current;
        if (current == null)
        {
            item = null;
            // Dropping the old references keeps the previous tag tree from staying reachable
            // through the snapshot.
            for (int i = 0; i < length; i++) refs[i] = null;
            length = 0;
            return;
        }
        item = current.func_77973_b();
        damage = current.func_77960_j();
        size = current.field_77994_a;
        int old = length;
        length = walk(current.field_77990_d, 0, true);
        // Slots below the new length were overwritten; slots past it would otherwise still hold
        // old nodes.
        for (int i = length; i < old; i++) refs[i] = null;
    }

    /**
     * Forgets the snapshot and the references it holds
     */
    void clear()
    {
        taken = false;
        stack = null;
        item = null;
        for (int i = 0; i < length; i++) refs[i] = null;
        length = 0;
    }

    /**
     * Walks the tag tree, recording or comparing each node; returns the next index, or -1 on a mismatch
     */
    private int walk(NBTBase node, int at, boolean record)
    {
        if (at < 0) return -1;
        int count = 0;
        if (node instanceof NBTTagCompound) count = ((NBTTagCompound) node).func_150296_c().size();
        else if (node instanceof NBTTagList) count = ((NBTTagList) node).func_74745_c();
        if (record)
        {
            ensure(at);
            refs[at] = node;
            counts[at] = count;
        }
        else if (at >= length || refs[at] != node || counts[at] != count) return -1;
        at++;
        if (node instanceof NBTTagCompound)
        {
            NBTTagCompound compound = (NBTTagCompound) node;
            Set<String> keys = compound.func_150296_c();
            // Matching relies on an unchanged compound yielding its keys in the same order as when
            // recorded.
            for (String key : keys)
            {
                at = walk(compound.func_74781_a(key), at, record);
                if (at < 0) return -1;
            }
        }
        else if (node instanceof NBTTagList)
        {
            NBTTagList list = (NBTTagList) node;
            int type = list.func_150303_d();
            // compound list
            if (type == 10)
            {
                // Elements are recorded by reference only; their own keys are not walked.
                for (int i = 0; i < count; i++)
                {
                    Object element = list.func_150305_b(i);
                    if (record)
                    {
                        ensure(at);
                        refs[at] = element;
                        counts[at] = 0;
                    }
                    else if (at >= length || refs[at] != element) return -1;
                    at++;
                }
            }
            // string list
            else if (type == 8)
            {
                for (int i = 0; i < count; i++)
                {
                    String s = list.func_150307_f(i);
                    if (record)
                    {
                        ensure(at);
                        refs[at] = s;
                        counts[at] = 0;
                    }
                    else if (at >= length || refs[at] != s) return -1;
                    at++;
                }
            }
            // other lists are compared only by reference and size
        }
        return at;
    }

    private void ensure(int at)
    {
        if (at < refs.length) return;
        // Doubles the capacity or grows to at + 1, whichever is larger; for example 64 becomes
        // 128.
        int n = Math.max(at + 1, refs.length * 2);
        Object[] r = new Object[n];
        int[] c = new int[n];
        System.arraycopy(refs, 0, r, 0, refs.length);
        System.arraycopy(counts, 0, c, 0, counts.length);
        refs = r;
        counts = c;
    }
}
