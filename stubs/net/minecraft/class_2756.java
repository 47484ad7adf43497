// Stand-in for Minecraft 1.20.1 class_2756 (DoubleBlockHalf): the half of a door.
package net.minecraft;

public enum class_2756 {
    LOWER,
    field_12609;

    @Override
    public String toString() {
        return this == LOWER ? "lower" : "upper";
    }
}
