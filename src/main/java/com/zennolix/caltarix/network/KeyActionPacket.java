/*
 * Carries a keybind press from the client to the server as two bytes, the key's ordinal and a
 * direction. On the server it hands them to ServerActions.keyAction for the sending player. The
 * direction goes through KeyActions.clampDirection both when the message is built and again when
 * it is handled, so a hand-built packet is treated the same as one from this client.
 */
package com.zennolix.caltarix.network;

import com.zennolix.caltarix.common.KeyActions;
import com.zennolix.caltarix.common.ServerActions;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;

/**
 * Client → server keybind request. The client only reports which key was pressed and the
 * direction; the resulting action runs server-side in {@link ServerActions}.
 */
public class KeyActionPacket implements IMessageHandler<KeyActionPacket.Message, IMessage> {

    @Override
    public IMessage onMessage(Message message, MessageContext ctx) {
        if (!ctx.side.isServer()) {
            return null;
        }
        EntityPlayerMP sender = ctx.getServerHandler().field_147369_b;
        // No action is taken when there is no sender or when the sender's field_70128_L is set.
        if (sender != null && !sender.field_70128_L) {
            ServerActions.keyAction(sender, KeyActions.Key.fromId(message.key),
                    KeyActions.clampDirection(message.direction));
        }
        return null;
    }

    public static class Message implements IMessage {

        private byte key;
        private byte direction;

        public Message() {
        }

        public Message(KeyActions.Key key, int direction) {
            // The ordinal is the id that Key.fromId receives on the server, so the order of the
            // Key constants decides what each byte means.
            this.key = (byte) key.ordinal();
            this.direction = (byte) KeyActions.clampDirection(direction);
        }

        @Override
        public void fromBytes(ByteBuf buf) {
            key = buf.readByte();
            direction = buf.readByte();
        }

        @Override
        public void toBytes(ByteBuf buf) {
            buf.writeByte(key);
            buf.writeByte(direction);
        }
    }
}
