package com.zennolix.caltarix.common;

import caltarix.api.BackpackShape;
import caltarix.api.IBackpackAbility;

import com.zennolix.caltarix.common.ability.BatAbility;
import com.zennolix.caltarix.common.ability.BlazeAbility;
import com.zennolix.caltarix.common.ability.CactusAbility;
import com.zennolix.caltarix.common.ability.ChickenAbility;
import com.zennolix.caltarix.common.ability.CowAbility;
import com.zennolix.caltarix.common.ability.CreeperAbility;
import com.zennolix.caltarix.common.ability.DragonAbility;
import com.zennolix.caltarix.common.ability.MelonAbility;
import com.zennolix.caltarix.common.ability.MooshroomAbility;
import com.zennolix.caltarix.common.ability.OcelotAbility;
import com.zennolix.caltarix.common.ability.PigAbility;
import com.zennolix.caltarix.common.ability.PigmanAbility;
import com.zennolix.caltarix.common.ability.RainbowAbility;
import com.zennolix.caltarix.common.ability.SlimeAbility;
import com.zennolix.caltarix.common.ability.SquidAbility;
import com.zennolix.caltarix.common.ability.SunflowerAbility;
import com.zennolix.caltarix.common.ability.WolfAbility;
import com.zennolix.caltarix.inventory.WidgetLayouts;
import com.zennolix.caltarix.util.LogHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

/**
 * The one place backpack abilities are registered and found.
 *
 * This registry indexes which hooks each ability actually overrides and answers the
 * lookups the rest of the mod makes.
 */
public final class AbilityRegistry {

    /** The registry used by the mod itself. */
    public static final AbilityRegistry INSTANCE = new AbilityRegistry();

    /** Every registered ability by colour name. */
    private final Map<String, IBackpackAbility> all = new HashMap<>();

    /**
     * Each holds only abilities whose class overrides that hook; a colour absent here has no such
     * hook and its lookup returns null.
     */
    private final Map<String, IBackpackAbility> worn = new HashMap<>();
    private final Map<String, IBackpackAbility> placed = new HashMap<>();
    private final Map<String, IBackpackAbility> removal = new HashMap<>();
    //abilities that override the window-shape hook
    private final Map<String, IBackpackAbility> shaped = new HashMap<>();
    /**
     * Volatile so a freeze made on one thread is seen by a register call on another.
     */
    private volatile boolean frozen;

    /**
     * One ability per colour. Every check runs before any map is written, so a rejected call
     * leaves the registry unchanged.
     */
    public void register(String colorName, IBackpackAbility ability) {
        if (colorName == null || colorName.isEmpty()) {
            throw new IllegalArgumentException("A backpack ability needs a colour name");
        }

        if (ability == null) {
            throw new IllegalArgumentException("The backpack ability of " + colorName + " is null");
        }

        if (frozen) {
            throw new IllegalStateException("Cannot register the backpack ability of " + colorName
                    + ": the ability registry is frozen (register in preInit or init, before postInit ends)");
        }

        //a colour has exactly one ability
        if (all.containsKey(colorName)) {
            throw new IllegalStateException("The backpack colour " + colorName
                    + " already has an ability: " + all.get(colorName).getClass().getName());
        }

        all.put(colorName, ability);
        // Hook overrides are found by reflection once, here, so the later lookups are plain map
        // reads. The parameter lists must match the interface exactly.
        if (overrides(ability, "onWornTick", EntityPlayer.class, World.class, ItemStack.class)) {
            worn.put(colorName, ability);
        }
        if (overrides(ability, "onPlacedTick", World.class, TileEntity.class)) {
            placed.put(colorName, ability);
        }
        if (overrides(ability, "onRemoval", EntityPlayer.class, World.class, ItemStack.class)) {
            removal.put(colorName, ability);
        }
        if (overrides(ability, "getShape", BackpackShape.class)) {
            shaped.put(colorName, ability);
        }

        //the widget layouts derive from the singleton's abilities
        if (this == INSTANCE) {
            WidgetLayouts.invalidate();
        }
    }

    /** After this a registration attempt throws. */
    public void freeze() {
        frozen = true;
    }

    public boolean isFrozen() {
        return frozen;
    }

    /**
     * Null when the colour is unknown or its ability keeps the default onWornTick.
     */
    public IBackpackAbility worn(String colorName) {
        return worn.get(colorName);
    }

    public IBackpackAbility placed(String colorName) {
        return placed.get(colorName);
    }

    public IBackpackAbility removal(String colorName) {
        return removal.get(colorName);
    }

    /**
     * The window shape for a colour's backpack: its ability's answer, or the configured
     * default when the colour has no shaping ability, the ability answers null, or the
     * answer throws.
     *
     * @param configuredDefault the shape used when no ability overrides it
     */
    public BackpackShape shape(String colorName, BackpackShape configuredDefault) {
        IBackpackAbility ability = shaped.get(colorName);
        if (ability == null) {
            return configuredDefault;
        }

        // Only RuntimeException falls back; an Error from the ability still propagates.
        try {
            BackpackShape asked = ability.getShape(configuredDefault);
            // A null answer is treated as no preference, not as a shape.
            return asked == null ? configuredDefault : asked;
        } catch (RuntimeException e) {
            LogHelper.error("The backpack ability of " + colorName + " failed to give its window shape: " + e);
            return configuredDefault;
        }
    }

    /** Colours whose abilities override the window shape. */
    public Set<String> shapedColors() {
        // A sorted copy: the order is alphabetical, and later registrations do not appear in a set
        // already returned.
        return Collections.unmodifiableSet(new TreeSet<>(shaped.keySet()));
    }

    public Set<String> wornColors() {
        return Collections.unmodifiableSet(new TreeSet<>(worn.keySet()));
    }

    public Set<String> placedColors() {
        return Collections.unmodifiableSet(new TreeSet<>(placed.keySet()));
    }

    public Set<String> removalColors() {
        return Collections.unmodifiableSet(new TreeSet<>(removal.keySet()));
    }

    /** Registers the mod's own colour to ability pairings. */
    public void registerBuiltIn() {
        // Each colour may be registered only once, so this runs once per registry and before
        // freeze; a second call throws on Sunflower.
        register("Sunflower", new SunflowerAbility());
        register("Bat", new BatAbility());
        register("Squid", new SquidAbility());
        register("Pigman", new PigmanAbility());
        register("Blaze", new BlazeAbility());
        register("Cactus", new CactusAbility());
        register("Melon", new MelonAbility());
        register("Pig", new PigAbility());
        register("Slime", new SlimeAbility());
        register("Chicken", new ChickenAbility());
        register("Dragon", new DragonAbility());
        register("Creeper", new CreeperAbility());
        register("Cow", new CowAbility());
        register("Mooshroom", new MooshroomAbility());
        register("Wolf", new WolfAbility());
        register("Ocelot", new OcelotAbility());
        register("Rainbow", new RainbowAbility());
    }

    /** Did the ability's class write this hook, or does it use {@link IBackpackAbility}'s default? */
    private static boolean overrides(IBackpackAbility ability, String hook, Class<?>... params) {
        try {
            // getMethod searches the class hierarchy, so an override inherited from a superclass
            // also counts; only the interface's own default yields false.
            return ability.getClass().getMethod(hook, params).getDeclaringClass()
                    != IBackpackAbility.class;
        } catch (NoSuchMethodException impossible) {
            // Reached only if a hook name or parameter list here no longer matches the interface.
            throw new IllegalStateException("IBackpackAbility has no hook " + hook, impossible);
        }
    }
}
