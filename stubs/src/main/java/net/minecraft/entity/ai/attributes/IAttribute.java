// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.entity.ai.attributes;

public interface IAttribute {
    /** getAttributeUnlocalizedName, e.g. "generic.maxHealth". */
    String func_111108_a();

    /** clampValue: the value brought into the attribute's allowed range. */
    double func_111109_a(double value);

    /** getDefaultValue */
    double func_111110_b();
}
