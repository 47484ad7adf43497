// Stand-in for Minecraft 1.20.1 class_1542 (ItemEntity): a dropped stack.
package net.minecraft;

public final class class_1542 extends class_1297 {
    public final class_1799 stack;

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        super(world, "minecraft:item", x, y, z);
        this.stack = stack;
    }
}
