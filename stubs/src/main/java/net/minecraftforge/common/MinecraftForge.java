// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraftforge.common;

import cpw.mods.fml.common.eventhandler.EventBus;

public class MinecraftForge {
    /** The bus for Forge's game events (entities, players, rendering, world). */
    public static final EventBus EVENT_BUS = new EventBus();
}
