package com.zennolix.caltarix.proxy;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;

public interface IProxy
{
	public abstract void init();
	public abstract void registerKeybindings();
	public abstract void initNetwork();
    public abstract void joinPlayer(EntityPlayer player);
    /**
     * entityId is the entity id of the player whose properties the tag holds.
     */
    public abstract void synchronizePlayer(int entityId, NBTTagCompound tag);
}
