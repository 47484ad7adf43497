// Stand-in for Minecraft 1.20.1 class_3414 (SoundEvent): a sound's identifier.
package net.minecraft;

public record class_3414(class_2960 id) {
    public static class_3414 method_47908(class_2960 id) {
        return new class_3414(id);
    }

    static class_3414 of(String path) {
        return new class_3414(new class_2960("minecraft", path));
    }
}
