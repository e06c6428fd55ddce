// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.util;

public class MathHelper {
    /** sin of an angle in radians. */
    public static float func_76126_a(float a) {
        return (float) Math.sin(a);
    }

    /** cos of an angle in radians. */
    public static float func_76134_b(float a) {
        return (float) Math.cos(a);
    }

    /** sqrt_double */
    public static float func_76133_a(double v) {
        return (float) Math.sqrt(v);
    }

    /** floor_double: the largest int not above the value. */
    public static int func_76128_c(double v) {
        int i = (int) v;
        return v < i ? i - 1 : i;
    }

    /** wrapAngleTo180_double: the same angle in degrees, brought into [-180, 180). */
    public static double func_76138_g(double angle) {
        angle %= 360.0D;
        if (angle >= 180.0D) angle -= 360.0D;
        if (angle < -180.0D) angle += 360.0D;
        return angle;
    }
}
