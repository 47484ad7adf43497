// Stand-in for Minecraft 1.20.1 class_1294 (StatusEffects): the effects the mod gives.
package net.minecraft;

public final class class_1294 {
    public static final class_1291 field_5909 = new class_1291("slowness");
    public static final class_1291 field_5911 = new class_1291("weakness");
    public static final class_1291 field_5901 = new class_1291("mining_fatigue");
}
