/*
 * Holds the mod's shared constants and, in onInitialize, registers SONIC_MULTITOOL and
 * SONIC_USE_SOUND through class_2378.method_10230 and hooks RedstoneOverrideManager.tick to
 * END_SERVER_TICK. The client reads SONIC_USE_SOUND from here, and the redstone classes rely on
 * that tick hook to keep reapplying stored overrides.
 */
package com.leo.sonictool;

import com.leo.sonictool.item.SonicToolItem;
import com.leo.sonictool.redstone.RedstoneOverrideManager;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.item.v1.FabricItemSettings;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Common entrypoint. Registers the multitool item, its use sound event and the server tick that
 * re-applies redstone overrides.
 */
public final class SonicToolMod implements ModInitializer {
    public static final String MOD_ID = "sonic_tool";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * SONIC_USE_SOUND is built from this id and onInitialize registers it under the same id, so
     * the two must stay paired.
     */
    public static final class_2960 SONIC_USE_SOUND_ID =
            new class_2960(MOD_ID, "sonic_use");
    public static final class_3414 SONIC_USE_SOUND =
            class_3414.method_47908(SONIC_USE_SOUND_ID);

    public static final class_1792 SONIC_MULTITOOL =
            new SonicToolItem(new FabricItemSettings().maxCount(1));

    @Override
    public void onInitialize() {
        class_2378.method_10230(class_7923.field_41178,
                new class_2960(MOD_ID, "sonic_multitool"), SONIC_MULTITOOL);
        class_2378.method_10230(class_7923.field_41172, SONIC_USE_SOUND_ID, SONIC_USE_SOUND);
        ServerTickEvents.END_SERVER_TICK.register(RedstoneOverrideManager::tick);
        LOGGER.info("Sonic Multitool V2.1 initialized");
    }
}
