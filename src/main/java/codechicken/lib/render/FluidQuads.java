package codechicken.lib.render;

/**
 * Emits fluid cuboids as quads split into cells of at most {@code tileSize} world units. Each cell advances the
 * texture coordinates by the icon's UV span scaled to the cell size, so one icon can cover a face of any size.
 *
 * Vertices go to a small {@link Sink}, so callers keep control of color, lightmap and normals.
 */
public final class FluidQuads {

    private FluidQuads() {
    }

    /** Minimal vertex sink receiving a position and a texture coordinate per vertex. */
    public interface Sink {

        void vertex(double x, double y, double z, double u, double v);
    }

    /** Emits the six faces of the box, each through {@link #quad}. */
    public static void cuboid(Sink out, double x0, double y0, double z0, double x1, double y1, double z1,
                              float u0, float u1, float v0, float v1, double tileSize) {

        final double dx = x1 - x0, dy = y1 - y0, dz = z1 - z0;
        // Faces go in the order y0, y1, x0, x1, z0, z1. Each face's edge directions set its vertex
        // winding.
        quad(out, x1, y0, z0, 0, 0, dz, -dx, 0, 0, u0, u1 - u0, v1, v1 - v0, tileSize);
        quad(out, x0, y1, z1, dx, 0, 0, 0, 0, -dz, u0, u1 - u0, v1, v1 - v0, tileSize);
        quad(out, x0, y0, z0, 0, 0, dz, 0, dy, 0, u0, u1 - u0, v1, v1 - v0, tileSize);
        quad(out, x1, y0, z1, 0, 0, -dz, 0, dy, 0, u0, u1 - u0, v1, v1 - v0, tileSize);
        quad(out, x1, y0, z0, -dx, 0, 0, 0, dy, 0, u0, u1 - u0, v1, v1 - v0, tileSize);
        quad(out, x0, y0, z1, dx, 0, 0, 0, dy, 0, u0, u1 - u0, v1, v1 - v0, tileSize);
    }

    /**
     * Splits the quad spanned by the parallelogram {@code base + s*edge1 + t*edge2} into ≤tileSize cells. Each full
     * cell covers {@code uSpan} in U starting at {@code u0} and {@code vSpan} in V going down from {@code v1}.
     */
    public static void quad(Sink out, double baseX, double baseY, double baseZ, double edge1X, double edge1Y,
                            double edge1Z, double edge2X, double edge2Y, double edge2Z, double u0, double uSpan,
                            double v1, double vSpan, double tileSize) {

        final double len1 = Math.sqrt(edge1X * edge1X + edge1Y * edge1Y + edge1Z * edge1Z);
        final double len2 = Math.sqrt(edge2X * edge2X + edge2Y * edge2Y + edge2Z * edge2Z);
        // tileSize must be positive, since each pass moves s0 forward by at most tileSize. A
        // zero-length edge emits no vertices.
        for (double s0 = 0; s0 < len1; ) {
            // The last cell takes the remainder. An edge of 2.5 with tileSize 1 gives cells of 1,
            // 1 and 0.5.
            double seg1 = Math.min(len1 - s0, tileSize);
            // These are fractions of the edge length, because the edge vectors are scaled as given
            // and never normalised.
            double s1 = s0 / len1;
            double s1b = (s0 + seg1) / len1;
            // Every cell restarts at u0. A 0.5 cell with tileSize 1 gets half of uSpan, so the
            // texture is cropped rather than stretched.
            double du = seg1 / tileSize * uSpan;
            for (double t0 = 0; t0 < len2; ) {
                double seg2 = Math.min(len2 - t0, tileSize);
                double t1 = t0 / len2;
                double t1b = (t0 + seg2) / len2;
                double dv = seg2 / tileSize * vSpan;

                // Corners go (s0, t end), (s0, t0), (s end, t0), (s end, t end). V falls from v1
                // at t0 to v1 - dv at the cell's far t edge.
                double pCorner1X = baseX + edge1X * s1 + edge2X * t1b;
                double pCorner1Y = baseY + edge1Y * s1 + edge2Y * t1b;
                double pCorner1Z = baseZ + edge1Z * s1 + edge2Z * t1b;
                out.vertex(pCorner1X, pCorner1Y, pCorner1Z, u0, v1 - dv);

                double pCorner2X = baseX + edge1X * s1 + edge2X * t1;
                double pCorner2Y = baseY + edge1Y * s1 + edge2Y * t1;
                double pCorner2Z = baseZ + edge1Z * s1 + edge2Z * t1;
                out.vertex(pCorner2X, pCorner2Y, pCorner2Z, u0, v1);

                double pCorner3X = baseX + edge1X * s1b + edge2X * t1;
                double pCorner3Y = baseY + edge1Y * s1b + edge2Y * t1;
                double pCorner3Z = baseZ + edge1Z * s1b + edge2Z * t1;
                out.vertex(pCorner3X, pCorner3Y, pCorner3Z, u0 + du, v1);

                double pCorner4X = baseX + edge1X * s1b + edge2X * t1b;
                double pCorner4Y = baseY + edge1Y * s1b + edge2Y * t1b;
                double pCorner4Z = baseZ + edge1Z * s1b + edge2Z * t1b;
                out.vertex(pCorner4X, pCorner4Y, pCorner4Z, u0 + du, v1 - dv);

                t0 += seg2;
            }
            s0 += seg1;
        }
    }
}
