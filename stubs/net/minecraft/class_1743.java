// Stand-in for Minecraft 1.20.1 class_1743 (AxeItem): strips an oak log.
package net.minecraft;

public final class class_1743 extends class_1792 {
    public class_1743() {
        super(new class_1793());
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        if (!context.method_8045().method_8320(context.method_8037()).method_27852(class_2246.OAK_LOG)) {
            return class_1269.field_5811;
        }
        return class_1802.change(context, class_2246.STRIPPED_OAK_LOG.getDefaultState(), "item.axe.strip");
    }
}
