// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraftforge.client.event;

import cpw.mods.fml.common.eventhandler.Cancelable;
import cpw.mods.fml.common.eventhandler.Event;

/** Posted for each mouse event the client reads while no window takes the mouse; canceling keeps the game from acting on it. */
@Cancelable
public class MouseEvent extends Event {
    /** The wheel's turn, positive away from the player; 0 when the wheel did not move. */
    public final int dwheel;

    public MouseEvent(int dwheel) {
        this.dwheel = dwheel;
    }
}
