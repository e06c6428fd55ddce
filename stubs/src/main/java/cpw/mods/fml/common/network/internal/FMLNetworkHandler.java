// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package cpw.mods.fml.common.network.internal;

import cpw.mods.fml.common.network.IGuiHandler;
import cpw.mods.fml.common.network.NetworkRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.ICrafting;
import net.minecraft.world.World;

public class FMLNetworkHandler {
    private static int windowId;

    /**
     * Asks the mod's registered GUI handler. In a server world a returned Container becomes the
     * player's open window under a new window id; when that player's client runs here, the client
     * side of the handler is asked too and its GuiScreen is shown with the same window id, and
     * then the player, as the window's listener, gets its contents. In a client world a returned
     * GuiScreen is shown.
     */
    public static void openGui(EntityPlayer player, Object mod, int modGuiId, World world, int x, int y, int z) {
        IGuiHandler handler = NetworkRegistry.INSTANCE.getGuiHandler(mod);
        if (handler == null) return;
        if (!world.field_72995_K) {
            Object element = handler.getServerGuiElement(modGuiId, player, world, x, y, z);
            if (element instanceof Container) {
                if (player.field_71070_bA != player.field_71069_bz) player.func_71053_j();
                windowId = windowId % 100 + 1;
                Container container = (Container) element;
                container.field_75152_c = windowId;
                player.field_71070_bA = container;
                Minecraft mc = Minecraft.func_71410_x();
                EntityPlayer client = mc.field_71439_g;
                if (client != null && client.func_110124_au().equals(player.func_110124_au()) && mc.field_71441_e != null) {
                    Object gui = handler.getClientGuiElement(modGuiId, client, mc.field_71441_e, x, y, z);
                    if (gui instanceof GuiScreen) {
                        mc.func_147108_a((GuiScreen) gui);
                        if (gui instanceof GuiContainer) ((GuiContainer) gui).field_147002_h.field_75152_c = windowId;
                    }
                }
                if (player instanceof ICrafting) container.func_75132_a((ICrafting) player);
            }
        } else {
            Object element = handler.getClientGuiElement(modGuiId, player, world, x, y, z);
            if (element instanceof GuiScreen) Minecraft.func_71410_x().func_147108_a((GuiScreen) element);
        }
    }
}
