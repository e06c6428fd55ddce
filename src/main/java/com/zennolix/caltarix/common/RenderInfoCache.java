package com.zennolix.caltarix.common;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.item.ItemStack;

/**
 * Weak-keyed cache of {@link RenderInfo}s, one per ItemStack. An entry is parsed again only when
 * the stack's NBT objects no longer match.
 */
public final class RenderInfoCache {
    /**
     * Keys are held weakly, so an entry goes once its stack is collected. WeakHashMap is
     * unsynchronized, so use this from one thread.
     */
    private static final Map<ItemStack, RenderInfo> CACHE = new WeakHashMap<>();
    /**
     * Shared by every null-stack call, so callers must not write to it.
     */
    private static final RenderInfo EMPTY = new RenderInfo();

    private RenderInfoCache() {}

    /** Render info for {@code stack}, reparsed only when its NBT objects changed. Never null. */
    public static RenderInfo get(ItemStack stack) {
        if (stack == null) {
            return EMPTY;
        }
        int kind = RenderInfo.kindOf(stack);
        RenderInfo info = CACHE.get(stack);
        if (info == null) {
            info = new RenderInfo();
            CACHE.put(stack, info);
        } else if (info.matches(stack.field_77990_d, kind)) {
            return info;
        }
        // Updates the cached instance in place. version() tells holders that it was reparsed.
        return info.read(stack.field_77990_d, kind);
    }
}
