package com.zennolix.caltarix.playerProperties;

import caltarix.api.IBackWearableItem;

import com.zennolix.caltarix.CaltaRix;
import com.zennolix.caltarix.common.FlamethrowerSound;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.init.ModNetwork;
import com.zennolix.caltarix.inventory.QuiverFeed;
import com.zennolix.caltarix.item.ItemPistonBoots;
import com.zennolix.caltarix.network.PlayerSyncPacket;
import com.zennolix.caltarix.util.BackpackUtils;

import cpw.mods.fml.common.eventhandler.EventPriority;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import net.minecraftforge.common.IExtendedEntityProperties;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerDropsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

/**
 * A player's worn back item (backpack or gear) and the per-player state around it, kept as the player's extended
 * properties
 *
 * The worn stack and the abilities switch are saved with the player; a stack worn through a bauble slot is saved by
 * Baubles and only linked here. The wearer's client gets the whole compound, every other player in the world the
 * observer view; edits made in place are found by a snapshot and sent at most once every
 * backpack.wornSyncIntervalTicks
 */
public class BackpackProperty implements IExtendedEntityProperties
{
    /**
     * The identifier the properties are registered under, and the key of their compound in the player's save.
     */
    private static final String NAME = "caltarix.wearable";

    private final EntityPlayer player;
    private ItemStack wearable;
    private boolean wearableInBauble;
    private boolean abilitiesOff;
    private boolean scubaHasAir;
    private boolean scubaAirDropped;
    private boolean pistonStepApplied;
    private long lastRelayTick;
    private QuiverFeed quiverFeed;
    private final FlamethrowerSound.State flameSound = new FlamethrowerSound.State();
    /**
     * The worn stack as it was last sent, and the player tick it was sent on.
     */
    private final StackSnapshot synced = new StackSnapshot();
    private int lastSync = Integer.MIN_VALUE;

    public BackpackProperty(EntityPlayer player)
    {
        this.player = player;
    }

    /**
     * Gives a player its properties, as it is constructed.
     */
    public static void register(EntityPlayer player)
    {
        player.registerExtendedProperties(NAME, new BackpackProperty(player));
    }

    /**
     * The player's properties, or null when none were registered.
     */
    public static BackpackProperty get(EntityPlayer player)
    {
        return (BackpackProperty) player.getExtendedProperties(NAME);
    }

    public boolean hasWearable()
    {
        return wearable != null;
    }

    public ItemStack getWearable()
    {
        return wearable;
    }

    /**
     * Wears the stack on the back (null takes it off); any bauble link is dropped.
     */
    public void setWearable(ItemStack stack)
    {
        wearable = stack;
        wearableInBauble = false;
    }

    public boolean isWearableInBauble()
    {
        return wearableInBauble;
    }

    /**
     * The stack in the bauble slot counts as the worn one.
     */
    public void linkBauble(ItemStack stack)
    {
        wearable = stack;
        wearableInBauble = true;
    }

    /**
     * Drops the bauble link, and with it the worn stack; a stack worn on the back is kept.
     */
    public void unlinkBauble()
    {
        if (wearableInBauble)
        {
            wearable = null;
            wearableInBauble = false;
        }
    }

    public boolean isAbilitiesOff()
    {
        return abilitiesOff;
    }

    public void setAbilitiesOff(boolean off)
    {
        abilitiesOff = off;
    }

    public boolean isScubaHasAir()
    {
        return scubaHasAir;
    }

    public void setScubaHasAir(boolean hasAir)
    {
        scubaHasAir = hasAir;
    }

    public boolean isScubaAirDropped()
    {
        return scubaAirDropped;
    }

    public void setScubaAirDropped(boolean dropped)
    {
        scubaAirDropped = dropped;
    }

    public boolean isPistonStepApplied()
    {
        return pistonStepApplied;
    }

    public void setPistonStepApplied(boolean applied)
    {
        pistonStepApplied = applied;
    }

    public long getLastRelayTick()
    {
        return lastRelayTick;
    }

    public void setLastRelayTick(long tick)
    {
        lastRelayTick = tick;
    }

    public QuiverFeed getQuiverFeed()
    {
        return quiverFeed;
    }

    public QuiverFeed createQuiverFeed()
    {
        quiverFeed = new QuiverFeed();
        return quiverFeed;
    }

    public FlamethrowerSound.State getFlameSound()
    {
        return flameSound;
    }

    @Override
    public void saveNBTData(NBTTagCompound compound)
    {
        compound.func_74782_a(NAME, write(false));
    }

    @Override
    public void loadNBTData(NBTTagCompound compound)
    {
        read(compound.func_74775_l(NAME));
    }

    @Override
    public void init(Entity entity, World world)
    {
    }

    /**
     * The worn stack under `wearable` (a bauble-linked one only when asked for) and the abilities switch.
     */
    private NBTTagCompound write(boolean withBauble)
    {
        NBTTagCompound tag = new NBTTagCompound();
        if (wearable != null && (withBauble || !wearableInBauble)) tag.func_74782_a("wearable", wearable.func_77955_b(new NBTTagCompound()));
        tag.func_74757_a("abilitiesOff", abilitiesOff);
        return tag;
    }

    /**
     * Takes the state written by write: from the save, from the properties of a player this one replaces, or on a
     * client from the server's sync. The worn stack is always a new object.
     */
    public void read(NBTTagCompound tag)
    {
        // 10 is the compound tag type.
        wearable = tag.func_150297_b("wearable", 10) ? ItemStack.func_77949_a(tag.func_74775_l("wearable")) : null;
        wearableInBauble = false;
        abilitiesOff = tag.func_74767_n("abilitiesOff");
    }

    /**
     * The properties of the player that takes over from the old one (respawn, or the way back from the End): what is
     * saved carries over. The death handling has already taken away a worn item that does not stay.
     */
    public static void carryOver(EntityPlayer oldPlayer, EntityPlayer newPlayer)
    {
        BackpackProperty from = get(oldPlayer);
        BackpackProperty to = get(newPlayer);
        if (from != null && to != null) to.read(from.write(false));
    }

    /**
     * Sends the player's properties to its own client and the observer view to every other player in its world.
     * Server side only.
     */
    public static void sync(EntityPlayer player)
    {
        BackpackProperty props = get(player);
        if (props != null && !player.field_70170_p.field_72995_K) props.send();
    }

    /**
     * A player entered a world on the server (login, respawn, another dimension): everyone there gets its properties,
     * and it gets the observer view of everyone else's.
     */
    public static void join(EntityPlayer player)
    {
        sync(player);
        if (!(player instanceof EntityPlayerMP)) return;
        for (Object other : player.field_70170_p.field_73010_i)
        {
            BackpackProperty props = other != player && other instanceof EntityPlayer ? get((EntityPlayer) other) : null;
            if (props != null) ModNetwork.net.sendTo(props.observed(props.write(true)), (EntityPlayerMP) player);
        }
    }

    /**
     * The worn tick, each player tick on both sides: the worn item's own update, the piston boots' undo once they are
     * off, and on the server the crossbow's quiver burst and the sync of a worn stack that changed since it was last
     * sent.
     */
    public static void tick(EntityPlayer player)
    {
        BackpackProperty props = get(player);
        if (props == null) return;
        World world = player.field_70170_p;
        ItemStack worn = props.wearable;
        if (worn != null && worn.func_77973_b() instanceof IBackWearableItem)
        {
            ((IBackWearableItem) worn.func_77973_b()).onEquippedUpdate(world, player, worn);
        }
        ItemPistonBoots.tickUnworn(player);
        // A held trigger keeps the quiver firing between the clicks, before the sync that carries its spend.
        if (!world.field_72995_K) QuiverFeed.tick(player, props);
        // A change is sent at once unless the last one went out less than the interval ago; then it waits, and the
        // snapshot keeps it pending until it is sent.
        if (!world.field_72995_K && !props.synced.matches(props.wearable)
                && SyncInterval.due(player.field_70173_aa, props.lastSync, ConfigHandler.WORN_SYNC_INTERVAL_TICKS))
        {
            props.send();
        }
    }

    private void send()
    {
        NBTTagCompound owner = write(true);
        if (player instanceof EntityPlayerMP) ModNetwork.net.sendTo(new PlayerSyncPacket.Message(player.func_145782_y(), owner), (EntityPlayerMP) player);
        PlayerSyncPacket.Message observed = observed(owner);
        for (Object other : player.field_70170_p.field_73010_i)
        {
            if (other != player && other instanceof EntityPlayerMP) ModNetwork.net.sendTo(observed, (EntityPlayerMP) other);
        }
        synced.take(wearable);
        lastSync = player.field_70173_aa;
    }

    private PlayerSyncPacket.Message observed(NBTTagCompound owner)
    {
        return new PlayerSyncPacket.Message(player.func_145782_y(), ObserverView.properties(owner));
    }

    /**
     * The worn tick, on the FML bus.
     */
    public static class Ticks
    {
        @SubscribeEvent
        public void playerTick(TickEvent.PlayerTickEvent event)
        {
            if (event.phase == TickEvent.Phase.END) tick(event.player);
        }
    }

    /**
     * The host's player events that give, carry over and sync the properties and route the worn item on death, on
     * the Forge bus.
     */
    public static class Events
    {
        @SubscribeEvent
        public void constructing(EntityEvent.EntityConstructing event)
        {
            if (event.entity instanceof EntityPlayer) register((EntityPlayer) event.entity);
        }

        @SubscribeEvent
        public void cloned(PlayerEvent.Clone event)
        {
            carryOver(event.original, event.entityPlayer);
        }

        @SubscribeEvent
        public void joined(EntityJoinWorldEvent event)
        {
            if (!(event.entity instanceof EntityPlayer)) return;
            if (event.world.field_72995_K) CaltaRix.proxy.joinPlayer((EntityPlayer) event.entity);
            else join((EntityPlayer) event.entity);
        }

        /**
         * Before the grave mods take the inventory.
         */
        @SubscribeEvent(priority = EventPriority.HIGHEST)
        public void died(LivingDeathEvent event)
        {
            if (event.entityLiving instanceof EntityPlayer && !event.entityLiving.field_70170_p.field_72995_K)
            {
                BackpackUtils.beforeDeath((EntityPlayer) event.entityLiving, event.source);
            }
        }

        /**
         * Also when another mod canceled the drops, and before the grave mods take the drop list.
         */
        @SubscribeEvent(priority = EventPriority.HIGH, receiveCanceled = true)
        public void drops(PlayerDropsEvent event)
        {
            BackpackUtils.onDrops(event.entityPlayer, event.drops, event.isCanceled());
        }
    }
}
