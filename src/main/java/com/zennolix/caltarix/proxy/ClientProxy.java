package com.zennolix.caltarix.proxy;

import com.zennolix.caltarix.client.gui.widget.classic.ClassicSkins;
import com.zennolix.caltarix.client.render.RenderBolt;
import com.zennolix.caltarix.config.Keybindings;
import com.zennolix.caltarix.entity.EntityBolt;

import cpw.mods.fml.client.registry.ClientRegistry;
import cpw.mods.fml.client.registry.RenderingRegistry;

/**
 * The client's side: the server's parts plus renderers, window skins and key bindings.
 */
public class ClientProxy extends ServerProxy
{
    @Override
    public void init()
    {
        RenderingRegistry.registerEntityRenderingHandler(EntityBolt.class, new RenderBolt());
        ClassicSkins.install();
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
