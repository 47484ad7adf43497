// Stand-in for Minecraft 1.20.1 class_315 (GameOptions): the use key.
package net.minecraft;

public final class class_315 {
    public final class_304 field_1904 = new class_304();
}
