// Stand-in for Minecraft 1.20.1 class_1799 (ItemStack): an item with its NBT; the empty stack has no item.
package net.minecraft;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null);

    private final class_1792 item;
    private class_2487 nbt;

    public class_1799(class_1792 item) {
        this.item = item;
    }

    public class_1792 method_7909() {
        // The empty stack gives null here; the game's gives the air item.
        return item;
    }

    public boolean method_7960() {
        return item == null;
    }

    public class_1799 method_7972() {
        class_1799 copy = new class_1799(item);
        copy.nbt = nbt == null ? null : nbt.copy();
        return copy;
    }

    public class_2487 method_7969() {
        return nbt;
    }

    public class_2487 method_7948() {
        if (nbt == null) {
            nbt = new class_2487();
        }
        return nbt;
    }

    public class_2487 method_7911(String key) {
        if (!method_7948().method_10573(key, 10)) {
            nbt.method_10566(key, new class_2487());
        }
        return (class_2487) nbt.get(key);
    }
}
