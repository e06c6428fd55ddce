// Stand-in for the host (Minecraft 1.7.10 / Forge / FML) or another mod's API: only what caltarix calls.
package net.minecraftforge.client.event;

import cpw.mods.fml.common.eventhandler.Event;

public class FOVUpdateEvent extends Event {
}
