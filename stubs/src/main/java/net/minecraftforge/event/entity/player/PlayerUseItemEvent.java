// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

/** The use of a held item over time (eating, drinking, drawing a bow). */
public class PlayerUseItemEvent extends PlayerEvent {
    public final ItemStack item;
    public int duration;

    public PlayerUseItemEvent(EntityPlayer player, ItemStack item, int duration) {
        super(player);
        this.item = item;
        this.duration = duration;
    }

    /** The use ran its full duration; result is the stack that will then be held. */
    public static class Finish extends PlayerUseItemEvent {
        public ItemStack result;

        public Finish(EntityPlayer player, ItemStack item, int duration, ItemStack result) {
            super(player, item, duration);
            this.result = result;
        }
    }
}
