package com.zennolix.caltarix.network.messages;

import com.zennolix.caltarix.client.ClientActions;
import com.zennolix.caltarix.init.ModNetwork;
import com.zennolix.caltarix.network.RelayGuard;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.World;

/**
 * A particle effect at an entity: 0 rainbow, 1 copter, 2 slime, 3 jetpack. The server sends it to
 * the players near the entity, whose clients show it through
 * {@link ClientActions#showParticlesAtEntity}. A client may also report one of its own effects: the
 * server relays it to the players near the sender, the sender included, only when
 * {@link RelayGuard#mayRelayParticle} allows it.
 */
public class EntityParticlePacket implements IMessageHandler<EntityParticlePacket.Message, IMessage> {

    @Override
    public IMessage onMessage(Message message, MessageContext ctx) {
        if (ctx.side.isServer()) {
            EntityPlayerMP sender = ctx.getServerHandler().field_147369_b;
            if (RelayGuard.mayRelayParticle(sender, message.entityId, message.particle)) {
                ModNetwork.sendToNearby(message, sender);
            }
            return null;
        }
        World world = Minecraft.func_71410_x().field_71441_e;
        // Outside a world there is nothing to show it at; an unknown entity shows nothing.
        if (world != null) {
            ClientActions.showParticlesAtEntity(world.func_73045_a(message.entityId), message.particle);
        }
        return null;
    }

    public static class Message implements IMessage {

        private byte particle;
        private int entityId;

        public Message() {
        }

        public Message(byte particle, EntityPlayer entity) {
            this.particle = particle;
            this.entityId = entity.func_145782_y();
        }

        @Override
        public void fromBytes(ByteBuf buf) {
            particle = buf.readByte();
            entityId = buf.readInt();
        }

        @Override
        public void toBytes(ByteBuf buf) {
            buf.writeByte(particle);
            buf.writeInt(entityId);
        }
    }
}
