// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package cpw.mods.fml.common.network.internal;

import cpw.mods.fml.common.network.IGuiHandler;
import cpw.mods.fml.common.network.NetworkRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.world.World;

public class FMLNetworkHandler {
    private static int windowId;

    /**
     * Asks the mod's registered GUI handler. In a server world a returned Container becomes the
     * player's open window under a new window id; in a client world a returned GuiScreen is shown.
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
            }
        } else {
            Object element = handler.getClientGuiElement(modGuiId, player, world, x, y, z);
            if (element instanceof GuiScreen) Minecraft.func_71410_x().func_147108_a((GuiScreen) element);
        }
    }
}
