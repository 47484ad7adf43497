// Stand-in for Minecraft 1.20.1 class_746 (ClientPlayerEntity): the client's copy of the player, in no world.
package net.minecraft;

public final class class_746 extends class_1657 {
    public class_746() {
        super(null);
    }
}
