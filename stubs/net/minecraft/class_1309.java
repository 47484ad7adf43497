// Stand-in for Minecraft 1.20.1 class_1309 (LivingEntity): hands and status effects.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class class_1309 extends class_1297 {
    private final class_1799[] hands = {class_1799.field_8037, class_1799.field_8037};
    public final Map<class_1291, class_1293> effects = new LinkedHashMap<>();

    protected class_1309(class_1937 world, String type) {
        super(world, type);
    }

    public class_1799 method_5998(class_1268 hand) {
        return hands[hand.ordinal()];
    }

    public void method_6122(class_1268 hand, class_1799 stack) {
        hands[hand.ordinal()] = stack;
    }

    public class_1799 method_6047() {
        return method_5998(class_1268.field_5808);
    }

    public class_1799 method_6079() {
        return method_5998(class_1268.OFF_HAND);
    }

    /**
     * Replaces any same-type effect and returns true; Minecraft merges effects and can refuse
     * them.
     */
    public boolean method_6092(class_1293 effect) {
        effects.put(effect.type(), effect);
        return true;
    }
}
