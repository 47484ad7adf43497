// Stand-in for Minecraft 1.20.1 class_5712 (GameEvent): a named world event.
package net.minecraft;

public record class_5712(String name) {
    public static final class_5712 field_28727 = new class_5712("prime_fuse");
}
