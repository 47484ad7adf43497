// Stand-in for Minecraft 1.20.1 class_5819 (Random): a sound instance's random source, which the stand-in never draws from.
package net.minecraft;

public interface class_5819 {
    static class_5819 method_43047() {
        return new class_5819() {
        };
    }
}
