// Stand-in for Minecraft 1.20.1 class_1802 (Items): the tools the mod borrows, each doing one action of the game's, registered on first use.
package net.minecraft;

public final class class_1802 {
    /** Tills dirt with air above it into farmland. */
    public static final class_1792 field_8527 = register("diamond_hoe", new class_1792(new class_1792.class_1793()) {
        @Override
        public class_1269 method_7884(class_1838 context) {
            // Dirt only, from any face; the game's hoe also tills grass and paths, refuses the
            // bottom face and wears down.
            class_1937 world = context.method_8045();
            if (!world.method_8320(context.method_8037()).method_27852(class_2246.DIRT)
                    || !world.method_8320(context.method_8037().method_10084()).method_27852(class_2246.AIR)) {
                return class_1269.field_5811;
            }
            return change(context, class_2246.FARMLAND.getDefaultState(), "item.hoe.till");
        }
    });
    /** Strips an oak log. */
    public static final class_1792 field_8556 = register("diamond_axe", new class_1792(new class_1792.class_1793()) {
        @Override
        public class_1269 method_7884(class_1838 context) {
            // Oak only; the game's axe strips every log, scrapes copper and wears down.
            if (!context.method_8045().method_8320(context.method_8037()).method_27852(class_2246.OAK_LOG)) {
                return class_1269.field_5811;
            }
            return change(context, class_2246.STRIPPED_OAK_LOG.getDefaultState(), "item.axe.strip");
        }
    });
    /** Puts out a lit campfire. */
    public static final class_1792 field_8250 = register("diamond_shovel", new class_1792(new class_1792.class_1793()) {
        @Override
        public class_1269 method_7884(class_1838 context) {
            // The game's shovel also makes paths, refuses the bottom face and wears down.
            class_2680 state = context.method_8045().method_8320(context.method_8037());
            if (!state.method_27852(class_2246.CAMPFIRE) || !state.method_11654(class_2741.LIT)) {
                return class_1269.field_5811;
            }
            return change(context, state.method_11657(class_2741.LIT, false), "entity.generic.extinguish_fire");
        }
    });
    /** Lights an unlit campfire, else sets fire to the air on the clicked face. */
    public static final class_1792 field_8884 = register("flint_and_steel", new class_1792(new class_1792.class_1793().method_7889(1)) {
        @Override
        public class_1269 method_7884(class_1838 context) {
            class_2680 state = context.method_8045().method_8320(context.method_8037());
            if (state.method_27852(class_2246.CAMPFIRE) && !state.method_11654(class_2741.LIT)) {
                return change(context, state.method_11657(class_2741.LIT, true), "item.flintandsteel.use");
            }
            class_1838 onFace = new class_1838(context.method_8045(), context.method_8036(), context.method_20287(), context.method_8041(),
                    new class_3965(context.method_17698(), context.method_8038(), context.method_8037().method_10093(context.method_8038()), false));
            // Any air takes fire here; the game's also needs a surface to burn on.
            if (!context.method_8045().method_8320(onFace.method_8037()).method_27852(class_2246.AIR)) {
                return class_1269.field_5811;
            }
            return change(onFace, class_2246.FIRE.getDefaultState(), "item.flintandsteel.use");
        }
    });

    private static class_1792 register(String path, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, new class_2960("minecraft", path), item);
    }

    /** Sets the used block's new state with the tool's sound, as each tool does on success. */
    static class_1269 change(class_1838 context, class_2680 state, String sound) {
        class_1937 world = context.method_8045();
        if (!world.field_9236) {
            world.method_8652(context.method_8037(), state, 11);
            world.method_8396(context.method_8036(), context.method_8037(), class_3414.of(sound), class_3419.field_15245, 1.0F, 1.0F);
        }
        return class_1269.method_29236(world.field_9236);
    }
}
