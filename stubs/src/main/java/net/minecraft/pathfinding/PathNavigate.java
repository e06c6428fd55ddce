// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.pathfinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

/**
 * Finds walking paths on the block grid (A*, four horizontal directions, steps up one block, drops
 * up to three) and steers the entity along the current path through its move helper on every
 * {@link #func_75501_e()}. An unreachable target gives a path to the closest reachable cell.
 */
public class PathNavigate {
    private static final int RANGE = 32;
    private static final int MAX_NODES = 4000;
    private static final int MAX_DROP = 3;

    protected final EntityLiving field_75515_a;
    protected final World field_75513_b;
    private PathEntity path;
    private double speed;
    private boolean avoidsWater;
    private int ticks;
    private int lastCheckTick;
    private double lastX, lastY, lastZ;

    public PathNavigate(EntityLiving entity, World world) {
        this.field_75515_a = entity;
        this.field_75513_b = world;
    }

    /** setAvoidsWater */
    public void func_75491_a(boolean avoid) {
        avoidsWater = avoid;
    }

    /** getAvoidsWater */
    public boolean func_75486_a() {
        return avoidsWater;
    }

    /** setSpeed */
    public void func_75489_a(double speed) {
        this.speed = speed;
    }

    /** getPathToXYZ: a path to the block cell holding the point, or null when no step can be made. */
    public PathEntity func_75488_a(double x, double y, double z) {
        return findPath(MathHelper.func_76128_c(x) + 0.5D, MathHelper.func_76128_c(y), MathHelper.func_76128_c(z) + 0.5D);
    }

    /** tryMoveToXYZ */
    public boolean func_75492_a(double x, double y, double z, double speed) {
        return func_75484_a(func_75488_a(x, y, z), speed);
    }

    /** tryMoveToEntityLiving: sets a path to where the target stands. */
    public boolean func_75497_a(Entity target, double speed) {
        return func_75484_a(findPath(target.field_70165_t, MathHelper.func_76128_c(target.field_70121_D.field_72338_b),
                target.field_70161_v), speed);
    }

    /** setPath: follows the path at the speed; false (and no path) for a null or empty one. */
    public boolean func_75484_a(PathEntity newPath, double speed) {
        if (newPath == null || newPath.func_75874_d() == 0) {
            path = null;
            return false;
        }
        path = newPath;
        this.speed = speed;
        lastCheckTick = ticks;
        lastX = field_75515_a.field_70165_t;
        lastY = field_75515_a.field_70163_u;
        lastZ = field_75515_a.field_70161_v;
        return true;
    }

    /** getPath */
    public PathEntity func_75505_d() {
        return path;
    }

    /** noPath */
    public boolean func_75500_f() {
        return path == null || path.func_75879_b();
    }

    /** clearPathEntity */
    public void func_75499_g() {
        path = null;
    }

    /**
     * onUpdateNavigation: passes the points the entity has come within a block of (looking up to three
     * points ahead), drops the path when it is done or
     * when the entity moved less than 1.5 blocks in 100 ticks, and aims the move helper at the next point.
     */
    public void func_75501_e() {
        ticks++;
        if (func_75500_f()) return;
        EntityLiving e = field_75515_a;
        int size = footprint();
        double reach = Math.max(e.field_70130_N * e.field_70130_N, 1.0D);
        int passed = -1;
        for (int i = path.func_75873_e(); i < Math.min(path.func_75874_d(), path.func_75873_e() + 3); i++) {
            PathPoint p = path.func_75877_a(i);
            double dx = p.field_75839_a + size * 0.5D - e.field_70165_t;
            double dz = p.field_75838_c + size * 0.5D - e.field_70161_v;
            if (dx * dx + dz * dz < reach && Math.abs(p.field_75837_b - e.field_70121_D.field_72338_b) <= 1.5D) passed = i;
        }
        while (path.func_75873_e() <= passed) path.func_75875_a();
        if (ticks - lastCheckTick >= 100) {
            double mx = e.field_70165_t - lastX, my = e.field_70163_u - lastY, mz = e.field_70161_v - lastZ;
            if (mx * mx + my * my + mz * mz < 2.25D) path = null;
            lastCheckTick = ticks;
            lastX = e.field_70165_t;
            lastY = e.field_70163_u;
            lastZ = e.field_70161_v;
        }
        if (func_75500_f()) {
            path = null;
            return;
        }
        PathPoint p = path.func_75877_a(path.func_75873_e());
        e.func_70605_aq().func_75642_a(p.field_75839_a + size * 0.5D, p.field_75837_b, p.field_75838_c + size * 0.5D, speed);
    }

    // ---- path finding ----

    /** Width and depth in blocks of the cells the entity occupies. */
    private int footprint() {
        return MathHelper.func_76128_c(field_75515_a.field_70130_N + 1.0F);
    }

    private int entityHeight() {
        return MathHelper.func_76128_c(field_75515_a.field_70131_O + 1.0F);
    }

    private static long key(int x, int y, int z) {
        return ((long) (x & 0x3ffffff) << 38) | ((long) (z & 0x3ffffff) << 12) | (y & 0xfff);
    }

    private PathEntity findPath(double tx, int ty, double tz) {
        EntityLiving e = field_75515_a;
        double half = e.field_70130_N / 2.0D;
        int sx = MathHelper.func_76128_c(e.field_70121_D.field_72340_a);
        int sy = MathHelper.func_76128_c(e.field_70121_D.field_72338_b + 0.5D);
        int sz = MathHelper.func_76128_c(e.field_70121_D.field_72339_c);
        int gx = MathHelper.func_76128_c(tx - half), gz = MathHelper.func_76128_c(tz - half);
        Node start = new Node(sx, sy, sz, null, 0, dist(sx, sy, sz, gx, ty, gz));
        Map<Long, Node> seen = new HashMap<Long, Node>();
        seen.put(key(sx, sy, sz), start);
        PriorityQueue<Node> open = new PriorityQueue<Node>();
        open.add(start);
        Node best = start;
        int expanded = 0;
        while (!open.isEmpty() && expanded++ < MAX_NODES) {
            Node n = open.poll();
            if (n.closed) continue;
            n.closed = true;
            if (n.h < best.h) best = n;
            if (n.x == gx && n.y == ty && n.z == gz) break;
            int[][] dirs = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};
            for (int[] d : dirs) {
                int nx = n.x + d[0], nz = n.z + d[1];
                if (Math.abs(nx - sx) > RANGE || Math.abs(nz - sz) > RANGE) continue;
                int ny = stepTo(n.x, n.y, n.z, nx, nz);
                if (ny == Integer.MIN_VALUE) continue;
                double g = n.g + 1 + Math.abs(ny - n.y) * 0.5D;
                long k = key(nx, ny, nz);
                Node old = seen.get(k);
                if (old != null && (old.closed || old.g <= g)) continue;
                if (old != null) old.closed = true;
                Node next = new Node(nx, ny, nz, n, g, dist(nx, ny, nz, gx, ty, gz));
                seen.put(k, next);
                open.add(next);
            }
        }
        if (best == start) return null;
        List<PathPoint> points = new ArrayList<PathPoint>();
        for (Node n = best; n != start; n = n.parent) points.add(new PathPoint(n.x, n.y, n.z));
        Collections.reverse(points);
        return new PathEntity(points.toArray(new PathPoint[0]));
    }

    private static double dist(int x, int y, int z, int gx, int gy, int gz) {
        return Math.sqrt((double) (x - gx) * (x - gx) + (double) (y - gy) * (y - gy) + (double) (z - gz) * (z - gz));
    }

    /** The height the entity stands at after moving from (x, y, z) to column (nx, nz), or MIN_VALUE. */
    private int stepTo(int x, int y, int z, int nx, int nz) {
        if (fits(nx, y, nz)) {
            if (standable(nx, y, nz)) return y;
            for (int yy = y - 1; yy >= Math.max(1, y - MAX_DROP); yy--) {
                if (!fits(nx, yy, nz)) return Integer.MIN_VALUE;
                if (standable(nx, yy, nz)) return yy;
            }
            return Integer.MIN_VALUE;
        }
        if (y + 1 < 255 && fits(x, y + 1, z) && fits(nx, y + 1, nz) && standable(nx, y + 1, nz)) return y + 1;
        return Integer.MIN_VALUE;
    }

    /** The entity's cells at (x, y, z) are free of collision boxes, lava and (when avoided) water. */
    private boolean fits(int x, int y, int z) {
        if (y < 1 || y + entityHeight() > 256) return false;
        int size = footprint();
        for (int i = x; i < x + size; i++)
            for (int j = y; j < y + entityHeight(); j++)
                for (int k = z; k < z + size; k++) {
                    Block b = field_75513_b.func_147439_a(i, j, k);
                    Material m = b.func_149688_o();
                    if (b.func_149668_a(field_75513_b, i, j, k) != null || m == Material.field_151587_i
                            || (avoidsWater && m.func_76224_d())) return false;
                }
        return true;
    }

    /** Something under the entity's cells at (x, y, z) carries it, or it is swimming there. */
    private boolean standable(int x, int y, int z) {
        int size = footprint();
        for (int i = x; i < x + size; i++)
            for (int k = z; k < z + size; k++) {
                if (field_75513_b.func_147439_a(i, y - 1, k).func_149668_a(field_75513_b, i, y - 1, k) != null) return true;
                if (field_75513_b.func_147439_a(i, y, k).func_149688_o().func_76224_d()) return true;
            }
        return false;
    }

    private static final class Node implements Comparable<Node> {
        final int x, y, z;
        final Node parent;
        final double g, h;
        boolean closed;

        Node(int x, int y, int z, Node parent, double g, double h) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.parent = parent;
            this.g = g;
            this.h = h;
        }

        @Override
        public int compareTo(Node o) {
            return Double.compare(g + h, o.g + o.h);
        }
    }
}
