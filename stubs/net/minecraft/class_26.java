// Stand-in for Minecraft 1.20.1 class_26 (PersistentStateManager): loads states by id from the save and writes back the dirty ones.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

public final class class_26 {
    /** The save on disk: one compound a state id. */
    private final Map<String, class_2487> saved;
    private final Map<String, class_18> loaded = new HashMap<>();

    public class_26() {
        this(new HashMap<>());
    }

    /** A manager reading the given save, as a server starting again from it does. */
    public class_26(Map<String, class_2487> saved) {
        this.saved = saved;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(Function<class_2487, T> readFunction, Supplier<T> supplier, String id) {
        return (T) loaded.computeIfAbsent(id, key -> saved.containsKey(key) ? readFunction.apply(saved.get(key).copy()) : supplier.get());
    }

    public class_26 saveAndReload() {
        loaded.forEach((id, state) -> {
            if (state.isDirty()) {
                saved.put(id, state.method_75(new class_2487()));
                state.setDirty(false);
            }
        });
        return new class_26(saved);
    }
}
