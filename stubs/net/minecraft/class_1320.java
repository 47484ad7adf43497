// Stand-in for Minecraft 1.20.1 class_1320 (EntityAttribute): an attribute by name.
package net.minecraft;

public record class_1320(String name) {
}
