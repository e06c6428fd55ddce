package com.zennolix.caltarix.network;

import com.zennolix.caltarix.item.ItemCrossbow;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;

/**
 * Client → server crossbow requests. Code 1: the player jumped while hooked, so the grapple of the
 * held crossbow lets go through {@link ItemCrossbow#releaseGrapple}.
 */
public class CrossbowPacket implements IMessageHandler<CrossbowPacket.Message, IMessage> {

    public static final byte RELEASE_GRAPPLE = 1;

    @Override
    public IMessage onMessage(Message message, MessageContext ctx) {
        // Packets delivered on the client are ignored; the server owns the grapple.
        if (!ctx.side.isServer()) {
            return null;
        }
        EntityPlayerMP sender = ctx.getServerHandler().field_147369_b;
        // Unknown codes do nothing.
        if (message.action == RELEASE_GRAPPLE) {
            ItemCrossbow.releaseGrapple(sender);
        }
        return null;
    }

    public static class Message implements IMessage {

        private byte action;

        public Message() {
        }

        public Message(byte action) {
            this.action = action;
        }

        @Override
        public void fromBytes(ByteBuf buf) {
            action = buf.readByte();
        }

        @Override
        public void toBytes(ByteBuf buf) {
            buf.writeByte(action);
        }
    }
}
