// Stand-in for Minecraft 1.20.1 class_1472 (SheepEntity): shearable once.
package net.minecraft;

public final class class_1472 extends class_1309 {
    public boolean sheared;

    public class_1472(class_1937 world) {
        super(world, "minecraft:sheep");
    }

    public boolean method_27072() {
        return !sheared;
    }

    /**
     * Drops no wool, unlike the game's shearing.
     */
    public void method_6636(class_3419 category) {
        world.method_8396(null, method_24515(), class_3417.field_14975, category, 1.0F, 1.0F);
        sheared = true;
    }
}
