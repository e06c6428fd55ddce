// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.entity.ai;

import java.util.Random;

import net.minecraft.entity.EntityCreature;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;

/** Picks random nearby blocks for a creature to walk to, the one it likes best out of ten tries. */
public class RandomPositionGenerator {
    /** findRandomTarget: a spot within xz blocks horizontally and y vertically, or null. */
    public static Vec3 func_75463_a(EntityCreature entity, int xz, int y) {
        return pick(entity, xz, y, 0.0D, 0.0D, false);
    }

    /** findRandomTargetBlockAwayFrom: like func_75463_a, but only spots away from the given point. */
    public static Vec3 func_75461_b(EntityCreature entity, int xz, int y, Vec3 from) {
        double awayX = entity.field_70165_t - from.field_72450_a;
        double awayZ = entity.field_70161_v - from.field_72449_c;
        return pick(entity, xz, y, awayX, awayZ, true);
    }

    private static Vec3 pick(EntityCreature entity, int xz, int y, double awayX, double awayZ, boolean away) {
        Random rand = entity.field_70146_Z;
        int baseX = MathHelper.func_76128_c(entity.field_70165_t);
        int baseY = MathHelper.func_76128_c(entity.field_70163_u);
        int baseZ = MathHelper.func_76128_c(entity.field_70161_v);
        boolean found = false;
        float best = -99999.0F;
        int bestX = 0, bestY = 0, bestZ = 0;
        for (int i = 0; i < 10; i++) {
            int ox = rand.nextInt(2 * xz + 1) - xz;
            int oy = rand.nextInt(2 * y + 1) - y;
            int oz = rand.nextInt(2 * xz + 1) - xz;
            if (away && ox * awayX + oz * awayZ < 0.0D) continue;
            float weight = entity.func_70783_a(baseX + ox, baseY + oy, baseZ + oz);
            if (weight > best) {
                best = weight;
                bestX = baseX + ox;
                bestY = baseY + oy;
                bestZ = baseZ + oz;
                found = true;
            }
        }
        return found ? Vec3.func_72443_a(bestX, bestY, bestZ) : null;
    }
}
