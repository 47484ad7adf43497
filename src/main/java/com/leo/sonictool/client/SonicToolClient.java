/*
 * Drives a looping SONIC_USE_SOUND on the client from the end-of-tick callback: tickSound starts a
 * SonicLoopSound when shouldPlaySonic turns true and stops it when it turns false. The static
 * activeSound field is the one shared handle, and tickSound creates a new instance only while it
 * is null. It is cleared either by stopSound or by the sound's own method_16896. shouldPlaySonic
 * needs a player, a null field_1755, method_1434 true on the field_1904 binding, method_5715 false
 * and a SonicToolItem in either hand.
 */
package com.leo.sonictool.client;

import com.leo.sonictool.SonicToolMod;
import com.leo.sonictool.item.SonicToolItem;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1101;
import net.minecraft.class_1113;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_3419;
import net.minecraft.class_5819;
import net.minecraft.class_746;

public final class SonicToolClient implements ClientModInitializer {
    /**
     * Shared by tickSound and SonicLoopSound.method_16896. A null value lets tickSound queue a
     * fresh instance.
     */
    private static SonicLoopSound activeSound;

    @Override
    public void onInitializeClient() {
        ClientTickEvents.END_CLIENT_TICK.register(SonicToolClient::tickSound);
    }

    private static void tickSound(class_310 client) {
        boolean shouldPlay = shouldPlaySonic(client);

        if (shouldPlay && activeSound == null) {
            activeSound = new SonicLoopSound(client);
            client.method_1483().method_4873(activeSound);
        }

        if (!shouldPlay && activeSound != null) {
            stopSound(client);
        }
    }

    private static boolean shouldPlaySonic(class_310 client) {
        class_746 player = client.field_1724;
        return player != null
                && client.field_1755 == null
                && client.field_1690.field_1904.method_1434()
                && !player.method_5715()
                && getHeldSonic(player) != null;
    }

    private static void stopSound(class_310 client) {
        if (activeSound == null) {
            return;
        }

        activeSound.finish();
        client.method_1483().method_4870(activeSound);
        activeSound = null;
    }

    /**
     * The main hand is checked first, so when both hands hold the tool the main-hand stack is
     * returned. Returns null when neither hand holds it.
     */
    private static class_1799 getHeldSonic(class_746 player) {
        class_1799 mainHand = player.method_6047();
        if (mainHand.method_7909() instanceof SonicToolItem) {
            return mainHand;
        }

        class_1799 offHand = player.method_6079();
        if (offHand.method_7909() instanceof SonicToolItem) {
            return offHand;
        }

        return null;
    }

    private static final class SonicLoopSound extends class_1101 {
        private final class_310 client;

        private SonicLoopSound(class_310 client) {
            super(SonicToolMod.SONIC_USE_SOUND, class_3419.field_15250, class_5819.method_43047());
            this.client = client;
            this.field_5446 = true;
            this.field_5451 = 0;
            this.field_18936 = true;
            this.field_5440 = class_1113.class_1114.field_5478;
            this.field_5442 = 1.0F;
            this.field_5441 = 1.0F;
            this.field_5439 = 0.0;
            this.field_5450 = 0.0;
            this.field_5449 = 0.0;
        }

        @Override
        public void method_16896() {
            // The sound applies the same conditions from its own tick so it can end itself.
            // Clearing activeSound afterwards lets tickSound start a new instance later instead of
            // keeping a finished one.
            if (!shouldPlaySonic(client)) {
                finish();
                activeSound = null;
                return;
            }

            class_1799 sonic = getHeldSonic(client.field_1724);
            if (sonic == null) {
                finish();
                activeSound = null;
                return;
            }

            this.field_5441 = 1.0F;
            this.field_5442 = 1.0F;
        }

        private void finish() {
            this.method_24876();
        }
    }
}
