package com.zennolix.caltarix.inventory.widget;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;

/**
 * What a widget's factory needs to build an interactive slot.
 */
public interface SlotHost {
	/**
	 * the inventory widget slots attach to.
	 */
	IInventory hostInventory();

	/**
	 * ExternalWidgetType's slot factory uses only hostInventory.
	 */
	EntityPlayer getPlayer();
}
