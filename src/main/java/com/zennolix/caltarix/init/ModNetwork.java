/*
 * Sets up one message channel named by ConfigHandler.ROOT and pairs each message class with its
 * handler, a numeric discriminator and the side that receives it. sendToNearby then sends on that
 * channel to players within 64 blocks of a given player. The net field is null until init runs, so
 * a send made before then fails with a NullPointerException. The discriminator identifies the
 * message type on the wire, so each number must map to the same class on client and server.
 */
package com.zennolix.caltarix.init;

import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.network.CrossbowPacket;
import com.zennolix.caltarix.network.EquipUnequipBackWearablePacket;
import com.zennolix.caltarix.network.GUIPacket;
import com.zennolix.caltarix.network.JumpPacket;
import com.zennolix.caltarix.network.KeyActionPacket;
import com.zennolix.caltarix.network.LayoutSyncPacket;
import com.zennolix.caltarix.network.PlayerSyncPacket;
import com.zennolix.caltarix.network.SleepingBagPacket;
import com.zennolix.caltarix.network.StoragePacket;
import com.zennolix.caltarix.network.messages.EntityParticlePacket;

import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import cpw.mods.fml.relauncher.Side;

import net.minecraft.entity.player.EntityPlayer;

/** The mod's message channel. */
public class ModNetwork {

    /** How far, in blocks, players get what happens near another player. */
    private static final double NEARBY = 64.0D;

    public static SimpleNetworkWrapper net;

    public static void init() {
        net = NetworkRegistry.INSTANCE.newSimpleChannel(ConfigHandler.ROOT);
        // Side.SERVER means the server handles the message, so these travel from client to server,
        // and the Side.CLIENT ones travel the other way.
        net.registerMessage(GUIPacket.class, GUIPacket.GUImessage.class, 0, Side.SERVER);
        net.registerMessage(EquipUnequipBackWearablePacket.class, EquipUnequipBackWearablePacket.Message.class, 1, Side.SERVER);
        net.registerMessage(PlayerSyncPacket.class, PlayerSyncPacket.Message.class, 2, Side.CLIENT);
        net.registerMessage(StoragePacket.class, StoragePacket.Message.class, 3, Side.SERVER);
        net.registerMessage(LayoutSyncPacket.class, LayoutSyncPacket.Message.class, 4, Side.CLIENT);
        net.registerMessage(KeyActionPacket.class, KeyActionPacket.Message.class, 5, Side.SERVER);
        net.registerMessage(SleepingBagPacket.class, SleepingBagPacket.SleepingBagMessage.class, 6, Side.SERVER);
        net.registerMessage(CrossbowPacket.class, CrossbowPacket.Message.class, 7, Side.SERVER);
        // Sent to the players near an effect; a client's report of its own effect is relayed after RelayGuard's checks.
        net.registerMessage(EntityParticlePacket.class, EntityParticlePacket.Message.class, 8, Side.CLIENT);
        // Discriminator 8 is registered once for each receiving side, so the same message class
        // and handler serve both directions.
        net.registerMessage(EntityParticlePacket.class, EntityParticlePacket.Message.class, 8, Side.SERVER);
        net.registerMessage(JumpPacket.class, JumpPacket.Message.class, 9, Side.SERVER);
    }

    /** Sends a message to the players near the given one, that player included. */
    public static void sendToNearby(IMessage message, EntityPlayer player) {
        // The target point is the player's dimension and x, y, z position, with NEARBY as the
        // radius.
        net.sendToAllAround(message, new NetworkRegistry.TargetPoint(player.field_71093_bK,
                player.field_70165_t, player.field_70163_u, player.field_70161_v, NEARBY));
    }
}
