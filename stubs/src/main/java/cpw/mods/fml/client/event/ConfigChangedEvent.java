// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package cpw.mods.fml.client.event;

import cpw.mods.fml.common.eventhandler.Event;

public abstract class ConfigChangedEvent extends Event {
    /** The mod whose config was edited. */
    public final String modID;
    public final String configID;
    public final boolean isWorldRunning;
    public final boolean requiresMcRestart;

    public ConfigChangedEvent(String modID, String configID, boolean isWorldRunning, boolean requiresMcRestart) {
        this.modID = modID;
        this.configID = configID;
        this.isWorldRunning = isWorldRunning;
        this.requiresMcRestart = requiresMcRestart;
    }

    /** Posted when a config screen saves its changes. */
    public static class OnConfigChangedEvent extends ConfigChangedEvent {
        public OnConfigChangedEvent(String modID, String configID, boolean isWorldRunning, boolean requiresMcRestart) {
            super(modID, configID, isWorldRunning, requiresMcRestart);
        }
    }
}
