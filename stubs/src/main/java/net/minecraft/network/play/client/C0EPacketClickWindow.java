// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.network.play.client;

import net.minecraft.network.Packet;

/** A click on a slot of a window, sent by the client to the server. */
public class C0EPacketClickWindow extends Packet {
    public final int windowId;
    public final int slotId;
    public final int button;
    public final int mode;

    public C0EPacketClickWindow(int windowId, int slotId, int button, int mode) {
        this.windowId = windowId;
        this.slotId = slotId;
        this.button = button;
        this.mode = mode;
    }
}
