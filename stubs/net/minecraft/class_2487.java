// Stand-in for Minecraft 1.20.1 class_2487 (NbtCompound): named values, each with the game's tag type number.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class class_2487 {
    private final Map<String, Object> values = new LinkedHashMap<>();

    /** The game's tag type numbers: 1 byte (booleans), 3 int, 4 long, 8 string, 9 list, 10 compound, 11 int array (UUIDs). */
    static int type(Object value) {
        return value instanceof Boolean ? 1 : value instanceof Integer ? 3 : value instanceof Long ? 4 : value instanceof String ? 8
                : value instanceof class_2499 ? 9 : value instanceof class_2487 ? 10 : value instanceof UUID ? 11 : 0;
    }

    public Object get(String key) {
        return values.get(key);
    }

    public boolean method_10545(String key) {
        return values.containsKey(key);
    }

    public boolean method_10573(String key, int type) {
        // Type 99, which in the game matches any number, matches nothing here.
        return values.containsKey(key) && type(values.get(key)) == type;
    }

    public int method_10550(String key) {
        // A long or boolean under the key gives 0 here; the game converts any number.
        return values.get(key) instanceof Integer value ? value : 0;
    }

    public void method_10569(String key, int value) {
        values.put(key, value);
    }

    public long method_10537(String key) {
        return values.get(key) instanceof Long value ? value : 0L;
    }

    public void method_10544(String key, long value) {
        values.put(key, value);
    }

    public boolean method_10577(String key) {
        // Only a stored boolean reads true here; the game reads any nonzero number.
        return values.get(key) instanceof Boolean value && value;
    }

    public void method_10556(String key, boolean value) {
        values.put(key, value);
    }

    public String method_10558(String key) {
        return values.get(key) instanceof String value ? value : "";
    }

    public void method_10582(String key, String value) {
        values.put(key, value);
    }

    public boolean method_25928(String key) {
        return method_10573(key, 11);
    }

    public UUID method_25926(String key) {
        return (UUID) values.get(key);
    }

    public void method_25927(String key, UUID value) {
        values.put(key, value);
    }

    /** The list under the key when its elements have the type asked for, else a new empty list. */
    public class_2499 method_10554(String key, int type) {
        return values.get(key) instanceof class_2499 list && (list.isEmpty() || type(list.get(0)) == type) ? list : new class_2499();
    }

    public Object method_10566(String key, Object element) {
        return values.put(key, element);
    }

    public class_2487 copy() {
        class_2487 copy = new class_2487();
        values.forEach((key, value) -> copy.values.put(key, value instanceof class_2487 compound ? compound.copy() : value instanceof class_2499 list ? list.copy() : value));
        return copy;
    }
}
