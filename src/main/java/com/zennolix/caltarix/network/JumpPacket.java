package com.zennolix.caltarix.network;

import com.zennolix.caltarix.client.ClientActions;
import com.zennolix.caltarix.init.ModNetwork;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import io.netty.buffer.ByteBuf;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;

/**
 * Client → server: whether the wearer of a copter pack or a steam jetpack holds jump. The game
 * does not tell the server, whose worn tick spends the fuel and steam of the flight; the server
 * sets it on its player as it would for a player riding.
 */
public class JumpPacket implements IMessageHandler<JumpPacket.Message, IMessage> {

    /**
     * Client: the jump state last sent, by local player; a new player (respawned, or in another
     * world) sends its own.
     */
    private static final Map<EntityPlayer, Boolean> sent = new WeakHashMap<EntityPlayer, Boolean>();

    @Override
    public IMessage onMessage(Message message, MessageContext ctx) {
        // Packets delivered on the client are ignored.
        if (!ctx.side.isServer()) {
            return null;
        }
        EntityPlayerMP sender = ctx.getServerHandler().field_147369_b;
        if (sender != null) {
            sender.field_70703_bu = message.jumping;
        }
        return null;
    }

    /** Client, from the worn tick: sends the local wearer's jump state when it changed. */
    @SideOnly(Side.CLIENT)
    public static void report(EntityPlayer player) {
        if (ClientActions.isLocalPlayer(player)) {
            Boolean jumping = player.field_70703_bu;
            if (!jumping.equals(sent.put(player, jumping))) {
                ModNetwork.net.sendToServer(new Message(jumping));
            }
        }
    }

    public static class Message implements IMessage {

        private boolean jumping;

        public Message() {
        }

        public Message(boolean jumping) {
            this.jumping = jumping;
        }

        @Override
        public void fromBytes(ByteBuf buf) {
            jumping = buf.readBoolean();
        }

        @Override
        public void toBytes(ByteBuf buf) {
            buf.writeBoolean(jumping);
        }
    }
}
