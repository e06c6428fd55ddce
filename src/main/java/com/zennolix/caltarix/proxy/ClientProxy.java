package com.zennolix.caltarix.proxy;

import com.zennolix.caltarix.block.TileCaltaRix;
import com.zennolix.caltarix.block.TileCampfire;
import com.zennolix.caltarix.block.TileGear;
import com.zennolix.caltarix.client.GrappleClient;
import com.zennolix.caltarix.client.gui.widget.classic.ClassicSkins;
import com.zennolix.caltarix.client.models.ModelBackpack;
import com.zennolix.caltarix.client.models.ModelScubaGear;
import com.zennolix.caltarix.client.models.ModelWearable;
import com.zennolix.caltarix.client.render.RenderBolt;
import com.zennolix.caltarix.client.render.RenderGrapple;
import com.zennolix.caltarix.client.render.RenderTamedSpider;
import com.zennolix.caltarix.client.render.RendererBackpackBlock;
import com.zennolix.caltarix.client.render.RendererCampfire;
import com.zennolix.caltarix.client.render.RendererGearBlock;
import com.zennolix.caltarix.client.render.RendererItemClockworkCrossbow;
import com.zennolix.caltarix.client.render.RendererItemTelescope;
import com.zennolix.caltarix.config.Keybindings;
import com.zennolix.caltarix.entity.EntityBolt;
import com.zennolix.caltarix.entity.EntityFriendlySpider;
import com.zennolix.caltarix.entity.EntityGrapple;
import com.zennolix.caltarix.handlers.CrossbowRenderHandler;
import com.zennolix.caltarix.handlers.KeybindHandler;
import com.zennolix.caltarix.handlers.OverlayRenderHandler;
import com.zennolix.caltarix.handlers.TelescopeRenderHandler;
import com.zennolix.caltarix.handlers.WearableRenderHandler;
import com.zennolix.caltarix.init.ModItems;
import com.zennolix.caltarix.playerProperties.BackpackProperty;

import cpw.mods.fml.client.registry.ClientRegistry;
import cpw.mods.fml.client.registry.RenderingRegistry;
import cpw.mods.fml.common.FMLCommonHandler;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import net.minecraftforge.client.MinecraftForgeClient;
import net.minecraftforge.common.MinecraftForge;

/**
 * The client's side: the server's parts plus renderers, window skins and key bindings.
 */
public class ClientProxy extends ServerProxy
{
    // The worn and placed gear models. The tree holds no geometry for the jetpack, the copter pack
    // and the flamethrower pack, so theirs are blank wearables that draw nothing.
    public static ModelWearable modelSteamJetpack = new ModelWearable() { };
    public static ModelWearable modelCopterPack = new ModelWearable() { };
    public static ModelWearable modelFlamethrowerPack = new ModelWearable() { };
    public static ModelWearable modelScubaGear = new ModelScubaGear();
    /** Blank as well, but for the quiver of a backpack whose colour has one. */
    public static ModelWearable modelBackpack = new ModelBackpack();
    /** Synced properties of players not yet in the client's world, by entity id. */
    private final Map<Integer, NBTTagCompound> pending = new HashMap<Integer, NBTTagCompound>();

    @Override
    public void init()
    {
        RenderingRegistry.registerEntityRenderingHandler(EntityBolt.class, new RenderBolt());
        RenderingRegistry.registerEntityRenderingHandler(EntityGrapple.class, new RenderGrapple());
        RenderingRegistry.registerEntityRenderingHandler(EntityFriendlySpider.class, new RenderTamedSpider());
        ClientRegistry.bindTileEntitySpecialRenderer(TileGear.class, new RendererGearBlock());
        ClientRegistry.bindTileEntitySpecialRenderer(TileCaltaRix.class, new RendererBackpackBlock());
        ClientRegistry.bindTileEntitySpecialRenderer(TileCampfire.class, new RendererCampfire());
        MinecraftForgeClient.registerItemRenderer(ModItems.cwxbow, new RendererItemClockworkCrossbow());
        // The render tick comes on the FML bus, the FOV and player render events on the Forge bus.
        CrossbowRenderHandler crossbowRender = new CrossbowRenderHandler();
        FMLCommonHandler.instance().bus().register(crossbowRender);
        MinecraftForge.EVENT_BUS.register(crossbowRender);
        FMLCommonHandler.instance().bus().register(new GrappleClient.JumpHandler());
        ClassicSkins.install();
        KeybindHandler keys = new KeybindHandler();
        FMLCommonHandler.instance().bus().register(keys);
        MinecraftForge.EVENT_BUS.register(keys);
        MinecraftForgeClient.registerItemRenderer(ModItems.telescope, new RendererItemTelescope());
        MinecraftForge.EVENT_BUS.register(new TelescopeRenderHandler());
        // The worn back item drawn on players, and the status and tank overlays on the screen.
        MinecraftForge.EVENT_BUS.register(new WearableRenderHandler());
        MinecraftForge.EVENT_BUS.register(new OverlayRenderHandler());
    }

    /**
     * A player entered the client's world: it takes the properties the server sent before it was there.
     */
    @Override
    public void joinPlayer(EntityPlayer player)
    {
        NBTTagCompound tag = pending.remove(player.func_145782_y());
        BackpackProperty props = BackpackProperty.get(player);
        if (tag != null && props != null) props.read(tag);
    }

    /**
     * The server's sync of a player's properties, by the player's entity id: applied to that player in the client's
     * world, or held until it joins.
     */
    @Override
    public void synchronizePlayer(int entityId, NBTTagCompound tag)
    {
        World world = Minecraft.func_71410_x().field_71441_e;
        Entity entity = world == null ? null : world.func_73045_a(entityId);
        BackpackProperty props = entity instanceof EntityPlayer ? BackpackProperty.get((EntityPlayer) entity) : null;
        if (props != null) props.read(tag);
        else pending.put(entityId, tag);
    }

    @Override
    public void registerKeybindings()
    {
        Keybindings.init();
        ClientRegistry.registerKeyBinding(Keybindings.gear);
        ClientRegistry.registerKeyBinding(Keybindings.ability);
        ClientRegistry.registerKeyBinding(Keybindings.mode);
        ClientRegistry.registerKeyBinding(Keybindings.state);
    }
}
