// Stand-in for the host (Minecraft 1.7.10 / Forge / FML) or another mod's API: only what caltarix calls.
package net.minecraftforge.event.world;

import cpw.mods.fml.common.eventhandler.Event;

public class BlockEvent extends Event {
    public static class PlaceEvent extends BlockEvent { }
}
