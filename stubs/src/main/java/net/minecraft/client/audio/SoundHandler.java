// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.client.audio;

import java.util.ArrayList;
import java.util.List;

/** Plays nothing: every sound handed to it is recorded, and tickable ones are updated by func_73660_a. */
public class SoundHandler {
    /** Every sound played, in order. */
    public final List<ISound> played = new ArrayList<ISound>();
    private final List<ITickableSound> ticking = new ArrayList<ITickableSound>();

    public void func_147682_a(ISound sound) {
        played.add(sound);
        if (sound instanceof ITickableSound) {
            ticking.add((ITickableSound) sound);
        }
    }

    /** One client tick: updates every tickable sound still playing and drops the finished ones. */
    public void func_73660_a() {
        for (ITickableSound sound : new ArrayList<ITickableSound>(ticking)) {
            sound.func_73660_a();
            if (sound.func_147667_k()) {
                ticking.remove(sound);
            }
        }
    }
}
