// Stand-in for Minecraft 1.20.1 class_304 (KeyBinding): whether the key is held.
package net.minecraft;

public final class class_304 {
    public boolean pressed;

    public boolean method_1434() {
        return pressed;
    }
}
