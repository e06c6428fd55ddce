/*
 * Sends a slot action from the client for its open backpack window. The server runs
 * ContainerBackpack.request only if the player's current container is a ContainerBackpack whose
 * field_75152_c equals the sent window id, so a message for a window that has since closed or
 * changed is ignored.
 */
package com.zennolix.caltarix.network;

import com.zennolix.caltarix.inventory.ContainerBackpack;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayer;

/**
 * Client → server slot actions of open backpack windows: the client sends the window id, action
 * and slot index, and the server performs it via {@link ContainerBackpack#request}.
 */
public class StoragePacket implements IMessageHandler<StoragePacket.Message, IMessage> {

    @Override
    public IMessage onMessage(Message message, MessageContext ctx) {
        // Nothing is done for messages handled on the client.
        if (!ctx.side.isServer()) {
            return null;
        }
        EntityPlayer player = ctx.getServerHandler().field_147369_b;
        // the open window must still be ours
        if (player.field_71070_bA instanceof ContainerBackpack
                && player.field_71070_bA.field_75152_c == message.window) {
            ((ContainerBackpack) player.field_71070_bA).request(message.action, message.slot);
        }
        return null;
    }

    public static class Message implements IMessage {

        public int window;
        public int action;
        public int slot;

        public Message() {
        }

        public Message(int window, int action, int slot) {
            this.window = window;
            this.action = action;
            this.slot = slot;
        }

        @Override
        public void fromBytes(ByteBuf buf) {
            // Values are read back as signed, so window and action survive only within -128..127
            // and slot within -32768..32767; fromBytes and toBytes must keep the same byte, byte,
            // short order.
            window = buf.readByte();
            action = buf.readByte();
            slot = buf.readShort();
        }

        @Override
        public void toBytes(ByteBuf buf) {
            buf.writeByte(window);
            buf.writeByte(action);
            buf.writeShort(slot);
        }
    }
}
