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
     * The meaning of entityState values lies with each implementation.
     */
    public abstract void synchronizePlayer(int entityState, NBTTagCompound tag);
}
