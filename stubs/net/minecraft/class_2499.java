// Stand-in for Minecraft 1.20.1 class_2499 (NbtList): a list of tags.
package net.minecraft;

import java.util.ArrayList;

/**
 * Accepts mixed types; the game's list refuses them.
 */
public final class class_2499 extends ArrayList<Object> {
    public class_2487 method_10602(int index) {
        return get(index) instanceof class_2487 compound ? compound : new class_2487();
    }

    public class_2499 copy() {
        class_2499 copy = new class_2499();
        forEach(value -> copy.add(value instanceof class_2487 compound ? compound.copy() : value));
        return copy;
    }
}
