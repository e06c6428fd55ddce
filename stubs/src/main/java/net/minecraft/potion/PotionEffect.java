// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.potion;

/** An active potion effect: potion id, remaining ticks and amplifier. */
public class PotionEffect {
    private final int id;
    private final int duration;
    private final int amplifier;

    public PotionEffect(int id, int duration, int amplifier) {
        this.id = id;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    /** getPotionID */
    public int func_76456_a() {
        return id;
    }

    /** getDuration */
    public int func_76459_b() {
        return duration;
    }

    /** getAmplifier */
    public int func_76458_c() {
        return amplifier;
    }

    @Override
    public String toString() {
        return "effect " + id + " x" + (amplifier + 1) + ", " + duration + " ticks";
    }
}
