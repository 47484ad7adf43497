package com.leo.sonictool;

import com.leo.sonictool.client.SonicToolClient;
import com.leo.sonictool.item.SonicToolItem;
import com.leo.sonictool.redstone.RedstoneOverrideState;
import com.leo.sonictool.tardis.PlayerTardisData;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1304;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

import standin.Host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Each job through the stand-in host, typed as a player would; then the rules the jobs rest on.
 */
final class SonicToolJobsTest {
    private final List<String> out = new ArrayList<>();
    private final Host host = new Host(out::add);

    /** Runs the commands and returns what they printed. */
    private List<String> run(String... commands) {
        out.clear();
        for (String command : commands) {
            host.run(command);
        }
        return List.copyOf(out);
    }

    private String show(int x, int y, int z) {
        return run("show " + x + " " + y + " " + z).get(0);
    }

    /** Sneak-uses in the air until the mode's ordinal is reached from INTERACT. */
    private void mode(SonicToolItem.Mode mode) {
        run("sneak on");
        for (int step = 0; step < mode.ordinal(); step++) {
            run("use");
        }
        run("sneak off");
    }

    private SonicToolItem.Mode currentMode() {
        return ((SonicToolItem) host.player().method_6047().method_7909()).getMode(host.player().method_6047());
    }

    // Job 1: loading.

    @Test
    void loadsFromFabricModJsonAndJoinsTheOverrideTick() {
        assertTrue(Host.ENTRYPOINTS.stream().anyMatch(entrypoint -> entrypoint instanceof SonicToolMod));
        assertTrue(Host.ENTRYPOINTS.stream().anyMatch(entrypoint -> entrypoint instanceof SonicToolClient));
        assertEquals(1, class_7923.field_41178.get(new class_2960("sonic_tool", "sonic_multitool")).getMaxCount());
        assertEquals(SonicToolMod.SONIC_USE_SOUND, class_7923.field_41172.get(new class_2960("sonic_tool", "sonic_use")));

        run("setblock 0 1 3 minecraft:lever");
        RedstoneOverrideState.get(host.server()).setOverride(class_1937.OVERWORLD, new class_2338(0, 1, 3), true);
        run("tick");
        assertEquals("minecraft:lever[facing=north,powered=true]", show(0, 1, 3));
    }

    // Job 2: mode cycling.

    @Test
    void sneakingOnEveryUsePathCyclesTheModeAndSixStepsComeBack() {
        run("setblock 0 1 3 minecraft:dirt", "summon sheep 2 0 2", "sneak on");
        assertEquals(List.of("[action bar] Mode: Ignite"), run("use"));
        assertEquals(List.of("[action bar] Mode: Power"), run("use 0 1 3 up"));
        assertEquals(List.of("[action bar] Mode: TARDIS Key"), run("useentity 0"));
        assertEquals("minecraft:dirt", show(0, 1, 3));
        run("use", "use");
        assertEquals(SonicToolItem.Mode.DEBUG, currentMode());
        assertEquals(List.of("[action bar] Mode: Interact"), run("use"));
        assertEquals(SonicToolItem.Mode.INTERACT, currentMode());
    }

    @Test
    void aStoredModeOutsideTheEnumReadsInteract() {
        host.player().method_6047().method_7948().method_10569("SonicMode", 6);
        assertEquals(SonicToolItem.Mode.INTERACT, currentMode());
        host.player().method_6047().method_7948().method_10569("SonicMode", -1);
        assertEquals(SonicToolItem.Mode.INTERACT, currentMode());
    }

    // Job 3: tooltip and reach.

    @Test
    void tooltipShowsTheModeLinesAndMainHandReach() {
        assertEquals(List.of("Sonic Multitool", "Mode: Interact", "Range: 20 blocks", "Sneak and use to switch modes",
                "Targets the nearest suitable block within 3 blocks", "Shears sheep and disarms mobs",
                "When in Main Hand:", " +15.5 Reach"), run("tooltip"));
        mode(SonicToolItem.Mode.POWER);
        assertTrue(run("tooltip").contains("Left-click to remove the nearest power override"));
        assertTrue(host.player().method_6047().method_7909().method_7844(class_1304.OFFHAND).isEmpty());
    }

    // Job 4: INTERACT on blocks.

    @Test
    void interactTillsStripsAndPutsOutNearAndFar() {
        run("setblock 3 1 0 minecraft:dirt", "setblock 5 1 5 minecraft:campfire[lit=true]");
        assertEquals(List.of("[sound] minecraft:item.hoe.till at 3 1 0"), run("use 3 1 0 up"));
        run("use 5 1 5 up");
        assertEquals("minecraft:campfire[facing=north,lit=false]", show(5, 1, 5));
        // From 15 blocks away the ray hits the log.
        run("setblock 0 1 15 minecraft:oak_log", "use");
        assertEquals("minecraft:stripped_oak_log", show(0, 1, 15));
        assertEquals(List.of(), run("setblock 9 1 9 minecraft:stone", "use 9 1 9 up"));
    }

    @Test
    void interactSearchOrder() {
        // An armed tripwire anywhere within 3 blocks wins over a tool action on the clicked block.
        run("setblock 0 1 3 minecraft:dirt", "setblock 2 1 4 minecraft:tripwire");
        assertEquals(List.of("[sound] minecraft:entity.sheep.shear at 2 1 4", "[action bar] Tripwire disarmed"), run("use 0 1 3 up"));
        assertEquals("minecraft:tripwire[attached=false,disarmed=true,powered=false]", show(2, 1, 4));
        assertEquals("minecraft:dirt", show(0, 1, 3));
        // The nearest position wins over the tool order: the shovel on the clicked campfire before the hoe on the dirt next to it.
        run("setblock 1 1 3 minecraft:campfire[lit=true]", "use 1 1 3 up");
        assertEquals("minecraft:campfire[facing=north,lit=false]", show(1, 1, 3));
        assertEquals("minecraft:dirt", show(0, 1, 3));
    }

    // Job 5: INTERACT on mobs.

    @Test
    void interactShearsSheepAndDisarmsMobs() {
        run("summon sheep 2 0 2", "summon zombie 3 0 3 minecraft:diamond_axe", "summon zombie 4 0 4");
        assertEquals(List.of("[sound] minecraft:entity.sheep.shear at 2 0 2", "[action bar] Sheep sheared"), run("useentity 0"));
        assertEquals(List.of("[sound] minecraft:entity.item.pickup at 3 0 3", "[action bar] Zombie disarmed"), run("useentity 1"));
        assertEquals(List.of("[action bar] Nothing to disarm"), run("useentity 2"));
        assertEquals(List.of("#0 minecraft:sheep at 2.5 0.0 2.5 sheared", "#1 minecraft:zombie at 3.5 0.0 3.5",
                "#2 minecraft:zombie at 4.5 0.0 4.5", "#3 minecraft:item at 3.5 0.0 3.5 item minecraft:diamond_axe"), run("entities"));
    }

    @Test
    void theRayReachesAMobInFrontButNotOneBehindTheHitBlock() {
        run("tp 0 0 0 0 5", "summon zombie 0 0 12 minecraft:diamond_hoe", "setblock 0 0 8 minecraft:stone");
        assertEquals(List.of(), run("use"));
        run("setblock 0 0 8 minecraft:air");
        assertEquals(List.of("[sound] minecraft:entity.item.pickup at 0 0 12", "[action bar] Zombie disarmed"), run("use"));
    }

    // Job 6: IGNITE.

    @Test
    void igniteFiresTntCampfiresBlocksAndCreepers() {
        mode(SonicToolItem.Mode.IGNITE);
        run("setblock 0 1 3 minecraft:tnt", "setblock 3 1 3 minecraft:campfire", "setblock 6 1 6 minecraft:stone",
                "summon creeper 9 0 9", "summon zombie 12 0 12");
        assertEquals(List.of("[sound] minecraft:entity.tnt.primed at 0 1 3"), run("use 0 1 3 north"));
        assertEquals("minecraft:air", show(0, 1, 3));
        run("use 3 1 3 up", "use 6 1 6 up");
        assertEquals("minecraft:campfire[facing=north,lit=true]", show(3, 1, 3));
        assertEquals("minecraft:fire", show(6, 2, 6));
        assertEquals(List.of("[action bar] Creeper ignited"), run("useentity 0"));
        assertEquals(List.of(), run("useentity 1"));
        assertEquals(List.of("#0 minecraft:creeper at 9.5 0.0 9.5 ignited", "#1 minecraft:zombie at 12.5 0.0 12.5",
                "#2 minecraft:tnt at 0.5 1.0 3.5 primed"), run("entities"));
    }
}
