// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.entity.ai.attributes;

/** One entity's value of an attribute: a base value, starting at the attribute's default. */
public class ModifiableAttributeInstance implements IAttributeInstance {
    private final IAttribute attribute;
    private double baseValue;

    public ModifiableAttributeInstance(IAttribute attribute) {
        this.attribute = attribute;
        this.baseValue = attribute.func_111110_b();
    }

    @Override
    public IAttribute func_111123_a() {
        return attribute;
    }

    @Override
    public double func_111125_b() {
        return baseValue;
    }

    @Override
    public void func_111128_a(double value) {
        this.baseValue = value;
    }

    @Override
    public double func_111126_e() {
        return attribute.func_111109_a(baseValue);
    }
}
