/*
 * Sends the server's named backpack specs to the client, where onMessage hands the decoded map to
 * WidgetLayouts.useServerSpecs. On the wire there is a short count, then for each entry a UTF-8
 * name, a short int count and that many ints from BackpackSpec.encode. fromBytes reads in exactly
 * this order, so the two methods must change together.
 */
package com.zennolix.caltarix.network;

import com.zennolix.caltarix.common.layout.BackpackSpec;
import com.zennolix.caltarix.inventory.WidgetLayouts;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Server → client sync of the backpack layouts. The client uses the server's specs for its
 * window layouts. Specs are sent as an ordered entry list so the client keeps the server's order.
 */
public class LayoutSyncPacket implements IMessageHandler<LayoutSyncPacket.Message, IMessage> {

    // Upper bounds on what an incoming packet may make us allocate.
    private static final int MAX_SPECS = 256;
    private static final int MAX_INTS = 1024;

    @Override
    public IMessage onMessage(Message message, MessageContext ctx) {
        // Only the client applies the specs; the same message handled on the server does nothing.
        if (ctx.side.isClient()) {
            WidgetLayouts.useServerSpecs(message.specs);
        }
        return null;
    }

    public static class Message implements IMessage {

        public Map<String, BackpackSpec> specs = new LinkedHashMap<String, BackpackSpec>();

        public Message() {
        }

        /**
         * Keeps the caller's map itself rather than a copy, and its iteration order sets the order
         * on the wire.
         */
        public Message(Map<String, BackpackSpec> specs) {
            this.specs = specs;
        }

        @Override
        public void fromBytes(ByteBuf buf) {
            // The count is read as a signed short, so a negative value is rejected here instead of
            // looping zero times; with MAX_SPECS at 256, a count of 300 throws.
            int n = buf.readShort();
            if (n < 0 || n > MAX_SPECS) {
                throw new IllegalArgumentException("too many backpack specs: " + n);
            }
            Map<String, BackpackSpec> read = new LinkedHashMap<String, BackpackSpec>();
            for (int i = 0; i < n; i++) {
                String name = ByteBufUtils.readUTF8String(buf);
                int length = buf.readShort();
                if (length < 0 || length > MAX_INTS) {
                    throw new IllegalArgumentException("backpack spec too long: " + length);
                }
                int[] ints = new int[length];
                for (int k = 0; k < length; k++) {
                    ints[k] = buf.readInt();
                }
                // A repeated name replaces the earlier spec but keeps its first position in the
                // LinkedHashMap.
                read.put(name, BackpackSpec.decode(ints));
            }
            // Only publish a fully validated set.
            specs = read;
        }

        @Override
        public void toBytes(ByteBuf buf) {
            buf.writeShort(specs.size());
            for (Map.Entry<String, BackpackSpec> e : specs.entrySet()) {
                ByteBufUtils.writeUTF8String(buf, e.getKey());
                int[] ints = e.getValue().encode();
                buf.writeShort(ints.length);
                for (int v : ints) {
                    buf.writeInt(v);
                }
            }
        }
    }
}
