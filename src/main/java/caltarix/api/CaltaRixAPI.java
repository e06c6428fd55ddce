package caltarix.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

/**
 * Entry point for mods that want to work with the worn Adventure Backpack.
 *
 * Calling anything other than {@link #getVersion()}, {@link #registerFluidEffect(FluidEffect)},
 * {@link #enableAbilityEvents()} or {@link #areAbilityEventsEnabled()} requires the backpack
 * mod to have installed its provider.
 * {@link #registerFluidEffect(FluidEffect)} may be called at any time: registrations made
 * before the provider is installed are queued and applied once it installs.
 *
 * Declare `required-after:caltarix` in your @Mod dependencies so the backpack
 * mod is loaded before your code runs.
 */
public final class CaltaRixAPI {

    /**
     * Volatile so the unlocked reads in provider() and registerFluidEffect see the provider as
     * soon as install() has written it.
     */
    private static volatile IApiProvider provider;
    /**
     * Only ever set to true, never back to false; it can be set before the provider is installed.
     */
    private static volatile boolean abilityEvents = false;
    // Fluid effects registered before the provider was installed.
    // Flushed into the provider once it is installed.
    private static final List<FluidEffect> earlyFluidEffects = new ArrayList<FluidEffect>();

    private CaltaRixAPI() {
        // Static API; never instantiated.
    }

    /**
     * @return the version of this API.
     */
    public static String getVersion() {
        return ApiVersion.VALUE;
    }

    // ---- called by the backpack mod, not by API users ----

    /**
     * Installs the provider. May only be called once.
     */
    public static synchronized void install(IApiProvider implementation) {
        // Both checks run before any state changes, so a rejected call leaves the API as it was.
        if (implementation == null) {
            throw new IllegalArgumentException("The Adventure Backpack API implementation is null");
        }
        // A second install throws and keeps the first provider.
        if (provider != null) {
            throw new IllegalStateException("The Adventure Backpack API is already installed");
        }
        // The class lock is held for the whole flush, and queuing only happens under that lock
        // while provider is null. No registration can be queued after this point and then left
        // unapplied.
        provider = implementation;

        // Flush any early fluid effect registrations, in registration order.
        for (FluidEffect effect : earlyFluidEffects) {
            implementation.registerFluidEffect(effect);
        }
        // Once provider is set it never goes back to null, so the queue is not used again.
        earlyFluidEffects.clear();
    }

    // ---- wearable helpers ----

    /**
     * @return the wearable stack the player is wearing, as reported by the provider.
     */
    public static ItemStack getWornWearable(EntityPlayer player) {
        return provider().getWornWearable(player);
    }

    /**
     * @return a view of the player's worn backpack, as reported by the provider.
     */
    public static IBackpackView getWornBackpack(EntityPlayer player) {
        return provider().getWornBackpack(player);
    }

    // ---- fluid effects ----

    /**
     * Registers a fluid effect.
     *
     * Safe to call at any time. If the provider is not installed yet, the
     * registration is queued and applied once it is.
     */
    public static void registerFluidEffect(FluidEffect effect) {
        // Double-checked read: no lock once installed. While not installed, check again under the
        // lock, because install() may have finished in between.
        IApiProvider current = provider;
        if (current == null) {
            synchronized (CaltaRixAPI.class) {
                current = provider;
                if (current == null) {
                    // Null is rejected only when queuing; after install a null effect is passed to
                    // the provider as given.
                    if (effect == null) {
                        throw new IllegalArgumentException("The fluid effect is null");
                    }
                    earlyFluidEffects.add(effect);
                    return;
                }
            }
        }
        current.registerFluidEffect(effect);
    }

    // ---- ability registration ----

    /**
     * Registers a {@link IBackpackAbility ability} for the backpack color {@code colorName}.
     */
    public static void registerAbility(String colorName, IBackpackAbility ability) {
        provider().registerAbility(colorName, ability);
    }

    // ---- fuel packs ----

    /**
     * Registers {@code fluidName} as fuel with the given multiplier.
     */
    public static void registerFuel(String fluidName, double multiplier) {
        provider().registerFuel(fluidName, multiplier);
    }

    /**
     * Registers {@code fluidName} as an air fluid.
     */
    public static void registerAirFluid(String fluidName) {
        provider().registerAirFluid(fluidName);
    }

    // ---- ability events ----

    /**
     * Turns on raising of {@link BackpackAbilityEvent}s. Off by default.
     */
    public static void enableAbilityEvents() {
        // Needs no provider, so it can be called before install().
        abilityEvents = true;
    }

    /**
     * Whether backpack abilities raise their {@link BackpackAbilityEvent}s.
     */
    public static boolean areAbilityEventsEnabled() {
        return abilityEvents;
    }

    // ---- backpack widgets ----

    /**
     * Registers a {@link BackpackWidget widget} type.
     */
    public static void registerWidget(BackpackWidget widget) {
        provider().registerWidget(widget);
    }

    /**
     * Registers the skin of a widget.
     */
    public static void registerWidgetSkin(String widgetId, BackpackWidgetSkin skin) {
        provider().registerWidgetSkin(widgetId, skin);
    }

    /**
     * Throws until install() has run; every provider-backed method goes through here.
     */
    private static IApiProvider provider() {
        IApiProvider current = provider;
        if (current == null) {
            throw new IllegalStateException(
                    "The Adventure Backpack API is not ready: declare required-after:caltarix "
                  + "in your @Mod and call it from preInit or later");
        }
        return current;
    }
}
