/*
 * Persists forced values as a map from OverrideKey, a world key plus a block position, to Boolean.
 * The map is held in one instance, which get fetches through method_17924 on
 * server.method_30002().method_17983() under STATE_ID, passing fromNbt and the constructor.
 * setOverride always calls method_80, while removeOverride calls it only when an entry was
 * actually removed. method_75 and fromNbt convert the map to and from an Overrides list.
 */
package com.leo.sonictool.redstone;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.class_18;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

public final class RedstoneOverrideState extends class_18 {
    private static final String STATE_ID = "sonic_tool_redstone_overrides";
    private static final String OVERRIDES_KEY = "Overrides";

    /**
     * Every accessor wraps the position with method_10062 before building the key, so an equal
     * world and position always hit the same entry.
     */
    private final Map<OverrideKey, Boolean> overrides = new HashMap<>();

    public static RedstoneOverrideState get(MinecraftServer server) {
        return server.method_30002()
                .method_17983()
                .method_17924(
                        RedstoneOverrideState::fromNbt,
                        RedstoneOverrideState::new,
                        STATE_ID
                );
    }

    public Optional<Boolean> getOverride(class_5321<class_1937> worldKey, class_2338 blockPos) {
        return Optional.ofNullable(overrides.get(new OverrideKey(worldKey, blockPos.method_10062())));
    }

    public void setOverride(class_5321<class_1937> worldKey, class_2338 blockPos, boolean powered) {
        overrides.put(new OverrideKey(worldKey, blockPos.method_10062()), powered);
        this.method_80();
    }

    public boolean removeOverride(class_5321<class_1937> worldKey, class_2338 blockPos) {
        boolean removed = overrides.remove(new OverrideKey(worldKey, blockPos.method_10062())) != null;
        if (removed) {
            this.method_80();
        }
        return removed;
    }

    /**
     * Returns the live map, not a copy; RedstoneOverrideManager.tick iterates it and defers its
     * removals until after the loop.
     */
    public Map<OverrideKey, Boolean> getOverrides() {
        return overrides;
    }

    @Override
    public class_2487 method_75(class_2487 nbt) {
        class_2499 list = new class_2499();

        for (Map.Entry<OverrideKey, Boolean> entry : overrides.entrySet()) {
            OverrideKey key = entry.getKey();
            class_2487 overrideNbt = new class_2487();
            overrideNbt.method_10582("Dimension", key.worldKey().method_29177().toString());
            overrideNbt.method_10544("Position", key.blockPos().method_10063());
            overrideNbt.method_10556("Powered", entry.getValue());
            list.add(overrideNbt);
        }

        nbt.method_10566(OVERRIDES_KEY, list);
        return nbt;
    }

    private static RedstoneOverrideState fromNbt(class_2487 nbt) {
        RedstoneOverrideState state = new RedstoneOverrideState();
        class_2499 list = nbt.method_10554(OVERRIDES_KEY, 10);

        for (int index = 0; index < list.size(); index++) {
            class_2487 overrideNbt = list.method_10602(index);
            class_2960 dimensionId = class_2960.method_12829(overrideNbt.method_10558("Dimension"));
            // An entry whose Dimension string method_12829 cannot parse is skipped rather than
            // failing the whole load, so it is gone after the next save.
            if (dimensionId == null) {
                continue;
            }

            class_5321<class_1937> worldKey = class_5321.method_29179(class_7924.field_41223, dimensionId);
            class_2338 blockPos = class_2338.method_10092(overrideNbt.method_10537("Position"));
            boolean powered = overrideNbt.method_10577("Powered");
            state.overrides.put(new OverrideKey(worldKey, blockPos), powered);
        }

        return state;
    }

    public record OverrideKey(class_5321<class_1937> worldKey, class_2338 blockPos) {
    }
}
