// Stand-in for Minecraft 1.20.1 class_2769 (Property): a block state property's name and allowed values.
package net.minecraft;

import java.util.List;

public abstract class class_2769<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    protected class_2769(String name, List<T> values) {
        this.name = name;
        this.values = values;
    }

    public List<T> method_11898() {
        return values;
    }

    public String method_11899() {
        return name;
    }

    public String method_11901(T value) {
        return value.toString();
    }
}
