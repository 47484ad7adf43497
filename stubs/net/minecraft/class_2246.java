// Stand-in for Minecraft 1.20.1 class_2246 (Blocks): the blocks the stand-in world holds, registered on first use.
package net.minecraft;

public final class class_2246 {
    public static final class_2248 AIR = register("air", new class_2248("Air", 0.0F, 0.0F, 0));
    public static final class_2248 STONE = register("stone", new class_2248("Stone", 1.5F, 6.0F, 0));
    public static final class_2248 DIRT = register("dirt", new class_2248("Dirt", 0.5F, 0.5F, 0));
    public static final class_2248 FARMLAND = register("farmland", new class_2248("Farmland", 0.6F, 0.6F, 0, class_2741.MOISTURE));
    public static final class_2248 OAK_LOG = register("oak_log", new class_2248("Oak Log", 2.0F, 2.0F, 0));
    public static final class_2248 STRIPPED_OAK_LOG = register("stripped_oak_log", new class_2248("Stripped Oak Log", 2.0F, 2.0F, 0));
    /**
     * Light 15 in every state here; the game's campfire and redstone lamp give light only when
     * lit.
     */
    public static final class_2248 CAMPFIRE = register("campfire", new class_2248("Campfire", 2.0F, 2.0F, 15, class_2741.FACING, class_2741.LIT));
    public static final class_2248 FIRE = register("fire", new class_2248("Fire", 0.0F, 0.0F, 15));
    public static final class_2248 field_10375 = register("tnt", new class_2248("TNT", 0.0F, 0.0F, 0, class_2741.UNSTABLE));
    public static final class_2248 field_10589 = register("tripwire", new class_2538());
    public static final class_2248 OAK_DOOR = register("oak_door", new class_2323("Oak Door"));
    public static final class_2248 OAK_TRAPDOOR = register("oak_trapdoor", new class_2533("Oak Trapdoor"));
    public static final class_2248 LEVER = register("lever", new class_2248("Lever", 0.5F, 0.5F, 0, class_2741.FACING, class_2741.field_12484));
    public static final class_2248 REDSTONE_LAMP = register("redstone_lamp", new class_2248("Redstone Lamp", 0.3F, 0.3F, 15, class_2741.LIT));
    public static final class_2248 REDSTONE_WIRE = register("redstone_wire", new class_2248("Redstone Wire", 0.0F, 0.0F, 0, class_2741.POWER));

    private static class_2248 register(String path, class_2248 block) {
        return class_2378.method_10230(class_7923.field_41175, new class_2960("minecraft", path), block);
    }
}
