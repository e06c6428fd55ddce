// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.client.multiplayer;

import cpw.mods.fml.common.FMLCommonHandler;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.network.play.client.C0EPacketClickWindow;
import net.minecraft.world.World;
import net.minecraftforge.common.DimensionManager;

/**
 * The client's side of the player's actions that the server carries out. The server is the player of the same UUID in
 * the server world of the client player's dimension; its connection takes a packet on the server's thread.
 */
public class PlayerControllerMP {
    /** windowClick: the client's open window takes the click, which is then sent to the server as C0EPacketClickWindow. */
    public ItemStack func_78753_a(int windowId, int slotId, int button, int mode, EntityPlayer player) {
        ItemStack clicked = player.field_71070_bA.func_75144_a(slotId, button, mode, player);
        World server = DimensionManager.getWorld(player.field_71093_bK);
        EntityPlayer serverPlayer = server == null ? null : server.func_152378_a(player.func_110124_au());
        if (serverPlayer instanceof EntityPlayerMP) {
            NetHandlerPlayServer connection = new NetHandlerPlayServer((EntityPlayerMP) serverPlayer);
            C0EPacketClickWindow packet = new C0EPacketClickWindow(windowId, slotId, button, mode);
            FMLCommonHandler.runOn("Server thread", () -> connection.func_147351_a(packet));
        }
        return clicked;
    }
}
