// Stand-in for Tardis Refined's KeyItem: an item whose stack carries a keychain of TARDIS dimensions.
package whocraft.tardis_refined.common.items;

import java.util.ArrayList;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public class KeyItem extends class_1792 {
    private static final String KEYCHAIN_KEY = "keychain";

    public KeyItem(class_1793 settings) {
        super(settings);
    }

    /** The keys in the order they were added; a stack with none gives an empty list. */
    public static ArrayList<class_5321<class_1937>> getKeychain(class_1799 stack) {
        ArrayList<class_5321<class_1937>> keychain = new ArrayList<>();
        class_2487 nbt = stack.method_7969();
        if (nbt == null) {
            return keychain;
        }
        for (Object id : nbt.method_10554(KEYCHAIN_KEY, 8)) {
            class_2960 dimension = class_2960.method_12829((String) id);
            if (dimension != null) {
                keychain.add(class_5321.method_29179(class_7924.field_41223, dimension));
            }
        }
        return keychain;
    }

    /** What the console monitor does when a key is linked to its TARDIS. */
    public static void addKey(class_1799 stack, class_5321<class_1937> tardis) {
        class_2499 keychain = stack.method_7948().method_10554(KEYCHAIN_KEY, 8);
        keychain.add(tardis.method_29177().toString());
        stack.method_7948().method_10566(KEYCHAIN_KEY, keychain);
    }
}
