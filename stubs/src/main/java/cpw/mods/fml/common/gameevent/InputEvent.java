// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package cpw.mods.fml.common.gameevent;

import cpw.mods.fml.common.eventhandler.Event;

public class InputEvent extends Event {
    /** Posted on the FML bus after each keyboard event the client reads while no window takes the keys. */
    public static class KeyInputEvent extends InputEvent {
    }
}
