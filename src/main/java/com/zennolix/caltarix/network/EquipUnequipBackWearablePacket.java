package com.zennolix.caltarix.network;

import com.zennolix.caltarix.playerProperties.BackpackProperty;
import com.zennolix.caltarix.util.BackpackUtils;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ChatComponentTranslation;

/**
 * Client → server request of the wear and take-off buttons: {@link #EQUIP} wears the held item, {@link #UNEQUIP}
 * takes off the worn one into the inventory (dropped when it is full). Equip carries the sneak key: sneaking swaps the
 * held item with one already worn on the back.
 */
public class EquipUnequipBackWearablePacket implements IMessageHandler<EquipUnequipBackWearablePacket.Message, IMessage> {

    public static final byte EQUIP = 0;
    public static final byte UNEQUIP = 1;

    @Override
    public IMessage onMessage(Message message, MessageContext ctx) {
        // Packets delivered on the client are ignored.
        if (!ctx.side.isServer()) {
            return null;
        }
        EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
        if (player == null || player.field_70128_L) {
            return null;
        }
        if (message.action == EQUIP) {
            equipHeld(player, message.sneak);
        } else if (message.action == UNEQUIP) {
            ItemStack taken = BackpackUtils.unequipWearable(player);
            if (taken != null && !player.field_71071_by.func_70441_a(taken)) {
                player.func_71019_a(taken, false);
            }
        }
        return null;
    }

    private static void equipHeld(EntityPlayer player, boolean swap) {
        ItemStack held = player.func_71045_bC();
        BackpackUtils.reasons reason = BackpackUtils.equipWearable(held, player);
        ItemStack taken = null;
        // A stack linked from a bauble slot stays there; only one worn on the back is swapped.
        if (reason == BackpackUtils.reasons.ALREADY_EQUIPPED && swap && !BackpackProperty.get(player).isWearableInBauble()) {
            taken = BackpackUtils.unequipWearable(player);
            reason = BackpackUtils.equipWearable(held, player);
        }
        if (reason == BackpackUtils.reasons.SUCCESFUL) {
            // The held stack is now the worn one; the hand gets what was taken off, if anything.
            player.field_71071_by.func_70299_a(player.field_71071_by.field_70461_c, taken);
        } else if (reason == BackpackUtils.reasons.ALREADY_EQUIPPED) {
            player.func_146105_b(new ChatComponentTranslation("caltarix:messages.already.equipped"));
        }
    }

    public static class Message implements IMessage {

        private byte action;
        private boolean sneak;

        public Message() {
        }

        public Message(byte action, boolean sneak) {
            this.action = action;
            this.sneak = sneak;
        }

        @Override
        public void fromBytes(ByteBuf buf) {
            action = buf.readByte();
            sneak = buf.readBoolean();
        }

        @Override
        public void toBytes(ByteBuf buf) {
            buf.writeByte(action);
            buf.writeBoolean(sneak);
        }
    }
}
