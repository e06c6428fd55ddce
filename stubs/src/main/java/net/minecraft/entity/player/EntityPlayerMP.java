// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.entity.player;

import cpw.mods.fml.common.FMLCommonHandler;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.ICrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

/**
 * The server's view of a connected player. Each tick its open window sends what changed; as the
 * listener of that window it sends the changes to its client: when that client runs here (the
 * local Minecraft's player has this UUID), to the client's window of the same id, which takes them
 * on a thread named as the client's, as the client takes the packets the host sends.
 */
public class EntityPlayerMP extends EntityPlayer implements ICrafting {
    public EntityPlayerMP(World world, String name) {
        super(world, name);
    }

    /** onUpdate: the player's tick, then its open window sends what changed (detectAndSendChanges). */
    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        field_71070_bA.func_75142_b();
    }

    private Container clientWindow(Container container) {
        EntityPlayer client = Minecraft.func_71410_x().field_71439_g;
        if (client == null || !client.func_110124_au().equals(func_110124_au())) return null;
        Container open = client.field_71070_bA;
        return open != null && open != client.field_71069_bz && open.field_75152_c == container.field_75152_c ? open : null;
    }

    private static ItemStack sent(ItemStack stack) {
        return stack == null ? null : stack.func_77946_l();
    }

    @Override
    public void func_71110_a(Container container, List stacks) {
        Container window = clientWindow(container);
        if (window == null) return;
        ItemStack[] copies = new ItemStack[stacks.size()];
        for (int i = 0; i < copies.length; i++) copies[i] = sent((ItemStack) stacks.get(i));
        FMLCommonHandler.runOn("Client thread", () -> window.func_75131_a(copies));
    }

    @Override
    public void func_71111_a(Container container, int slot, ItemStack stack) {
        Container window = clientWindow(container);
        if (window != null) FMLCommonHandler.runOn("Client thread", () -> window.func_75141_a(slot, sent(stack)));
    }

    @Override
    public void func_71112_a(Container container, int id, int value) {
        Container window = clientWindow(container);
        if (window != null) FMLCommonHandler.runOn("Client thread", () -> window.func_75137_b(id, value));
    }
}
