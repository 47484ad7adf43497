// Stand-in for Minecraft 1.20.1 class_1548 (CreeperEntity): can be ignited.
package net.minecraft;

public final class class_1548 extends class_1309 {
    public boolean ignited;

    public class_1548(class_1937 world) {
        super(world, "minecraft:creeper");
    }

    public void method_7004() {
        ignited = true;
    }
}
