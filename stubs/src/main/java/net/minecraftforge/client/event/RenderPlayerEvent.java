// Stand-in for the host (Minecraft 1.7.10 / Forge / FML) or another mod's API: only what caltarix calls.
package net.minecraftforge.client.event;

import net.minecraftforge.event.entity.player.PlayerEvent;

public abstract class RenderPlayerEvent extends PlayerEvent {
    public static class Pre extends RenderPlayerEvent { }
    public static class Post extends RenderPlayerEvent { }
}
