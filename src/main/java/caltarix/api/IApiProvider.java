package caltarix.api;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

/**
 * The functionality behind {@link CaltaRixAPI}, installed once through
 * {@link CaltaRixAPI#install(IApiProvider)}.
 */
public interface IApiProvider {

    ItemStack getWornWearable(EntityPlayer player);

    IBackpackView getWornBackpack(EntityPlayer player);

    /**
     * install() calls this for each effect queued before the provider existed, in the order they
     * were queued.
     */
    void registerFluidEffect(FluidEffect effect);

    /**
     * Registers an ability for the backpack color {@code colorName}.
     */
    void registerAbility(String colorName, IBackpackAbility ability);

    /**
     * Registers {@code fluidName} as fuel with the given multiplier.
     */
    void registerFuel(String fluidName, double multiplier);

    /**
     * Registers {@code fluidName} as an air fluid.
     */
    void registerAirFluid(String fluidName);

    // Providers that don't override these reject widget registrations.
    default void registerWidget(BackpackWidget widget) {
        // CaltaRixAPI.registerWidget calls straight through, so its callers get this
        // exception from such providers.
        throw new UnsupportedOperationException("widgets are not supported by this provider");
    }

    /**
     * The same applies to CaltaRixAPI.registerWidgetSkin.
     */
    default void registerWidgetSkin(String widgetId, BackpackWidgetSkin skin) {
        throw new UnsupportedOperationException("widget skins are not supported by this provider");
    }
}
