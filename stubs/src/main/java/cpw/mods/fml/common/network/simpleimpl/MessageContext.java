// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package cpw.mods.fml.common.network.simpleimpl;

import cpw.mods.fml.relauncher.Side;
import net.minecraft.network.NetHandlerPlayServer;

/** Where a message arrived: the receiving side and that side's connection handler. */
public class MessageContext {
    /** A NetHandlerPlayServer on the server side. */
    public final Object netHandler;
    public final Side side;

    public MessageContext(Object netHandler, Side side) {
        this.netHandler = netHandler;
        this.side = side;
    }

    /** The connection of the player who sent a message to the server. */
    public NetHandlerPlayServer getServerHandler() {
        return (NetHandlerPlayServer) netHandler;
    }
}
