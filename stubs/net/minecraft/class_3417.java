// Stand-in for Minecraft 1.20.1 class_3417 (SoundEvents): the game sounds the mod plays.
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_14975 = class_3414.of("entity.sheep.shear");
    public static final class_3414 field_15079 = class_3414.of("entity.tnt.primed");
    public static final class_3414 field_15197 = class_3414.of("entity.item.pickup");
}
