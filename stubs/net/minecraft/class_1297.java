// Stand-in for Minecraft 1.20.1 class_1297 (Entity): type, position, look, box and world.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public abstract class class_1297 {
    public final String type;
    public class_1937 world;
    public double x;
    public double y;
    public double z;
    public float yaw;
    public float pitch;
    public boolean sneaking;
    protected float width = 0.9F;
    protected float height = 1.3F;

    protected class_1297(class_1937 world, String type) {
        this.world = world;
        this.type = type;
    }

    protected class_1297(class_1937 world, String type, double x, double y, double z) {
        this(world, type);
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public class_1937 method_37908() {
        return world;
    }

    public MinecraftServer method_5682() {
        return world.method_8503();
    }

    public boolean method_5715() {
        return sneaking;
    }

    public boolean method_7325() {
        return false;
    }

    public boolean method_5863() {
        return world.entities.contains(this);
    }

    /** South at yaw 0, turning west, north and east every 90 degrees. */
    public class_2350 method_5735() {
        class_2350[] horizontal = {class_2350.SOUTH, class_2350.WEST, class_2350.NORTH, class_2350.EAST};
        return horizontal[Math.floorMod(Math.round(yaw / 90.0F), 4)];
    }

    public boolean method_5687(int level) {
        return false;
    }

    /**
     * Minecraft returns null for an empty stack or a client world; this stub always spawns the
     * item.
     */
    public class_1542 method_5775(class_1799 stack) {
        class_1542 item = new class_1542(world, x, y, z, stack);
        world.method_8649(item);
        return item;
    }

    public class_243 method_33571() {
        return new class_243(x, y + height * 0.85, z);
    }

    /**
     * The tick delta is ignored here; Minecraft interpolates from the previous tick's position.
     */
    public class_243 method_5836(float tickDelta) {
        return method_33571();
    }

    public class_243 method_5828(float tickDelta) {
        double pitchRadians = Math.toRadians(pitch);
        double yawRadians = Math.toRadians(-yaw);
        return new class_243(Math.sin(yawRadians) * Math.cos(pitchRadians), -Math.sin(pitchRadians), Math.cos(yawRadians) * Math.cos(pitchRadians));
    }

    public class_2338 method_24515() {
        return class_2338.ofFloored(new class_243(x, y, z));
    }

    public class_238 method_5829() {
        return new class_238(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    /** The type's path with a capital, as the game's own language names it. */
    public class_2561 method_5476() {
        String name = type.substring(type.indexOf(':') + 1).replace('_', ' ');
        return class_2561.method_43470(Character.toUpperCase(name.charAt(0)) + name.substring(1));
    }
}
