package com.zennolix.caltarix.handlers;

import com.zennolix.caltarix.inventory.WidgetLayouts;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.network.FMLNetworkEvent;

/**
 * Forgets server-synced widget layouts when the client disconnects from a server.
 */
public class ClientConnectionHandler
{
	@SubscribeEvent
    public void disconnected(FMLNetworkEvent.ClientDisconnectionFromServerEvent event)
    {
		// Layouts synced by one server must not carry over into the next server or world the
		// client joins.
		WidgetLayouts.forgetServerSpecs();
    }
}
