package com.zennolix.caltarix.init;

import com.zennolix.caltarix.config.ConfigHandler;

import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;

import net.minecraft.entity.player.EntityPlayer;

/** The mod's message channel. */
public class ModNetwork {

    /** How far, in blocks, players get what happens near another player. */
    private static final double NEARBY = 64.0D;

    public static SimpleNetworkWrapper net;

    public static void init() {
        net = NetworkRegistry.INSTANCE.newSimpleChannel(ConfigHandler.ROOT);
    }

    /** Sends a message to the players near the given one, that player included. */
    public static void sendToNearby(IMessage message, EntityPlayer player) {
        net.sendToAllAround(message, new NetworkRegistry.TargetPoint(player.field_71093_bK,
                player.field_70165_t, player.field_70163_u, player.field_70161_v, NEARBY));
    }
}
