package com.zennolix.caltarix.compat.graves;

import com.zennolix.caltarix.util.LogHelper;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.registry.GameRegistry;

import java.lang.reflect.Field;

import net.minecraft.util.DamageSource;

/**
 * Detects the grave mods that are present, so the worn wearable can be handed to them on death.
 *
 * <p>With OpenBlocks' graves the worn wearable goes to the drop list; with GraveStone it goes to the inventory before the grave is
 * made. GraveStone's config is read by reflection to tell whether a grave will be made at all.</p>
 */
public final class GraveCompat {

    /**
     * Both flags stay false until init runs, so earlier calls report no grave mod.
     */
    private static boolean openBlocksGraves = false;
    private static boolean graveStone = false;

    private static Field gsGeneratePlayerGraves;
    private static Field gsGraveItemsCount;
    private static Field gsGenerateGravesInLava;

    private GraveCompat() {
    }

    public static void init() {
        // Both conditions are needed: the mod is loaded and its grave block is registered.
        openBlocksGraves = Loader.isModLoaded("OpenBlocks") && GameRegistry.findBlock("OpenBlocks", "grave") != null;
        graveStone = Loader.isModLoaded("GraveStone");

        if (graveStone) {
            // Throwable also covers linkage errors. Any field left null falls back to its default
            // in readBool or readInt.
            try {
                Class<?> cfg = Class.forName("gravestone.config.GraveStoneConfig");
                gsGeneratePlayerGraves = field(cfg, "generatePlayerGraves");
                gsGraveItemsCount = field(cfg, "graveItemsCount");
                gsGenerateGravesInLava = field(cfg, "generateGravesInLava");
            } catch (Throwable t) {
                LogHelper.info("GraveStone config not readable, assuming its graves are on: " + t);
            }
        }
        if (openBlocksGraves) {
            LogHelper.info("OpenBlocks graves found: the worn wearable goes to the drop list on death.");
        }
        if (graveStone) {
            LogHelper.info("GraveStone found: the worn wearable goes to the inventory before the grave is made.");
        }
    }

    /**
     * getField finds public fields only. A field that is missing or not public gives null, which
     * is read as the default.
     */
    private static Field field(Class<?> owner, String name) {
        try {
            return owner.getField(name);
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Whether OpenBlocks' graves are present, which take the death drop list into the grave.
     */
    public static boolean hasDropsGrave() {
        return openBlocksGraves;
    }

    /**
     * Whether GraveStone will make a grave for this death. Its config may have graves off, zero items, or no graves for lava
     * deaths; a setting that cannot be read counts as graves on.
     */
    public static boolean graveStoneMakesGrave(DamageSource source) {
        if (!graveStone) {
            return false;
        }
        if (!readBool(gsGeneratePlayerGraves, true)) {
            return false;
        }
        // The default of 1 means an unreadable count still counts as a grave. Zero or below means
        // none.
        if (readInt(gsGraveItemsCount, 1) <= 0) {
            return false;
        }
        // A null source counts as a non-lava death.
        boolean lava = source != null && "lava".equals(source.field_76373_n);
        return !lava || readBool(gsGenerateGravesInLava, true);
    }

    private static boolean readBool(Field field, boolean def) {
        try {
            // The null receiver reads a static field. An instance field, or a wrong type, throws
            // and gives the default.
            return field == null ? def : field.getBoolean(null);
        } catch (Throwable t) {
            return def;
        }
    }

    private static int readInt(Field field, int def) {
        try {
            return field == null ? def : field.getInt(null);
        } catch (Throwable t) {
            return def;
        }
    }
}
