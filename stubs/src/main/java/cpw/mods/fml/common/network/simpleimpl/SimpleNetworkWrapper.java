// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package cpw.mods.fml.common.network.simpleimpl;

import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.relauncher.Side;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.world.World;
import net.minecraftforge.common.DimensionManager;

/**
 * A mod's message channel. A sent message is written with toBytes behind its discriminator byte,
 * read back into a new message with fromBytes and handed to the handler registered for the
 * receiving side; a handler's reply goes back the same way. The server side is the player of the
 * same UUID in the server world of the client player's dimension; the client side is the local
 * Minecraft client, when its player is the addressee. Nothing crosses a real network.
 */
public class SimpleNetworkWrapper {
    public final String channelName;
    private final Map<Class<?>, Integer> discriminators = new HashMap<Class<?>, Integer>();
    private final Map<String, Registration> handlers = new HashMap<String, Registration>();
    private final List<String> registered = new ArrayList<String>();

    public SimpleNetworkWrapper(String channelName) {
        this.channelName = channelName;
    }

    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(
            Class<? extends IMessageHandler<REQ, REPLY>> messageHandler, Class<REQ> requestMessageType,
            int discriminator, Side side) {
        try {
            handlers.put(side + ":" + discriminator,
                    new Registration(messageHandler.getDeclaredConstructor().newInstance(), requestMessageType));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot build the handler " + messageHandler.getName(), e);
        }
        discriminators.put(requestMessageType, discriminator);
        registered.add(discriminator + " " + requestMessageType.getName() + " -> " + messageHandler.getName() + " (" + side + ")");
    }

    /** The registrations, one line each: discriminator, message, handler and side. */
    public List<String> registrations() {
        return registered;
    }

    public void sendToServer(IMessage message) {
        EntityPlayer client = Minecraft.func_71410_x().field_71439_g;
        World server = client == null ? null : DimensionManager.getWorld(client.field_71093_bK);
        EntityPlayer player = server == null ? null : server.func_152378_a(client.func_110124_au());
        if (player instanceof EntityPlayerMP) {
            deliver(message, Side.SERVER, (EntityPlayerMP) player);
        }
    }

    public void sendTo(IMessage message, EntityPlayerMP player) {
        EntityPlayer client = Minecraft.func_71410_x().field_71439_g;
        if (client != null && client.func_110124_au().equals(player.func_110124_au())) {
            deliver(message, Side.CLIENT, player);
        }
    }

    public void sendToAllAround(IMessage message, NetworkRegistry.TargetPoint point) {
        World world = DimensionManager.getWorld(point.dimension);
        if (world == null) return;
        for (Object o : new ArrayList<Object>(world.field_73010_i)) {
            if (o instanceof EntityPlayerMP) {
                EntityPlayerMP player = (EntityPlayerMP) o;
                double dx = player.field_70165_t - point.x, dy = player.field_70163_u - point.y, dz = player.field_70161_v - point.z;
                if (dx * dx + dy * dy + dz * dz < point.range * point.range) sendTo(message, player);
            }
        }
    }

    private void deliver(IMessage message, Side to, EntityPlayerMP player) {
        Integer discriminator = discriminators.get(message.getClass());
        if (discriminator == null) {
            throw new IllegalArgumentException("The message " + message.getClass().getName() + " is not registered on " + channelName);
        }
        ByteBuf buf = Unpooled.buffer();
        buf.writeByte(discriminator);
        message.toBytes(buf);

        Registration r = handlers.get(to + ":" + buf.readByte());
        if (r == null) return;
        IMessage received;
        try {
            received = r.type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("The message " + r.type.getName() + " needs a public no-argument constructor", e);
        }
        received.fromBytes(buf);
        @SuppressWarnings("unchecked")
        IMessage reply = ((IMessageHandler<IMessage, IMessage>) r.handler).onMessage(received,
                new MessageContext(to == Side.SERVER ? new NetHandlerPlayServer(player) : null, to));
        if (reply != null) {
            if (to == Side.SERVER) sendTo(reply, player);
            else sendToServer(reply);
        }
    }

    private static final class Registration {
        final IMessageHandler<?, ?> handler;
        final Class<? extends IMessage> type;

        Registration(IMessageHandler<?, ?> handler, Class<? extends IMessage> type) {
            this.handler = handler;
            this.type = type;
        }
    }
}
