package com.zennolix.caltarix.client;

import net.minecraft.util.IIcon;

/**
 * This is a helper class for specials icons and IIcons on particles and GUIs.
 */
public class Icons {
	/**
	 * Shared static icons. Each stays null until something assigns it, so readers must allow for
	 * null.
	 */
	public static IIcon milkFlowing;
	public static IIcon milkStill;
	public static IIcon melonJuiceFlowing;
	public static IIcon melonJuiceStill;
	public static IIcon mushroomStewStill;
	public static IIcon mushroomStewFlowing;
	public static IIcon steamStill;
	public static IIcon airStill;
	public static IIcon ethanolStill;
}
