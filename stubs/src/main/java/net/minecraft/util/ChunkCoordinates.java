// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.util;

/**
 * Unlike Minecraft's ChunkCoordinates, this stub does not implement Comparable, so it has no
 * compareTo.
 */
public class ChunkCoordinates {
    public int field_71574_a;
    public int field_71572_b;
    public int field_71573_c;

    public ChunkCoordinates(int x, int y, int z) {
        this.field_71574_a = x;
        this.field_71572_b = y;
        this.field_71573_c = z;
    }

    public ChunkCoordinates(ChunkCoordinates other) {
        this(other.field_71574_a, other.field_71572_b, other.field_71573_c);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ChunkCoordinates)) return false;
        ChunkCoordinates c = (ChunkCoordinates) o;
        return c.field_71574_a == field_71574_a && c.field_71572_b == field_71572_b && c.field_71573_c == field_71573_c;
    }

    @Override
    public int hashCode() {
        return (field_71574_a * 31 + field_71572_b) * 31 + field_71573_c;
    }

    @Override
    public String toString() {
        return "Pos{x=" + field_71574_a + ", y=" + field_71572_b + ", z=" + field_71573_c + "}";
    }
}
