// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraftforge.event.entity.player;

import cpw.mods.fml.common.eventhandler.Cancelable;
import java.util.ArrayList;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.DamageSource;
import net.minecraftforge.event.entity.living.LivingEvent;

/** Posted with what a dying player's inventory dropped; the drops join the world unless it is canceled. */
@Cancelable
public class PlayerDropsEvent extends LivingEvent {
    public final EntityPlayer entityPlayer;
    public final DamageSource source;
    public final ArrayList<EntityItem> drops;

    public PlayerDropsEvent(EntityPlayer entity, DamageSource source, ArrayList<EntityItem> drops) {
        super(entity);
        this.entityPlayer = entity;
        this.source = source;
        this.drops = drops;
    }
}
