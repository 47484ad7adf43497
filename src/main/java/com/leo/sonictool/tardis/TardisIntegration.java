/*
 * Connects the sonic item to the Tardis Refined mod, using the first key on the sonic's keychain
 * as the single linked TARDIS that gates both actions. useOnExterior toggles a shell's lock, but
 * only when the shell's TARDIS matches the link. summonLinkedTardis finds the linked TARDIS's
 * level operator and starts a flight to a requested position. Each failure sends the player a
 * translated, coloured message, and the boolean results tell the caller whether the click was
 * handled or the summon started.
 */
package com.leo.sonictool.tardis;

import com.leo.sonictool.SonicToolMod;

import java.util.ArrayList;
import java.util.Optional;

import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

import whocraft.tardis_refined.common.blockentity.shell.ShellBaseBlockEntity;
import whocraft.tardis_refined.common.capability.tardis.TardisLevelOperator;
import whocraft.tardis_refined.common.items.KeyItem;
import whocraft.tardis_refined.common.tardis.TardisNavLocation;
import whocraft.tardis_refined.common.tardis.manager.TardisPilotingManager;

public final class TardisIntegration {
    private TardisIntegration() {
    }

    /**
     * Returns false only when the block at pos is not a TARDIS shell, so the caller can treat the
     * click as something else. Every other path returns true, including the three refusals, so the
     * click counts as handled.
     */
    public static boolean useOnExterior(class_3218 world, class_2338 pos, class_3222 player, class_1799 sonic) {
        class_2586 blockEntity = world.method_8321(pos);
        if (!(blockEntity instanceof ShellBaseBlockEntity shell)) {
            return false;
        }

        Optional<class_5321<class_1937>> linked = getLinkedTardis(sonic);
        if (linked.isEmpty()) {
            player.method_7353(class_2561.method_43471("message.sonic_tool.link_at_console_monitor").method_27692(class_124.field_1054), true);
            return true;
        }

        class_5321<class_1937> exteriorTardis = shell.getTardisId();
        if (exteriorTardis == null) {
            player.method_7353(class_2561.method_43471("message.sonic_tool.tardis_link_failed").method_27692(class_124.field_1061), true);
            return true;
        }

        // A sonic linked to one TARDIS cannot change the lock of another TARDIS's shell.
        if (!linked.get().equals(exteriorTardis)) {
            player.method_7353(class_2561.method_43471("message.sonic_tool.wrong_tardis").method_27692(class_124.field_1061), true);
            return true;
        }

        // locked holds the new state, the inverse of the current one: a locked shell becomes
        // unlocked and an unlocked one becomes locked, and the sound and message below both use
        // this new value.
        boolean locked = !shell.locked();
        shell.setLocked(locked);
        shell.method_5431();
        shell.playDoorLockedSound(locked);
        player.method_7353(class_2561.method_43471(locked ? "message.sonic_tool.tardis_locked" : "message.sonic_tool.tardis_unlocked")
                .method_27692(locked ? class_124.field_1061 : class_124.field_1060), true);
        return true;
    }

    /**
     * Returns true only when beginFlight reports that the flight started; each earlier missing
     * piece returns false after messaging the player.
     */
    public static boolean summonLinkedTardis(class_3222 player, class_1799 sonic, class_2338 requestedPosition, class_2350 direction) {
        MinecraftServer server = player.method_5682();
        if (server == null) {
            return false;
        }

        Optional<class_5321<class_1937>> linked = getLinkedTardis(sonic);
        if (linked.isEmpty()) {
            player.method_7353(class_2561.method_43471("message.sonic_tool.no_tardis_link").method_27692(class_124.field_1061), true);
            return false;
        }

        // The linked key is looked up as a server world, and a null result ends the summon with a
        // failure message.
        class_3218 tardisWorld = server.method_3847(linked.get());
        if (tardisWorld == null) {
            player.method_7353(class_2561.method_43471("message.sonic_tool.summon_failed").method_27692(class_124.field_1061), true);
            return false;
        }

        Optional<TardisLevelOperator> operatorOptional = TardisLevelOperator.get(tardisWorld);
        if (operatorOptional.isEmpty()) {
            player.method_7353(class_2561.method_43471("message.sonic_tool.summon_failed").method_27692(class_124.field_1061), true);
            return false;
        }

        TardisLevelOperator operator = operatorOptional.get();
        TardisPilotingManager piloting = operator.getPilotingManager();
        // The destination is the requested block and facing, in the world given by
        // player.method_51469().
        TardisNavLocation target = new TardisNavLocation(requestedPosition, direction, player.method_51469());

        try {
            // The handbrake is released and the target set before beginFlight is called, and
            // beginFlight's boolean is the only signal of success.
            piloting.setHandbrakeOn(false);
            piloting.setTargetLocation(target);
            boolean started = piloting.beginFlight(true);
            if (!started) {
                player.method_7353(class_2561.method_43471("message.sonic_tool.summon_failed").method_27692(class_124.field_1061), true);
                return false;
            }

            player.method_7353(class_2561.method_43469("message.sonic_tool.tardis_summoned",
                    requestedPosition.method_10263(), requestedPosition.method_10264(), requestedPosition.method_10260()
            ).method_27692(class_124.field_1065), true);
            return true;
        } catch (Exception exception) {
            SonicToolMod.LOGGER.error("Could not summon the linked TARDIS", exception);
            player.method_7353(class_2561.method_43471("message.sonic_tool.summon_failed").method_27692(class_124.field_1061), true);
            return false;
        }
    }

    /**
     * A sonic with an empty keychain has no link. useOnExterior answers this with a prompt to link
     * at the console monitor, and summonLinkedTardis with a no-link message.
     */
    public static Optional<class_5321<class_1937>> getLinkedTardis(class_1799 sonic) {
        ArrayList<class_5321<class_1937>> keychain = KeyItem.getKeychain(sonic);
        if (keychain.isEmpty()) {
            return Optional.empty();
        }

        // The first key on the keychain is treated as the linked TARDIS
        return Optional.of(keychain.get(0));
    }
}
