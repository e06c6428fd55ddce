// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.network;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.Container;
import net.minecraft.network.play.client.C0EPacketClickWindow;

public class NetHandlerPlayServer {
    /** playerEntity: the player this connection serves. */
    public EntityPlayerMP field_147369_b;

    public NetHandlerPlayServer(EntityPlayerMP player) {
        this.field_147369_b = player;
    }

    /** processClickWindow: the player's open window takes the client's click when it is the window clicked. */
    public void func_147351_a(C0EPacketClickWindow packet) {
        Container window = field_147369_b.field_71070_bA;
        if (window.field_75152_c == packet.windowId) {
            window.func_75144_a(packet.slotId, packet.button, packet.mode, field_147369_b);
        }
    }
}
