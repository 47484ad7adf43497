// Stand-in for Minecraft 1.20.1 class_3222 (ServerPlayerEntity): its messages go to the host's console.
package net.minecraft;

public final class class_3222 extends class_1657 {
    public int permissionLevel;

    public class_3222(class_3218 world) {
        super(world);
    }

    public class_3218 method_51469() {
        return (class_3218) world;
    }

    @Override
    public boolean method_5687(int level) {
        return permissionLevel >= level;
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        method_5682().console.accept((overlay ? "[action bar] " : "[chat] ") + message.getString());
    }
}
