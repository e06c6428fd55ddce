package com.zennolix.caltarix.network;

import caltarix.api.BackpackOpenEvent;

import com.zennolix.caltarix.CaltaRix;
import com.zennolix.caltarix.common.ApiEvents;
import com.zennolix.caltarix.handlers.GuiHandler;
import com.zennolix.caltarix.inventory.InventoryBackpack;
import com.zennolix.caltarix.util.Wearing;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.MathHelper;

/**
 * Client → server request to open the window of a held or worn item: the kind (1 backpack, 2 copter pack, 3 steam
 * jetpack, 4 scuba gear, 5 flamethrower pack) and where it is ({@link #HELD} or {@link #WORN}). The server opens it
 * through the GUI handler, which checks that the item is really there; opening a backpack posts the API's open event.
 */
public class GUIPacket implements IMessageHandler<GUIPacket.GUImessage, IMessage> {

    public static final byte HELD = 1;
    public static final byte WORN = 2;

    @Override
    public IMessage onMessage(GUImessage message, MessageContext ctx) {
        // Packets delivered on the client are ignored.
        if (!ctx.side.isServer()) {
            return null;
        }
        EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
        if (player != null && !player.field_70128_L) {
            open(player, message.kind, message.from);
        }
        return null;
    }

    /**
     * Opens the window of the player's held or worn item of that kind, at the player's position. An unknown kind or
     * place opens nothing, so a client cannot reach the block windows this way.
     */
    public static void open(EntityPlayer player, int kind, int from) {
        if (kind < GuiHandler.BACKPACK_HELD || kind > GuiHandler.FLAMETHROWER_HELD || (from != HELD && from != WORN)) {
            return;
        }
        int x = MathHelper.func_76128_c(player.field_70165_t);
        int y = MathHelper.func_76128_c(player.field_70163_u);
        int z = MathHelper.func_76128_c(player.field_70161_v);
        if (kind == GuiHandler.BACKPACK_HELD) {
            InventoryBackpack backpack = Wearing.getBackpackInv(player, from == WORN);
            // A listener may cancel the open through the API.
            if (backpack == null || ApiEvents.openCanceled(player, player.field_70170_p, from == WORN
                    ? BackpackOpenEvent.Source.WEARING : BackpackOpenEvent.Source.HOLDING, backpack.getParentItemStack(), x, y, z)) {
                return;
            }
        }
        int id = from == WORN ? kind - GuiHandler.BACKPACK_HELD + GuiHandler.BACKPACK_WORN : kind;
        player.openGui(CaltaRix.instance, id, player.field_70170_p, x, y, z);
    }

    public static class GUImessage implements IMessage {

        private byte kind;
        private byte from;

        public GUImessage() {
        }

        public GUImessage(byte kind, byte from) {
            this.kind = kind;
            this.from = from;
        }

        @Override
        public void fromBytes(ByteBuf buf) {
            kind = buf.readByte();
            from = buf.readByte();
        }

        @Override
        public void toBytes(ByteBuf buf) {
            buf.writeByte(kind);
            buf.writeByte(from);
        }
    }
}
