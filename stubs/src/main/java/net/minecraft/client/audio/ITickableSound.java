// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.client.audio;

/** A sound updated every client tick until it reports done (the host's update() is declared here). */
public interface ITickableSound extends ISound {
    boolean func_147667_k();

    void func_73660_a();
}
