// Stand-in for the host (Minecraft 1.7.10 / Forge / FML) or another mod's API: only what caltarix calls.
package net.minecraft.entity.passive;

public class EntityHorse extends EntityAnimal {
}
