/*
 * Lets add-ons reach the mod through the API's provider interface: install hands one instance to
 * CaltaRixAPI, the get methods read what a player wears, and each register method forwards to the
 * matching registry. Some calls need an order: a widget's skin can only be registered after the
 * widget itself, and registering a widget invalidates the widget layouts. The worn backpack is
 * returned as a snapshot built from a copy of the stack, so nothing a caller does to it reaches
 * the player's item.
 */
package com.zennolix.caltarix.common;

import caltarix.api.CaltaRixAPI;
import caltarix.api.BackpackWidget;
import caltarix.api.BackpackWidgetSkin;
import caltarix.api.FluidEffect;
import caltarix.api.IApiProvider;
import caltarix.api.IBackpackAbility;
import caltarix.api.IBackpackView;

import com.zennolix.caltarix.client.gui.widget.FrameSkin;
import com.zennolix.caltarix.client.gui.widget.WidgetSkin;
import com.zennolix.caltarix.client.gui.widget.WidgetSkins;
import com.zennolix.caltarix.fluids.FluidEffectRegistry;
import com.zennolix.caltarix.inventory.InventoryBackpack;
import com.zennolix.caltarix.inventory.WidgetLayouts;
import com.zennolix.caltarix.inventory.widget.ExternalWidgetType;
import com.zennolix.caltarix.inventory.widget.ExternalWidgets;
import com.zennolix.caltarix.playerProperties.BackpackProperty;
import com.zennolix.caltarix.reference.GeneralReference;
import com.zennolix.caltarix.util.Wearing;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

/**
 * The active {@link IApiProvider}: what {@code CaltaRixAPI.install} is handed.
 * It delegates to the mod's own registries and hands out copies of worn items.
 */
public final class ApiProvider implements IApiProvider {

    /**
     * Private, so install is the only place in this class where an instance is made.
     */
    private ApiProvider() {
    }

    /** Publishes the provider to the API. */
    public static void install() {
        CaltaRixAPI.install(new ApiProvider());
    }

    @Override
    public ItemStack getWornWearable(EntityPlayer player) {
        // A player without a BackpackProperty gets null, the same answer as a player wearing
        // nothing.
        if (player == null || BackpackProperty.get(player) == null) {
            return null;
        }

        ItemStack worn = Wearing.getWearingWearable(player);
        // A copy, so changes a caller makes to the returned stack never touch what the player
        // wears.
        return worn == null ? null : worn.func_77946_l();
    }

    @Override
    public IBackpackView getWornBackpack(EntityPlayer player) {
        if (player == null || BackpackProperty.get(player) == null) {
            return null;
        }

        ItemStack worn = Wearing.getWearingBackpack(player);
        // The copied stack is wrapped in an InventoryBackpack only to feed BackpackSnapshot, which
        // copies everything again, so the view is fully detached from the worn item.
        return worn == null
                ? null : new BackpackSnapshot(new InventoryBackpack(worn.func_77946_l()));
    }

    @Override
    public void registerFluidEffect(FluidEffect effect) {
        if (effect == null) {
            // Rejected here, before the effect reaches FluidEffectRegistry.
            throw new IllegalArgumentException("The fluid effect is null");
        }

        FluidEffectRegistry.registerFluidEffect(effect);
    }

    @Override
    public void registerAbility(String colorKey, IBackpackAbility ability) {
        // AbilityRegistry.register does the checks and throws on a null or empty colour, a null
        // ability, a colour that already has one, or a frozen registry.
        AbilityRegistry.INSTANCE.register(colorKey, ability);
    }

    @Override
    public void registerFuel(String fluidName, double multiplier) {
        CodeRegistrations.INSTANCE.addFuel(fluidName, multiplier);
        GeneralReference.init();
    }

    @Override
    public void registerAirFluid(String fluidName) {
        CodeRegistrations.INSTANCE.addAirFluid(fluidName);
    }

    @Override
    public void registerWidget(BackpackWidget descriptor) {
        ExternalWidgets.register(descriptor);
        // As with ability registration, the layouts are invalidated after the set of widgets
        // changes.
        WidgetLayouts.invalidate();
    }

    @Override
    public void registerWidgetSkin(String widgetId, BackpackWidgetSkin skin) {
        ExternalWidgetType widget = ExternalWidgets.get(widgetId);
        if (widget == null) {
            // The widget's kind is the key the skin is filed under, so an unknown id cannot be
            // skinned yet.
            throw new IllegalStateException(
                    "register the widget " + widgetId + " before its skin");
        }

        if (skin == null) {
            throw new IllegalArgumentException("null skin for " + widgetId);
        }

        // The skin's texture and its size become a texture handle; frame offsets, tint and empty
        // tip come from the skin, while the layer is always WidgetSkin.DEFAULT_LAYER.
        int texture = WidgetSkins.texture(skin.getTexture(), skin.getTextureSize());
        WidgetSkins.register(widget.kind(),
                new FrameSkin(texture, skin.getFrameU(), skin.getFrameV(),
                        skin.getTint(), WidgetSkin.DEFAULT_LAYER,
                        skin.getEmptyTip()));
    }
}
