// Stand-in for the host (Minecraft 1.7.10 / Forge / FML) or another mod's API: only what caltarix calls.
package cpw.mods.fml.common.gameevent;

import cpw.mods.fml.common.eventhandler.Event;

public class TickEvent extends Event {
    public static enum Phase { START, END }
    public static class RenderTickEvent extends TickEvent { }
}
