// Stand-in for Minecraft 1.20.1 class_2538 (TripwireBlock): armed until disarmed.
package net.minecraft;

public final class class_2538 extends class_2248 {
    public static final class_2746 field_11679 = new class_2746("disarmed");

    public class_2538() {
        super("Tripwire", 0.0F, 0.0F, 0, class_2741.ATTACHED, field_11679, class_2741.field_12484);
    }
}
