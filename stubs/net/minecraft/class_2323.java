// Stand-in for Minecraft 1.20.1 class_2323 (DoorBlock): a two-block door.
package net.minecraft;

public final class class_2323 extends class_2248 {
    public class_2323(String name) {
        super(name, 3.0F, 3.0F, 0, class_2741.FACING, class_2741.field_12533, class_2741.field_12537, class_2741.field_12484);
    }
}
