// Stand-in for Minecraft 1.20.1 class_2741 (Properties): the properties of the stand-in's blocks.
package net.minecraft;

public final class class_2741 {
    public static final class_2746 field_12537 = new class_2746("open");
    public static final class_2746 field_12484 = new class_2746("powered");
    public static final class_2754<class_2756> field_12533 = new class_2754<>("half", class_2756.LOWER, class_2756.field_12609);
    /**
     * The game's facing property allows all six directions; here only the four horizontal ones are
     * allowed.
     */
    public static final class_2754<class_2350> FACING = new class_2754<>("facing", class_2350.NORTH, class_2350.SOUTH, class_2350.WEST, class_2350.EAST);
    public static final class_2746 LIT = new class_2746("lit");
    public static final class_2746 UNSTABLE = new class_2746("unstable");
    public static final class_2746 ATTACHED = new class_2746("attached");
    public static final class_2758 POWER = new class_2758("power", 0, 15);
    public static final class_2758 MOISTURE = new class_2758("moisture", 0, 7);
}
