// Stand-in for Minecraft 1.20.1 MinecraftServer: its worlds, and the console the player's screen and speakers print to.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_5321;

public final class MinecraftServer {
    public final Consumer<String> console;
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();

    public MinecraftServer(Consumer<String> console) {
        this.console = console;
    }

    public void addWorld(class_3218 world) {
        worlds.put(world.method_27983(), world);
        world.server = this;
    }

    public Iterable<class_3218> getWorlds() {
        return worlds.values();
    }

    public class_3218 method_3847(class_5321<class_1937> key) {
        return worlds.get(key);
    }

    public class_3218 method_30002() {
        return worlds.get(class_1937.OVERWORLD);
    }

    /** Saves the dirty persistent states and starts a new server on the same worlds, reading its states from that save. */
    public MinecraftServer restart() {
        MinecraftServer next = new MinecraftServer(console);
        for (class_3218 world : worlds.values()) {
            world.persistentStates = world.persistentStates.saveAndReload();
            next.addWorld(world);
        }
        return next;
    }
}
