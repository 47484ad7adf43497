// Stand-in for Minecraft 1.20.1 class_2754 (EnumProperty): enum values, named by their lower-case string.
package net.minecraft;

import java.util.List;

public final class class_2754<T extends Enum<T>> extends class_2769<T> {
    @SafeVarargs
    public class_2754(String name, T... values) {
        super(name, List.of(values));
    }
}
