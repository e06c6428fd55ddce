/*
 * Loads the mod's settings from one Forge Configuration into public static fields that the rest of
 * the mod reads directly. init creates the Configuration once and calls load. load sets the
 * category comments, moves keys left under the earlier layout, runs one read method per area and
 * then validate, which reconciles values that depend on each other. Every getter goes through
 * small helpers that record each key in ORDER, so load can give Forge the write order for each
 * category and then save only when something changed. Backpack types live in a map that is swapped
 * in whole along with a generation counter, and the config-screen event reruns load on the same
 * Configuration.
 */
package com.zennolix.caltarix.config;

import com.zennolix.caltarix.common.BoatMotor;
import com.zennolix.caltarix.common.BoatRecipeRules;
import com.zennolix.caltarix.common.FuelRules;
import com.zennolix.caltarix.common.QuiverRules;
import com.zennolix.caltarix.common.ToolCycleFilter;
import com.zennolix.caltarix.common.ToolCycleInput;
import com.zennolix.caltarix.common.layout.classic.ClassicArrangement;
import com.zennolix.caltarix.handlers.ClientConnectionHandler;
import com.zennolix.caltarix.reference.BackpackNames;
import com.zennolix.caltarix.util.LogHelper;

import cpw.mods.fml.client.event.ConfigChangedEvent;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraftforge.common.config.ConfigCategory;
import net.minecraftforge.common.config.Configuration;
import net.minecraftforge.common.config.Property;

/**
 * Reads the caltarix config file into static fields.
 *
 * Every value has a default and a range, so a missing, old or partial file
 * still gives valid values. Keys from older versions of the file are
 * migrated before they are read, keeping the values the player set.
 *
 * "Enabled" switches default to on. A system that is off stays registered
 * but it is hidden, has no recipe and does nothing.
 */
public class ConfigHandler
{
    /**
     * The one Configuration the mod reads. Only the first call to init sets it, and
     * onConfigChangeEvent reloads this same object, so the config screen and load always share one
     * set of properties.
     */
    public static Configuration config;

    /**
     * Prefix of every category name in this class, and the same text onConfigChangeEvent compares
     * the event's mod id with. The dotted names below nest under it, so caltarix.backpack is
     * written inside the caltarix block of the file.
     */
    public static final String ROOT = "caltarix";

    // Master switches: one per system.
    public static final String ENABLED           = ROOT + ".enabled";
    // The Adventure Backpack itself, and one category per backpack type.
    public static final String BACKPACK          = ROOT + ".backpack";
    /**
     * Parent of the per-type categories. backpackCategory appends a lower-cased type name to it,
     * so the Cow type reads from caltarix.backpacks.cow.
     */
    public static final String BACKPACKS         = ROOT + ".backpacks";
    /**
     * Sits under the skeleton type's category, so its keys appear next to that type's enabled,
     * rows and columns. readQuiver reads it from inside readBackpackTypes.
     */
    public static final String QUIVER           = ROOT + ".backpacks.skeleton.quiver";
    // Tuning for the abilities of the animal backpacks.
    public static final String ABILITIES         = ROOT + ".abilities";
    // Items.
    public static final String HOSE              = ROOT + ".hose";
    public static final String COPTERPACK        = ROOT + ".copterpack";
    public static final String STEAMJETPACK      = ROOT + ".steamjetpack";
    public static final String SCUBA             = ROOT + ".scuba";
    /**
     * Built on SCUBA rather than ROOT, so the compressor's keys nest inside the scuba block. The
     * same pattern gives the motor, campfire cooking, crossbow, piston boots leap, recipe and
     * compat subcategories.
     */
    public static final String SCUBA_COMPRESSOR  = SCUBA + ".compressor";
    public static final String FLAMETHROWER      = ROOT + ".flamethrower";
    public static final String INFLATABLEBOAT    = ROOT + ".inflatableboat";
    public static final String INFLATABLEBOAT_MOTOR = INFLATABLEBOAT + ".motor";
    public static final String FUELS_CATEGORY    = ROOT + ".fuels";
    public static final String FUELSTATION       = ROOT + ".fuelstation";
    public static final String DISTILLERY        = ROOT + ".distillery";
    public static final String PLACEDGEAR        = ROOT + ".placedgear";
    public static final String CROSSBOW          = ROOT + ".crossbow";
    public static final String CROSSBOW_GRAPPLE  = CROSSBOW + ".grapple";
    public static final String CROSSBOW_SNIPER   = CROSSBOW + ".sniper";
    public static final String CROSSBOW_MAGAZINE = CROSSBOW + ".magazine";
    public static final String CROSSBOW_AMMO     = CROSSBOW + ".ammo";
    public static final String CROSSBOW_QUIVER   = CROSSBOW + ".quiver";
    public static final String PISTONBOOTS       = ROOT + ".pistonboots";
    public static final String PISTONBOOTS_LEAP  = PISTONBOOTS + ".leap";
    // Utilities.
    public static final String SLEEPINGBAG       = ROOT + ".sleepingbag";
    public static final String CAMPFIRE          = ROOT + ".campfire";
    public static final String CAMPFIRE_COOKING  = CAMPFIRE + ".cooking";
    public static final String RENDER            = ROOT + ".render";
    public static final String KEYS              = ROOT + ".keys";
    /**
     * There are two tool cycle categories. This one, under keys, holds the input settings
     * (enabled, mode, invertWheel). TWEAKS_TOOL_CYCLE holds the item list and its mode.
     */
    public static final String TOOL_CYCLE        = KEYS + ".toolcycle";
    public static final String WORLDGEN          = ROOT + ".worldgen";
    public static final String RECIPES           = ROOT + ".recipes";
    /**
     * The three recipe subcategories are flagged as needing a restart as a whole in
     * declareCategories, because none of the keys read inside them (mode, rubber, motors, plates)
     * sets a restart flag of its own.
     */
    public static final String RECIPES_BOAT      = RECIPES + ".boat";
    public static final String RECIPES_FUELSTATION = RECIPES + ".fuelstation";
    public static final String RECIPES_FLAMETHROWER = RECIPES + ".flamethrower";
    public static final String TWEAKS            = ROOT + ".tweaks";
    public static final String TWEAKS_TOOL_CYCLE = TWEAKS + ".toolcycle";
    // Mod compatibility hooks (grave mods, Baubles).
    public static final String COMPAT            = ROOT + ".compat";
    /**
     * Each compat category holds a single enabled key, read in readCompat.
     */
    public static final String COMPAT_GRAVES     = COMPAT + ".graves";
    public static final String COMPAT_BAUBLES    = COMPAT + ".baubles";

    /*
     * Key migrations out of the old "general" category: {old key, new
     * category, new key}. Entries whose key is missing have nothing to do.
     */
    static final String[][] LEGACY_KEYS = {
        {"BackpackAbilities",    ENABLED,  "abilities"},
        {"BackpackDeathPlace",   BACKPACK, "placeOnDeath"},
        {"CopterPackSound",      COPTERPACK, "sound"},
        {"TankRenderType",       RENDER,   "tankRenderType"},
        {"StatusOverlay",        RENDER,   "statusOverlay"},
        {"BackpackOverlay",      RENDER,   "wearableOverlay"},
        {"HoveringText",         RENDER,   "tankHoverText"},
        {"RenderBackpackOnPlayer", RENDER, "backpackOnPlayer"},
        {"BonusBackpack",        WORLDGEN, "bonusChestBackpack"},
        {"PigmanBackpacks",      WORLDGEN, "pigmanBackpacks"},
        {"SaddleRecipe",         RECIPES,  "saddle"},
        {"FixVanillaLead",       TWEAKS,   "fixVanillaLead"},
    };

    // Loaded-mod flags.
    public static boolean IS_BUILDCRAFT   = false;
    /**
     * load never writes these loaded-mod flags, so a reload from the config screen keeps whatever
     * value they were given elsewhere.
     */
    public static boolean IS_BAUBLES      = false;
    public static boolean IS_TINKERS      = false;
    public static boolean IS_THAUM        = false;
    public static boolean IS_TWILIGHT     = false;
    public static boolean IS_ENVIROMINE   = false;
    public static boolean IS_RAILCRAFT    = false;

    // --- modules ---
    public static boolean BACKPACK_ABILITIES      = true;
    /**
     * Each enabled switch is read in readEnabled. These initial values match the getter defaults,
     * so code that reads them before init sees what a fresh file would give.
     */
    public static boolean HOSE_ENABLED            = true;
    public static boolean COPTERPACK_ENABLED      = true;
    public static boolean STEAMJETPACK_ENABLED    = true;
    public static boolean SCUBA_ENABLED           = true;
    public static boolean FLAMETHROWER_ENABLED    = true;
    public static boolean INFLATABLEBOAT_ENABLED  = true;
    public static boolean CROSSBOW_ENABLED        = true;
    public static boolean SLEEPINGBAG_ENABLED     = true;
    public static boolean PISTONBOOTS_ENABLED     = true;
    public static boolean CAMPFIRE_ENABLED        = true;
    public static boolean FUELSTATION_ENABLED     = true;
    public static boolean DISTILLERY_ENABLED      = true;

    // --- placed back gear: jetpack, copter pack, scuba, flamethrower pack ---
    public static boolean PLACEDGEAR_ENABLED       = true;
    // Per type; enabled.placedGear switches them all.
    public static boolean PLACEDGEAR_JETPACK       = true;
    /**
     * The per-type placement switches are stored separately from PLACEDGEAR_ENABLED. load does not
     * fold the master switch into them, so a per-type flag can read true while placement as a
     * whole is off.
     */
    public static boolean PLACEDGEAR_COPTER        = true;
    public static boolean PLACEDGEAR_SCUBA         = true;
    public static boolean PLACEDGEAR_FLAMETHROWER  = true;
    /**
     * Read from placedgear.syncIntervalTicks, 1 to 200 ticks.
     */
    public static int  PLACEDGEAR_SYNC_INTERVAL_TICKS = 10;

    // --- backpack ---
    public static boolean BACKPACK_DEATH_PLACE    = true;
    /**
     * backpack.tankCapacity, 1000 to 64000 millibuckets. It is read with the restart flag, so its
     * comment gets "Needs a restart." and the config screen marks it.
     */
    public static int     BACKPACK_TANK_CAPACITY  = 4000;
    // Explosion resistance of a placed backpack, on the same scale as
    // Block.setResistance: 2000 is obsidian (survives TNT and creepers),
    // 10 is stone.
    public static float BACKPACK_BLAST_RESISTANCE = 2000.0F;
    // How long a placed backpack takes to break by hand (stone is 1.5).
    public static float BACKPACK_HARDNESS         = 1.0F;
    public static boolean BACKPACK_DEATH_MESSAGE  = true;
    // Ticks between two syncs of worn gear that changes every tick (boiling
    // jetpack, burning firebox, tank filling on the cow backpack). A single
    // change is always sent at once.
    public static int     WORN_SYNC_INTERVAL_TICKS = 4;

    // --- backpack types ---
    // One switch and window size per backpack type, named after its colour
    // in lower case (category caltarix.backpacks.<color>): enabled,
    // rows and columns, as {enabled ? 1 : 0, rows, columns}. The 3x3
    // crafting grid takes the bottom right corner of the storage grid, so a
    // backpack has rows x columns - 9 storage slots.
    //
    // Rebuilt on each load and swapped in whole; the generation counter
    // changes with every swap.
    private static volatile Map<String, int[]> BACKPACK_TYPES = new HashMap<String, int[]>();
    /**
     * Incremented right after each swap of BACKPACK_TYPES, so a reader that stored an earlier
     * value can tell that the sizes were re-read. Both fields are volatile and the map is written
     * before the counter, so a reader that sees the new counter and then reads the map gets the
     * new map.
     */
    public static volatile int BACKPACK_TYPES_GENERATION = 0;

    // --- the skeleton backpack's quiver ---
    // Slots that take the place of the right tank and only take these items.
    public static boolean QUIVER_ENABLED = true;
    /**
     * backpacks.skeleton.quiver.slots, 1 to QUIVER_MAX_SLOTS. backpackQuiverSlots returns it only
     * for the Skeleton type while QUIVER_ENABLED is on, and 0 otherwise.
     */
    public static int     QUIVER_SLOTS   = 4;
    // Highest value of the quiver's slots setting.
    public static final int QUIVER_MAX_SLOTS = 6;
    // Arrows and the crossbow's own bolts by default.
    public static final String[] QUIVER_ITEMS_DEFAULT = { "item:minecraft:arrow", "item:caltarix:bolt" };
    /**
     * Parsed from the default list when the class loads, so it can be used before init. readQuiver
     * replaces it with the filter parsed from the file and logs every entry the parser rejects.
     */
    public static QuiverRules.Filter QUIVER_FILTER = QuiverRules.Filter.parse(QUIVER_ITEMS_DEFAULT);
    // Draw arrows sticking out of the quiver's slots.
    public static boolean RENDER_QUIVER_ARROWS = true;

    // --- abilities ---
    public static int     ABILITY_EFFECT_REFRESH_TICKS = 40;
    // Chat message when the Gear On/Off key switches the worn backpack's
    // abilities off or on.
    public static boolean ABILITY_TOGGLE_MESSAGE = true;

    /**
     * Each ability's switch is the enabled key of its own abilities.<name> category. These names
     * match the list declareCategories walks, which fixes the order of the ability blocks in the
     * file.
     */
    public static boolean BAT_ENABLED             = true;
    /**
     * validate raises this to BAT_NIGHT_VISION_REFRESH_BELOW + 100 when it is not above that
     * threshold. For example, nightVisionTicks 400 with nightVisionRefreshBelow 600 becomes 700.
     */
    public static int     BAT_NIGHT_VISION_TICKS  = 5000;
    // Renewal must happen above 200: below it vanilla makes the screen flicker.
    public static int     BAT_NIGHT_VISION_REFRESH_BELOW = 260;

    public static boolean SQUID_ENABLED           = true;
    // Give water breathing and night vision out of the water too.
    public static boolean SQUID_WORKS_ON_LAND     = false;

    public static boolean PIGMAN_ENABLED          = true;
    /**
     * abilities.pigman.fireResistanceTicks, 100 to 1000000 ticks. validate leaves it as read.
     */
    public static int     PIGMAN_FIRE_RESISTANCE_TICKS = 5000;

    public static boolean DRAGON_ENABLED          = true;
    /**
     * abilities.dragon.effectTicks, 100 to 1000000 ticks.
     */
    public static int     DRAGON_EFFECT_TICKS     = 5000;
    /**
     * Both dragon amplifiers are the effect level minus one, range 0 to 4, so the default 1 is
     * Strength II and the top value 4 is Strength V.
     */
    public static int     DRAGON_STRENGTH_AMPLIFIER = 1;
    public static int     DRAGON_REGENERATION_AMPLIFIER = 0;

    public static boolean CACTUS_ENABLED          = true;
    /**
     * Cactus keys: the two intervals are 1 to 1200 ticks and the three amounts are 0 to 1000
     * millibuckets. An amount can be 0, which turns that source off, but an interval can never be
     * 0.
     */
    public static int     CACTUS_WORN_INTERVAL_TICKS = 5;
    public static int     CACTUS_WATER_IN_WATER   = 2;
    public static int     CACTUS_WATER_IN_RAIN    = 1;
    public static int     CACTUS_PLACED_INTERVAL_TICKS = 5;
    public static int     CACTUS_PLACED_RAIN_AMOUNT = 2;

    /**
     * The melon keys mirror the cactus ones in ranges and defaults, with juice in place of water
     * in the key names (wornJuiceInWater, wornJuiceInRain).
     */
    public static boolean MELON_ENABLED           = true;
    public static int     MELON_WORN_INTERVAL_TICKS = 5;
    public static int     MELON_JUICE_IN_WATER    = 2;
    public static int     MELON_JUICE_IN_RAIN     = 1;
    public static int     MELON_PLACED_INTERVAL_TICKS = 5;
    public static int     MELON_PLACED_RAIN_AMOUNT = 2;

    public static boolean PIG_ENABLED             = true;
    /**
     * abilities.pig.oinkMaxSeconds, 1 to 3600 seconds.
     */
    public static int     PIG_OINK_MAX_SECONDS    = 60;

    public static boolean SLIME_ENABLED           = true;
    /**
     * abilities.slime.trailIntervalTicks, 1 to 200 ticks.
     */
    public static int     SLIME_TRAIL_INTERVAL_TICKS = 5;
    public static boolean SLIME_FULL_MOON_SPEED   = true;

    public static boolean CHICKEN_ENABLED         = true;
    /**
     * eggMinSeconds is 1 to 86400 and eggRandomSeconds 0 to 86400. With the defaults, the key
     * comments put the wait between 200 and 200 + 90 = 290 seconds.
     */
    public static int     CHICKEN_EGG_MIN_SECONDS = 200;
    public static int     CHICKEN_EGG_RANDOM_SECONDS = 90;

    public static boolean CREEPER_ENABLED         = true;
    /**
     * Both in abilities.creeper: the cooldown is 1 to 86400 seconds and the check interval 1 to
     * 1200 ticks.
     */
    public static int     CREEPER_SCARE_COOLDOWN_SECONDS = 120;
    public static int     CREEPER_CHECK_INTERVAL_TICKS = 20;
    /**
     * abilities.creeper.scareRange, clamped by decimal to 1.0 to 5.0 blocks.
     */
    public static double  CREEPER_SCARE_RANGE     = 3.0;
    public static boolean CREEPER_DEATH_EXPLOSION = true;
    /**
     * Read as a double from 0.0 to 10.0 and cast to float. 0.0 is allowed here, separately from
     * the deathExplosion switch.
     */
    public static float   CREEPER_DEATH_EXPLOSION_POWER = 4.0F;

    public static boolean COW_ENABLED             = true;
    /**
     * Cow keys: wheatPerBatch 1 to 64 (at most one stack), milkPerBatch 1 to 64000 and
     * eatIntervalTicks 1 to 1200. The mooshroom keys below use the same ranges and defaults.
     */
    public static int     COW_WHEAT_PER_BATCH     = 16;
    public static int     COW_MILK_PER_BATCH      = 1000;
    public static int     COW_EAT_INTERVAL_TICKS  = 20;

    public static boolean MOOSHROOM_ENABLED       = true;
    public static int     MOOSHROOM_WHEAT_PER_BATCH = 16;
    public static int     MOOSHROOM_STEW_PER_BATCH = 1000;
    public static int     MOOSHROOM_EAT_INTERVAL_TICKS = 20;

    public static boolean WOLF_ENABLED            = true;
    public static int     WOLF_CHECK_INTERVAL_TICKS = 20;
    /**
     * abilities.wolf.range, clamped to 1.0 to 64.0 blocks. The ocelot range below has the same
     * bounds and default.
     */
    public static double  WOLF_RANGE              = 16.0;

    public static boolean OCELOT_ENABLED          = true;
    public static int     OCELOT_CHECK_INTERVAL_TICKS = 20;
    public static double  OCELOT_RANGE            = 16.0;

    public static boolean RAINBOW_ENABLED         = true;
    /**
     * abilities.rainbow.durationSeconds, 4 to 3600. Its minimum of 4 is above the 3 second intro
     * that the key comment includes in the duration.
     */
    public static int     RAINBOW_DURATION_SECONDS = 150;
    public static int     RAINBOW_SPEED_AMPLIFIER = 2;
    public static int     RAINBOW_JUMP_AMPLIFIER  = 2;
    // Play the song on the client.
    public static boolean RAINBOW_SOUND           = true;

    public static boolean SUNFLOWER_ENABLED       = true;
    public static int     SUNFLOWER_INTERVAL_SECONDS = 120;
    /**
     * abilities.sunflower.food, 0 to 20 hunger points. The saturation below is read as a double
     * from 0.0 to 2.0 and cast to float.
     */
    public static int     SUNFLOWER_FOOD          = 2;
    public static float   SUNFLOWER_SATURATION    = 0.2F;

    public static boolean SKELETON_ENABLED        = true;
    // Part of the normal speed the backpack adds to the arrows and bolts the
    // wearer fires. 0 turns it off.
    public static double  SKELETON_ARROW_SPEED_BONUS = 0.3;
    // Part of the normal fire rate the backpack adds to the Crossbow in
    // gatling mode, fed from the quiver. 0 turns it off.
    public static double  SKELETON_FIRE_RATE_BONUS   = 0.3;

    /**
     * The iron golem category holds only this switch; no tuning values are read for it.
     */
    public static boolean IRONGOLEM_ENABLED       = true;

    public static boolean SPIDER_ENABLED          = true;
    /**
     * Read through text, so surrounding spaces are trimmed. This class does not check the name
     * against any registry; the heal item below is read the same way.
     */
    public static String  SPIDER_TAME_ITEM        = "minecraft:spider_eye";
    /**
     * Clamped to 0.0 to 1.0 by decimal, so a value such as 1.5 in the file is used as 1.0.
     */
    public static double  SPIDER_TAME_CHANCE      = 0.33;
    /**
     * abilities.spider.maxTamed, 0 to 16. The key comment gives 0 as turning taming off.
     */
    public static int     SPIDER_MAX_TAMED        = 2;
    /**
     * validate keeps followStopDistance below this value. With start 6.0 and stop 8.0, stop
     * becomes max(1.0, 6.0 - 1.0) = 5.0.
     */
    public static double  SPIDER_FOLLOW_START_DISTANCE = 6.0;
    public static double  SPIDER_FOLLOW_STOP_DISTANCE  = 3.0;
    /**
     * teleportDistance, 0 to 128. When it is above 0, validate halves teleportStuckDistance if
     * that is not below it.
     */
    public static int     SPIDER_TELEPORT_DISTANCE     = 24;
    /**
     * abilities.spider.tamedHealth, 1.0 to 100.0 half hearts, kept as a double.
     */
    public static double  SPIDER_TAMED_HEALTH          = 20.0;
    public static String  SPIDER_HEAL_ITEM             = "minecraft:rotten_flesh";
    public static int     SPIDER_HEAL_AMOUNT           = 4;
    public static boolean SPIDER_VERIFY_LOADS_CHUNKS   = true;
    public static boolean SPIDER_SMART_CLIMB           = true;
    /**
     * Spider pathing ranges: climbMaxHeight 2 to 128 blocks, safeDropHeight 0 to 8, repathTicks 5
     * to 40 and stuckTicks 20 to 400.
     */
    public static int     SPIDER_CLIMB_MAX_HEIGHT      = 32;
    public static int     SPIDER_SAFE_DROP_HEIGHT      = 3;
    public static int     SPIDER_REPATH_TICKS          = 10;
    public static int     SPIDER_STUCK_TICKS           = 60;
    /**
     * teleportStuckDistance, 0 to 64. validate keeps it below teleportDistance whenever
     * teleportDistance is above 0.
     */
    public static int     SPIDER_TELEPORT_STUCK_DISTANCE   = 8;
    /**
     * teleportCooldownTicks, 20 to 1200, so the jumps are at least one second apart.
     */
    public static int     SPIDER_TELEPORT_COOLDOWN_TICKS   = 100;

    public static boolean BLAZE_ENABLED           = true;
    public static boolean BLAZE_FIRE_IMMUNITY     = true;
    /**
     * abilities.blaze.fireResistanceTicks, 100 to 1000000 ticks.
     */
    public static int     BLAZE_FIRE_RESISTANCE_TICKS = 5000;
    /**
     * punchFireSeconds, 0 to 60; the key comment gives 0 as turning the burning punch off.
     */
    public static int     BLAZE_PUNCH_FIRE_SECONDS = 4;
    public static boolean BLAZE_PUNCH_WITH_NON_WEAPONS = true;

    // --- hose ---
    public static int HOSE_TRANSFER_AMOUNT        = 1000;
    public static int HOSE_DRINK_AMOUNT           = 1000;
    public static int HOSE_DRINK_TICKS            = 24;
    public static int HOSE_MILK_AMOUNT            = 1000;

    // --- copter pack ---
    public static boolean ALLOW_COPTER_SOUND      = true;
    /**
     * copterpack.tankCapacity, 1000 to 64000, read with the restart flag.
     */
    public static int     COPTER_TANK_CAPACITY    = 6000;
    /**
     * fuelIntervalTicks is 1 to 200, while fuelPerTick and the hover and climb extras are 0 to
     * 100. The per-tick costs can be turned off, but the interval cannot.
     */
    public static int     COPTER_FUEL_INTERVAL_TICKS = 3;
    public static int     COPTER_FUEL_PER_TICK     = 2;
    public static int     COPTER_HOVER_EXTRA_FUEL  = 2;
    public static int     COPTER_CLIMB_EXTRA_FUEL  = 2;
    /**
     * copterpack.startFuel, 0 to 64000 millibuckets.
     */
    public static int     COPTER_START_FUEL        = 100;
    /**
     * The lift and descend speeds are clamped to 0.01 to 2.0, and the glide factor to 0.0 to 1.0.
     */
    public static double  COPTER_LIFT_SPEED        = 0.15;
    public static double  COPTER_DESCEND_SPEED     = 0.3;
    public static double  COPTER_GLIDE_FACTOR      = 0.6;
    /**
     * Read as a double from 0.0 to 0.5 and cast to float. JETPACK_AIR_CONTROL uses the same range
     * and cast.
     */
    public static float   COPTER_AIR_CONTROL       = 0.03F;
    /**
     * copterpack.maxAltitude, 1 to 255. The jetpack's maxAltitude has the same range.
     */
    public static int     COPTER_MAX_ALTITUDE      = 90;
    // The rotor blows dropped items away; 0 turns it off.
    public static double  COPTER_PUSH_RANGE          = 4.0;
    /**
     * copterpack.itemPushIntervalTicks, 1 to 20 ticks.
     */
    public static int     COPTER_PUSH_INTERVAL_TICKS = 2;

    // --- steam jetpack ---
    public static boolean ALLOW_JETPACK_SOUNDS    = true;
    // Register Adventure Backpack's own 'steam' fluid when no other mod
    // (Railcraft, IC2) does, so the jetpack boils water on its own. Needs a
    // restart.
    public static boolean JETPACK_OWN_STEAM       = true;
    /**
     * Both jetpack tank capacities are 1000 to 64000 and are read with the restart flag.
     */
    public static int     JETPACK_WATER_CAPACITY  = 6000;
    public static int     JETPACK_STEAM_CAPACITY  = 12000;
    /**
     * steamPerTick, 0 to 1000. readSteamJetpack first drops a stored value of exactly 20, and
     * validate caps the result at JETPACK_STEAM_CAPACITY.
     */
    public static int     JETPACK_STEAM_PER_TICK  = 10;
    // One shot of this much steam is taken at once each time the thrust
    // starts, so lift-off costs more than keeping it going.
    public static int     JETPACK_IGNITION_STEAM  = 150;
    // Firebox burn time used per tick of thrust. 1 makes fire cost the same
    // whether thrusting or idle.
    public static int     JETPACK_THRUST_FUEL_BURN = 3;
    // One degree every this many ticks lost from the boiler while thrusting,
    // so without fuel a long flight ends with a cold boiler and no steam.
    // 0 turns it off.
    public static int     JETPACK_THRUST_HEAT_LOSS_TICKS = 10;
    // Heating of the firebox. 1.0 is the built-in curve (about 62 seconds
    // from 25 to boiling at 100, then faster); 2.0 is twice as fast.
    public static double  JETPACK_HEATING_SPEED    = 1.0;
    // How fast the boiler cools without fire. 1.0 is the old curve, from
    // 200 to 100 in 5 minutes.
    public static double  JETPACK_COOLING_SPEED    = 1.5;
    // Millibuckets of water taken per tick while the wearer is in water.
    public static int     JETPACK_WATER_INTAKE     = 2;
    /**
     * steamPerWater, 1 to 100. With the default 4, each millibucket of water boiled stands for 4
     * millibuckets of steam.
     */
    public static int     JETPACK_STEAM_PER_WATER  = 4;
    // Temperature needed to turn water into steam (the boiler tops out at
    // 200).
    public static int     JETPACK_BOILING_TEMPERATURE = 100;
    /**
     * thrust is 0.01 to 1.0 and maxRiseSpeed 0.01 to 2.0. migrateJetpackThrust removes both from
     * the file while they still hold 0.08 and 0.28.
     */
    public static double  JETPACK_THRUST           = 0.14;
    public static double  JETPACK_MAX_RISE_SPEED   = 0.4;
    /**
     * fallBrake, 1.0 to 10.0. Its minimum of 1.0 is the value the key comment gives as turning the
     * brake off.
     */
    public static double  JETPACK_FALL_BRAKE       = 2.0;
    public static float   JETPACK_AIR_CONTROL      = 0.02F;
    public static int     JETPACK_MAX_ALTITUDE     = 90;

    // --- scuba gear ---
    // Everything the air tanks take: air, and oxygen from other mods' tanks
    // (Galacticraft, Mekanism...). When the 'air' fluid exists, every one of
    // these is stored as air.
    public static final String[] SCUBA_BREATHABLE_DEFAULT = { "air", "oxygen" };
    // Items that hold air without being fluid containers (IC2's Compressed
    // Air Cell): fluid containers - GregTech's - need no entry.
    public static final String[] SCUBA_AIR_ITEMS_DEFAULT = { "ic2:airCell=1000>ic2:cell" };
    /**
     * scuba.tankCapacity, 500 to 64000, read with the restart flag.
     */
    public static int     SCUBA_TANK_CAPACITY      = 3000;
    /**
     * airPerSecond is 0 to 1000 (0 makes the air free) and airIntervalTicks is 1 to 200.
     */
    public static int     SCUBA_AIR_PER_SECOND     = 10;
    public static int     SCUBA_AIR_INTERVAL_TICKS = 20;
    /**
     * scuba.lowAirWarning, 0 to 64000 millibuckets; 0 turns the warning off.
     */
    public static int     SCUBA_LOW_AIR_WARNING    = 600;
    public static boolean SCUBA_WARNING_SOUND      = true;
    /**
     * Starts as the default array. readScuba replaces the reference with the list read from
     * scuba.breathableFluids, and that key is flagged as needing a restart.
     */
    public static String[] SCUBA_BREATHABLE_FLUIDS = SCUBA_BREATHABLE_DEFAULT;
    public static boolean SCUBA_OWN_AIR            = true;
    public static String[] SCUBA_AIR_ITEMS         = SCUBA_AIR_ITEMS_DEFAULT;

    // --- air compressor ---
    public static int     COMPRESSOR_TANK_CAPACITY = 16000;
    /**
     * Compressor ranges: handPumpAmount 0 to 16000, handPumpCooldownTicks 0 to 200, airPerFuelTick
     * 0 to 1000, fillPerTick 1 to 64000 and intervalTicks 1 to 200. The tank capacity is 1000 to
     * 64000 with the restart flag.
     */
    public static int     COMPRESSOR_HAND_PUMP_AMOUNT = 100;
    public static int     COMPRESSOR_HAND_PUMP_COOLDOWN_TICKS = 4;
    public static int     COMPRESSOR_AIR_PER_FUEL_TICK = 10;
    public static int     COMPRESSOR_FILL_PER_TICK = 50;
    public static int     COMPRESSOR_INTERVAL_TICKS = 10;
    public static boolean COMPRESSOR_NEEDS_OPEN_AIR = true;

    // --- flamethrower pack ---
    public static int     FLAMETHROWER_TANK_CAPACITY = 4000;
    /**
     * The six balance values from fuelPerBurst to fireSeconds are the keys
     * migrateFlamethrowerBalance may remove before they are read, so a file that still holds all
     * the earlier defaults picks up these defaults.
     */
    public static int     FLAMETHROWER_FUEL_PER_BURST = 25;
    public static int     FLAMETHROWER_FIRE_INTERVAL_TICKS = 5;
    /**
     * flamethrower.range is 1.0 to 16.0 blocks and coneDegrees 5.0 to 90.0. The damage below is
     * 0.0 to 40.0.
     */
    public static double  FLAMETHROWER_RANGE = 8.0;
    public static double  FLAMETHROWER_CONE_DEGREES = 30.0;
    public static double  FLAMETHROWER_DAMAGE = 4.0;
    public static int     FLAMETHROWER_FIRE_SECONDS = 10;
    public static boolean FLAMETHROWER_PVP = false;
    public static boolean FLAMETHROWER_IGNITES_BLOCKS = false;
    /**
     * pilotFuelPerMinute, 0 to 6000. The default 0 makes the pilot free.
     */
    public static int     FLAMETHROWER_PILOT_FUEL_PER_MINUTE = 0;
    // The flamethrower's sounds (pilot on/off, click, fire roar) on this
    // client.
    public static boolean FLAMETHROWER_SOUND = true;

    // --- inflatable boat ---
    public static double  BOAT_MAX_SPEED          = 0.35;
    // --- boat motor and its fuel ---
    public static boolean BOAT_MOTOR_ENABLED      = true;
    /**
     * Parsed from inflatableboat.motor.mode, a string key offered with the values in
     * BoatMotor.Mode.NAMES and then handed to BoatMotor.Mode.parse.
     */
    public static BoatMotor.Mode BOAT_MOTOR_MODE  = BoatMotor.Mode.TOGGLE;
    /**
     * The motor's maxSpeed is 0.05 to 2.0 and acceleration 1.0 to 10.0. The plain boat's maxSpeed
     * above is 0.07 to 2.0.
     */
    public static double  BOAT_MOTOR_MAX_SPEED    = 0.6;
    public static double  BOAT_MOTOR_ACCELERATION = 2.0;
    /**
     * fuelPerTick is 0 to 100, fuelIntervalTicks 1 to 200, tankCapacity 1000 to 64000 (restart
     * flag) and outOfWaterTicks 1 to 200.
     */
    public static int     BOAT_MOTOR_FUEL_PER_TICK = 1;
    public static int     BOAT_MOTOR_FUEL_INTERVAL = 10;
    public static int     BOAT_MOTOR_TANK_CAPACITY = 6000;
    public static int     BOAT_MOTOR_OUT_OF_WATER_TICKS = 10;
    // Boat motor sounds (client): a running loop, a cord pull when it
    // starts, a cough when it stops, and a dry click when Change Mode
    // cannot start it.
    public static boolean BOAT_MOTOR_SOUND        = true;
    /**
     * inflatableboat.motor.soundVolume, clamped to 0.0 to 1.0.
     */
    public static double  BOAT_MOTOR_SOUND_VOLUME = 0.6;
    // Chat notices about the motor, off by default now that the sound is
    // the notice.
    public static boolean BOAT_MOTOR_MESSAGES     = false;

    // --- fuels ---
    // Everything that burns liquid fuel takes a fluid from this list:
    // "fluidName=multiplier". The fuel cost of each user is multiplied by it.
    public static String[] FUELS = FuelRules.DEFAULTS;

    // --- fuel station ---
    public static int FUELSTATION_TANK_CAPACITY = 16000;

    // --- distillery ---
    public static String DISTILLERY_OUTPUT_FLUID = "bioethanol";
    /**
     * distillery.ownEthanolFluid; readDistillery flags it as needing a restart.
     */
    public static boolean DISTILLERY_OWN_ETHANOL = true;
    /**
     * distillery.fuelMultiplier, 0.1 to 10.0, read with the restart flag.
     */
    public static double DISTILLERY_FUEL_MULTIPLIER = 1.2;
    /**
     * Both distillery tank capacities are 1000 to 64000 and are read with the restart flag.
     */
    public static int DISTILLERY_OUTPUT_CAPACITY = 8000;
    public static int DISTILLERY_WATER_CAPACITY = 8000;
    /**
     * waterPerBatch, 0 to 64000; the key comment gives 0 as making water free.
     */
    public static int DISTILLERY_WATER_PER_BATCH = 1000;
    /**
     * ticksPerBatch, 1 to 72000 ticks.
     */
    public static int DISTILLERY_TICKS_PER_BATCH = 400;
    /**
     * distillery.intervalTicks, 1 to 200 ticks.
     */
    public static int DISTILLERY_INTERVAL_TICKS = 10;
    /**
     * catalystPerBatch, 0 to 64; 0 makes the catalyst free.
     */
    public static int DISTILLERY_CATALYST_PER_BATCH = 1;
    // Catalyst items (no damage or quantity values).
    public static final String[] DISTILLERY_CATALYSTS_DEFAULT = { "item:minecraft:sugar" };
    public static String[] DISTILLERY_CATALYSTS = DISTILLERY_CATALYSTS_DEFAULT;
    // "item=millibuckets" for the 3x3 grid; entries no loaded mod provides
    // are ignored.
    public static final String[] DISTILLERY_ORGANICS_DEFAULT = {
        "item:minecraft:wheat=100", "item:minecraft:potato=150",
        "item:minecraft:carrot=120", "item:minecraft:reeds=150",
        "item:minecraft:apple=150", "item:minecraft:melon=40",
        "item:minecraft:pumpkin=250", "item:minecraft:poisonous_potato=100",
        "item:minecraft:wheat_seeds=20",
        "ore:cropCorn=150", "ore:cropRice=100", "ore:cropBarley=100",
        "ore:cropRye=100", "ore:cropSugarbeet=150"
    };
    public static String[] DISTILLERY_ORGANICS = DISTILLERY_ORGANICS_DEFAULT;
    // "item=ticks" for the fuel slot.
    public static final String[] DISTILLERY_SOLID_FUELS_DEFAULT = {
        "item:minecraft:coal=3200", "item:minecraft:coal_block=32000"
    };
    public static String[] DISTILLERY_SOLID_FUELS = DISTILLERY_SOLID_FUELS_DEFAULT;
    /**
     * furnaceFuelMultiplier, 0.0 to 100.0. At 0, only the solidFuels entries feed the fuel slot.
     */
    public static double DISTILLERY_FURNACE_FUEL_MULTIPLIER = 1.0;
    /**
     * pushIntervalTicks is 1 to 1200, pushAmount 0 to 64000 (0 turns the push off) and
     * waterPerSource 0 to 1000.
     */
    public static int DISTILLERY_PUSH_INTERVAL_TICKS = 20;
    public static int DISTILLERY_PUSH_AMOUNT = 1000;
    public static int DISTILLERY_WATER_PER_SOURCE = 50;

    // --- sleeping bag ---
    // Right click the top of any block with the Sleeping Bag item to lay it
    // down as a bed, without a backpack under it.
    public static boolean SLEEPINGBAG_PLACEABLE = true;

    // --- crossbow ---
    public static int     CROSSBOW_SHOTS_PER_MAGAZINE = 8;
    // Pause while loading one charge of the magazine by holding right click
    // (0 loads the whole magazine with one click).
    public static int     MAGAZINE_LOAD_TICKS     = 4;
    // Shapeless recipe: magazine + ammo makes a magazine loaded with it
    // (only up to its free room).
    public static boolean MAGAZINE_RELOAD_RECIPE  = true;
    // The old cartridge recipe (6 arrows, an iron ingot and sticks), which
    // makes a magazine loaded with 6 arrows.
    public static boolean MAGAZINE_LEGACY_RECIPE  = true;
    // What a magazine can be loaded with. When it is empty the first
    // ammunition found in the inventory (hotbar first) decides its kind.
    // "modid:itemName" entries, any damage.
    public static final String[] CROSSBOW_AMMO_DEFAULT = { "caltarix:bolt", "minecraft:arrow" };
    public static String[] CROSSBOW_AMMO_LIST = CROSSBOW_AMMO_DEFAULT;
    // Damage of the mod's own crossbow bolts, as a multiplier on the normal
    // and sniper damage.
    public static double  CROSSBOW_BOLT_DAMAGE_MULTIPLIER = 1.5;
    // Pause between two bolts while the trigger is held. Minecraft repeats a
    // held right click every 4 ticks, so the real pause is bigger: 4 = one
    // bolt every 4 ticks (5 a second), 5 to 8 = a bolt every 8 ticks
    // (2.5 a second).
    public static int     CROSSBOW_SHOT_DELAY_TICKS = 4;
    /**
     * crossbow.reloadTicks, 0 to 200.
     */
    public static int     CROSSBOW_RELOAD_TICKS   = 30;
    /**
     * crossbow.boltVelocity, read as a double from 0.5 to 6.0 and cast to float.
     */
    public static float   CROSSBOW_BOLT_VELOCITY  = 3.0F;
    /**
     * crossbow.boltDamage, 0.0 to 100.0. The key comments scale it by the sniper and bolt
     * multipliers: with the defaults a sniper shot of Crossbow Bolts starts at 4.0 x 6.0 x 1.5 =
     * 36 half hearts.
     */
    public static double  CROSSBOW_BOLT_DAMAGE    = 4.0;
    // Bolts ignore the invulnerability a mob gets after a hit, so every
    // bolt of a fast burst deals its damage.
    public static boolean CROSSBOW_IGNORE_HURT_COOLDOWN = true;
    public static boolean CROSSBOW_BOLTS_RECOVERABLE = false;
    // 0 means the crossbow never breaks.
    public static int     CROSSBOW_DURABILITY     = 0;

    // Grappling hook mode. The server decides everything; the client moves
    // the player with the velocity the server sends.
    public static boolean GRAPPLE_ENABLED           = true;
    // Range of the hook, in blocks.
    public static double  GRAPPLE_MAX_DISTANCE      = 32.0;
    // Flying hook speed, in blocks per tick.
    public static double  GRAPPLE_HOOK_SPEED        = 2.5;
    // Pulling speed, in blocks per tick (sprinting is about 0.28).
    public static double  GRAPPLE_PULL_SPEED        = 0.8;
    // The hook lets go when the player's body is this close to the anchor.
    public static double  GRAPPLE_RELEASE_DISTANCE  = 1.5;
    // Safety stop, in ticks: on a server with allow-flight=false keep it
    // small, or a long pull upwards can get the player kicked for flying.
    public static int     GRAPPLE_MAX_PULL_TICKS    = 60;
    /**
     * crossbow.grapple.cooldownTicks, 0 to 200.
     */
    public static int     GRAPPLE_COOLDOWN_TICKS    = 20;
    // Bolts from the magazine one hook shot takes.
    public static int     GRAPPLE_CHARGES           = 1;
    // The pull never causes fall damage: the fall is forgiven while pulling
    // and after the hook lets go.
    public static boolean GRAPPLE_NO_FALL_DAMAGE    = true;

    // Sniper mode.
    public static boolean SNIPER_ENABLED            = true;
    // Pause between two sniper shots with the bipod down, in ticks.
    public static int     SNIPER_FIRE_INTERVAL_TICKS = 48;
    /**
     * The sniper speedMultiplier is 0.5 to 4.0 and the damageMultiplier 0.0 to 25.0.
     */
    public static double  SNIPER_SPEED_MULTIPLIER   = 3.0;
    public static double  SNIPER_DAMAGE_MULTIPLIER  = 6.0;
    /**
     * gravity (0.0 to 0.05) and drag (0.9 to 1.0) are both read as doubles and cast to float.
     */
    public static float   SNIPER_GRAVITY            = 0.025F;
    public static float   SNIPER_DRAG               = 0.995F;
    // Client-only: how fast the drum turns to the next bolt after a shot,
    // in the time between two shots.
    public static float   SNIPER_DRUM_SPEED         = 1.0F;
    // Creatures the bolt goes through after the first one it hurts, keeping
    // its speed. 0 = it stops in the first one, like other bolts.
    public static int     SNIPER_PIERCING           = 1;
    // Horizontal movement (blocks per tick) under which the player counts
    // as still.
    public static double   SNIPER_STILL_TOLERANCE   = 0.02;
    // Client-only: field of view multiplier while the bipod is down.
    public static float   SNIPER_ZOOM               = 0.35F;

    // Crossbow quiver mode: with a Skeleton Backpack and its quiver slots
    // loaded and the abilities on, holding right click fires one quiver item
    // per shot (no magazine needed) until the quiver runs out, then the
    // magazine fires it.
    public static boolean CROSSBOW_QUIVER_ENABLED     = true;
    // Ticks between two quiver shots: 3 is between 6 and 7 a second. The
    // server fires on its own tick clock, so values below 4 are honoured
    // exactly (the held-key repeat alone rounds to multiples of 4).
    public static int     QUIVER_FIRE_INTERVAL_TICKS  = 3;
    // How long the server holds the trigger down after the last right click
    // it received. Minecraft repeats a held click every 4 ticks; allow a
    // little margin for late packets. Higher values keep a laggy burst
    // going, but stop a little later after letting go.
    public static int     QUIVER_TRIGGER_HOLD_TICKS   = 6;
    // Spent quiver items are taken out of the backpack's slots every this
    // many shots (and when the trigger is let go). Lower values update the
    // quiver in the model and the backpack window while firing sooner.
    public static int     QUIVER_FLUSH_EVERY_SHOTS    = 8;

    // --- piston boots ---
    public static float   PISTONBOOTS_STEP_HEIGHT    = 1.001F;
    public static boolean PISTONBOOTS_SPRINT_SPEED   = true;
    // Step up only while sprinting, so walking onto a block does not
    // climb it.
    public static boolean PISTONBOOTS_ONLY_WHILE_SPRINTING = true;
    /**
     * pistonboots.safeFallDistance, 0 to 256 blocks; 0 turns it off.
     */
    public static int     PISTONBOOTS_SAFE_FALL_DISTANCE   = 8;
    // A running jump in the boots carries more speed forward.
    public static boolean PISTONBOOTS_LEAP_ENABLED         = true;
    // Multiplier of the horizontal speed the player had when leaving the
    // ground (1.0 adds nothing).
    public static double  PISTONBOOTS_LEAP_BOOST           = 1.4;
    // Caps the speed the leap can reach, in blocks per tick (sprinting is
    // about 0.28, a sprint jump leaves the ground at about 0.36).
    public static double  PISTONBOOTS_LEAP_MAX_SPEED       = 0.7;
    public static boolean PISTONBOOTS_LEAP_REQUIRES_SPRINT = true;

    // --- campfire cooking ---
    public static boolean  CAMPFIRE_COOKING_ENABLED    = true;
    /**
     * campfire.cooking.ticksPerItem, 1 to 12000 ticks.
     */
    public static int      CAMPFIRE_TICKS_PER_ITEM     = 200;
    public static boolean  CAMPFIRE_ONLY_FOOD          = true;
    /**
     * maxPerUse, 1 to 64 items.
     */
    public static int      CAMPFIRE_MAX_PER_USE        = 8;
    // Cooked items go straight into the inventory of the player who put
    // them there, when that player is within this many blocks; otherwise
    // (or with 0) they pop out on the campfire.
    public static double   CAMPFIRE_RETURN_RANGE       = 4.0;

    // --- render ---
    public static boolean RENDER_BACKPACK_ON_PLAYER    = true;
    /**
     * render.tankRenderType, 1 to 3. migrateLegacy moves it from the general key TankRenderType.
     */
    public static int     GUI_TANK_RENDER               = 3;
    // Ticks between two puffs of smoke from the motorized boat's running motor.
    public static int     RENDER_BOAT_SMOKE_TICKS      = 8;
    /**
     * render.tankHoverText, moved by migrateLegacy from the general key HoveringText.
     */
    public static boolean HOVERING_TEXT_TANKS          = false;
    /**
     * render.statusOverlay, moved from the general key StatusOverlay. TANKS_OVERLAY comes from
     * BackpackOverlay in the same way.
     */
    public static boolean STATUS_OVERLAY               = true;
    // On-screen overlays for the worn backpack, copter pack or jetpack.
    public static boolean TANKS_OVERLAY                = true;
    /**
     * render.scubaBubbleTicks, 1 to 200.
     */
    public static int     RENDER_SCUBA_BUBBLE_TICKS    = 10;
    // Flame particles drawn along a fired cone (0 draws none).
    public static int     RENDER_FLAMETHROWER_PARTICLES = 6;
    // Volume of the flamethrower's sounds on this client.
    public static double  RENDER_FLAMETHROWER_VOLUME = 1.0;
    // Widest line in the mod's tooltips (they wrap past it).
    public static int     TOOLTIP_WIDTH              = 200;

    // --- keys (default codes, as LWJGL key codes) ---
    public static int     KEY_GEAR                   = 48; // B
    /**
     * Each key default is read from the keys category with range 0 to 255 and the restart flag.
     * These initial codes equal the getter defaults.
     */
    public static int     KEY_ABILITY                = 49; // N
    public static int     KEY_MODE                   = 34; // G
    public static int     KEY_STATE                  = 47; // V

    // --- tool cycle (swap the held tool with the backpack's two tool slots,
    // and the hose mode, from the keyboard or the mouse wheel) ---
    public static boolean TOOL_CYCLE_ENABLED         = true;
    /**
     * Parsed from keys.toolcycle.mode, a string offered with ToolCycleInput.Mode.NAMES and then
     * handed to ToolCycleInput.Mode.parse.
     */
    public static ToolCycleInput.Mode TOOL_CYCLE_MODE = ToolCycleInput.Mode.BOTH;
    public static boolean TOOL_CYCLE_INVERT_WHEEL    = false;

    // --- worldgen ---
    public static boolean BONUS_CHEST_ALLOWED          = false;
    /**
     * worldgen.pigmanBackpacks, moved by migrateLegacy from the general key PigmanBackpacks. Both
     * worldgen switches default to false, unlike most switches here.
     */
    public static boolean PIGMAN_ALLOWED               = false;

    // --- recipes ---
    public static boolean SADDLE_RECIPE                = true;

    // How the Inflatable Boat is crafted: vanilla always adds the vanilla
    // recipes; technical replaces them with a rubber / electric motor set
    // for whatever the loaded mods provide; auto adds those variants next
    // to the vanilla ones. Read once at startup (needs a restart).
    public static BoatRecipeRules.Mode BOAT_RECIPE_MODE = BoatRecipeRules.Mode.AUTO;
    // Ore Dictionary names of rubber; each one some loaded mod provides
    // gets its own chamber recipe.
    public static final String[] BOAT_RUBBER_DEFAULT = { "itemRubber", "plateRubber", "ingotRubber" };
    /**
     * Replaced in readWorldgenRecipesTweaks by the list in recipes.boat.rubber. That category is
     * flagged as needing a restart as a whole.
     */
    public static String[] BOAT_RUBBER = BOAT_RUBBER_DEFAULT;
    // Electric motors for the motorized boat, each one found in the loaded
    // mods gets its own recipe. "item:<modid>:<name>[:<damage>]" entries
    // cover GregTech's LV Motor and the like, stack:<modid>:<reg name> any
    // registered stack (Thermal Expansion's gold coil), ore: Ore Dictionary
    // names, and ic2:<name> the IC2 API's items (the Electric Motor among
    // them).
    public static final String[] BOAT_MOTORS_DEFAULT = {
        "ic2:elemotor",
        "item:gregtech:gt.metaitem.01:32600",
        "ore:craftingElectricMotor",
        "stack:ThermalExpansion:powerCoilGold"
    };
    public static String[] BOAT_MOTORS = BOAT_MOTORS_DEFAULT;

    // The Fuel Station: same mode switch and plate list.
    public static BoatRecipeRules.Mode FUELSTATION_RECIPE_MODE = BoatRecipeRules.Mode.AUTO;
    /**
     * The plate lists of the Fuel Station and the Flamethrower have the same default names but
     * separate keys (recipes.fuelstation.plates and recipes.flamethrower.plates).
     */
    public static final String[] FUELSTATION_PLATES_DEFAULT = { "plateSteel", "plateIron" };
    public static String[] FUELSTATION_PLATES = FUELSTATION_PLATES_DEFAULT;

    // The Flamethrower: same mode switch and plate list, for the pack and
    // its nozzle (the pyro mask takes rubber instead of leather like the
    // Inflatable Chamber, through recipes.boat.mode/rubber).
    public static BoatRecipeRules.Mode FLAMETHROWER_RECIPE_MODE = BoatRecipeRules.Mode.AUTO;
    public static final String[] FLAMETHROWER_PLATES_DEFAULT = { "plateSteel", "plateIron" };
    public static String[] FLAMETHROWER_PLATES = FLAMETHROWER_PLATES_DEFAULT;

    // --- tweaks ---
    public static boolean FIX_LEAD                     = true;
    /**
     * tweaks.namedHorsesFollowOwner, read next to the lead switch in readWorldgenRecipesTweaks.
     */
    public static boolean HORSES_FOLLOW_OWNER          = true;

    // Which items may go into the backpack's two tool slots, by hand and
    // with the tool cycle; the server checks the same list. none keeps the
    // built-in set, whitelist takes only the listed items, blacklist the
    // built-in set minus them.
    public static ToolCycleFilter.Mode TOOL_CYCLE_LIST_MODE = ToolCycleFilter.Mode.NONE;
    /**
     * Stays ToolCycleFilter.EMPTY until readWorldgenRecipesTweaks parses tweaks.toolcycle.list,
     * whose default is an empty array.
     */
    public static ToolCycleFilter TOOL_CYCLE_FILTER = ToolCycleFilter.EMPTY;

    // --- compat ---
    // Grave mods (OpenBlocks graves, GraveStone): when one of them is loaded
    // and makes a grave, the worn backpack (or copter pack, or jetpack)
    // goes into it instead of being placed as a block.
    public static boolean COMPAT_GRAVES_ENABLED        = true;

    // Baubles (and Baubles Expanded): the Adventure Backpack can be worn in
    // a bauble slot and works from there like a worn backpack. The back slot
    // exists either way; this only decides whether the backpack may go in.
    public static boolean COMPAT_BAUBLES_ENABLED       = true;

    /**
     * Only the first call does anything. config stays set afterwards, so a second call, even with
     * another file, neither replaces the Configuration nor reloads it.
     */
    public static void init(File configFile)
    {
        if (config == null)
        {
            // Forge reads the existing file while constructing the Configuration, so load sees the
            // values the player saved.
            config = new Configuration(configFile);
            load(config);
        }
    }

    /**
     * Reads the cfg file into the fields and saves it when it changed. Every
     * getter has its default and every number its range, so whatever the
     * file holds the mod boots with valid values.
     */
    public static void load(Configuration cfg)
    {
        // order only appends, so clearing first matters: without it, a reload from the config
        // screen would list every key twice in the order handed to Forge.
        ORDER.clear();
        // Runs before any read so that every category already has its comment and restart flag,
        // and so that the ability categories are created in declareCategories' order.
        declareCategories(cfg);
        // Players keep their settings when the file is regrouped between
        // versions: migrate before reading, so getters find their keys.
        migrateLegacy(cfg);
        // The read order sets both the field values and, through order, the order in which keys
        // are written inside each category.
        readEnabled(cfg);
        readBackpack(cfg);
        // Also reads the skeleton quiver, so the quiver fields are current when the new type map
        // is swapped in.
        readBackpackTypes(cfg);
        readAbilities(cfg);
        readHose(cfg);
        readCopterPack(cfg);
        readSteamJetpack(cfg);
        readScuba(cfg);
        readFlamethrower(cfg);
        readInflatableBoat(cfg);
        // readCopterPack reads no fuels key, so an old copterpack.fuels is still in place when
        // readFuels moves it to fuels.list.
        readFuels(cfg);
        readFuelStation(cfg);
        readDistillery(cfg);
        readPlacedGear(cfg);
        readCrossbow(cfg);
        readPistonBoots(cfg);
        readSleepingBag(cfg);
        readCampfire(cfg);
        readRender(cfg);
        readKeys(cfg);
        readWorldgenRecipesTweaks(cfg);
        readCompat(cfg);
        // Runs after every read because its rules compare values from different read methods. It
        // changes only the fields and never the properties, so the file keeps what the player
        // wrote and each load reapplies the rules.
        validate();
        // Keys are written in the order they were read.
        for (Map.Entry<String,List<String>> e : ORDER.entrySet())
        {
            // Hands Forge the per-category key lists collected by order, so the saved file lists
            // keys in read order.
            cfg.setCategoryPropertyOrder(e.getKey(), e.getValue());
        }
        // The file is saved only when Forge reports a change, such as a getter adding a missing
        // key or a migration moving one, so an unchanged file is not rewritten on each load.
        if (cfg.hasChanged())
        {
            cfg.save();
        }
    }

    /*
     * The categories the mod reads, with their comments.
     */
    private static void declareCategories(Configuration cfg)
    {
        // setCategoryComment creates the category if needed and replaces its comment. These texts
        // are set on every load, so an edit to a comment in the file does not last.
        cfg.setCategoryComment(ROOT,
            "Adventure Backpack configuration. Change a value and restart the game; nothing needs recompiling.");

        cfg.setCategoryComment(ENABLED,
            "One switch per system. A disabled system stays registered (worlds and servers still load it) "
          + "but it is hidden, has no recipe and does nothing.");

        cfg.setCategoryComment(BACKPACK, "The Adventure Backpack itself, worn or placed.");

        cfg.setCategoryComment(BACKPACKS,
            "One category per backpack type, named after its colour in lower case (backpacks.standard, "
          + "backpacks.cow...). enabled comes first; rows and columns are the size of its storage grid. "
          + "The 3x3 crafting grid takes the bottom right corner of the grid, so a backpack has "
          + "rows x columns - 9 storage slots: the classic 6 rows of 8 columns give 39. A backpack never "
          + "loses slots: one that holds more than its type now gives keeps its size, and a smaller size "
          + "only applies to new backpacks. The window is read when a backpack is opened or loaded, so no "
          + "restart is needed; on a server, clients use the server's window.");
        // One comment per type, built with backpackCategory, the same method readBackpackTypes
        // reads through, so both always address the same lower-cased category.
        for (String name : BackpackNames.backpackNames)
        {
            cfg.setCategoryComment(backpackCategory(name), "The " + name + " Backpack.");
        }
        cfg.setCategoryComment(QUIVER,
            "The quiver of the Skeleton Backpack (only when enabled.quiver is on): slots that take the place "
          + "of the right tank and only take the items of the list. Bows drawn by the wearer take their "
          + "arrows from the backpack, quiver first (abilities.skeleton). The model shows a few arrows when "
          + "the quiver holds some.");

        cfg.setCategoryComment(ABILITIES,
            "Special abilities of the backpacks while they are worn (or placed, for Cactus and Melon)."
          + " Each backpack has its own switch."
          + " Ticks: 20 per second."
          + " Abilities run on the server and on the client, so use the same values on both.");
        // These names have to match the ABILITIES + "." + name strings used in readAbilities. A
        // name left out here would still be created, later, by the first read of its category.
        String[] abilities = {"bat", "squid", "pigman", "dragon", "cactus", "melon", "pig", "slime",
                              "chicken", "creeper", "cow", "mooshroom", "wolf", "ocelot", "rainbow",
                              "sunflower", "skeleton", "irongolem", "spider", "blaze"};
        for (String a : abilities)
        {
            // Creates the ability categories in this order.
            cfg.getCategory(ABILITIES + "." + a);
        }

        cfg.setCategoryComment(HOSE,
            "The Backpack Hose: suck, spill and drink from the worn backpack's tanks."
          + " Amounts in millibuckets (1000 = one bucket).");

        cfg.setCategoryComment(COPTERPACK,
            "The Copter Pack. It burns the liquid fuels of fuels.list, so it works with any mod that adds one of them (BuildCraft, Forestry, Railcraft, GregTech...)."
          + " Speeds in blocks per tick.");

        cfg.setCategoryComment(STEAMJETPACK,
            "The Steam Jetpack. Its boiler needs a 'steam' fluid: another mod's, or its own (ownSteamFluid)."
          + " Speeds in blocks per tick.");

        cfg.setCategoryComment(SCUBA,
            "The Scuba Gear: two air tanks on the back and a diving mask, worn in the back slot like the jetpack."
          + " While the head is under water it keeps the air bar full and spends the air of its tanks (left tank first)."
          + " Air is the 'air' fluid (GregTech's when present, its own otherwise, see ownAirFluid) or any other fluid of breathableFluids."
          + " Ticks: 20 per second; amounts in millibuckets.");

        cfg.setCategoryComment(SCUBA_COMPRESSOR,
            "The Air Compressor block: fills the Scuba Gear in its slot, air cells and other air containers."
          + " It makes air with a hand pump (right click with an empty hand) and with a furnace that burns any furnace fuel,"
          + " and takes air or oxygen from pipes of other mods. No electricity.");

        cfg.setCategoryComment(FLAMETHROWER,
            "The Flamethrower: the Flamethrower Pack (two fuel tanks and a pyro mask, worn in the back slot"
          + " like the jetpack) and the Flamethrower nozzle held in hand."
          + " The Gear On/Off key (keys.ability, N by default) or the button in its window lights or puts"
          + " out the pack's pilot; while it is lit, holding right click with the nozzle fires bursts of"
          + " flame in a cone that set mobs on fire. The tanks take the fuels of fuels.list (the Fuel Station"
          + " fills them). The wearer is never hurt. Ticks: 20 per second; amounts in millibuckets.");

        cfg.setCategoryComment(INFLATABLEBOAT, "The Inflatable Boat.");

        cfg.setCategoryComment(INFLATABLEBOAT_MOTOR,
            "The outboard motor of the Motorized Inflatable Boat. It burns a liquid fuel from fuels.list, put in its tank at the Fuel Station (right click the station while riding the boat). With the defaults the boat goes almost twice as fast and a full tank lasts about 5 minutes of running. Without fuel, or with the motor off, the boat moves like the plain one. Picking the boat up keeps its fuel in the item. Speeds in blocks per tick; ticks: 20 per second.");

        cfg.setCategoryComment(FUELS_CATEGORY,
            "Liquid fuels, one list for everything that burns them (the Copter Pack, the Flamethrower Pack,"
          + " the motor of the Motorized Inflatable Boat, the Fuel Station and what it fills)."
          + " A fuel is known by the fluid name the mod that adds it registers, so no fuel mod is needed:"
          + " BuildCraft oil and fuel, Forestry bioethanol and biomass, Railcraft creosote, Thermal Foundation coal,"
          + " GregTech fuel (diesel), bioethanol and creosote.");

        cfg.setCategoryComment(FUELSTATION,
            "The Fuel Station: a block with a fuel tank that fills the Copter Pack and the Flamethrower Pack"
          + " (in its slot, worn or held), the tank of the motorized boat the player rides, and buckets,"
          + " cans or cells. Pipes of any mod fill it from any side. It does no work on its own between actions.");

        cfg.setCategoryComment(DISTILLERY,
            "The Distillery: a block that turns organic items (crops) into ethanol with heat, water and a catalyst."
          + " Three inputs: up to nine kinds of organics in its 3x3 grid (one item of each slot goes into every"
          + " batch), a catalyst in its own slot (sugar by default), and water in its own tank (buckets, pipes"
          + " of any mod, or the water source blocks next to it)."
          + " The flame of a solid fuel in its fuel slot is the heat: it only works while the flame burns."
          + " The ethanol goes into its output tank and is pushed out of its four sides into any fluid handler"
          + " next to it (the Fuel Station, pipes and tanks of any mod)."
          + " Without flame, water, catalyst or organics, or with the output tank full, it stops."
          + " Items as in recipes.boat.motors: item:<modid>:<item name>[:<damage>] (no damage: every damage value),"
          + " ore:<Ore Dictionary name>, stack:<modid>:<registered stack name>, ic2:<IC2 item name>."
          + " Ticks: 20 per second; amounts in millibuckets.");

        cfg.setCategoryComment(PLACEDGEAR,
            "Back gear placed on the ground as a block, like a backpack: right click a block's top with the Steam Jetpack,"
          + " the Copter Pack, the Scuba Gear or the Flamethrower Pack in hand. Right click the placed gear to open its window;"
          + " break it, or sneak + right click it with an empty hand, to pick it up (sneaking puts it on your back when the back"
          + " slot is free). It keeps everything it holds."
          + " A placed gear does not run: the jetpack's boiler stays as it was (frozen), the copter's engine and the pilot flame"
          + " are off. Pipes of other mods can fill it from any side: water into the jetpack, fuels of fuels.list into the copter"
          + " and the flamethrower, air into the scuba; steam comes out of the jetpack.");

        cfg.setCategoryComment(CROSSBOW,
            "The Clockwork Crossbow: a repeating crossbow fed with reusable Crossbow Magazines. Hold right click"
          + " to fire the magazine one bolt after another; when it is empty the next click puts in the first"
          + " loaded magazine of the inventory (hotbar first) and the empty one comes back to the inventory (or"
          + " drops at the feet when the inventory is full). Sneak + right click swaps a partly used magazine,"
          + " which comes back with the charges it has left. Without a loaded magazine a click gives back the"
          + " empty one. The Change State key (keys.state, V by default) changes the firing mode; the mode is"
          + " kept on the crossbow. Ticks: 20 per second.");

        cfg.setCategoryComment(CROSSBOW_GRAPPLE,
            "Grappling hook mode of the crossbow. Right click fires a hook that catches the first solid block"
          + " in range and pulls the player to it. Sneak or jump to let go; it also lets go on arrival, after"
          + " maxPullTicks, or when the crossbow leaves the hand. The server decides everything; the client"
          + " only moves its own player with the speed the server sent.");

        cfg.setCategoryComment(CROSSBOW_SNIPER,
            "Sniper mode of the crossbow. Sneak on the ground and stand still to deploy the bipod: the view"
          + " zooms in, and right click fires one slow, heavy shot: a fast bolt with no spread that falls and"
          + " slows down less than an arrow, hits much harder and can go through creatures. Moving, jumping or"
          + " standing up folds the bipod; folded, the crossbow fires its normal bolts. With the bipod down"
          + " sneak + right click fires instead of swapping the magazine (an empty magazine still reloads by"
          + " itself).");

        cfg.setCategoryComment(CROSSBOW_MAGAZINE,
            "The Crossbow Magazine (the old Bolt Cartridge): a reusable magazine. Right click it (hold the"
          + " click) to load it with ammunition of crossbow.ammo.list from the inventory, one charge per"
          + " click sound, until it is full. A magazine holds one kind of ammunition; an empty one takes"
          + " any. Old cartridges without a charge count load as full magazines of arrows. Ticks: 20 per"
          + " second.");

        cfg.setCategoryComment(CROSSBOW_AMMO,
            "What the Crossbow Magazine is loaded with. Bolts fired from a magazine of Crossbow Bolts hit harder than those from a magazine of arrows.");

        cfg.setCategoryComment(CROSSBOW_QUIVER,
            "Gatling mode: while the player wears a Skeleton Backpack with arrows or Crossbow Bolts in"
          + " its quiver (enabled.quiver) and its abilities are on, the crossbow takes no magazine."
          + " Holding right click fires one item of the quiver per shot, without stopping, until the"
          + " quiver runs out; then it fires the magazine inside and reloads from the inventory as usual."
          + " It fires the items of crossbow.ammo.list in that order (Crossbow Bolts before arrows by"
          + " default). The grappling hook takes its charges from the quiver and the sniper (bipod down)"
          + " fires single bolts from it at its own rate. The server decides every shot; the spent items"
          + " leave the backpack at the end of the burst or every flushEveryShots shots.");

        cfg.setCategoryComment(PISTONBOOTS, "The Piston Boots.");

        cfg.setCategoryComment(PISTONBOOTS_LEAP,
            "Forward leap of the Piston Boots: a jump taken while running keeps its horizontal speed and adds"
          + " to it, once, when the feet leave the ground. No flight and no fall protection beyond"
          + " pistonboots.safeFallDistance. The client and the server apply the same numbers, so use the same"
          + " values on both. Speeds are in blocks per tick (20 ticks per second): vanilla sprinting is"
          + " about 0.28, a vanilla sprint jump leaves the ground at about 0.36.");

        cfg.setCategoryComment(SLEEPINGBAG,
            "The sleeping bag, deployed from a placed backpack or placed on its own.");

        cfg.setCategoryComment(CAMPFIRE,
            "The Campfire: a respawn point for the sleeping bag, and a fire to cook on.");

        cfg.setCategoryComment(CAMPFIRE_COOKING,
            "Right click the campfire with raw food to cook it. The campfire holds one kind of item at a time"
          + " and cooks it one by one; the cooked items go into the inventory of the player who put them there"
          + " when that player is close, or pop out on top of the campfire. No fuel. Breaking the campfire drops"
          + " what is still raw. Ticks: 20 per second.");

        cfg.setCategoryComment(RENDER,
            "Client only: how the mod draws things. The server ignores this category.");

        cfg.setCategoryComment(KEYS,
            "Client only: the four keys (Open Gear, Gear On/Off, Change Mode, Change State) and their"
          + " default codes, as LWJGL key codes (B = 48, N = 49, G = 34, V = 47, see the LWJGL Keyboard"
          + " class). They are only defaults: once a key is changed in Options > Controls, Minecraft keeps"
          + " that choice.");

        cfg.setCategoryComment(WORLDGEN, "Backpacks found in the world.");

        cfg.setCategoryComment(RECIPES, "Extra recipes.");

        cfg.setCategoryComment(RECIPES_BOAT,
            "Recipes of the Inflatable Boat (only when enabled.inflatableBoat is on)."
          + " Vanilla: Inflatable Chambers (leather, slime ball, leather), five of them with string and a Hose Nozzle"
          + " as the valve make the boat; a piston, a furnace and Hydro Blades make it a motorized boat."
          + " With technical mods, rubber makes the chambers (three rubber, two chambers) and an electric motor plus"
          + " Hydro Blades makes the motorized boat. The recipes are read once at startup: needs a restart.");
        // The boat recipes are read once at startup: an edit takes the next
        // game start.
        cfg.getCategory(RECIPES_BOAT).setRequiresMcRestart(true);

        cfg.setCategoryComment(RECIPES_FUELSTATION,
            "Recipe of the Fuel Station (only when enabled.fuelStation is on)."
          + " Vanilla: iron ingots, glass panes, a Hose Nozzle and a Backpack Tank."
          + " With technical mods, metal plates take the place of the iron ingots."
          + " Read once at startup: needs a restart.");
        // A category-level restart flag, which Forge's config screen uses to ask for a restart
        // after edits in this category. The flamethrower recipes below get the same flag.
        cfg.getCategory(RECIPES_FUELSTATION).setRequiresMcRestart(true);

        cfg.setCategoryComment(RECIPES_FLAMETHROWER,
            "Recipes of the Flamethrower Pack and the Flamethrower nozzle (only when enabled.flamethrower is on)."
          + " Vanilla: iron ingots, leather, a Pyro Mask, two Backpack Tanks and flint and steel for the pilot."
          + " With technical mods, metal plates take the place of the iron ingots, and the Pyro Mask takes rubber"
          + " instead of leather like the Inflatable Chamber (recipes.boat.mode and recipes.boat.rubber)."
          + " Read once at startup: needs a restart.");
        cfg.getCategory(RECIPES_FLAMETHROWER).setRequiresMcRestart(true);

        cfg.setCategoryComment(TWEAKS, "Small fixes and behaviours that are not tied to one item.");

        cfg.setCategoryComment(TWEAKS_TOOL_CYCLE,
            "The backpack's two tool slots: which items they take, by hand and with the tool swap (keys.toolcycle). The server checks the same list.");

        cfg.setCategoryComment(COMPAT,
            "Integrations with other mods. Each one only acts when its mod is loaded; nothing here is a"
          + " hard dependency.");

        cfg.setCategoryComment(COMPAT_GRAVES,
            "Grave mods (OpenBlocks graves, GraveStone). When one of them is loaded and makes a grave, the"
          + " worn backpack (or copter pack, or jetpack) goes into the grave instead of being placed as a"
          + " block. Without a grave mod, backpack.placeOnDeath decides.");

        cfg.setCategoryComment(COMPAT_BAUBLES,
            "Baubles and Baubles Expanded. The Adventure Backpack can be worn in a bauble slot and then works"
          + " as if worn the usual way (abilities, open key, hose, model on the back). Baubles Expanded gets"
          + " a new back slot; the original Baubles uses the belt slot. Only one backpack is worn at a time."
          + " The default open key (B) is the same as the Baubles inventory key: change one of them in"
          + " Options > Controls.");

        // The key defaults need a restart.
        cfg.getCategory(KEYS).setRequiresMcRestart(true);

        cfg.setCategoryComment(TOOL_CYCLE,
            "Client only: swapping the held tool with the backpack's tool slots (and the hose mode) with"
          + " the Change State key or Sneak + the mouse wheel. The key itself is changed in Options >"
          + " Controls.");
    }

    /*
     * Moves the keys of the old flat "general" category to their new places
     * (LEGACY_KEYS), keeping their values, and removes "general".
     */
    static void migrateLegacy(Configuration cfg)
    {
        // hasCategory is checked first because getCategory would create an empty general category.
        // A fresh file, or one already migrated, returns here because the last step removes
        // general.
        if (!cfg.hasCategory("general"))
        {
            return;
        }
        ConfigCategory general = cfg.getCategory("general");
        // Each entry is {old key, target category, new key}; see LEGACY_KEYS.
        for (String[] m : LEGACY_KEYS)
        {
            // null when the old file never had this key, and such entries are skipped.
            Property old = general.get(m[0]);
            // getCategory creates the target when it is missing, so the put below always has
            // somewhere to go.
            ConfigCategory target = cfg.getCategory(m[1]);
            // A key that already exists in the target wins. The old value is then dropped along
            // with general rather than overwriting a value the new layout already holds.
            if (old != null && !target.containsKey(m[2]))
            {
                // Renamed before the move so the Property's own name agrees with the key it is
                // stored under.
                old.setName(m[2]);
                // The same Property object moves, keeping the player's value. The getter for that
                // key then finds it and reads it instead of the default.
                target.put(m[2], old);
            }
        }
        // Any general key not listed in LEGACY_KEYS is dropped along with the category.
        cfg.removeCategory(general);
    }

    private static void readEnabled(Configuration cfg)
    {
        // enabled.abilities receives the general key BackpackAbilities through migrateLegacy,
        // which ran just before, so an old value is read here.
        BACKPACK_ABILITIES = bool(cfg, ENABLED, "abilities", true,
            "Backpack abilities. When false every backpack is only cosmetic (the lightning transformation still works)."
          + " Set it the same on server and clients.");
        HOSE_ENABLED           = bool(cfg, ENABLED, "hose", true,
            "The Backpack Hose.");
        COPTERPACK_ENABLED     = bool(cfg, ENABLED, "copterPack", true,
            "The Copter Pack. It works when some loaded mod adds a fluid of fuels.list (BuildCraft, Forestry, Railcraft, GregTech...); with none of them it stays in the creative tab but cannot be crafted and does nothing.");
        STEAMJETPACK_ENABLED   = bool(cfg, ENABLED, "steamJetpack", true,
            "The Steam Jetpack.");
        INFLATABLEBOAT_ENABLED = bool(cfg, ENABLED, "inflatableBoat", true,
            "The Inflatable Boat and the Motorized Inflatable Boat.");
        CROSSBOW_ENABLED       = bool(cfg, ENABLED, "crossbow", true,
            "The Clockwork Crossbow, its Crossbow Magazines and the Crossbow Bolts.");
        SLEEPINGBAG_ENABLED    = bool(cfg, ENABLED, "sleepingBag", true,
            "The sleeping bag: deploying it from a placed backpack, and placing the Sleeping Bag item on its own"
          + " (sleepingbag.placeable). Bags already on the ground still work and can be picked up.");
        PISTONBOOTS_ENABLED    = bool(cfg, ENABLED, "pistonBoots", true,
            "The Piston Boots: step assist, sprint speed and fall protection.");
        SCUBA_ENABLED          = bool(cfg, ENABLED, "scuba", true,
            "The Scuba Gear, its Air Tanks and Diving Mask, and the Air Compressor.");
        FLAMETHROWER_ENABLED   = bool(cfg, ENABLED, "flamethrower", true,
            "The Flamethrower Pack, the Flamethrower nozzle and the Pyro Mask. When false "
          + "they have no recipe, are hidden from the creative tab, and the nozzle does not "
          + "fire. Set it the same on server and clients.");
        CAMPFIRE_ENABLED       = bool(cfg, ENABLED, "campfire", true,
            "Cooking on the Campfire (see campfire.cooking)."
          + " The campfire block, its recipe and the respawn point stay either way.");
        // The quiver switch is read with the other master switches. Its slot count and item list
        // are read later, in readQuiver.
        QUIVER_ENABLED         = bool(cfg, ENABLED, "quiver", true,
            "The quiver of the Skeleton Backpack (backpacks.skeleton.quiver): it takes the place of the"
          + " right tank, so that backpack has one tank and a few slots that only take arrows and crossbow"
          + " bolts. When false the Skeleton Backpack has its two tanks again; arrows already in the quiver"
          + " are kept in the backpack and come back when it is turned on. On a server, clients use the"
          + " server's value.");
        FUELSTATION_ENABLED    = bool(cfg, ENABLED, "fuelStation", true,
            "The Fuel Station block."
          + " When false it has no recipe, is hidden from the creative tab, and a placed one"
          + " neither takes nor gives fuel (it can still be broken, and keeps its fuel).");
        DISTILLERY_ENABLED     = bool(cfg, ENABLED, "distillery", true,
            "The Distillery block, which makes ethanol for the fuel users. When false it has no recipe,"
          + " is hidden from the creative tab, and a placed one does nothing: no batches, no push, no"
          + " fluid in or out (it can still be broken and drops its items). Set it the same on server"
          + " and clients.");
        // Only the master switch lives in the enabled category; the per-type switches are read
        // from placedgear in readPlacedGear.
        PLACEDGEAR_ENABLED = bool(cfg, ENABLED, "placedGear", true,
            "Placing the Steam Jetpack, the Copter Pack, the Scuba Gear and the Flamethrower Pack on the"
          + " ground as a block (see placedgear for each one). When false they cannot be placed; gear"
          + " already placed does nothing (no window, no fluid in or out) but can still be picked up with"
          + " everything it holds. Set it the same on server and clients.");
    }

    private static void readBackpack(Configuration cfg)
    {
        BACKPACK_DEATH_PLACE   = bool(cfg, BACKPACK, "placeOnDeath", true,
            "Place the backpack as a block where the player dies. When false it drops as an item.");
        // The trailing true makes integer add "Needs a restart." to the comment and set the
        // restart flag.
        BACKPACK_TANK_CAPACITY = integer(cfg, BACKPACK, "tankCapacity", 4000, 1000, 64000,
            "Capacity of each of the two backpack tanks, in millibuckets. Use the same value on server and clients."
          + " Lowering it does not delete fluid already stored above the new limit.", true);
        // Read as a double from 0.0 to 6000000.0 and cast to float. Hardness below is 0.0 to
        // 100.0, cast the same way.
        BACKPACK_BLAST_RESISTANCE = (float) decimal(cfg, BACKPACK, "blastResistance",
            2000.0, 0.0, 6000000.0,
            "Explosion resistance of a placed backpack, on the same scale as Block.setResistance:"
          + " 2000 is obsidian (survives TNT and creepers), 10 is stone.", true);
        BACKPACK_HARDNESS = (float) decimal(cfg, BACKPACK, "hardness", 1.0, 0.0, 100.0,
            "How long a placed backpack takes to break by hand. Stone is 1.5.", true);
        BACKPACK_DEATH_MESSAGE = bool(cfg, BACKPACK, "deathMessage", true,
            "On death, tell the player in chat where the worn backpack, copter pack or jetpack went"
          + " (placed, dropped or in the grave) with its coordinates.");
        // backpack.wornSyncIntervalTicks, 1 to 20, so worn gear syncs at least once a second.
        WORN_SYNC_INTERVAL_TICKS = integer(cfg, BACKPACK, "wornSyncIntervalTicks", 4, 1, 20,
            "Worn gear (backpack, jetpack, copter pack...) that changes every tick, such as a boiling"
          + " jetpack, a burning firebox or a Cow backpack filling a tank, tells its wearer and the"
          + " players near about it at most once every this many ticks (20 per second). A single change"
          + " is sent at once. 1 sends every tick.");
    }

    /** Category of a backpack type: caltarix.backpacks.standard. */
    public static String backpackCategory(String colorName)
    {
        return BACKPACKS + "." + colorName.toLowerCase(Locale.ROOT);
    }

    /*
     * One category per backpack type: enabled, rows and columns. The quiver
     * of the skeleton backpack is read with them.
     */
    private static void readBackpackTypes(Configuration cfg)
    {
        // Filled as a new local map and only assigned at the end, so readers of BACKPACK_TYPES
        // never see a half-filled map during a reload.
        Map<String, int[]> types = new HashMap<String, int[]>();
        for (String name : BackpackNames.backpackNames)
        {
            String category = backpackCategory(name);
            // Each type's enabled key defaults to true, so a type that is new to the file starts
            // enabled.
            boolean enabled = bool(cfg, category, "enabled", true,
                "The " + name + " Backpack. When false it has no crafting recipe and is hidden from the"
              + " creative tab (and NEI); backpacks of this type that already exist keep working. Needs"
              + " a restart for the recipe.");
            // rows and columns are kept within the ClassicArrangement bounds by integer, so a
            // value outside them is replaced by the nearest bound.
            int rows = integer(cfg, category, "rows", ClassicArrangement.CLASSIC_ROWS,
                ClassicArrangement.MIN_ROWS, ClassicArrangement.MAX_ROWS,
                "Rows of the storage grid of this backpack's window. On a server, clients use the"
              + " server's value.");
            int columns = integer(cfg, category, "columns", ClassicArrangement.CLASSIC_COLUMNS,
                ClassicArrangement.MIN_COLUMNS, ClassicArrangement.MAX_COLUMNS,
                "Columns of the storage grid of this backpack's window. On a server, clients use the"
              + " server's value.");
            // Stored as {enabled ? 1 : 0, rows, columns} under the type name as given, not
            // lower-cased. The lookup methods below index it as [0], [1] and [2].
            types.put(name, new int[] {enabled ? 1 : 0, rows, columns});
        }
        // Read before the swap, so the quiver's slot count is current when readers see the new
        // generation. Its keys are recorded in ORDER under the quiver's own category.
        readQuiver(cfg);
        // A single reference write: readers get either the previous map or the new one, never a
        // mix.
        BACKPACK_TYPES = types;
        // Incremented after the swap, so the first type read bumps the counter from 0 to 1.
        BACKPACK_TYPES_GENERATION++;
    }

    private static void readQuiver(Configuration cfg)
    {
        // Capped at QUIVER_MAX_SLOTS, so the file cannot ask for more than 6 slots.
        QUIVER_SLOTS = integer(cfg, QUIVER, "slots", 4, 1, QUIVER_MAX_SLOTS,
            "Slots of the quiver, each holding one stack. They fill the column of the right tank,"
          + " then the column of its bucket slots. Lowering it keeps the arrows of the slots that"
          + " go away in the backpack (they come back when the slots do). On a server, clients use"
          + " the server's value.");
        // String lists are read without a helper, so their key is ordered here.
        order(QUIVER, "items");
        // A list key, read with Forge's getStringList, which creates it with the defaults when it
        // is missing.
        String[] items = cfg.getStringList("items", QUIVER, QUIVER_ITEMS_DEFAULT,
            "What the quiver slots take, one per line: item:modid:name (any damage value),"
          + " item:modid:name:meta (that damage value only), ore:name (an Ore Dictionary name) or"
          + " modid:name. The default is vanilla arrows and the Crossbow Bolts. Set it the same"
          + " on server and clients.");
        // Parsing the whole list at once keeps the accepted entries. Entries the parser rejects
        // are collected and returned by rejected().
        QUIVER_FILTER = QuiverRules.Filter.parse(items);
        for (String bad : QUIVER_FILTER.rejected())
        {
            // Each rejected entry is logged and skipped rather than stopping the load, so one bad
            // line leaves the rest of the filter working.
            LogHelper.error("Ignoring the malformed quiver item '" + bad + "' (backpacks.skeleton.quiver.items)");
        }
    }

    /** Quiver slots of a backpack type: the skeleton's, and only while its quiver is on. */
    public static int backpackQuiverSlots(String colorName)
    {
        // An exact, case-sensitive match on the type name "Skeleton", not the lower-cased category
        // name. && binds before ?:, so the whole condition chooses between QUIVER_SLOTS and 0.
        return QUIVER_ENABLED && "Skeleton".equals(colorName) ? QUIVER_SLOTS : 0;
    }

    /** Whether a backpack type takes part in crafting; unknown types do. */
    public static boolean isBackpackTypeEnabled(String colorName)
    {
        // The map is read once into t, so the null check and the use below see the same map even
        // during a reload.
        int[] t = BACKPACK_TYPES.get(colorName);
        // A type missing from the map, such as a name with different casing, counts as enabled.
        return t == null || t[0] != 0;
    }

    /** Window rows of a backpack type; the classic size for unknown ones. */
    public static int backpackRows(String colorName)
    {
        // t[1] is rows. Unknown types fall back to ClassicArrangement.CLASSIC_ROWS.
        int[] t = BACKPACK_TYPES.get(colorName);
        return t == null ? ClassicArrangement.CLASSIC_ROWS : t[1];
    }

    /** Window columns of a backpack type; the classic size for unknown ones. */
    public static int backpackColumns(String colorName)
    {
        // t[2] is columns. Unknown types fall back to ClassicArrangement.CLASSIC_COLUMNS.
        int[] t = BACKPACK_TYPES.get(colorName);
        return t == null ? ClassicArrangement.CLASSIC_COLUMNS : t[2];
    }

    private static void readAbilities(Configuration cfg)
    {
        // abilities.effectRefreshTicks, 2 to 200.
        ABILITY_EFFECT_REFRESH_TICKS = integer(cfg, ABILITIES, "effectRefreshTicks", 40, 2, 200,
            "Ticks left on a long potion effect (fire resistance, Dragon effects) under which the ability renews it.");
        ABILITY_TOGGLE_MESSAGE = bool(cfg, ABILITIES, "toggleMessage", true,
            "Tell the player in chat when the Gear On/Off key (keys.ability) or the button in the backpack window turns the worn backpack's abilities off or on."
          + " Each player's choice is kept with the player; enabled.abilities false keeps them off for everyone.");
        // c is reused for every ability category. Keys such as "enabled" repeat across categories,
        // and ORDER keeps them apart by category.
        String c = ABILITIES + ".bat";
        BAT_ENABLED = bool(cfg, c, "enabled", true,
            "Bat Backpack: night vision.");
        BAT_NIGHT_VISION_TICKS = integer(cfg, c, "nightVisionTicks", 5000, 400, 1000000,
            "Length of the night vision effect it gives.");
        // The minimum of 201 keeps the threshold above 200 whatever the file says. validate then
        // makes sure nightVisionTicks stays above it.
        BAT_NIGHT_VISION_REFRESH_BELOW = integer(cfg, c, "nightVisionRefreshBelow", 260, 201, 1000,
            "Ticks left under which night vision is renewed. Keep it above 200: vanilla makes the screen flicker in the last 200 ticks.");

        c = ABILITIES + ".squid";
        SQUID_ENABLED = bool(cfg, c, "enabled", true,
            "Squid Backpack: water breathing and night vision while in water.");
        SQUID_WORKS_ON_LAND = bool(cfg, c, "worksOnLand", false,
            "Give the water breathing and the night vision out of water too, for mods that make the player breathe water (merfolk)."
          + " Both are taken away when the backpack comes off or this is turned off.");

        c = ABILITIES + ".pigman";
        PIGMAN_ENABLED = bool(cfg, c, "enabled", true,
            "Pigman Backpack: fire resistance.");
        PIGMAN_FIRE_RESISTANCE_TICKS = integer(cfg, c, "fireResistanceTicks", 5000, 100, 1000000,
            "Length of the fire resistance effect it gives.");

        c = ABILITIES + ".dragon";
        DRAGON_ENABLED = bool(cfg, c, "enabled", true,
            "Dragon Backpack: fire resistance, water breathing, night vision, strength and regeneration.");
        DRAGON_EFFECT_TICKS = integer(cfg, c, "effectTicks", 5000, 100, 1000000,
            "Length of the strength and regeneration effects.");
        DRAGON_STRENGTH_AMPLIFIER = integer(cfg, c, "strengthAmplifier", 1, 0, 4,
            "Strength level minus one (0 = Strength I, 1 = Strength II).");
        DRAGON_REGENERATION_AMPLIFIER = integer(cfg, c, "regenerationAmplifier", 0, 0, 4,
            "Regeneration level minus one (0 = Regeneration I).");

        c = ABILITIES + ".cactus";
        CACTUS_ENABLED = bool(cfg, c, "enabled", true,
            "Cactus Backpack: fills its tanks with water in water or rain.");
        CACTUS_WORN_INTERVAL_TICKS = integer(cfg, c, "wornIntervalTicks", 5, 1, 1200,
            "Ticks between two fills while worn.");
        CACTUS_WATER_IN_WATER = integer(cfg, c, "wornWaterInWater", 2, 0, 1000,
            "Millibuckets added to each tank per fill while the player is in water.");
        CACTUS_WATER_IN_RAIN = integer(cfg, c, "wornWaterInRain", 1, 0, 1000,
            "Millibuckets added to each tank per fill while the player is under rain. Adds up with the water amount.");
        CACTUS_PLACED_INTERVAL_TICKS = integer(cfg, c, "placedIntervalTicks", 5, 1, 1200,
            "Ticks between two fills of a placed backpack under rain.");
        CACTUS_PLACED_RAIN_AMOUNT = integer(cfg, c, "placedRainAmount", 2, 0, 1000,
            "Millibuckets added to each tank per fill of a placed backpack under rain.");

        c = ABILITIES + ".melon";
        MELON_ENABLED = bool(cfg, c, "enabled", true,
            "Melon Backpack: fills its tanks with melon juice in water or rain.");
        MELON_WORN_INTERVAL_TICKS = integer(cfg, c, "wornIntervalTicks", 5, 1, 1200,
            "Ticks between two fills while worn.");
        MELON_JUICE_IN_WATER = integer(cfg, c, "wornJuiceInWater", 2, 0, 1000,
            "Millibuckets added to each tank per fill while the player is in water.");
        MELON_JUICE_IN_RAIN = integer(cfg, c, "wornJuiceInRain", 1, 0, 1000,
            "Millibuckets added to each tank per fill while the player is under rain. Adds up with the water amount.");
        MELON_PLACED_INTERVAL_TICKS = integer(cfg, c, "placedIntervalTicks", 5, 1, 1200,
            "Ticks between two fills of a placed backpack under rain.");
        MELON_PLACED_RAIN_AMOUNT = integer(cfg, c, "placedRainAmount", 2, 0, 1000,
            "Millibuckets added to each tank per fill of a placed backpack under rain.");

        c = ABILITIES + ".pig";
        PIG_ENABLED = bool(cfg, c, "enabled", true,
            "Pig Backpack: oinks now and then.");
        PIG_OINK_MAX_SECONDS = integer(cfg, c, "oinkMaxSeconds", 60, 1, 3600,
            "Longest wait between two oinks; each wait is random between 0 and this.");

        c = ABILITIES + ".slime";
        SLIME_ENABLED = bool(cfg, c, "enabled", true,
            "Slime Backpack: slime trail and sound while sprinting, slippery stops.");
        SLIME_TRAIL_INTERVAL_TICKS = integer(cfg, c, "trailIntervalTicks", 5, 1, 200,
            "Ticks between two slime particles and sounds while sprinting.");
        SLIME_FULL_MOON_SPEED = bool(cfg, c, "fullMoonSpeed", true,
            "Give Speed II at night under a full moon.");

        c = ABILITIES + ".chicken";
        CHICKEN_ENABLED = bool(cfg, c, "enabled", true,
            "Chicken Backpack: lays an egg now and then.");
        CHICKEN_EGG_MIN_SECONDS = integer(cfg, c, "eggMinSeconds", 200, 1, 86400,
            "Shortest wait between two eggs.");
        CHICKEN_EGG_RANDOM_SECONDS = integer(cfg, c, "eggRandomSeconds", 90, 0, 86400,
            "Random extra wait added to the shortest one (0 to this).");

        c = ABILITIES + ".creeper";
        CREEPER_ENABLED = bool(cfg, c, "enabled", true,
            "Creeper Backpack: sneak near another player to play the creeper hiss.");
        CREEPER_SCARE_COOLDOWN_SECONDS = integer(cfg, c, "scareCooldownSeconds", 120, 1, 86400,
            "Wait after a hiss before the next one.");
        CREEPER_CHECK_INTERVAL_TICKS = integer(cfg, c, "checkIntervalTicks", 20, 1, 1200,
            "Ticks between two searches for a nearby player while sneaking.");
        // decimal clamps the value, so a scareRange of 8.0 in the file is used as 5.0.
        CREEPER_SCARE_RANGE = decimal(cfg, c, "scareRange", 3.0, 1.0, 5.0,
            "Distance in blocks to the other player for the hiss.");
        CREEPER_DEATH_EXPLOSION = bool(cfg, c, "deathExplosion", true,
            "Explode when the wearer dies. The explosion does not break blocks.");
        CREEPER_DEATH_EXPLOSION_POWER = (float) decimal(cfg, c, "deathExplosionPower", 4.0, 0.0, 10.0,
            "Power of the death explosion (TNT is 4).");

        c = ABILITIES + ".cow";
        COW_ENABLED = bool(cfg, c, "enabled", true,
            "Cow Backpack: eats wheat from its inventory and fills a tank with milk.");
        COW_WHEAT_PER_BATCH = integer(cfg, c, "wheatPerBatch", 16, 1, 64,
            "Wheat eaten to make one batch of milk.");
        COW_MILK_PER_BATCH = integer(cfg, c, "milkPerBatch", 1000, 1, 64000,
            "Millibuckets of milk per batch, made one per tick.");
        COW_EAT_INTERVAL_TICKS = integer(cfg, c, "eatIntervalTicks", 20, 1, 1200,
            "Ticks between two wheat.");

        c = ABILITIES + ".mooshroom";
        MOOSHROOM_ENABLED = bool(cfg, c, "enabled", true,
            "Mooshroom Backpack: eats wheat from its inventory and fills a tank with mushroom stew.");
        MOOSHROOM_WHEAT_PER_BATCH = integer(cfg, c, "wheatPerBatch", 16, 1, 64,
            "Wheat eaten to make one batch of stew.");
        MOOSHROOM_STEW_PER_BATCH = integer(cfg, c, "stewPerBatch", 1000, 1, 64000,
            "Millibuckets of stew per batch, made one per tick.");
        MOOSHROOM_EAT_INTERVAL_TICKS = integer(cfg, c, "eatIntervalTicks", 20, 1, 1200,
            "Ticks between two wheat.");

        c = ABILITIES + ".wolf";
        WOLF_ENABLED = bool(cfg, c, "enabled", true,
            "Wolf Backpack: angry wolves that target the wearer calm down.");
        WOLF_CHECK_INTERVAL_TICKS = integer(cfg, c, "checkIntervalTicks", 20, 1, 1200,
            "Ticks between two searches for wolves.");
        WOLF_RANGE = decimal(cfg, c, "range", 16.0, 1.0, 64.0,
            "Horizontal search distance in blocks.");

        c = ABILITIES + ".ocelot";
        OCELOT_ENABLED = bool(cfg, c, "enabled", true,
            "Ocelot Backpack: creepers run away from the wearer.");
        OCELOT_CHECK_INTERVAL_TICKS = integer(cfg, c, "checkIntervalTicks", 20, 1, 1200,
            "Ticks between two searches for creepers.");
        OCELOT_RANGE = decimal(cfg, c, "range", 16.0, 1.0, 64.0,
            "Horizontal search distance in blocks.");

        c = ABILITIES + ".rainbow";
        RAINBOW_ENABLED = bool(cfg, c, "enabled", true,
            "Rainbow Backpack: eating a golden apple starts the Nyan run (speed, jump, particles).");
        // With the minimum of 4, a run can never be shorter than 4 seconds.
        RAINBOW_DURATION_SECONDS = integer(cfg, c, "durationSeconds", 150, 4, 3600,
            "Length of the Nyan run, including the 3 second intro. The song lasts 150 seconds.");
        RAINBOW_SPEED_AMPLIFIER = integer(cfg, c, "speedAmplifier", 2, 0, 9,
            "Speed level minus one during the run.");
        RAINBOW_JUMP_AMPLIFIER = integer(cfg, c, "jumpAmplifier", 2, 0, 9,
            "Jump boost level minus one during the run.");
        RAINBOW_SOUND = bool(cfg, c, "sound", true,
            "Play the song (client only).");

        c = ABILITIES + ".sunflower";
        SUNFLOWER_ENABLED = bool(cfg, c, "enabled", true,
            "Sunflower Backpack: feeds the wearer in the sun.");
        SUNFLOWER_INTERVAL_SECONDS = integer(cfg, c, "intervalSeconds", 120, 1, 3600,
            "Seconds between two meals.");
        SUNFLOWER_FOOD = integer(cfg, c, "food", 2, 0, 20,
            "Hunger points per meal (2 = one drumstick).");
        SUNFLOWER_SATURATION = (float) decimal(cfg, c, "saturation", 0.2, 0.0, 2.0,
            "Saturation modifier per meal.");

        c = ABILITIES + ".skeleton";
        SKELETON_ENABLED = bool(cfg, c, "enabled", true,
            "Skeleton Backpack: bows take arrows from the backpack, quiver first, and arrows leave faster (arrowSpeedBonus).");
        SKELETON_ARROW_SPEED_BONUS = decimal(cfg, c, "arrowSpeedBonus", 0.3, 0.0, 2.0,
            "Extra speed of the arrows and Crossbow Bolts the wearer shoots, as a part of their normal"
          + " speed (0.30 = 30 % faster). Arrows hurt in proportion to their speed, so they also hit about"
          + " this much harder. 0 turns it off.");
        SKELETON_FIRE_RATE_BONUS = decimal(cfg, c, "fireRateBonus", 0.3, 0.0, 2.0,
            "Extra fire rate of the crossbow in gatling mode (fed from the quiver), as a part of its"
          + " normal rate (0.30 = 30 % more bolts a second: crossbow.quiver.fireIntervalTicks 3 becomes"
          + " 3 / 1.3 = about 2.3 ticks, fired as a mix of 2 and 3 tick pauses that averages out)."
          + " Magazines and the sniper mode keep their own pace. 0 turns it off.");

        c = ABILITIES + ".irongolem";
        IRONGOLEM_ENABLED = bool(cfg, c, "enabled", true,
            "Iron Golem Backpack: no fall damage.");

        c = ABILITIES + ".spider";
        SPIDER_ENABLED = bool(cfg, c, "enabled", true,
            "Spider Backpack: tame spiders and ride them. Wearing it, right click a spider with the"
          + " tame item to try to tame it (like taming a wolf). A tamed spider is yours for good, like"
          + " a wolf: it stays when you log out, die or change dimension, follows you (with or without"
          + " the backpack) and climbs walls after you. Right click it to ride it while wearing the"
          + " Spider Backpack; sneak and right click to make it sit or stand up; right click with"
          + " the heal item to heal it; sneak and right click with the tame item to set it free. When"
          + " false, no new spider can be tamed and nobody can ride one; tamed spiders keep following,"
          + " sitting and healing.");
        // text keeps the file value but returns it trimmed, so "  minecraft:spider_eye " is used
        // without the spaces.
        SPIDER_TAME_ITEM = text(cfg, c, "tameItem", "minecraft:spider_eye",
            "Item used to tame a spider, as modid:name. One is used up per try (not in creative)."
          + " Sneaking and right clicking your tamed spider with it sets the spider free.");
        SPIDER_TAME_CHANCE = decimal(cfg, c, "tameChance", 0.33, 0.0, 1.0,
            "Chance that one try tames the spider (1 = always, the wolf is about 0.33).");
        // The range allows 0, which the key comment gives as turning taming off.
        SPIDER_MAX_TAMED = integer(cfg, c, "maxTamed", 2, 0, 16,
            "Tamed spiders a player may have at once. 0 turns taming off.");
        // Start (2.0 to 32.0) and stop (1.0 to 32.0) have overlapping ranges, so validate runs
        // after all reads to force stop below start.
        SPIDER_FOLLOW_START_DISTANCE = decimal(cfg, c, "followStartDistance", 6.0, 2.0, 32.0,
            "A tamed spider starts walking to its owner when it is farther than this, in blocks.");
        SPIDER_FOLLOW_STOP_DISTANCE = decimal(cfg, c, "followStopDistance", 3.0, 1.0, 32.0,
            "It stops when it is this close to its owner, in blocks.");
        // 0 is allowed here and means "never". validate skips its stuck-distance rule in that
        // case.
        SPIDER_TELEPORT_DISTANCE = integer(cfg, c, "teleportDistance", 24, 0, 128,
            "When it cannot walk to its owner and is farther than this, it jumps next to the"
          + " owner like a wolf. 0 = never.");
        // validate halves this when it is not below teleportDistance; see
        // SPIDER_TELEPORT_STUCK_DISTANCE.
        SPIDER_TELEPORT_STUCK_DISTANCE = integer(cfg, c, "teleportStuckDistance", 8, 0, 64,
            "When it gets no closer for twice stuckTicks and is at least this far from its owner, it"
          + " jumps next to the owner. 0 = only when farther than teleportDistance.");
        SPIDER_TELEPORT_COOLDOWN_TICKS = integer(cfg, c, "teleportCooldownTicks", 100, 20, 1200,
            "Ticks between two jumps next to the owner.");
        SPIDER_TAMED_HEALTH = decimal(cfg, c, "tamedHealth", 20.0, 1.0, 100.0,
            "Max health of a tamed spider, in half hearts (a wild one has 16). Taming heals it to"
          + " this. Applied again when a spider loads, so a change reaches existing spiders.");
        SPIDER_HEAL_ITEM = text(cfg, c, "healItem", "minecraft:rotten_flesh",
            "Item that heals your tamed spider on right click, as modid:name. One is used up per"
          + " heal (not in creative); nothing happens at full health.");
        SPIDER_HEAL_AMOUNT = integer(cfg, c, "healAmount", 4, 1, 40,
            "Health one heal item gives back, in half hearts.");
        SPIDER_VERIFY_LOADS_CHUNKS = bool(cfg, c, "verifyLoadsChunks", true,
            "On login, and when the maxTamed limit blocks a tame, check that every spider counted for"
          + " the player still exists, loading its chunk for a moment if needed. Counted spiders that"
          + " are gone (removed by a world edit, for example) stop counting. When false, only spiders"
          + " in loaded chunks are checked.");
        SPIDER_SMART_CLIMB = bool(cfg, c, "smartClimb", true,
            "A tamed spider plans its way up walls and towers to an owner above, and down cliffs to an"
          + " owner below, and only climbs when it needs to (it does not hang on trees or walls while"
          + " wandering). When false it climbs any wall it touches, like a wild spider, and only walks"
          + " and teleports to follow.");
        SPIDER_CLIMB_MAX_HEIGHT = integer(cfg, c, "climbMaxHeight", 32, 2, 128,
            "Highest wall it climbs up or down to follow its owner, in blocks.");
        SPIDER_SAFE_DROP_HEIGHT = integer(cfg, c, "safeDropHeight", 3, 0, 8,
            "It walks off a ledge this high or lower instead of climbing down it.");
        SPIDER_REPATH_TICKS = integer(cfg, c, "repathTicks", 10, 5, 40,
            "Ticks between two path checks while it follows its owner.");
        SPIDER_STUCK_TICKS = integer(cfg, c, "stuckTicks", 60, 20, 400,
            "Ticks without getting closer before it tries another way up; after twice this it jumps"
          + " next to its owner (see teleportStuckDistance) or rests a while.");

        c = ABILITIES + ".blaze";
        BLAZE_ENABLED = bool(cfg, c, "enabled", true,
            "Blaze Backpack: fire immunity and burning punches.");
        BLAZE_FIRE_IMMUNITY = bool(cfg, c, "fireImmunity", true,
            "The wearer does not burn in fire or lava, like a magma cube (fire resistance, taken away"
          + " when the backpack comes off).");
        // fireResistanceTicks, 100 to 1000000 ticks.
        BLAZE_FIRE_RESISTANCE_TICKS = integer(cfg, c, "fireResistanceTicks", 5000, 100, 1000000,
            "Length of the fire resistance effect it gives; it is renewed before it runs out"
          + " (abilities.effectRefreshTicks).");
        BLAZE_PUNCH_FIRE_SECONDS = integer(cfg, c, "punchFireSeconds", 4, 0, 60,
            "Seconds a punched mob or player burns. 0 turns the burning punch off.");
        BLAZE_PUNCH_WITH_NON_WEAPONS = bool(cfg, c, "punchWithNonWeapons", true,
            "Hitting with an item that is not a weapon (blocks, food, sticks...) also counts as a"
          + " punch. When false only the empty hand burns. Swords, tools, bows and items that add"
          + " attack damage are weapons.");
    }

    private static void readHose(Configuration cfg)
    {
        // The amounts are in millibuckets; the minimum of 1 keeps a transfer from being zero.
        HOSE_TRANSFER_AMOUNT = integer(cfg, HOSE, "transferAmount", 1000, 1, 64000,
            "Millibuckets moved per click between the backpack and a tank block (suck or spill mode)."
          + " Fluid blocks in the world are always one bucket.");
        HOSE_DRINK_AMOUNT = integer(cfg, HOSE, "drinkAmount", 1000, 1, 64000,
            "Millibuckets drunk per sip in drink mode.");
        HOSE_DRINK_TICKS = integer(cfg, HOSE, "drinkTicks", 24, 1, 200,
            "Ticks a sip takes.");
        HOSE_MILK_AMOUNT = integer(cfg, HOSE, "milkAmount", 1000, 1, 64000,
            "Millibuckets of milk or stew taken from a cow or mooshroom per click.");
    }

    private static void readCopterPack(Configuration cfg)
    {
        ALLOW_COPTER_SOUND = bool(cfg, COPTERPACK, "sound", true,
            "Play the rotor sound (client only; other players may still hear theirs).");
        // tankCapacity is read with the restart flag. The other copter keys leave the flag off.
        COPTER_TANK_CAPACITY = integer(cfg, COPTERPACK, "tankCapacity", 6000, 1000, 64000,
            "Fuel tank capacity in millibuckets. Use the same value on server and clients.", true);
        COPTER_FUEL_INTERVAL_TICKS = integer(cfg, COPTERPACK, "fuelIntervalTicks", 3, 1, 200,
            "Fuel is taken once every this many ticks: the cost of all those ticks at once.");
        COPTER_FUEL_PER_TICK = integer(cfg, COPTERPACK, "fuelPerTick", 2, 0, 100,
            "Millibuckets of fuel per tick while the engine runs, before the fuel's own multiplier"
          + " in fuels.list (oil 1.5, fuel 1.0, creosote 1.8...)."
          + " With the defaults a full tank lasts about 2.5 minutes of gliding, 75 seconds of hovering"
          + " and 50 seconds of climbing while hovering.");
        COPTER_HOVER_EXTRA_FUEL = integer(cfg, COPTERPACK, "hoverExtraFuel", 2, 0, 100,
            "Extra fuel per tick while hovering (not while sinking with sneak).");
        COPTER_CLIMB_EXTRA_FUEL = integer(cfg, COPTERPACK, "climbExtraFuel", 2, 0, 100,
            "Extra fuel per tick while climbing (jump held).");
        // startFuel, 0 to 64000 millibuckets.
        COPTER_START_FUEL = integer(cfg, COPTERPACK, "startFuel", 100, 0, 64000,
            "Fuel the engine takes when it is turned on. It does not start with less in the tank. 0 turns it off.");
        COPTER_LIFT_SPEED = decimal(cfg, COPTERPACK, "liftSpeed", 0.15, 0.01, 2.0,
            "Climbing speed.");
        COPTER_DESCEND_SPEED = decimal(cfg, COPTERPACK, "descendSpeed", 0.3, 0.01, 2.0,
            "Descending speed while sneaking.");
        COPTER_GLIDE_FACTOR = decimal(cfg, COPTERPACK, "glideFactor", 0.6, 0.0, 1.0,
            "Falling speed is multiplied by this every tick in normal mode (lower = slower fall).");
        COPTER_AIR_CONTROL = (float) decimal(cfg, COPTERPACK, "airControl", 0.03, 0.0, 0.5,
            "Horizontal acceleration while flying. Top horizontal speed is about (0.02 + this) / 0.09 blocks per tick: 0.03 gives about 11 blocks per second.");
        // copterpack.maxAltitude, 1 to 255 blocks.
        COPTER_MAX_ALTITUDE = integer(cfg, COPTERPACK, "maxAltitude", 90, 1, 255,
            "Height above which lift fades out: climbing stops about liftSpeed x 100 blocks higher."
          + " Hover mode holds any height already reached.");
        COPTER_PUSH_RANGE = decimal(cfg, COPTERPACK, "itemPushRange", 4.0, 0.0, 16.0,
            "Distance in blocks at which the rotor blows dropped items away. 0 turns it off.");
        COPTER_PUSH_INTERVAL_TICKS = integer(cfg, COPTERPACK, "itemPushIntervalTicks", 2, 1, 20,
            "The rotor looks for dropped items to blow away once every this many ticks.");
    }

    /**
     * Drops thrust and maxRiseSpeed from the file when both still have the
     * old defaults (0.08 and 0.28), so the new defaults apply; values set by
     * hand are kept. Runs before the read.
     */
    static void migrateJetpackThrust(Configuration cfg)
    {
        // getCategory creates the category if missing, but an empty category fails the key check
        // below.
        ConfigCategory jet = cfg.getCategory(STEAMJETPACK);
        // Both keys have to be present. A file with only one of them keeps it untouched.
        if (!(jet.containsKey("thrust") && jet.containsKey("maxRiseSpeed")))
        {
            return;
        }
        // Exact double comparison: "0.08" in the file parses to the same double as the literal
        // 0.08. Any other value, such as 0.09 or 0.081, keeps both keys.
        if (jet.get("thrust").getDouble() == 0.08
            && jet.get("maxRiseSpeed").getDouble() == 0.28)
        {
            // With both keys gone, the getters in readSteamJetpack add them again with the new
            // defaults 0.14 and 0.4.
            jet.remove("thrust");
            jet.remove("maxRiseSpeed");
        }
    }

    /**
     * Drops the flamethrower's balance keys when every one of them in the
     * file still has its old default, so the new defaults apply; a single
     * value set by hand keeps them all.
     */
    static void migrateFlamethrowerBalance(Configuration cfg)
    {
        // getCategory creates the category if missing. Then no key is present, any stays false and
        // nothing is removed.
        ConfigCategory flame = cfg.getCategory(FLAMETHROWER);
        // keys and old are paired by index: fuelPerBurst 20, fireIntervalTicks 4, range 6,
        // coneDegrees 25, damage 2, fireSeconds 5.
        String[] keys = {"fuelPerBurst", "fireIntervalTicks", "range", "coneDegrees", "damage", "fireSeconds"};
        double[] old = {20, 4, 6, 25, 2, 5};
        boolean any = false;
        // Checks every present key before removing any, so the decision covers the group as a
        // whole.
        for (int i = 0; i < keys.length; i++)
        {
            // A key missing from the file neither blocks nor triggers the removal.
            if (flame.containsKey(keys[i]))
            {
                // Integer keys are compared through getDouble too, so a stored "4" reads as 4.0
                // and matches.
                if (flame.get(keys[i]).getDouble() != old[i])
                {
                    // One changed value keeps all six. For example, fuelPerBurst 20 with damage 3
                    // returns here when damage is checked.
                    return;
                }
                // Set only when a present key matches its earlier default.
                any = true;
            }
        }
        // Nothing present means a fresh or partial file; there is nothing to remove.
        if (!any)
        {
            return;
        }
        // All six are removed, including ones that were absent. For example, a file holding only
        // fuelPerBurst=20 and range=6 loses both, and the getters then write 25 and 8.0.
        for (String key : keys)
        {
            flame.remove(key);
        }
    }

    /**
     * Drops steamPerTick when it still has the old default of 20; a value
     * set by hand is kept.
     */
    static void migrateJetpackSteamCost(Configuration cfg)
    {
        ConfigCategory jet = cfg.getCategory(STEAMJETPACK);
        // Only the exact value 20 is dropped. The getter in readSteamJetpack then writes the
        // default 10.
        if (jet.containsKey("steamPerTick") && jet.get("steamPerTick").getInt() == 20)
        {
            jet.remove("steamPerTick");
        }
    }

    private static void readSteamJetpack(Configuration cfg)
    {
        // The migrations run before the getters because a getter keeps the value of a key it
        // finds. Removing keys after the read would leave the earlier values in the fields until
        // the next load.
        migrateJetpackThrust(cfg);
        migrateJetpackSteamCost(cfg);
        ALLOW_JETPACK_SOUNDS = bool(cfg, STEAMJETPACK, "sound", true,
            "Play the boiler and thrust sounds (client only).");
        JETPACK_OWN_STEAM = bool(cfg, STEAMJETPACK, "ownSteamFluid", true,
            "When no other mod (Railcraft, IC2...) registers a 'steam' fluid, register Adventure Backpack's"
          + " own so the jetpack boils water without them. When another mod has steam, that one is used."
          + " Set it the same on server and clients. Needs a restart.");
        // bool sets no restart flag, so it is set here on the property the getter just created or
        // found.
        cfg.getCategory(STEAMJETPACK).get("ownSteamFluid").setRequiresMcRestart(true);
        JETPACK_WATER_CAPACITY = integer(cfg, STEAMJETPACK, "waterCapacity", 6000, 1000, 64000,
            "Water tank capacity in millibuckets. Use the same value on server and clients.", true);
        JETPACK_STEAM_CAPACITY = integer(cfg, STEAMJETPACK, "steamCapacity", 12000, 1000, 64000,
            "Steam tank capacity in millibuckets. Use the same value on server and clients.", true);
        // The range is 0 to 1000, and validate caps the value at the steam capacity read just
        // above.
        JETPACK_STEAM_PER_TICK = integer(cfg, STEAMJETPACK, "steamPerTick", 10, 0, 1000,
            "Steam spent per tick of thrust. With the defaults a full steam tank gives 60 seconds of"
          + " thrust, and full water and steam tanks with a hot boiler about 3 minutes.");
        JETPACK_IGNITION_STEAM = integer(cfg, STEAMJETPACK, "ignitionSteam", 150, 0, 64000,
            "Steam spent at once each time the thrust starts, so taking off costs more than keeping it going. 0 turns it off.");
        JETPACK_THRUST_FUEL_BURN = integer(cfg, STEAMJETPACK, "thrustFuelBurn", 3, 1, 20,
            "Ticks of firebox burn time used per tick of thrust (1 = as fast as idle)."
          + " Coal burns 1600 ticks, so 3 makes one coal last about 27 seconds of thrust.");
        JETPACK_THRUST_HEAT_LOSS_TICKS = integer(cfg, STEAMJETPACK, "thrustHeatLossTicks", 10, 0, 1200,
            "While thrusting the boiler loses one degree every this many ticks, down to the ambient"
          + " temperature. With the fire lit it still heats up; without fuel a long flight cools it"
          + " below boiling. 0 turns it off.");
        JETPACK_HEATING_SPEED = decimal(cfg, STEAMJETPACK, "heatingSpeed", 1.0, 0.1, 10.0,
            "How fast the firebox heats the boiler. 1 is the built-in curve (about 62 seconds from"
          + " 25 to boiling at 100, then faster); 2 is twice as fast.");
        JETPACK_COOLING_SPEED = decimal(cfg, STEAMJETPACK, "coolingSpeed", 1.5, 0.1, 10.0,
            "How fast the boiler cools without fire. 1 is the old curve (from 200 to 100 in 5"
          + " minutes); 1.5 cools it in about 3 minutes and 20 seconds.");
        JETPACK_WATER_INTAKE = integer(cfg, STEAMJETPACK, "waterIntake", 2, 0, 1000,
            "Millibuckets of water taken per tick while the wearer is in water.");
        JETPACK_STEAM_PER_WATER = integer(cfg, STEAMJETPACK, "steamPerWater", 4, 1, 100,
            "Millibuckets of steam made from one millibucket of water.");
        // boilingTemperature, 1 to 199, so it stays below the boiler's top of 200 given in the key
        // comment.
        JETPACK_BOILING_TEMPERATURE = integer(cfg, STEAMJETPACK, "boilingTemperature", 100, 1, 199,
            "Boiler temperature at which water turns into steam (the boiler tops out at 200).");
        // decimal clamps thrust to 0.01 to 1.0 and maxRiseSpeed to 0.01 to 2.0. Per the key
        // comment, a thrust of 0.08 just floats against gravity.
        JETPACK_THRUST = decimal(cfg, STEAMJETPACK, "thrust", 0.14, 0.01, 1.0,
            "Upward speed added per tick of thrust. Gravity takes 0.08 each tick, so the jetpack climbs"
          + " only with more than that: 0.08 just floats. 0.14 reaches the top climbing speed in about"
          + " 6 ticks. Movement is decided by each client, so use the same value on server and clients.");
        JETPACK_MAX_RISE_SPEED = decimal(cfg, STEAMJETPACK, "maxRiseSpeed", 0.4, 0.01, 2.0,
            "Top climbing speed in blocks per tick (0.4 is 8 blocks a second)."
          + " Needs thrust above 0.08 + maxRiseSpeed / 50 to be reached.");
        JETPACK_FALL_BRAKE = decimal(cfg, STEAMJETPACK, "fallBrake", 2.0, 1.0, 10.0,
            "Thrust multiplier while the wearer is falling, so holding jump stops a fall at once. 1 turns it off.");
        JETPACK_AIR_CONTROL = (float) decimal(cfg, STEAMJETPACK, "airControl", 0.02, 0.0, 0.5,
            "Horizontal acceleration while thrusting.");
        JETPACK_MAX_ALTITUDE = integer(cfg, STEAMJETPACK, "maxAltitude", 90, 1, 255,
            "Height above which thrust fades out: thrust holds the wearer at about maxRiseSpeed x 100 blocks higher.");
    }

    private static void readScuba(Configuration cfg)
    {
        SCUBA_TANK_CAPACITY = integer(cfg, SCUBA, "tankCapacity", 3000, 500, 64000,
            "Capacity of each of the two air tanks, in millibuckets."
          + " Use the same value on server and clients.", true);
        SCUBA_AIR_PER_SECOND = integer(cfg, SCUBA, "airPerSecond", 10, 0, 1000,
            "Millibuckets of air spent per second while it keeps the wearer breathing."
          + " With the defaults two full tanks last 10 minutes under water. 0 makes the air free.");
        SCUBA_AIR_INTERVAL_TICKS = integer(cfg, SCUBA, "airIntervalTicks", 20, 1, 200,
            "The air is taken once every this many ticks: the cost of all those ticks at once.");
        SCUBA_LOW_AIR_WARNING = integer(cfg, SCUBA, "lowAirWarning", 600, 0, 64000,
            "When the air left goes below this many millibuckets the wearer gets a chat warning, once"
          + " per dive (600 is one minute with the defaults). 0 turns the warning off.");
        SCUBA_WARNING_SOUND = bool(cfg, SCUBA, "warningSound", true,
            "Play a click with the low air warning.");
        // String lists skip the helpers, so the key is recorded in ORDER by hand before the read.
        order(SCUBA, "breathableFluids");
        SCUBA_BREATHABLE_FLUIDS = cfg.getStringList("breathableFluids", SCUBA, SCUBA_BREATHABLE_DEFAULT,
            "Fluids the tanks and the compressor take, by registered name (air of GregTech or Adventure"
          + " Backpack, oxygen of GregTech, Galacticraft or Mekanism...)."
          + " When the 'air' fluid exists every one of them is stored as air."
          + " Set it the same on server and clients. Needs a restart.");
        // The list key gets its own restart flag, since getStringList sets none.
        cfg.getCategory(SCUBA).get("breathableFluids").setRequiresMcRestart(true);
        SCUBA_OWN_AIR = bool(cfg, SCUBA, "ownAirFluid", true,
            "When no other mod (GregTech) registers an 'air' fluid, register Adventure Backpack's own so"
          + " the hand pump and the furnace of the compressor can make air. When another mod has air,"
          + " that one is used. Set it the same on server and clients. Needs a restart.");
        cfg.getCategory(SCUBA).get("ownAirFluid").setRequiresMcRestart(true);
        // Recorded in ORDER before the read, like breathableFluids above. It is also flagged as
        // needing a restart after the read.
        order(SCUBA, "airItems");
        SCUBA_AIR_ITEMS = cfg.getStringList("airItems", SCUBA, SCUBA_AIR_ITEMS_DEFAULT,
            "Items that hold air without being fluid containers (IC2's Compressed Air Cell),"
          + " for the container slots of the Scuba Gear and the compressor."
          + " One per line: <item>=<millibuckets>, optionally followed by ><empty item> for the item it"
          + " leaves and that the compressor fills again."
          + " Items as in recipes.boat.motors: ic2:<IC2 item name>, item:<modid>:<item name>[:<damage>],"
          + " ore:<Ore Dictionary name>, stack:<modid>:<registered stack name>."
          + " GregTech's air cells are fluid containers and need no entry. Needs a restart.");
        cfg.getCategory(SCUBA).get("airItems").setRequiresMcRestart(true);

        COMPRESSOR_TANK_CAPACITY = integer(cfg, SCUBA_COMPRESSOR, "tankCapacity", 16000, 1000, 64000,
            "Capacity of the compressor's air tank, in millibuckets. Use the same value on server and clients.", true);
        COMPRESSOR_HAND_PUMP_AMOUNT = integer(cfg, SCUBA_COMPRESSOR, "handPumpAmount", 100, 0, 16000,
            "Millibuckets of air one right click with an empty hand pumps in"
          + " (60 clicks fill a Scuba Gear with the defaults). 0 turns the hand pump off.");
        COMPRESSOR_HAND_PUMP_COOLDOWN_TICKS = integer(cfg, SCUBA_COMPRESSOR, "handPumpCooldownTicks", 4, 0, 200,
            "Ticks between two strokes of the hand pump.");
        COMPRESSOR_AIR_PER_FUEL_TICK = integer(cfg, SCUBA_COMPRESSOR, "airPerFuelTick", 10, 0, 1000,
            "Millibuckets of air the furnace makes per tick of burning fuel: one coal (1600 ticks)"
          + " makes 16000 with the defaults. 0 turns the furnace off.");
        COMPRESSOR_FILL_PER_TICK = integer(cfg, SCUBA_COMPRESSOR, "fillPerTick", 50, 1, 64000,
            "Millibuckets per tick moved into the Scuba Gear in the compressor's slot"
          + " (an empty gear fills in 6 seconds with the defaults).");
        COMPRESSOR_INTERVAL_TICKS = integer(cfg, SCUBA_COMPRESSOR, "intervalTicks", 10, 1, 200,
            "The compressor works once every this many ticks, doing the work of all those ticks at once.");
        COMPRESSOR_NEEDS_OPEN_AIR = bool(cfg, SCUBA_COMPRESSOR, "needsOpenAir", true,
            "The hand pump and the furnace make air only when the block above the compressor is air,"
          + " so it is not an air source buried or under water. Air from pipes is taken anyway.");
    }

    private static void readFlamethrower(Configuration cfg)
    {
        FLAMETHROWER_TANK_CAPACITY = integer(cfg, FLAMETHROWER, "tankCapacity", 4000, 500, 64000,
            "Capacity of each of the two fuel tanks of the pack, in millibuckets."
          + " Use the same value on server and clients.", true);
        // Runs after tankCapacity, which it never touches, and before the six balance keys it may
        // remove are read.
        migrateFlamethrowerBalance(cfg);
        FLAMETHROWER_FUEL_PER_BURST = integer(cfg, FLAMETHROWER, "fuelPerBurst", 25, 0, 10000,
            "Millibuckets of fuel one burst burns, times the fuel's multiplier in fuels.list"
          + " (oil 1.5 makes it 38). With the defaults the flame burns 100 millibuckets a second"
          + " and two full tanks of fuel make 320 bursts, 80 seconds of continuous fire. 0 makes the fuel free.");
        FLAMETHROWER_FIRE_INTERVAL_TICKS = integer(cfg, FLAMETHROWER, "fireIntervalTicks", 5, 1, 40,
            "Cooldown between two bursts while right click is held, in ticks. Each burst burns"
          + " fuelPerBurst. A mob takes damage at most once every 10 ticks (vanilla's invulnerability"
          + " after a hit), so 5 lands every second burst and 4 only every third.");
        FLAMETHROWER_RANGE = decimal(cfg, FLAMETHROWER, "range", 8.0, 1.0, 16.0,
            "Reach of the flame in blocks, from the wearer's eyes.");
        FLAMETHROWER_CONE_DEGREES = decimal(cfg, FLAMETHROWER, "coneDegrees", 30.0, 5.0, 90.0,
            "Opening of the cone of flame in degrees, around the direction the wearer looks.");
        FLAMETHROWER_DAMAGE = decimal(cfg, FLAMETHROWER, "damage", 4.0, 0.0, 40.0,
            "Fire damage of one burst to each target in the cone (2 is one heart)."
          + " A target takes it at most twice a second, so the default deals 8 a second while it stays"
          + " in the cone, plus the burning afterwards. Fire-immune mobs take none.");
        FLAMETHROWER_FIRE_SECONDS = integer(cfg, FLAMETHROWER, "fireSeconds", 10, 0, 60,
            "Seconds every target in the cone keeps burning after a burst; vanilla fire deals 1"
          + " damage a second, so the default adds 10 after the target leaves the flame. Water puts"
          + " it out. 0 does not set targets on fire.");
        FLAMETHROWER_PVP = bool(cfg, FLAMETHROWER, "pvp", false,
            "Let the flame hurt and burn other players. Even when true, the server's pvp setting and"
          + " scoreboard teams still apply. Animals the wearer owns are never hurt.");
        FLAMETHROWER_IGNITES_BLOCKS = bool(cfg, FLAMETHROWER, "ignitesBlocks", false,
            "Let each burst set fire to the side of the block it hits, like flint and steel. The fire"
          + " is vanilla fire, so it spreads and burns as usual. It respects spawn protection,"
          + " adventure mode and protection mods that cancel block placing.");
        FLAMETHROWER_PILOT_FUEL_PER_MINUTE = integer(cfg, FLAMETHROWER, "pilotFuelPerMinute", 0, 0, 6000,
            "Millibuckets of fuel the lit pilot burns per minute while the pack is worn, times the"
          + " fuel's multiplier. 0 (the default) makes the pilot free.");
        FLAMETHROWER_SOUND = bool(cfg, FLAMETHROWER, "sound", true,
            "Play the flamethrower's sounds on this client: the pilot lighting up, going out and"
          + " running dry, a click when the nozzle is used with the pilot out, and the roar of the"
          + " flame in a loop while the nozzle fires. Each client plays them for every player it"
          + " sees, from the pack's state, without extra network traffic. The volume is"
          + " render.flamethrowerVolume.");
    }

    private static void readInflatableBoat(Configuration cfg)
    {
        BOAT_MAX_SPEED = decimal(cfg, INFLATABLEBOAT, "maxSpeed", 0.35, 0.07, 2.0,
            "Top speed in blocks per tick (the vanilla boat uses 0.35). The motorized boat without fuel,"
          + " or with its motor off, uses it too.");
        BOAT_MOTOR_ENABLED = bool(cfg, INFLATABLEBOAT_MOTOR, "enabled", true,
            "The motor of the Motorized Inflatable Boat. False: the motor is only a look, and the"
          + " boat moves like the plain one.");
        // choice offers only the names in BoatMotor.Mode.NAMES. The returned string still goes
        // through BoatMotor.Mode.parse to become the enum.
        BOAT_MOTOR_MODE = BoatMotor.Mode.parse(choice(cfg, INFLATABLEBOAT_MOTOR, "mode", "toggle",
            BoatMotor.Mode.NAMES, "toggle: the Change Mode key (keys.mode, G by default) turns the"
          + " motor on and off, and the boat goes ahead on its own while the pilot steers; holding"
          + " back still brakes. hold: the motor pushes while the pilot holds the forward key."
          + " Either way it stops without fuel, when the pilot gets off and out of the water."
          + " Read on the server."));
        BOAT_MOTOR_MAX_SPEED = decimal(cfg, INFLATABLEBOAT_MOTOR, "maxSpeed", 0.6, 0.05, 2.0,
            "Top speed while the motor runs, in blocks per tick (0.6 = 12 blocks per second; the"
          + " boat without motor uses inflatableboat.maxSpeed). Use the same value on server and clients.");
        BOAT_MOTOR_ACCELERATION = decimal(cfg, INFLATABLEBOAT_MOTOR, "acceleration", 2.0, 1.0, 10.0,
            "How much faster than the plain boat the boat speeds up while the motor runs: 1.0 = as"
          + " fast as the plain boat, 2.0 = twice as fast. Use the same value on server and clients.");
        BOAT_MOTOR_FUEL_PER_TICK = integer(cfg, INFLATABLEBOAT_MOTOR, "fuelPerTick", 1, 0, 100,
            "Millibuckets of fuel per tick while the motor runs, before the fuel's own multiplier"
          + " (fuels.list). With the defaults a full tank of fuel lasts 5 minutes. 0 makes the motor"
          + " free (it still needs some fuel in the tank).");
        BOAT_MOTOR_FUEL_INTERVAL = integer(cfg, INFLATABLEBOAT_MOTOR, "fuelIntervalTicks", 10, 1, 200,
            "Fuel is taken once every this many ticks of running: the cost of all those ticks at once.");
        // tankCapacity, 1000 to 64000, read with the restart flag.
        BOAT_MOTOR_TANK_CAPACITY = integer(cfg, INFLATABLEBOAT_MOTOR, "tankCapacity", 6000, 1000, 64000,
            "Capacity of the motor's fuel tank in millibuckets. Use the same value on server and"
          + " clients. Lowering it drops the fuel above the new limit when a boat is loaded or placed.", true);
        BOAT_MOTOR_OUT_OF_WATER_TICKS = integer(cfg, INFLATABLEBOAT_MOTOR, "outOfWaterTicks", 10, 1, 200,
            "The motor stops after the boat has been out of the water for this many ticks in a row"
          + " (on land, or in the air over a wave or a drop).");
        BOAT_MOTOR_SOUND = bool(cfg, INFLATABLEBOAT_MOTOR, "sound", true,
            "Sound of the boat motor, on the client: a looping putt-putt while the motor runs, a cord"
          + " pull when it starts, a cough when it stops and a dry click when the Change Mode key cannot"
          + " start it (no fuel or not on water; the server sends the click to the pilot). It replaces the"
          + " chat messages as the motor's notice. False: the motor is silent.");
        BOAT_MOTOR_SOUND_VOLUME = decimal(cfg, INFLATABLEBOAT_MOTOR, "soundVolume", 0.6, 0.0, 1.0,
            "Volume of the boat motor's sounds, from 0.0 (silent) to 1.0, on the client."
          + " The running loop is a little quieter at low speed and louder at full speed.");
        BOAT_MOTOR_MESSAGES = bool(cfg, INFLATABLEBOAT_MOTOR, "messages", false,
            "Chat messages about the boat motor (on, off, out of fuel, not on water), read on the server."
          + " Off by default: the sound is the notice. Turn it on for players who cannot hear.");
    }

    private static void readFuels(Configuration cfg)
    {
        // Migrated before the read: the fuels used to be in copterpack.fuels.
        migrateFuels(cfg);
        // Recorded in ORDER before the list read, like every string list in this class.
        order(FUELS_CATEGORY, "list");
        FUELS = cfg.getStringList("list", FUELS_CATEGORY, FuelRules.DEFAULTS,
            "Liquid fuels as fluidName=multiplier. The fuel cost of each user (copterpack.fuelPerTick...)"
          + " is multiplied by it: higher burns faster. Only these fluids go into fuel tanks."
          + " Use the fluid names the mods register (see the category comment);"
          + " add lava=4.0, for example, to burn lava. Moved here from copterpack.fuels, keeping its value."
          + " Set it the same on server and clients. Needs a restart.");
        // The fuel list is flagged as needing a restart on its own property.
        cfg.getCategory(FUELS_CATEGORY).get("list").setRequiresMcRestart(true);
    }

    /**
     * Moves copterpack.fuels to fuels.list, unless fuels.list already
     * exists; the old key is removed either way.
     */
    static void migrateFuels(Configuration cfg)
    {
        // getCategory creates copterpack if it is missing. Then there is no fuels key and the
        // method returns.
        ConfigCategory copter = cfg.getCategory(COPTERPACK);
        if (!copter.containsKey("fuels"))
        {
            return;
        }
        // Removed before fuels.list is checked, so the old key leaves the file even when
        // fuels.list already exists.
        Property old = copter.remove("fuels");
        ConfigCategory fuels = cfg.getCategory(FUELS_CATEGORY);
        // An existing fuels.list wins, and the removed old value is discarded.
        if (fuels.containsKey("list"))
        {
            return;
        }
        // Handles the old key stored as a list or as a single string. FuelRules.migrate gets an
        // array either way.
        String[] moved = FuelRules.migrate(old.isList() ? old.getStringList() : new String[] { old.getString() });
        // A null result leaves fuels.list unwritten, so the getter in readFuels creates it with
        // FuelRules.DEFAULTS.
        if (moved != null)
        {
            // cfg.get creates fuels.list with the defaults and set then replaces them with the
            // migrated entries. readFuels then finds the key and reads those entries.
            cfg.get(FUELS_CATEGORY, "list", FuelRules.DEFAULTS).set(moved);
        }
    }

    private static void readFuelStation(Configuration cfg)
    {
        FUELSTATION_TANK_CAPACITY = integer(cfg, FUELSTATION, "tankCapacity", 16000, 1000, 64000,
            "Capacity of the station's tank in millibuckets. Use the same value on server and"
          + " clients. Lowering it does not delete fuel already stored above the new limit.", true);
    }

    private static void readDistillery(Configuration cfg)
    {
        DISTILLERY_OUTPUT_FLUID = text(cfg, DISTILLERY, "outputFluid", "bioethanol",
            "Registered name of the fluid the Distillery makes. bioethanol is the name Forestry,"
          + " Railcraft and GregTech use: when one of them is loaded the Distillery makes their"
          + " ethanol. Any registered fluid name works; a name no loaded mod registers falls back"
          + " to bioethanol. Set it the same on server and clients. Needs a restart.");
        cfg.getCategory(DISTILLERY).get("outputFluid").setRequiresMcRestart(true);
        // A blank value trims to "" and falls back to "bioethanol" here. Only the field changes;
        // the file keeps what the player wrote.
        if (DISTILLERY_OUTPUT_FLUID.isEmpty())
        {
            DISTILLERY_OUTPUT_FLUID = "bioethanol";
        }
        DISTILLERY_OWN_ETHANOL = bool(cfg, DISTILLERY, "ownEthanolFluid", true,
            "When no other mod registers a 'bioethanol' fluid, register Adventure Backpack's own"
          + " (shown as Ethanol), only while enabled.distillery is on. It has no block and no"
          + " bucket: it lives in tanks, pipes and fuel packs. When another mod has bioethanol,"
          + " that one is used. Set it the same on server and clients. Needs a restart.");
        cfg.getCategory(DISTILLERY).get("ownEthanolFluid").setRequiresMcRestart(true);
        DISTILLERY_FUEL_MULTIPLIER = decimal(cfg, DISTILLERY, "fuelMultiplier", 1.2, 0.1, 10.0,
            "Burn rate of the output fluid when fuels.list does not list it (fuels.list wins when"
          + " it does; its default has bioethanol=1.2)."
          + " Higher burns faster: 1.2 makes ethanol last a little less than fuel (1.0) and more"
          + " than oil (1.5).", true);
        DISTILLERY_OUTPUT_CAPACITY = integer(cfg, DISTILLERY, "outputCapacity", 8000, 1000, 64000,
            "Capacity of the ethanol tank in millibuckets (8000 is eight buckets)."
          + " Use the same value on server and clients.", true);
        DISTILLERY_WATER_CAPACITY = integer(cfg, DISTILLERY, "waterCapacity", 8000, 1000, 64000,
            "Capacity of the water tank in millibuckets."
          + " Use the same value on server and clients.", true);
        DISTILLERY_WATER_PER_BATCH = integer(cfg, DISTILLERY, "waterPerBatch", 1000, 0, 64000,
            "Millibuckets of water each batch uses up. 0 makes water free (and not needed).");
        // ticksPerBatch, 1 to 72000 ticks.
        DISTILLERY_TICKS_PER_BATCH = integer(cfg, DISTILLERY, "ticksPerBatch", 400, 1, 72000,
            "Ticks of burning flame one batch takes (400 is 20 seconds)."
          + " With the defaults one coal (3200 ticks) runs eight batches.");
        DISTILLERY_INTERVAL_TICKS = integer(cfg, DISTILLERY, "intervalTicks", 10, 1, 200,
            "The Distillery works once every this many ticks, doing the work of all those ticks at"
          + " once. An idle Distillery (no flame and nothing to do) does no work at all until"
          + " something changes.");
        // The three distillery lists are each recorded in ORDER before their read and flagged as
        // needing a restart afterwards.
        order(DISTILLERY, "organics");
        DISTILLERY_ORGANICS = cfg.getStringList("organics", DISTILLERY, DISTILLERY_ORGANICS_DEFAULT,
            "Organic items the grid takes and the ethanol each one makes, one per line:"
          + " <item>=<millibuckets>."
          + " Every batch takes one item from each slot of the grid, so nine different crops make the"
          + " most at once."
          + " Entries no loaded mod provides are ignored (the ore: names cover crops of Pam's"
          + " HarvestCraft and other farming mods)."
          + " Set it the same on server and clients. Needs a restart.");
        cfg.getCategory(DISTILLERY).get("organics").setRequiresMcRestart(true);
        order(DISTILLERY, "catalysts");
        DISTILLERY_CATALYSTS = cfg.getStringList("catalysts", DISTILLERY, DISTILLERY_CATALYSTS_DEFAULT,
            "Items the catalyst slot takes, one per line, without amounts."
          + " Each batch uses catalystPerBatch of them."
          + " The window shows the first one in the empty slot."
          + " Set it the same on server and clients. Needs a restart.");
        cfg.getCategory(DISTILLERY).get("catalysts").setRequiresMcRestart(true);
        // catalystPerBatch, 0 to 64. It is read after the catalyst list, so both appear together
        // in the file.
        DISTILLERY_CATALYST_PER_BATCH = integer(cfg, DISTILLERY, "catalystPerBatch", 1, 0, 64,
            "Catalyst items each batch uses up. 0 makes the catalyst free (and not needed).");
        order(DISTILLERY, "solidFuels");
        DISTILLERY_SOLID_FUELS = cfg.getStringList("solidFuels", DISTILLERY, DISTILLERY_SOLID_FUELS_DEFAULT,
            "Solid fuels the fuel slot takes and how long each one burns, one per line: <item>=<ticks>."
          + " The coal entry has no damage value, so it covers coal and charcoal."
          + " These win over furnaceFuelMultiplier."
          + " Set it the same on server and clients. Needs a restart.");
        cfg.getCategory(DISTILLERY).get("solidFuels").setRequiresMcRestart(true);
        // furnaceFuelMultiplier, 0.0 to 100.0.
        DISTILLERY_FURNACE_FUEL_MULTIPLIER = decimal(cfg, DISTILLERY, "furnaceFuelMultiplier", 1.0, 0.0, 100.0,
            "Any other furnace fuel (planks, sticks, blaze rods, lava buckets, fuels of other mods)"
          + " burns for its furnace time times this. 0 takes only the fuels of solidFuels.");
        DISTILLERY_PUSH_INTERVAL_TICKS = integer(cfg, DISTILLERY, "pushIntervalTicks", 20, 1, 1200,
            "Ticks between two pushes of ethanol into the neighbours."
          + " It only pushes while there is ethanol and some neighbour takes fluid.");
        DISTILLERY_PUSH_AMOUNT = integer(cfg, DISTILLERY, "pushAmount", 1000, 0, 64000,
            "Millibuckets offered to the neighbours in each push, shared in turn between the four"
          + " sides. 0 turns the push off: then pipes have to pull the ethanol out.");
        DISTILLERY_WATER_PER_SOURCE = integer(cfg, DISTILLERY, "waterPerSource", 50, 0, 1000,
            "Millibuckets of water per second each water source block next to the Distillery (its"
          + " four sides and below) gives while the water tank is not full."
          + " With the defaults two sources keep it running without buckets or pipes."
          + " 0 turns it off.");
    }

    private static void readPlacedGear(Configuration cfg)
    {
        // The four per-type switches are read from placedgear. The master switch was read earlier,
        // in readEnabled.
        PLACEDGEAR_JETPACK = bool(cfg, PLACEDGEAR, "jetpack", true,
            "The Steam Jetpack can be placed. Set it the same on server and clients.");
        PLACEDGEAR_COPTER = bool(cfg, PLACEDGEAR, "copter", true,
            "The Copter Pack can be placed. Set it the same on server and clients.");
        PLACEDGEAR_SCUBA = bool(cfg, PLACEDGEAR, "scuba", true,
            "The Scuba Gear can be placed. Set it the same on server and clients.");
        PLACEDGEAR_FLAMETHROWER = bool(cfg, PLACEDGEAR, "flamethrower", true,
            "The Flamethrower Pack can be placed. Set it the same on server and clients.");
        PLACEDGEAR_SYNC_INTERVAL_TICKS = integer(cfg, PLACEDGEAR, "syncIntervalTicks", 10, 1, 200,
            "A placed gear filled or emptied by pipes tells the nearby players about its new content"
          + " at most once every this many ticks (20 per second). Its window updates at once.");
    }

    /** Moves crossbow.shotsPerMagazine to crossbow.magazine.capacity. */
    static void migrateMagazineCapacity(Configuration cfg)
    {
        // getCategory creates crossbow if it is missing, and then the key check below returns.
        ConfigCategory crossbow = cfg.getCategory(CROSSBOW);
        if (!crossbow.containsKey("shotsPerMagazine"))
        {
            return;
        }
        // Removed whether or not the new key exists, so shotsPerMagazine always leaves the file.
        Property old = crossbow.remove("shotsPerMagazine");
        ConfigCategory magazine = cfg.getCategory(CROSSBOW_MAGAZINE);
        // An existing crossbow.magazine.capacity wins over the old value.
        if (!magazine.containsKey("capacity"))
        {
            // getInt(6) gives 6 when the old value is not a whole number. cfg.get creates capacity
            // holding that value, and the getter in readCrossbow then reads it within 1 to 24.
            cfg.get(CROSSBOW_MAGAZINE, "capacity", old.getInt(6));
        }
    }

    private static void readCrossbow(Configuration cfg)
    {
        // Keys that are no longer used.
        ConfigCategory crossbow = cfg.getCategory(CROSSBOW);
        // Keys no longer read are removed, so they leave the file at the next save. The
        // containsKey check only removes what is there.
        for (String gone : new String[] {"arrowVelocity", "arrowDamage"})
        {
            if (crossbow.containsKey(gone))
            {
                crossbow.remove(gone);
            }
        }
        // Same for three keys of the sniper category.
        ConfigCategory sniper = cfg.getCategory(CROSSBOW_SNIPER);
        for (String gone : new String[] {"boltDamage", "boltVelocity", "shotDelayTicks"})
        {
            if (sniper.containsKey(gone))
            {
                sniper.remove(gone);
            }
        }
        // The crossbow.elemental category is no longer used.
        String elemental = CROSSBOW + ".elemental";
        // hasCategory avoids creating an empty crossbow.elemental just to remove it.
        if (cfg.hasCategory(elemental))
        {
            cfg.removeCategory(cfg.getCategory(elemental));
        }
        // Runs before crossbow.magazine.capacity is read, so a moved shotsPerMagazine value is
        // what that getter finds.
        migrateMagazineCapacity(cfg);

        // shotDelayTicks, 1 to 40.
        CROSSBOW_SHOT_DELAY_TICKS = integer(cfg, CROSSBOW, "shotDelayTicks", 4, 1, 40,
            "Pause between two bolts. Minecraft repeats a held right click every 4 ticks, so the real"
          + " pause while holding is this value rounded up to a multiple of 4 (4 = 5 bolts a second,"
          + " 5 to 8 = 2.5 a second).");
        CROSSBOW_RELOAD_TICKS = integer(cfg, CROSSBOW, "reloadTicks", 30, 0, 200,
            "Time to put a magazine into the crossbow, during which the crossbow does not fire.");
        // Read as a double from 0.5 to 6.0 and cast to float.
        CROSSBOW_BOLT_VELOCITY = (float) decimal(cfg, CROSSBOW, "boltVelocity", 3.0, 0.5, 6.0,
            "Bolt speed in blocks per tick when it leaves the crossbow (a fully drawn bow shoots at 3)."
          + " Faster bolts fly flatter and further.");
        CROSSBOW_BOLT_DAMAGE = decimal(cfg, CROSSBOW, "boltDamage", 4.0, 0.0, 100.0,
            "Damage of a bolt fired from a magazine of arrows as it leaves the crossbow, in half hearts (a fully drawn bow does 6 to 10)."
          + " Crossbow Bolts multiply it by crossbow.ammo.boltDamageMultiplier."
          + " It drops a little with distance as the bolt slows down.");
        CROSSBOW_IGNORE_HURT_COOLDOWN = bool(cfg, CROSSBOW, "ignoreHurtCooldown", true,
            "Bolts ignore the short invulnerability a mob gets after a hit, so every bolt of a burst lands."
          + " When false about half of a fast burst bounces off the same target.");
        CROSSBOW_BOLTS_RECOVERABLE = bool(cfg, CROSSBOW, "boltsRecoverable", false,
            "Bolts stuck in a block can be picked up as arrows. Off by default: a charge of the magazine is spent ammunition.");
        CROSSBOW_DURABILITY = integer(cfg, CROSSBOW, "durability", 0, 0, 100000,
            "Bolts the crossbow fires before it breaks. 0 means it never breaks.");

        GRAPPLE_ENABLED = bool(cfg, CROSSBOW_GRAPPLE, "enabled", true,
            "The grappling hook mode. When false the mode is skipped and a crossbow left in it shoots bolts.");
        GRAPPLE_MAX_DISTANCE = decimal(cfg, CROSSBOW_GRAPPLE, "maxDistance", 32.0, 4.0, 64.0,
            "Range of the hook in blocks. A hook that reaches it without catching comes back.");
        GRAPPLE_HOOK_SPEED = decimal(cfg, CROSSBOW_GRAPPLE, "hookSpeed", 2.5, 0.5, 5.0,
            "Speed of the flying hook, in blocks per tick. It flies straight, without gravity.");
        GRAPPLE_PULL_SPEED = decimal(cfg, CROSSBOW_GRAPPLE, "pullSpeed", 0.8, 0.1, 3.0,
            "Speed at which the hook pulls the player, in blocks per tick (sprinting is about 0.28).");
        GRAPPLE_RELEASE_DISTANCE = decimal(cfg, CROSSBOW_GRAPPLE, "releaseDistance", 1.5, 0.5, 4.0,
            "The hook lets go when the player's body is this close to the anchor, in blocks.");
        GRAPPLE_MAX_PULL_TICKS = integer(cfg, CROSSBOW_GRAPPLE, "maxPullTicks", 60, 10, 200,
            "Longest pull; the hook lets go after it (for example when the player is stuck under a"
          + " ledge). On a server with allow-flight=false keep it under 80, or a long upward pull can"
          + " kick the player for flying.");
        GRAPPLE_COOLDOWN_TICKS = integer(cfg, CROSSBOW_GRAPPLE, "cooldownTicks", 20, 0, 200,
            "Wait after firing the hook before the crossbow can fire or reload again.");
        // chargesPerShot, 0 to 24; 24 is also the top of the magazine capacity range.
        GRAPPLE_CHARGES = integer(cfg, CROSSBOW_GRAPPLE, "chargesPerShot", 1, 0, 24,
            "Bolts from the magazine a hook shot takes. 0 makes it free; more than a full magazine counts as a full magazine.");
        GRAPPLE_NO_FALL_DAMAGE = bool(cfg, CROSSBOW_GRAPPLE, "noFallDamage", true,
            "The pull never causes fall damage: the fall distance is reset while pulling and when the hook"
          + " lets go. A fall after letting go counts from there.");

        // The field takes its value from crossbow.magazine.capacity (1 to 24), the key
        // migrateMagazineCapacity fills.
        CROSSBOW_SHOTS_PER_MAGAZINE = integer(cfg, CROSSBOW_MAGAZINE, "capacity", 8, 1, 24,
            "Charges a full Crossbow Magazine holds, and bolts the crossbow fires from it. Old cartridges"
          + " without a charge count hold 6 (the 6 arrows they were made of), never more than this.");
        MAGAZINE_LOAD_TICKS = integer(cfg, CROSSBOW_MAGAZINE, "loadTicksPerCharge", 4, 0, 100,
            "Pause between two charges while loading a magazine with a held right click. A held click"
          + " repeats every 4 ticks, so the real pause is this value rounded up to a multiple of 4."
          + " 0 loads the whole magazine with one click.");
        MAGAZINE_RELOAD_RECIPE = bool(cfg, CROSSBOW_MAGAZINE, "reloadRecipe", true,
            "Shapeless recipe: a magazine and up to its free room of ammunition of one kind (the kind it"
          + " already holds) make the magazine loaded with them. Needs a restart.");
        // Both magazine recipe switches get their restart flag here, since bool sets none.
        cfg.getCategory(CROSSBOW_MAGAZINE).get("reloadRecipe").setRequiresMcRestart(true);
        MAGAZINE_LEGACY_RECIPE = bool(cfg, CROSSBOW_MAGAZINE, "legacyRecipe", true,
            "Keep the 1.0 Bolt Cartridge recipe (6 arrows, an iron ingot and 2 sticks): it makes a"
          + " magazine already loaded with 6 arrows. The empty magazine has its own recipe (an iron"
          + " ingot, 2 sticks and a string). Needs a restart.");
        cfg.getCategory(CROSSBOW_MAGAZINE).get("legacyRecipe").setRequiresMcRestart(true);

        // Recorded in ORDER before the list read.
        order(CROSSBOW_AMMO, "list");
        CROSSBOW_AMMO_LIST = cfg.getStringList("list", CROSSBOW_AMMO, CROSSBOW_AMMO_DEFAULT,
            "Items a magazine can be loaded with, as modid:itemName (any damage value). When a magazine"
          + " is empty the first ammunition found in the inventory (hotbar first) decides its kind."
          + " Names no loaded mod registers are ignored. Set it the same on server and clients.");
        CROSSBOW_BOLT_DAMAGE_MULTIPLIER = decimal(cfg, CROSSBOW_AMMO, "boltDamageMultiplier", 1.5, 0.1, 10.0,
            "Damage of bolts fired from a magazine or a quiver of Crossbow Bolts (caltarix:bolt),"
          + " as a multiple of the normal or sniper damage. Other ammunition does the base damage.");

        SNIPER_ENABLED = bool(cfg, CROSSBOW_SNIPER, "enabled", true,
            "The sniper mode. When false the mode is skipped and a crossbow left in it shoots normal bolts.");
        // fireIntervalTicks, 4 to 400. The minimum of 4 matches the 4-tick click repeat described
        // in the key comment.
        SNIPER_FIRE_INTERVAL_TICKS = integer(cfg, CROSSBOW_SNIPER, "fireIntervalTicks", 48, 4, 400,
            "Ticks between two sniper shots with the bipod down, from a magazine or from the quiver (48 = one shot every"
          + " 2.4 seconds). A held right click repeats every 4 ticks, so the real pause is this value"
          + " rounded up to a multiple of 4.");
        SNIPER_SPEED_MULTIPLIER = decimal(cfg, CROSSBOW_SNIPER, "speedMultiplier", 3.0, 0.5, 4.0,
            "Speed of a sniper bolt as a multiple of crossbow.boltVelocity (3.0 x 3 = 9 blocks"
          + " a tick). Faster bolts fly flatter and further and hurt more at range, since a"
          + " bolt loses damage as it slows down.");
        SNIPER_DAMAGE_MULTIPLIER = decimal(cfg, CROSSBOW_SNIPER, "damageMultiplier", 6.0, 0.0, 25.0,
            "Damage of a sniper bolt as it leaves the crossbow, as a multiple of"
          + " crossbow.boltDamage (4 x 6 = 24 half hearts, more than a zombie's health)."
          + " Crossbow Bolts multiply it again by crossbow.ammo.boltDamageMultiplier.");
        // gravity 0.0 to 0.05 and drag 0.9 to 1.0, each read as a double and cast to float.
        SNIPER_GRAVITY = (float) decimal(cfg, CROSSBOW_SNIPER, "gravity", 0.025, 0.0, 0.05,
            "How much a sniper bolt falls, in blocks per tick lost each tick. Arrows and normal"
          + " bolts use 0.05; 0.025 drops half as fast.");
        SNIPER_DRAG = (float) decimal(cfg, CROSSBOW_SNIPER, "drag", 0.995, 0.9, 1.0,
            "Part of its speed a sniper bolt keeps each tick in the air. Arrows and normal bolts"
          + " keep 0.99; 1 never slows down. In water it slows down like an arrow.");
        SNIPER_DRUM_SPEED = (float) decimal(cfg, CROSSBOW_SNIPER, "drumSpeed", 1.0, 0.25, 8.0,
            "Client only: how fast the drum turns to the next bolt after a sniper shot. 1 = the turn"
          + " takes the whole pause between shots and ends when the crossbow can fire again, 2 = half of it.");
        SNIPER_PIERCING = integer(cfg, CROSSBOW_SNIPER, "piercing", 1, 0, 10,
            "Creatures a sniper bolt goes through after the first one it hurts, keeping its speed."
          + " 0 = it stops in the first one, like other bolts.");
        SNIPER_STILL_TOLERANCE = decimal(cfg, CROSSBOW_SNIPER, "stillTolerance", 0.02, 0.001, 0.2,
            "Horizontal movement in blocks per tick under which the player counts as still"
          + " (sneak walking is about 0.065).");
        SNIPER_ZOOM = (float) decimal(cfg, CROSSBOW_SNIPER, "zoom", 0.35, 0.1, 1.0,
            "Client only: field of view multiplier while the bipod is down. 1 = no zoom,"
          + " 0.35 = about three times closer.");

        // The quiver's gatling switch lives under crossbow.quiver. The backpack's quiver itself is
        // switched by enabled.quiver.
        CROSSBOW_QUIVER_ENABLED = bool(cfg, CROSSBOW_QUIVER, "enabled", true,
            "The crossbow fires from the quiver of a worn Skeleton Backpack (gatling mode)."
          + " When false it always uses magazines.");
        QUIVER_FIRE_INTERVAL_TICKS = integer(cfg, CROSSBOW_QUIVER, "fireIntervalTicks", 3, 1, 40,
            "Ticks between two bolts while the trigger is held in gatling mode. 3 = between 6 and 7"
          + " bolts a second (the magazine fires 5). The server fires on its own clock, so any value"
          + " works, not only multiples of 4.");
        // triggerHoldTicks, 5 to 20. The minimum of 5 stays above the 4-tick click repeat the key
        // comment describes.
        QUIVER_TRIGGER_HOLD_TICKS = integer(cfg, CROSSBOW_QUIVER, "triggerHoldTicks", 6, 5, 20,
            "Ticks the trigger counts as held after the last right click the server got. Minecraft"
          + " repeats a held click every 4 ticks; the margin covers a late packet. Higher values keep"
          + " a laggy burst going but fire a little longer after letting go.");
        QUIVER_FLUSH_EVERY_SHOTS = integer(cfg, CROSSBOW_QUIVER, "flushEveryShots", 8, 1, 64,
            "During a burst the server counts the spent items in memory and takes them out of the"
          + " backpack every this many shots, and when the burst ends. Lower values update the quiver"
          + " in the backpack window and on the model sooner and send the backpack to its wearer more often.");
    }

    private static void readSleepingBag(Configuration cfg)
    {
        SLEEPINGBAG_PLACEABLE = bool(cfg, SLEEPINGBAG, "placeable", true,
            "Right click the top of a block with the Sleeping Bag item to lay it on the ground as a"
          + " bed, without a backpack. Breaking it gives the item back; sneak + right click rolls it"
          + " up into the inventory.");
    }

    private static void readPistonBoots(Configuration cfg)
    {
        PISTONBOOTS_ONLY_WHILE_SPRINTING = bool(cfg, PISTONBOOTS, "onlyWhileSprinting", true,
            "Step up full blocks only while sprinting, so walking up to a block does not climb it."
          + " False steps up at any pace while the boots are on. The sprint speed is only given while"
          + " sprinting either way.");
        PISTONBOOTS_STEP_HEIGHT = (float) decimal(cfg, PISTONBOOTS, "stepHeight", 1.001, 0.5, 3.0,
            "Step height while the boots step up (vanilla is 0.5).");
        PISTONBOOTS_SPRINT_SPEED = bool(cfg, PISTONBOOTS, "sprintSpeed", true,
            "Give Speed I while sprinting.");
        PISTONBOOTS_SAFE_FALL_DISTANCE = integer(cfg, PISTONBOOTS, "safeFallDistance", 8, 0, 256,
            "Falls shorter than this many blocks do no damage. 0 turns it off.");
        PISTONBOOTS_LEAP_ENABLED = bool(cfg, PISTONBOOTS_LEAP, "enabled", true,
            "A running jump in the boots carries more speed forward.");
        PISTONBOOTS_LEAP_BOOST = decimal(cfg, PISTONBOOTS_LEAP, "boost", 1.4, 1.0, 3.0,
            "The jump multiplies the horizontal speed the player had by this. 1.0 adds nothing.");
        PISTONBOOTS_LEAP_MAX_SPEED = decimal(cfg, PISTONBOOTS_LEAP, "maxHorizontalSpeed", 0.7, 0.1, 2.0,
            "The leap never takes the horizontal speed past this, in blocks per tick."
          + " A player already faster keeps their speed: the leap never slows anyone down.");
        PISTONBOOTS_LEAP_REQUIRES_SPRINT = bool(cfg, PISTONBOOTS_LEAP, "requiresSprint", true,
            "Leap only from a sprint. False leaps from any moving jump in the boots.");
    }

    private static void readCampfire(Configuration cfg)
    {
        CAMPFIRE_COOKING_ENABLED = bool(cfg, CAMPFIRE_COOKING, "enabled", true,
            "Cook items by right clicking the campfire with them.");
        CAMPFIRE_TICKS_PER_ITEM = integer(cfg, CAMPFIRE_COOKING, "ticksPerItem", 200, 1, 12000,
            "Time to cook one item (the furnace takes 200).");
        CAMPFIRE_ONLY_FOOD = bool(cfg, CAMPFIRE_COOKING, "onlyFood", true,
            "Only cook items whose furnace result is food. False takes any furnace recipe (ores, sand, logs...).");
        CAMPFIRE_MAX_PER_USE = integer(cfg, CAMPFIRE_COOKING, "maxPerUse", 8, 1, 64,
            "Most items the campfire holds at once; a right click puts on as many as fit, the rest stays in the hand.");
        CAMPFIRE_RETURN_RANGE = decimal(cfg, CAMPFIRE_COOKING, "returnRange", 4.0, 0.0, 16.0,
            "Distance in blocks within which the cooked items go straight into the inventory of the"
          + " player who put them on the fire. Farther away, or with 0, they pop out on top of the campfire.");
    }

    private static void readRender(Configuration cfg)
    {
        RENDER_BACKPACK_ON_PLAYER = bool(cfg, RENDER, "backpackOnPlayer", true,
            "Draw the worn backpack on the player. Turn it off with mods that already draw the player's back, like Smart Moving.");
        GUI_TANK_RENDER = integer(cfg, RENDER, "tankRenderType", 3, 1, 3,
            "How fluids are drawn in the backpack GUI tanks: 1, 2 or 3.");
        HOVERING_TEXT_TANKS = bool(cfg, RENDER, "tankHoverText", false,
            "Show the tank contents as hovering text instead of under the tanks.");
        STATUS_OVERLAY = bool(cfg, RENDER, "statusOverlay", true,
            "Show the player's potion effects on screen.");
        RENDER_SCUBA_BUBBLE_TICKS = integer(cfg, RENDER, "scubaBubbleTicks", 10, 1, 200,
            "Ticks between two puffs of bubbles from the mask of a player breathing from the Scuba Gear.");
        RENDER_FLAMETHROWER_PARTICLES = integer(cfg, RENDER, "flamethrowerParticles", 6, 0, 30,
            "Flame particles drawn along the cone for each burst of a Flamethrower"
          + " (smoke comes with every second burst). 0 draws none.");
        RENDER_FLAMETHROWER_VOLUME = decimal(cfg, RENDER, "flamethrowerVolume", 1.0, 0.0, 1.0,
            "Volume of the Flamethrower's sounds on this client, from 0.0 (silent) to 1.0."
          + " flamethrower.sound turns them off.");
        TANKS_OVERLAY = bool(cfg, RENDER, "wearableOverlay", true,
            "Show the overlays of the worn backpack, copter pack or jetpack on screen,"
          + " and the fuel tank of the motorized boat the player rides.");
        RENDER_BOAT_SMOKE_TICKS = integer(cfg, RENDER, "boatSmokeTicks", 8, 0, 200,
            "The running motor of the motorized boat puffs smoke once every this many ticks. 0 = no smoke.");
        RENDER_QUIVER_ARROWS = bool(cfg, RENDER, "quiverArrows", true,
            "Draw arrows sticking out of the Skeleton Backpack's quiver (worn, placed and as an item):"
          + " none when it is empty, more as it fills up (1 to 8, 9 to 32, more than 32 items).");
        TOOLTIP_WIDTH = integer(cfg, RENDER, "tooltipWidth", 200, 100, 400,
            "Widest line of the mod's tooltips, in GUI pixels; longer lines wrap."
          + " The crossbow's controls show only while Shift is held.");
    }

    // Old key names, removed from the file.
    static final String[] GONE_KEYS = {"openBackpack", "toggle", "crossbowMode",
                                       "toggleAbilities", "boatMotorToggle"};

    // Old tool cycle keys, removed from the file.
    static final String[] GONE_TOOL_CYCLE_KEYS = {"modifierKey", "nextToolKey", "previousToolKey"};

    private static void readKeys(Configuration cfg)
    {
        // The keys are removed one by one so the rest of the keys category, and any values the
        // player set there, stay intact.
        ConfigCategory keys = cfg.getCategory(KEYS);
        for (String gone : GONE_KEYS)
        {
            if (keys.containsKey(gone))
            {
                keys.remove(gone);
            }
        }
        // getCategory creates keys.toolcycle if it is missing, so the loop below runs on an empty
        // category.
        ConfigCategory toolCycle = cfg.getCategory(TOOL_CYCLE);
        for (String gone : GONE_TOOL_CYCLE_KEYS)
        {
            if (toolCycle.containsKey(gone))
            {
                toolCycle.remove(gone);
            }
        }
        // Defaults only: once a key is changed in Options > Controls,
        // Minecraft keeps that choice. LWJGL codes: B = 48, N = 49, G = 34,
        // V = 47.
        KEY_GEAR    = integer(cfg, KEYS, "gear", 48, 0, 255,
            "Default key of Open Gear: opens the window of the worn backpack, copter pack, jetpack, scuba gear or flamethrower pack (48 = B).", true);
        // Each key code is 0 to 255 with the restart flag, so the config screen asks for a restart
        // after a change.
        KEY_ABILITY = integer(cfg, KEYS, "ability", 49, 0, 255,
            "Default key of Gear On/Off: turns the worn gear on and off. Backpack: its abilities, for this player only. Copter pack: the engine. Steam Jetpack: the firebox. Flamethrower Pack: the pilot. The Scuba Gear always works (49 = N).", true);
        KEY_MODE    = integer(cfg, KEYS, "mode", 34, 0, 255,
            "Default key of Change Mode, first match wins: riding the Motorized Inflatable Boat, the motor"
          + " on and off (inflatableboat.motor.mode toggle); wearing the copter pack, normal or"
          + " hover; a hose in the hand, the left or right tank (34 = G).", true);
        KEY_STATE   = integer(cfg, KEYS, "state", 47, 0, 255,
            "Default key of Change State, first match wins: the Clockwork Crossbow in the hand, its"
          + " firing mode; a hose in the hand, its mode (suck, spill, drink); wearing a backpack,"
          + " swap the held tool with its tool slots. Sneak + the key goes backwards (47 = V).", true);

        TOOL_CYCLE_ENABLED = bool(cfg, TOOL_CYCLE, "enabled", true,
            "Swap the held tool with the backpack's tool slots, and change the hose mode, with the Change"
          + " State key or Sneak + the mouse wheel. False turns both off, so the wheel always scrolls the"
          + " hotbar (the crossbow mode still changes with the key).");
        // choice offers only ToolCycleInput.Mode.NAMES, and the returned string goes through
        // ToolCycleInput.Mode.parse.
        TOOL_CYCLE_MODE = ToolCycleInput.Mode.parse(choice(cfg, TOOL_CYCLE, "mode", "both",
            ToolCycleInput.Mode.NAMES,
            "wheel: hold Sneak and turn the mouse wheel. keys: only the Change State key. both: either one."));
        TOOL_CYCLE_INVERT_WHEEL = bool(cfg, TOOL_CYCLE, "invertWheel", false,
            "Turn the mouse wheel the other way to cycle.");
    }

    private static void readWorldgenRecipesTweaks(Configuration cfg)
    {
        BONUS_CHEST_ALLOWED = bool(cfg, WORLDGEN, "bonusChestBackpack", false,
            "Put a Standard Adventure Backpack in the bonus chest.");
        PIGMAN_ALLOWED = bool(cfg, WORLDGEN, "pigmanBackpacks", false,
            "Let Pigman Backpacks appear in dungeon loot and villager trades.");

        SADDLE_RECIPE = bool(cfg, RECIPES, "saddle", true,
            "Add a crafting recipe for the saddle.");

        // The boat, Fuel Station and Flamethrower recipe modes all use BoatRecipeRules.Mode, each
        // from its own mode key.
        BOAT_RECIPE_MODE = BoatRecipeRules.Mode.parse(choice(cfg, RECIPES_BOAT, "mode", "auto",
            BoatRecipeRules.Mode.NAMES, "vanilla: only the vanilla recipes. auto: the vanilla recipes,"
          + " plus a rubber or motor variant when a loaded mod provides rubber or an electric motor."
          + " technical: the rubber or motor variant replaces the vanilla recipe of each part a loaded"
          + " mod provides; a part no loaded mod provides keeps its vanilla recipe. Needs a restart."));
        // Recorded in ORDER before the list read. rubber and then motors follow mode in the file.
        order(RECIPES_BOAT, "rubber");
        BOAT_RUBBER = cfg.getStringList("rubber", RECIPES_BOAT, BOAT_RUBBER_DEFAULT,
            "Ore Dictionary names of rubber (IC2 itemRubber, GregTech plateRubber and ingotRubber...)."
          + " Each one some loaded mod provides gets its own chamber recipe. Needs a restart.");
        order(RECIPES_BOAT, "motors");
        BOAT_MOTORS = cfg.getStringList("motors", RECIPES_BOAT, BOAT_MOTORS_DEFAULT,
            "Electric motors for the motorized boat, each one found gets its own recipe."
          + " Entries: ic2:<IC2 item name> (IC2 API, elemotor is the Electric Motor),"
          + " item:<modid>:<item name>[:<damage>] (gregtech:gt.metaitem.01:32600 is GregTech's LV Motor),"
          + " ore:<Ore Dictionary name>,"
          + " stack:<modid>:<registered stack name> (Thermal Expansion's powerCoilGold is the Redstone"
          + " Reception Coil). Needs a restart.");

        // The default is "auto". The returned string goes through BoatRecipeRules.Mode.parse like
        // the boat's.
        FUELSTATION_RECIPE_MODE = BoatRecipeRules.Mode.parse(choice(cfg, RECIPES_FUELSTATION, "mode", "auto",
            BoatRecipeRules.Mode.NAMES, "vanilla: only the iron ingot recipe. auto: the iron ingot recipe,"
          + " plus one with plates for each plate a loaded mod provides. technical: the plate recipes"
          + " replace the iron ingot one when a loaded mod provides a plate; without plates the iron"
          + " ingot recipe stays. Needs a restart."));
        order(RECIPES_FUELSTATION, "plates");
        FUELSTATION_PLATES = cfg.getStringList("plates", RECIPES_FUELSTATION, FUELSTATION_PLATES_DEFAULT,
            "Ore Dictionary names of the metal plates for the technical recipe (GregTech, IC2, Thermal"
          + " Foundation, Railcraft plateSteel and plateIron...)."
          + " Each one some loaded mod provides gets its own recipe. Needs a restart.");

        FLAMETHROWER_RECIPE_MODE = BoatRecipeRules.Mode.parse(choice(cfg, RECIPES_FLAMETHROWER, "mode", "auto",
            BoatRecipeRules.Mode.NAMES, "vanilla: only the iron ingot recipes. auto: the iron ingot"
          + " recipes, plus ones with plates for each plate a loaded mod provides. technical: the plate"
          + " recipes replace the iron ingot ones when a loaded mod provides a plate; without plates the"
          + " iron ingot recipes stay. Needs a restart."));
        order(RECIPES_FLAMETHROWER, "plates");
        FLAMETHROWER_PLATES = cfg.getStringList("plates", RECIPES_FLAMETHROWER, FLAMETHROWER_PLATES_DEFAULT,
            "Ore Dictionary names of the metal plates for the technical recipes of the pack and the"
          + " nozzle (GregTech, IC2, Thermal Foundation, Railcraft plateSteel and plateIron...)."
          + " Each one some loaded mod provides gets its own recipe. Needs a restart.");

        FIX_LEAD = bool(cfg, TWEAKS, "fixVanillaLead", true,
            "Mobs on a lead held by a player take no fall damage unless they fall fast.");
        HORSES_FOLLOW_OWNER = bool(cfg, TWEAKS, "namedHorsesFollowOwner", true,
            "Tamed horses with a name tag follow their owner.");

        // The list mode is parsed here; the list itself follows, so mode comes first in the file.
        TOOL_CYCLE_LIST_MODE = ToolCycleFilter.Mode.parse(choice(cfg, TWEAKS_TOOL_CYCLE, "mode", "none",
            ToolCycleFilter.Mode.NAMES, "Which items may go into the backpack's two tool slots, by hand"
          + " or with the tool cycle. none: the built-in rules (vanilla tools, shears, hoes, fishing rods,"
          + " flint and steel, and tools of Tinkers' Construct, BuildCraft, IndustrialCraft and Thermal"
          + " Expansion). whitelist: only the items on the list. blacklist: the built-in rules minus the"
          + " items on the list. Stackable items, hoses and backpacks never go in. Set it the same on"
          + " server and clients."));
        order(TWEAKS_TOOL_CYCLE, "list");
        // The default is an empty array, so a fresh file writes an empty list and the parsed
        // filter has no entries.
        TOOL_CYCLE_FILTER = ToolCycleFilter.parse(cfg.getStringList("list", TWEAKS_TOOL_CYCLE, new String[0],
            "Items for the whitelist or blacklist mode, one per line, as registry names: modid:name"
          + " (minecraft:shears, TConstruct:pickaxe; the names /give takes), or modid:* for every item"
          + " of a mod. A name without a mod id means minecraft:. Case does not matter. A blacklisted"
          + " bow also stops the Skeleton Backpack from cycling it."));
    }

    private static void readCompat(Configuration cfg)
    {
        // Baubles is read before graves, so in the compat block the baubles category is filled
        // first.
        COMPAT_BAUBLES_ENABLED = bool(cfg, COMPAT_BAUBLES, "enabled", true,
            "Let the Adventure Backpack go into a bauble slot and work from there. When false the"
          + " backpack does not fit a bauble slot and one already there does nothing. The"
          + " Baubles Expanded back slot exists anyway (so client and server always match); its"
          + " layout can be changed in the Baubles Expanded config.");
        COMPAT_GRAVES_ENABLED = bool(cfg, COMPAT_GRAVES, "enabled", true,
            "Send the worn wearable to the grave of OpenBlocks or GraveStone when one of them is loaded."
          + " When false, backpack.placeOnDeath decides as if no grave mod were there.");
    }

    /** Pulls jointly-required values into a safe range. */
    static void validate()
    {
        // Night vision is only renewed below the refresh threshold, so the
        // effect must last longer than that.
        if (BAT_NIGHT_VISION_TICKS <= BAT_NIGHT_VISION_REFRESH_BELOW)
        {
            // The result stays within range: the threshold is at most 1000, so this gives at most
            // 1100.
            BAT_NIGHT_VISION_TICKS = BAT_NIGHT_VISION_REFRESH_BELOW + 100;
        }
        // The jetpack cannot drain more steam per tick than its tank holds.
        if (JETPACK_STEAM_PER_TICK > JETPACK_STEAM_CAPACITY)
        {
            // An equal value is kept. Only a steamPerTick above the capacity is lowered to it.
            JETPACK_STEAM_PER_TICK = JETPACK_STEAM_CAPACITY;
        }
        // A spider must be allowed to stop while it is following.
        if (SPIDER_FOLLOW_STOP_DISTANCE >= SPIDER_FOLLOW_START_DISTANCE)
        {
            // Math.max keeps the result at 1.0 or above. Start 2.0 with stop 3.0 gives max(1.0,
            // 1.0) = 1.0, and start 6.0 with stop 8.0 gives 5.0.
            SPIDER_FOLLOW_STOP_DISTANCE = Math.max(1.0, SPIDER_FOLLOW_START_DISTANCE - 1.0);
        }
        // The stuck distance must stay below the teleport distance.
        if (SPIDER_TELEPORT_DISTANCE > 0 && SPIDER_TELEPORT_STUCK_DISTANCE >= SPIDER_TELEPORT_DISTANCE)
        {
            // Integer halving rounds down: teleportDistance 24 with stuck 30 gives 12, and 5 with
            // 5 gives 2. With teleportDistance 0, meaning never, the stuck distance is left as
            // read.
            SPIDER_TELEPORT_STUCK_DISTANCE = SPIDER_TELEPORT_DISTANCE / 2;
        }
    }

    /*
     * Key order per category, in the order the keys are read; load() hands
     * it to the configuration.
     */
    private static final Map<String,List<String>> ORDER = new HashMap<String,List<String>>();

    private static void order(String category, String key)
    {
        // A category's list is created the first time one of its keys is recorded and grows in
        // read order.
        List<String> keys = ORDER.get(category);
        if (keys == null)
        {
            keys = new ArrayList<String>();
            ORDER.put(category, keys);
        }
        // The list is cleared only by load, so this grows by one entry per getter call in each
        // load.
        keys.add(key);
    }

    /** A boolean whose key follows the code's order. */
    private static boolean bool(Configuration cfg, String category, String key, boolean def, String comment)
    {
        // Recorded before the read, so the key's place in ORDER follows the code even when Forge
        // creates it at that moment.
        order(category, key);
        return cfg.getBoolean(key, category, def, comment);
    }

    /** A trimmed string whose key follows the code's order. */
    private static String text(Configuration cfg, String category, String key, String def, String comment)
    {
        order(category, key);
        // Only the returned value is trimmed; the stored property keeps any spaces.
        return cfg.getString(key, category, def, comment).trim();
    }

    /**
     * A string that must be one of the valid values; the values are listed
     * at the end of its comment.
     */
    private static String choice(Configuration cfg, String category, String key, String def, String[] valid, String comment)
    {
        // Records the key like the other helpers.
        order(category, key);
        // The valid values go into the comment text as "Values: a, b." and are passed to Forge
        // with the property. Callers still parse the returned string into their enum.
        return cfg.getString(key, category, def, comment + " Values: " + String.join(", ", valid) + ".", valid);
    }

    private static int integer(Configuration cfg, String category, String key, int def, int min, int max, String comment)
    {
        // Without the flag, the restart flag is cleared explicitly by the overload below.
        return integer(cfg, category, key, def, min, max, comment, false);
    }

    private static int integer(Configuration cfg, String category, String key, int def, int min, int max, String comment, boolean restart)
    {
        // Recorded before the read, like the other helpers.
        order(category, key);
        // Forge's getInt keeps the returned value between min and max and adds the range and
        // default to the comment. The restart note is appended before that.
        int value = cfg.getInt(key, category, def, min, max, restart ? comment + " Needs a restart." : comment);
        // The key exists because getInt just created or found it. Passing false clears a flag, so
        // each key's restart flag follows the code rather than the file.
        cfg.getCategory(category).get(key).setRequiresMcRestart(restart);
        // The clamped value goes into the field, while the file keeps what the player wrote.
        return value;
    }

    /*
     * Doubles write their range and default into the comment themselves,
     * refreshed on every read, and are clamped to the range.
     */
    private static double decimal(Configuration cfg, String category, String key, double def, double min, double max, String comment)
    {
        return decimal(cfg, category, key, def, min, max, comment, false);
    }

    /**
     * Unlike integer, this overload builds the range text itself, so doubles get the same kind of
     * comment as ints.
     */
    private static double decimal(Configuration cfg, String category, String key, double def, double min, double max, String comment, boolean restart)
    {
        order(category, key);
        // For example, tameChance gives "... [range: 0.0 ~ 1.0, default: 0.33]" from Double's
        // string forms of min, max and def.
        String text = (restart ? comment + " Needs a restart." : comment) + " [range: " + min + " ~ " + max + ", default: " + def + "]";
        Property p = cfg.get(category, key, def, text, min, max);
        // Assigned directly, so the comment of an existing property also ends up as this text and
        // not only that of a newly created one.
        p.comment = text;
        p.setRequiresMcRestart(restart);
        // getDouble(def) falls back to def when the stored text is not a number, and clamp then
        // keeps the value in range. A stored 1.5 for tameChance becomes 1.0.
        return clamp(p.getDouble(def), min, max);
    }

    /** Clamps to the range. NaN (a mangled cfg) takes the low end. */
    static double clamp(double value, double min, double max)
    {
        // Both comparisons below are false for NaN, so without this check NaN would pass through
        // unchanged.
        if (Double.isNaN(value))
        {
            return min;
        }
        // For example, clamp(7.5, 1.0, 5.0) gives 5.0 and clamp(0.5, 1.0, 5.0) gives 1.0. Infinity
        // is handled like any other out-of-range value.
        return value < min ? min : value > max ? max : value;
    }

    /*
     * Reloads the values when this mod's config was changed in the config
     * screen.
     */
    @SubscribeEvent
    public void onConfigChangeEvent(ConfigChangedEvent.OnConfigChangedEvent event)
    {
        // The event is posted for every mod's config screen, and only this mod's id, in any case,
        // triggers the reload.
        if (event.modID.equalsIgnoreCase("caltarix"))
        {
            // This reloads the same Configuration the screen edited, so the whole read runs again,
            // migrations and validate() included. Players already connected get the new layouts.
            load(config);
            // Called after load, so it runs with the fields and the new BACKPACK_TYPES map already
            // in place.
            ClientConnectionHandler.resendLayouts();
        }
    }
}
