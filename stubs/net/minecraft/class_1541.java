// Stand-in for Minecraft 1.20.1 class_1541 (TntEntity): primed TNT, with who lit it.
package net.minecraft;

public final class class_1541 extends class_1297 {
    public final class_1309 igniter;

    public class_1541(class_1937 world, double x, double y, double z, class_1309 igniter) {
        super(world, "minecraft:tnt", x, y, z);
        this.igniter = igniter;
    }
}
