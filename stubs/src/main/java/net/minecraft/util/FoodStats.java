// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.util;

public class FoodStats {
    /** foodLevel, 0..20. */
    public int field_75127_a = 20;
    /** foodSaturationLevel, never above foodLevel. */
    public float field_75125_b = 5.0F;

    /** addStats: adds food points and saturation of food * saturationModifier * 2, both capped. */
    public void func_75122_a(int food, float saturationModifier) {
        field_75127_a = Math.min(food + field_75127_a, 20);
        field_75125_b = Math.min(field_75125_b + food * saturationModifier * 2.0F, field_75127_a);
    }
}
