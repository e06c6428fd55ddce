package com.zennolix.caltarix.network;

import com.zennolix.caltarix.block.TileCaltaRix;
import com.zennolix.caltarix.init.ModBlocks;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;

/**
 * Client → server: the bed button of a placed backpack's window. The server lays out the
 * backpack's sleeping bag beside it if it is not out yet, and puts the player to bed in it.
 */
public class SleepingBagPacket implements IMessageHandler<SleepingBagPacket.SleepingBagMessage, IMessage> {

    /** Farthest the backpack may be from the player, squared (the reach of a window). */
    private static final double REACH_SQ = 64.0D;

    @Override
    public IMessage onMessage(SleepingBagMessage message, MessageContext ctx) {
        if (!ctx.side.isServer()) {
            return null;
        }
        EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
        // Only a live player next to a placed backpack at those coordinates.
        if (player == null || player.field_70128_L
                || player.func_70092_e(message.x + 0.5D, message.y + 0.5D, message.z + 0.5D) > REACH_SQ
                || !(player.field_70170_p.func_147438_o(message.x, message.y, message.z) instanceof TileCaltaRix)) {
            return null;
        }
        ModBlocks.blockSleepingBag.useFromBackpack(player.field_70170_p, message.x, message.y, message.z, player);
        // In bed, the backpack's window closes.
        if (player.func_70608_bn()) {
            player.func_71053_j();
        }
        return null;
    }

    public static class SleepingBagMessage implements IMessage {

        private int x;
        private int y;
        private int z;

        public SleepingBagMessage() {
        }

        public SleepingBagMessage(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }

        @Override
        public void fromBytes(ByteBuf buf) {
            x = buf.readInt();
            y = buf.readInt();
            z = buf.readInt();
        }

        @Override
        public void toBytes(ByteBuf buf) {
            buf.writeInt(x);
            buf.writeInt(y);
            buf.writeInt(z);
        }
    }
}
