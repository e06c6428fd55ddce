// Stand-in for the host (Minecraft 1.7.10 / Forge / FML) or another mod's API: only what caltarix calls.
package cpw.mods.fml.client.event;

import cpw.mods.fml.common.eventhandler.Event;

public abstract class ConfigChangedEvent extends Event {
    public static class OnConfigChangedEvent extends ConfigChangedEvent { }
}
