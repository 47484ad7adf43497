// Stand-in for Minecraft 1.20.1 class_2350 (Direction): the six faces of a block.
package net.minecraft;

public enum class_2350 {
    DOWN(0, -1, 0),
    field_11036(0, 1, 0),
    NORTH(0, 0, -1),
    SOUTH(0, 0, 1),
    WEST(-1, 0, 0),
    EAST(1, 0, 0);

    public final int dx;
    public final int dy;
    public final int dz;

    class_2350(int dx, int dy, int dz) {
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
    }

    /** The direction closest to the vector. */
    public static class_2350 method_10147(float x, float y, float z) {
        class_2350 best = NORTH;
        float bestDot = Float.NEGATIVE_INFINITY;
        for (class_2350 direction : values()) {
            float dot = x * direction.dx + y * direction.dy + z * direction.dz;
            if (dot > bestDot) {
                best = direction;
                bestDot = dot;
            }
        }
        return best;
    }

    public class_2350 method_10153() {
        return values()[ordinal() ^ 1];
    }

    /** The lower-case name the game shows and parses, such as "up". */
    @Override
    public String toString() {
        return this == field_11036 ? "up" : name().toLowerCase();
    }
}
