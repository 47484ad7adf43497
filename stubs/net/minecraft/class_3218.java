// Stand-in for Minecraft 1.20.1 class_3218 (ServerWorld): a world of the server, with its persistent states.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public final class class_3218 extends class_1937 {
    public MinecraftServer server;
    public class_26 persistentStates = new class_26();

    public class_3218(MinecraftServer server, class_5321<class_1937> key) {
        super(false, key);
        this.server = server;
    }

    @Override
    public MinecraftServer method_8503() {
        return server;
    }

    public class_26 method_17983() {
        return persistentStates;
    }

    /** The sound reaches the player's speakers as a line on the console. */
    @Override
    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        server.console.accept("[sound] " + sound.id() + " at " + pos.x() + " " + pos.y() + " " + pos.z());
    }
}
