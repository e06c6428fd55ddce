// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.client.entity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

/** The local player. */
public class EntityPlayerSP extends EntityPlayer {
    public EntityPlayerSP(World world, String name) {
        super(world, name);
    }

    /**
     * Closes the open container and the screen. When the screen shows that container, the
     * screen's onGuiClosed closes it, so it is closed once.
     */
    @Override
    public void func_71053_j() {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71462_r instanceof GuiContainer
                && ((GuiContainer) mc.field_71462_r).field_147002_h == field_71070_bA) {
            field_71070_bA = field_71069_bz;
        } else {
            super.func_71053_j();
        }
        mc.func_147108_a(null);
    }
}
