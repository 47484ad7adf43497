// Stand-in for Minecraft 1.20.1 class_2248 (Block): its name, hardness, blast resistance, light and properties.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2248 {
    private final String name;
    final float hardness;
    private final float blastResistance;
    final int luminance;
    private final class_2680 defaultState;
    /** The block entity placed with this block, or null. */
    public class_2591<?> blockEntityType;

    /** Each property starts at its first value. */
    public class_2248(String name, float hardness, float blastResistance, int luminance, class_2769<?>... properties) {
        this.name = name;
        this.hardness = hardness;
        this.blastResistance = blastResistance;
        this.luminance = luminance;
        Map<class_2769<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (class_2769<?> property : properties) {
            values.put(property, property.method_11898().get(0));
        }
        this.defaultState = new class_2680(this, values);
    }

    public class_2680 getDefaultState() {
        return defaultState;
    }

    /** The name the game's language gives the block. */
    public class_5250 method_9518() {
        return class_2561.method_43470(name);
    }

    public float method_9520() {
        return blastResistance;
    }

    @Override
    public String toString() {
        return name;
    }
}
