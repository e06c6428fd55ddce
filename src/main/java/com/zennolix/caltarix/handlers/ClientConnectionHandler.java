package com.zennolix.caltarix.handlers;

import com.zennolix.caltarix.init.ModNetwork;
import com.zennolix.caltarix.inventory.WidgetLayouts;
import com.zennolix.caltarix.network.LayoutSyncPacket;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.PlayerEvent;
import cpw.mods.fml.common.network.FMLNetworkEvent;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

/**
 * Sends the server's widget layouts to each player who joins from a client other than the one
 * running the server, and to each such connected player again when the config is reloaded, and
 * forgets server-synced layouts when the client disconnects from a server.
 */
public class ClientConnectionHandler
{
	@SubscribeEvent
    public void joined(PlayerEvent.PlayerLoggedInEvent event)
    {
		sendLayouts(event.player);
    }

	/**
	 * After the config is reloaded, sends the new layouts to each player connected to the running
	 * server, as to a joining one. With no server running there is no one to send them to.
	 */
	public static void resendLayouts()
	{
		MinecraftServer server = MinecraftServer.func_71276_C();
		if (server != null)
			for (Object player : server.func_71203_ab().field_72404_b)
				sendLayouts((EntityPlayer) player);
	}

	private static void sendLayouts(EntityPlayer player)
	{
		// The single-player owner's client shares WidgetLayouts with this server and reads the
		// config as it changes.
		if (!player.func_70005_c_().equals(MinecraftServer.func_71276_C().func_71214_G()))
			ModNetwork.net.sendTo(new LayoutSyncPacket.Message(WidgetLayouts.localSpecs()), (EntityPlayerMP) player);
	}

	@SubscribeEvent
    public void disconnected(FMLNetworkEvent.ClientDisconnectionFromServerEvent event)
    {
		// Layouts synced by one server must not carry over into the next server or world the
		// client joins.
		WidgetLayouts.forgetServerSpecs();
    }
}
