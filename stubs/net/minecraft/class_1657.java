// Stand-in for Minecraft 1.20.1 class_1657 (PlayerEntity): game mode and messages.
package net.minecraft;

public abstract class class_1657 extends class_1309 {
    public boolean creative;

    protected class_1657(class_1937 world) {
        super(world, "minecraft:player");
        this.width = 0.6F;
        this.height = 1.8F;
    }

    /** A player with no connection to a client shows nothing; the server player sends it on. */
    public void method_7353(class_2561 message, boolean overlay) {
    }

    public boolean method_7337() {
        return creative;
    }
}
