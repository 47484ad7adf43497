// Stand-in for Minecraft 1.20.1 class_310 (MinecraftClient): the client's player, screen, options and sounds.
package net.minecraft;

public final class class_310 {
    public class_746 field_1724;
    public class_437 field_1755;
    public final class_315 field_1690 = new class_315();
    private final class_1144 soundManager = new class_1144();

    public class_1144 method_1483() {
        return soundManager;
    }
}
