/*
 * Keeps a server-wide map from player UUID to one TARDIS dimension key, and converts that map to
 * and from NBT. get obtains the shared instance through a storage lookup on the server keyed by
 * STATE_ID, with fromNbt as the loader and the constructor as the fallback. setTardis and
 * removeTardis change the map and call method_80. method_75 and fromNbt translate between the map
 * and a list of per-player compounds stored under the Players key.
 */
package com.leo.sonictool.tardis;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

public final class PlayerTardisData extends class_18 {
    private static final String STATE_ID = "sonic_tool_player_tardis_data";
    private static final String PLAYERS_KEY = "Players";
    private static final String PLAYER_UUID_KEY = "PlayerUuid";
    private static final String TARDIS_DIMENSION_KEY = "TardisDimension";

    /**
     * Holds at most one dimension per player, and is filled only by setTardis and fromNbt.
     */
    private final Map<UUID, class_5321<class_1937>> playerTardises = new HashMap<>();

    public static PlayerTardisData get(MinecraftServer server) {
        return server.method_30002().method_17983().method_17924(
                PlayerTardisData::fromNbt,
                PlayerTardisData::new,
                STATE_ID
        );
    }

    /**
     * Returns an empty Optional when the player has no entry.
     */
    public Optional<class_5321<class_1937>> getTardis(UUID playerUuid) {
        return Optional.ofNullable(playerTardises.get(playerUuid));
    }

    /**
     * Replaces any earlier dimension for the same player, and calls method_80 on every call even
     * if the value did not change.
     */
    public void setTardis(UUID playerUuid, class_5321<class_1937> tardisDimension) {
        playerTardises.put(playerUuid, tardisDimension);
        method_80();
    }

    /**
     * method_80 runs only when an entry was actually removed, so removing an unknown player
     * changes nothing.
     */
    public void removeTardis(UUID playerUuid) {
        if (playerTardises.remove(playerUuid) != null) {
            method_80();
        }
    }

    @Override
    public class_2487 method_75(class_2487 nbt) {
        class_2499 playersList = new class_2499();

        // Entries are written in HashMap iteration order, so the saved list does not follow the
        // order of setTardis calls.
        for (Map.Entry<UUID, class_5321<class_1937>> entry : playerTardises.entrySet()) {
            class_2487 playerEntry = new class_2487();
            playerEntry.method_25927(PLAYER_UUID_KEY, entry.getKey());
            // The key is stored as the string form of its identifier, which fromNbt parses back
            // with class_2960.method_12829.
            playerEntry.method_10582(TARDIS_DIMENSION_KEY, entry.getValue().method_29177().toString());
            playersList.add(playerEntry);
        }

        nbt.method_10566(PLAYERS_KEY, playersList);
        return nbt;
    }

    private static PlayerTardisData fromNbt(class_2487 nbt) {
        PlayerTardisData data = new PlayerTardisData();
        // 10 = compound tag type
        class_2499 playersList = nbt.method_10554(PLAYERS_KEY, 10);

        // An entry missing either field is skipped rather than failing the whole load, so one bad
        // entry does not lose the others.
        for (int index = 0; index < playersList.size(); index++) {
            class_2487 playerEntry = playersList.method_10602(index);
            // 8 = string tag type
            if (!playerEntry.method_25928(PLAYER_UUID_KEY) || !playerEntry.method_10573(TARDIS_DIMENSION_KEY, 8)) {
                continue;
            }

            UUID playerUuid = playerEntry.method_25926(PLAYER_UUID_KEY);
            class_2960 dimensionId = class_2960.method_12829(playerEntry.method_10558(TARDIS_DIMENSION_KEY));
            // A string that cannot be parsed yields null, and only that entry is dropped.
            if (dimensionId == null) {
                continue;
            }

            class_5321<class_1937> dimensionKey = class_5321.method_29179(class_7924.field_41223, dimensionId);
            // If two entries share a UUID, the later one in the list wins because put overwrites.
            data.playerTardises.put(playerUuid, dimensionKey);
        }

        return data;
    }
}
