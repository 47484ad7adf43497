// Stand-in for Minecraft 1.20.1 class_1291 (StatusEffect): an effect type by name.
package net.minecraft;

public record class_1291(String name) {
}
