package com.zennolix.caltarix.network;

import com.zennolix.caltarix.CaltaRix;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import net.minecraft.nbt.NBTTagCompound;

/**
 * Server → client sync of a player's back-item properties: the player's entity id and its properties compound (the
 * whole one for its own client, the observer view for the others). The client hands them to the proxy.
 */
public class PlayerSyncPacket implements IMessageHandler<PlayerSyncPacket.Message, IMessage> {

    @Override
    public IMessage onMessage(Message message, MessageContext ctx) {
        if (ctx.side.isClient()) {
            CaltaRix.proxy.synchronizePlayer(message.entityId, message.properties);
        }
        return null;
    }

    public static class Message implements IMessage {

        public int entityId;
        public NBTTagCompound properties;

        public Message() {
        }

        public Message(int entityId, NBTTagCompound properties) {
            this.entityId = entityId;
            this.properties = properties;
        }

        @Override
        public void fromBytes(ByteBuf buf) {
            entityId = buf.readInt();
            properties = ByteBufUtils.readTag(buf);
        }

        @Override
        public void toBytes(ByteBuf buf) {
            buf.writeInt(entityId);
            ByteBufUtils.writeTag(buf, properties);
        }
    }
}
