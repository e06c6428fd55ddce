package com.zennolix.caltarix.proxy;

import com.zennolix.caltarix.init.ModNetwork;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;

/**
 * The dedicated server's side: no rendering and no key bindings.
 */
public class ServerProxy implements IProxy
{
    @Override
    public void init()
    {
    }

    @Override
    public void registerKeybindings()
    {
    }

    @Override
    public void initNetwork()
    {
        ModNetwork.init();
    }

    /**
     * The server keeps no client copy of a player, so there is nothing to join or synchronize.
     */
    @Override
    public void joinPlayer(EntityPlayer player)
    {
    }

    @Override
    public void synchronizePlayer(int entityId, NBTTagCompound tag)
    {
    }
}
