// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package cpw.mods.fml.common.network;

import cpw.mods.fml.common.eventhandler.Event;

public class FMLNetworkEvent extends Event {
    /** Posted on the client when its connection to a server closes. */
    public static class ClientDisconnectionFromServerEvent extends FMLNetworkEvent { }
}
