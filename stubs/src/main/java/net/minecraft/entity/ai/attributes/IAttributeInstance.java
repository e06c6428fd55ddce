// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.entity.ai.attributes;

public interface IAttributeInstance {
    /** getAttribute */
    IAttribute func_111123_a();

    /** getBaseValue */
    double func_111125_b();

    /** setBaseValue */
    void func_111128_a(double value);

    /** getAttributeValue: the base value clamped to the attribute's range. */
    double func_111126_e();
}
