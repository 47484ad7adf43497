/*
 * Tests the sonic multitool mod end to end through the Host, which takes player-style text
 * commands and reports every visible effect (action bar, chat, sounds, block and entity dumps) as
 * lines in a shared list. Each test types commands and compares the printed lines or the block
 * states they leave. JUnit builds a new test instance per test, so each test gets its own Host,
 * server and held tool, and the tool starts in INTERACT mode. Saved state (power overrides, player
 * TARDIS links) is read through the get(server) accessors, and the restart command checks that it
 * survives a reload.
 */
package com.leo.sonictool;

import com.leo.sonictool.client.SonicToolClient;
import com.leo.sonictool.item.SonicToolItem;
import com.leo.sonictool.redstone.RedstoneOverrideState;
import com.leo.sonictool.tardis.PlayerTardisData;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2499;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

import standin.Host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Each job through the stand-in host, typed as a player would; then the rules the jobs rest on.
 */
final class SonicToolJobsTest {
    /**
     * Every line the Host prints lands here through the callback below, so run clears this same
     * list in place between batches.
     */
    private final List<String> out = new ArrayList<>();
    /**
     * Field initialisers run in order, so out must be declared above this line; a method reference
     * taken on a null out would throw at construction.
     */
    private final Host host = new Host(out::add);

    /** Runs the commands and returns what they printed. */
    private List<String> run(String... commands) {
        // Clearing first means the result holds only this call's output, so a setblock run earlier
        // never shows up in a later assertion.
        out.clear();
        // Commands run in the given order within one call, so a later command sees the blocks,
        // mode and sneaking state that an earlier one set.
        for (String command : commands) {
            host.run(command);
        }
        // An immutable copy, so the next run clearing out cannot change a list a test is still
        // comparing.
        return List.copyOf(out);
    }

    private String show(int x, int y, int z) {
        // Takes only the first printed line, the block state; tests that need the block entity
        // line read index 1 from run directly.
        return run("show " + x + " " + y + " " + z).get(0);
    }

    /** Sneak-uses in the air until the mode's ordinal is reached from INTERACT. */
    private void mode(SonicToolItem.Mode mode) {
        run("sneak on");
        // Correct only when the tool is still in INTERACT and the cycle follows declaration order;
        // a second call in one test would step on from the current mode. For example, POWER takes
        // two uses: INTERACT to IGNITE to POWER.
        for (int step = 0; step < mode.ordinal(); step++) {
            run("use");
        }
        // Sneaking is switched back off so that the test's later uses act in the chosen mode
        // instead of cycling it again.
        run("sneak off");
    }

    private SonicToolItem.Mode currentMode() {
        // Reads the mode from the main-hand stack itself, so it throws ClassCastException if that
        // hand no longer holds the sonic tool.
        return ((SonicToolItem) host.player().method_6047().method_7909()).getMode(host.player().method_6047());
    }

    // Job 1: loading.

    @Test
    void loadsFromFabricModJsonAndJoinsTheOverrideTick() {
        assertTrue(Host.ENTRYPOINTS.stream().anyMatch(entrypoint -> entrypoint instanceof SonicToolMod));
        assertTrue(Host.ENTRYPOINTS.stream().anyMatch(entrypoint -> entrypoint instanceof SonicToolClient));
        // Looks the item and sound up in the registries under the sonic_tool namespace, so they
        // must have been registered, not only constructed; a max count of 1 means the tool never
        // stacks.
        assertEquals(1, class_7923.field_41178.get(new class_2960("sonic_tool", "sonic_multitool")).getMaxCount());
        assertEquals(SonicToolMod.SONIC_USE_SOUND, class_7923.field_41172.get(new class_2960("sonic_tool", "sonic_use")));

        run("setblock 0 1 3 minecraft:lever");
        // The override is set directly, bypassing the item, so only the tick that follows can
        // power the lever; this proves the mod's handler runs on the server tick.
        RedstoneOverrideState.get(host.server()).setOverride(class_1937.OVERWORLD, new class_2338(0, 1, 3), true);
        run("tick");
        // The lever was placed unpowered, so powered=true here can only come from the override
        // tick.
        assertEquals("minecraft:lever[facing=north,powered=true]", show(0, 1, 3));
    }

    // Job 2: mode cycling.

    @Test
    void sneakingOnEveryUsePathCyclesTheModeAndSixStepsComeBack() {
        // The sheep becomes entity #0, and the dirt is checked afterwards to show that a sneaking
        // use on a block only cycles the mode and does not till.
        run("setblock 0 1 3 minecraft:dirt", "summon sheep 2 0 2", "sneak on");
        assertEquals(List.of("[action bar] Mode: Ignite"), run("use"));
        // A sneaking use on a block switches mode instead of acting on the block.
        assertEquals(List.of("[action bar] Mode: Power"), run("use 0 1 3 up"));
        assertEquals(List.of("[action bar] Mode: TARDIS Key"), run("useentity 0"));
        assertEquals("minecraft:dirt", show(0, 1, 3));
        // Two more uses bring the count to five steps (DEBUG); the next one wraps to INTERACT, six
        // steps in all.
        run("use", "use");
        assertEquals(SonicToolItem.Mode.DEBUG, currentMode());
        assertEquals(List.of("[action bar] Mode: Interact"), run("use"));
        assertEquals(SonicToolItem.Mode.INTERACT, currentMode());
    }

    @Test
    void aStoredModeOutsideTheEnumReadsInteract() {
        // 6 is one past DEBUG's ordinal and -1 is below INTERACT's; both read as INTERACT instead
        // of throwing.
        host.player().method_6047().method_7948().method_10569("SonicMode", 6);
        assertEquals(SonicToolItem.Mode.INTERACT, currentMode());
        host.player().method_6047().method_7948().method_10569("SonicMode", -1);
        assertEquals(SonicToolItem.Mode.INTERACT, currentMode());
    }

    // Job 3: tooltip and reach.

    @Test
    void tooltipShowsTheModeLinesAndMainHandReach() {
        // In the default INTERACT mode the tooltip lists the name, the mode, the 20-block range,
        // the sneak hint, two mode lines and the main-hand reach bonus of 15.5, in that order.
        assertEquals(List.of("Sonic Multitool", "Mode: Interact", "Range: 20 blocks", "Sneak and use to switch modes",
                "Targets the nearest suitable block within 3 blocks", "Shears sheep and disarms mobs",
                "When in Main Hand:", " +15.5 Reach"), run("tooltip"));
        // Each mode adds its own hint lines; POWER's include the left-click removal.
        mode(SonicToolItem.Mode.POWER);
        assertTrue(run("tooltip").contains("Left-click to remove the nearest power override"));
        // The off-hand slot gives no attribute modifiers, so the reach bonus applies only while
        // the tool is held in the main hand.
        assertTrue(host.player().method_6047().method_7909().method_7844(class_1304.OFFHAND).isEmpty());
    }

    // Job 4: INTERACT on blocks.

    @Test
    void interactTillsStripsAndPutsOutNearAndFar() {
        run("setblock 3 1 0 minecraft:dirt", "setblock 5 1 5 minecraft:campfire[lit=true]");
        // Tilling prints only the hoe sound at the clicked position, with no action bar message.
        assertEquals(List.of("[sound] minecraft:item.hoe.till at 3 1 0"), run("use 3 1 0 up"));
        run("use 5 1 5 up");
        // The campfire is put out, not broken: only lit changes, from true to false.
        assertEquals("minecraft:campfire[facing=north,lit=false]", show(5, 1, 5));
        // From 15 blocks away the ray hits the log.
        run("setblock 0 1 15 minecraft:oak_log", "use");
        assertEquals("minecraft:stripped_oak_log", show(0, 1, 15));
        // Stone offers no tool action and nothing is printed, so a miss in INTERACT is silent.
        assertEquals(List.of(), run("setblock 9 1 9 minecraft:stone", "use 9 1 9 up"));
    }

    @Test
    void interactSearchOrder() {
        // An armed tripwire anywhere within 3 blocks wins over a tool action on the clicked block.
        run("setblock 0 1 3 minecraft:dirt", "setblock 2 1 4 minecraft:tripwire");
        // The tripwire at 2 1 4 is two blocks across and one along from the clicked 0 1 3, so it
        // is within 3 blocks and is disarmed with the shear sound, and the dirt stays untilled.
        assertEquals(List.of("[sound] minecraft:entity.sheep.shear at 2 1 4", "[action bar] Tripwire disarmed"), run("use 0 1 3 up"));
        assertEquals("minecraft:tripwire[attached=false,disarmed=true,powered=false]", show(2, 1, 4));
        assertEquals("minecraft:dirt", show(0, 1, 3));
        // The nearest position wins over the tool order: the shovel on the clicked campfire before the hoe on the dirt next to it.
        run("setblock 1 1 3 minecraft:campfire[lit=true]", "use 1 1 3 up");
        // The clicked campfire is 0 blocks away and the dirt is 1 away, so the shovel action wins;
        // the tripwire at 2 1 4, already disarmed, no longer counts.
        assertEquals("minecraft:campfire[facing=north,lit=false]", show(1, 1, 3));
        assertEquals("minecraft:dirt", show(0, 1, 3));
    }

    // Job 5: INTERACT on mobs.

    @Test
    void interactShearsSheepAndDisarmsMobs() {
        // Entity indices follow summon order: sheep #0, zombie #1 holding the diamond axe given as
        // the last argument, bare zombie #2.
        run("summon sheep 2 0 2", "summon zombie 3 0 3 minecraft:diamond_axe", "summon zombie 4 0 4");
        assertEquals(List.of("[sound] minecraft:entity.sheep.shear at 2 0 2", "[action bar] Sheep sheared"), run("useentity 0"));
        // Disarming drops the held axe as an item entity at the zombie's spot, listed as #3 below.
        assertEquals(List.of("[sound] minecraft:entity.item.pickup at 3 0 3", "[action bar] Zombie disarmed"), run("useentity 1"));
        // A mob with empty hands gets a message and no sound.
        assertEquals(List.of("[action bar] Nothing to disarm"), run("useentity 2"));
        // Summoned mobs sit at block centres, so summoning at 2 0 2 lists as 2.5 0.0 2.5.
        assertEquals(List.of("#0 minecraft:sheep at 2.5 0.0 2.5 sheared", "#1 minecraft:zombie at 3.5 0.0 3.5",
                "#2 minecraft:zombie at 4.5 0.0 4.5", "#3 minecraft:item at 3.5 0.0 3.5 item minecraft:diamond_axe"), run("entities"));
    }

    @Test
    void theRayReachesAMobInFrontButNotOneBehindTheHitBlock() {
        // The stone at z 8 lies on the line between the player and the zombie at z 12.
        run("tp 0 0 0 0 5", "summon zombie 0 0 12 minecraft:diamond_hoe", "setblock 0 0 8 minecraft:stone");
        // The ray stops at the stone, which has no INTERACT action, so nothing prints and the
        // zombie keeps its hoe.
        assertEquals(List.of(), run("use"));
        run("setblock 0 0 8 minecraft:air");
        // With the stone cleared, the same use reaches the zombie 12 blocks out and disarms it.
        assertEquals(List.of("[sound] minecraft:entity.item.pickup at 0 0 12", "[action bar] Zombie disarmed"), run("use"));
    }

    // Job 6: IGNITE.

    @Test
    void igniteFiresTntCampfiresBlocksAndCreepers() {
        mode(SonicToolItem.Mode.IGNITE);
        run("setblock 0 1 3 minecraft:tnt", "setblock 3 1 3 minecraft:campfire", "setblock 6 1 6 minecraft:stone",
                "summon creeper 9 0 9", "summon zombie 12 0 12");
        // Lighting TNT removes the block and primes a TNT entity at its centre, listed as #2
        // below.
        assertEquals(List.of("[sound] minecraft:entity.tnt.primed at 0 1 3"), run("use 0 1 3 north"));
        assertEquals("minecraft:air", show(0, 1, 3));
        run("use 3 1 3 up", "use 6 1 6 up");
        assertEquals("minecraft:campfire[facing=north,lit=true]", show(3, 1, 3));
        // Plain stone cannot be lit itself, so fire is placed above the clicked up face: 6 1 6
        // gives fire at 6 2 6.
        assertEquals("minecraft:fire", show(6, 2, 6));
        assertEquals(List.of("[action bar] Creeper ignited"), run("useentity 0"));
        // A zombie is not a creeper, so nothing happens and nothing prints.
        assertEquals(List.of(), run("useentity 1"));
        assertEquals(List.of("#0 minecraft:creeper at 9.5 0.0 9.5 ignited", "#1 minecraft:zombie at 12.5 0.0 12.5",
                "#2 minecraft:tnt at 0.5 1.0 3.5 primed"), run("entities"));
    }

    // Job 7: POWER on blocks.

    @Test
    void powerForcesDoorsTrapdoorsLeversLampsAndWire() {
        mode(SonicToolItem.Mode.POWER);
        run("setblock 0 1 3 minecraft:oak_door", "setblock 0 2 3 minecraft:oak_door[half=upper]", "setblock 8 1 0 minecraft:oak_trapdoor",
                "setblock 16 1 0 minecraft:lever", "setblock 24 1 0 minecraft:redstone_lamp", "setblock 32 1 0 minecraft:redstone_wire");
        // Clicking the door's upper half opens and powers both halves.
        assertEquals(List.of("[action bar] Power forced on"), run("use 0 2 3 north"));
        assertEquals("minecraft:oak_door[facing=north,half=lower,open=true,powered=true]", show(0, 1, 3));
        assertEquals("minecraft:oak_door[facing=north,half=upper,open=true,powered=true]", show(0, 2, 3));
        run("use 8 1 0 up", "use 16 1 0 up", "use 24 1 0 up", "use 32 1 0 up");
        assertEquals("minecraft:oak_trapdoor[facing=north,open=true,powered=true]", show(8, 1, 0));
        assertEquals("minecraft:lever[facing=north,powered=true]", show(16, 1, 0));
        assertEquals("minecraft:redstone_lamp[lit=true]", show(24, 1, 0));
        // Wire is forced to full strength 15; the next use on it flips the override to off and the
        // wire drops to 0.
        assertEquals("minecraft:redstone_wire[power=15]", show(32, 1, 0));
        assertEquals(List.of("[action bar] Power forced off"), run("use 32 1 0 up"));
        assertEquals("minecraft:redstone_wire[power=0]", show(32, 1, 0));
        // Stone has no powered state, so no override is stored for it.
        assertEquals(List.of("[action bar] Nothing here can be powered"), run("setblock 40 1 0 minecraft:stone", "use 40 1 0 up"));
        // Five overrides remain: the door (one entry for both halves), trapdoor, lever, lamp and
        // wire, with the wire's still stored but now off.
        assertEquals(5, RedstoneOverrideState.get(host.server()).getOverrides().size());
    }

    @Test
    void toggleRules() {
        mode(SonicToolItem.Mode.POWER);
        // With no override the block's own reading is inverted; an override is flipped whatever the block reads.
        run("setblock 0 1 3 minecraft:lever[powered=true]", "use 0 1 3 up");
        // With no override, the lever placed powered is read and inverted, so the new override is
        // false.
        assertEquals("minecraft:lever[facing=north,powered=false]", show(0, 1, 3));
        run("setblock 0 1 3 minecraft:lever[powered=false]", "use 0 1 3 up");
        // The lever is replaced unpowered, yet the stored false override is flipped to true
        // instead of the block being read again.
        assertEquals("minecraft:lever[facing=north,powered=true]", show(0, 1, 3));
        // The door's upper half is stored under the lower one.
        run("setblock 8 1 0 minecraft:oak_door", "setblock 8 2 0 minecraft:oak_door[half=upper]", "use 8 2 0 north");
        // orElseThrow fails the test if nothing was stored at the lower position.
        assertEquals(true, RedstoneOverrideState.get(host.server()).getOverride(class_1937.OVERWORLD, new class_2338(8, 1, 0)).orElseThrow());
        // A block is driven through its property named "powered", not through the first boolean it has.
        run("setblock 16 1 0 minecraft:tripwire[disarmed=true]", "use 16 1 0 up");
        // attached and disarmed keep their values; only powered turns true.
        assertEquals("minecraft:tripwire[attached=false,disarmed=true,powered=true]", show(16, 1, 0));
    }

    // Job 8: overrides held on each tick and across a restart.

    @Test
    void overridesAreHeldDroppedAndKeptAcrossARestart() {
        mode(SonicToolItem.Mode.POWER);
        run("setblock 0 1 3 minecraft:redstone_lamp", "setblock 8 1 0 minecraft:lever", "use 0 1 3 up", "use 8 1 0 up");
        // Both cases are set up for the next tick: the lamp is reset to unlit, and the lever's
        // block is replaced by stone.
        run("setblock 0 1 3 minecraft:redstone_lamp[lit=false]", "setblock 8 1 0 minecraft:stone", "tick");
        // The tick relights the lamp from its override.
        assertEquals("minecraft:redstone_lamp[lit=true]", show(0, 1, 3));
        // The lever's override is dropped once its position holds stone, leaving only the lamp's.
        assertEquals(1, RedstoneOverrideState.get(host.server()).getOverrides().size());
        // The override is reloaded after the restart, so the tick relights the lamp again.
        run("restart", "setblock 0 1 3 minecraft:redstone_lamp[lit=false]", "tick");
        assertEquals("minecraft:redstone_lamp[lit=true]", show(0, 1, 3));
    }

    @Test
    void overridesOfMissingWorldsAreKeptAndTheStateSavesDimensionPositionAndValue() {
        // Kept from before the restart, so the final check reads the world that the pre-restart
        // tick powered.
        class_1937 overworld = host.world();
        RedstoneOverrideState state = RedstoneOverrideState.get(host.server());
        // The "gone" dimension is never added as a world, so the tick cannot apply this override,
        // yet it must still be saved; the negative y and the far-off position below check that
        // coordinates are kept exactly.
        state.setOverride(Host.tardisKey("gone"), new class_2338(-5, -60, 7), false);
        state.setOverride(class_1937.OVERWORLD, new class_2338(1000, 300, -2000), true);
        run("setblock 1000 300 -2000 minecraft:lever", "tick", "restart");
        RedstoneOverrideState loaded = RedstoneOverrideState.get(host.server());
        // Both overrides come back with their dimension, position and value, including a false
        // one.
        assertEquals(false, loaded.getOverride(Host.tardisKey("gone"), new class_2338(-5, -60, 7)).orElseThrow());
        assertEquals(true, loaded.getOverride(class_1937.OVERWORLD, new class_2338(1000, 300, -2000)).orElseThrow());
        assertEquals("minecraft:lever[facing=north,powered=true]", Host.describe(overworld.method_8320(new class_2338(1000, 300, -2000))));
    }

    // Job 9: left-click removes the nearest override.

    @Test
    void leftClickInPowerModeRemovesTheNearestOverride() {
        mode(SonicToolItem.Mode.POWER);
        run("setblock 0 1 3 minecraft:lever", "setblock 0 1 5 minecraft:lever", "use 0 1 3 up", "use 0 1 5 up");
        // The click at 0 1 4 is one block from each lever, yet only one override is removed.
        assertEquals(List.of("[action bar] Power override removed"), run("attack 0 1 4"));
        assertEquals(1, RedstoneOverrideState.get(host.server()).getOverrides().size());
        // Removing an override leaves the block as it was, still powered.
        assertEquals("minecraft:lever[facing=north,powered=true]", show(0, 1, 3));
        run("attack 0 1 5");
        // Once both are removed, another left-click finds none nearby.
        assertEquals(List.of("[action bar] No power override nearby"), run("attack 0 1 5"));
        assertEquals("minecraft:lever[facing=north,powered=true]", show(0, 1, 5));
    }

    // Job 10: POWER on mobs.

    @Test
    void powerStunsAMob() {
        mode(SonicToolItem.Mode.POWER);
        run("summon sheep 2 0 2");
        // The stun lasts 15 seconds, listed below as 300 ticks (15 x 20) for each of the three
        // effects at level 10.
        assertEquals(List.of("[action bar] Sheep stunned for 15 seconds"), run("useentity 0"));
        assertEquals(List.of("#0 minecraft:sheep at 2.5 0.0 2.5 slowness(300 ticks, level 10) weakness(300 ticks, level 10)"
                + " mining_fatigue(300 ticks, level 10)"), run("entities"));
    }

    // Job 11: SCANNER.

    @Test
    void scannerReportsTheClickedOrRayHitBlock() {
        mode(SonicToolItem.Mode.SCANNER);
        run("setblock 0 1 6 minecraft:redstone_lamp[lit=true]", "setblock 1 1 6 minecraft:lever[powered=true]");
        // Hardness, light and power come from the lamp's state; each property follows on its own
        // indented line.
        List<String> report = List.of("[chat] Scan: Redstone Lamp", "[chat] ID: minecraft:redstone_lamp", "[chat] Position: 0, 1, 6",
                "[chat] Hardness: 0.3 | Blast resistance: 0.3", "[chat] Light: 15 | Redstone power: 15", "[chat] Block entity: None",
                "[chat] Properties:", "[chat]   lit = true");
        assertEquals(report, run("use 0 1 6 north"));
        // The bare use, aimed by the ray at the same lamp, must give the identical report.
        assertEquals(report, run("use"));
        // Places a shell belonging to TARDIS alpha at 5 1 5, with a block entity.
        run("tardis alpha 5 1 5");
        // A block with a block entity names its type, and the shell's facing property is listed.
        assertTrue(run("use 5 1 5 up").containsAll(List.of("[chat] Block entity: tardis_refined:shell", "[chat]   facing = north")));
        // With the lamp gone, the ray finds nothing to report.
        assertEquals(List.of("[action bar] Nothing to scan"), run("setblock 0 1 6 minecraft:air", "use"));
    }

    // Job 12: DEBUG.

    @Test
    void debugStepsAndSelectsPropertiesWithPermission() {
        mode(SonicToolItem.Mode.DEBUG);
        run("setblock 0 1 3 minecraft:oak_door", "setblock 4 1 4 minecraft:redstone_lamp");
        // Op level 2 without creative is refused, and creative with op level 0 is refused on
        // left-click as well; both conditions are needed.
        assertEquals(List.of("[action bar] Debug mode needs creative mode and operator permission"), run("op 2", "use 0 1 3 up"));
        assertEquals(List.of("[action bar] Debug mode needs creative mode and operator permission"), run("op 0", "gamemode creative", "attack 0 1 3"));
        assertEquals("minecraft:oak_door[facing=north,half=lower,open=false,powered=false]", show(0, 1, 3));
        // Only now are creative and op level 2 both in place.
        run("op 2");
        // With nothing selected yet, a use steps the door's first property, facing, to its next
        // value.
        assertEquals(List.of("[action bar] facing set to south"), run("use 0 1 3 up"));
        // Left-click moves the selection from facing to half; selections are stored per block id,
        // so the lamp's starts on its own.
        assertEquals(List.of("[action bar] Selected half (lower)"), run("attack 0 1 3"));
        // The lamp's only property is lit, so it is selected straight away.
        assertEquals(List.of("[action bar] Selected lit (false)"), run("attack 4 1 4"));
        assertEquals(List.of("[action bar] half set to upper"), run("use 0 1 3 up"));
        assertEquals(List.of("[action bar] lit set to true"), run("use 4 1 4 up"));
        // A block with no properties is reported by name and left unchanged.
        assertEquals(List.of("[action bar] Stone has no properties"), run("setblock 8 1 8 minecraft:stone", "use 8 1 8 up"));
        // An air use in DEBUG without sneaking only reports the mode.
        assertEquals(List.of("[action bar] Current mode: Debug"), run("use"));
    }

    @Test
    void debugWrapsValuesAndSelections() {
        mode(SonicToolItem.Mode.DEBUG);
        run("gamemode creative", "op 2", "setblock 0 1 3 minecraft:redstone_wire[power=15]", "setblock 4 1 4 minecraft:oak_door");
        // power is already at its highest value, 15, so stepping wraps it to 0.
        assertEquals(List.of("[action bar] power set to 0"), run("use 0 1 3 up"));
        // Sneaking selects backwards, wrapping from the first property to the last.
        assertEquals(List.of("[action bar] Selected powered (false)"), run("sneak on", "attack 4 1 4"));
        // A stored name that matches none of the block's properties selects the first.
        host.player().method_6047().method_7911("DebugProperty").method_10582("minecraft:redstone_wire", "missing");
        // power read 0 after the first use, and the unmatched name picks the first property,
        // power, again, so it steps to 1.
        assertEquals(List.of("[action bar] power set to 1"), run("sneak off", "use 0 1 3 up"));
    }

    // Job 13: TARDIS key on a shell.

    @Test
    void theLinkedKeyLocksAndUnlocksItsShellOnly() {
        mode(SonicToolItem.Mode.TARDIS_KEY);
        run("tardis alpha 0 1 3", "tardis beta 4 1 4", "setblock 8 1 8 tardis_refined:shell");
        // Until the tool is linked, the key refuses with a hint instead of acting.
        assertEquals(List.of("[action bar] Link this sonic to a TARDIS at its console monitor"), run("use 0 1 3 north"));
        run("link alpha");
        assertEquals(List.of("[sound] tardis_refined:door_lock at 0 1 3", "[action bar] TARDIS locked"), run("use 0 1 3 north"));
        // The shell's block entity line records both its owner and its lock state.
        assertEquals("block entity tardis_refined:shell tardis=tardis_refined:alpha locked=true", run("show 0 1 3").get(1));
        assertEquals(List.of("[sound] tardis_refined:door_unlock at 0 1 3", "[action bar] TARDIS unlocked"), run("use 0 1 3 north"));
        // A linked key works only on its own TARDIS's shell; beta's stays unlocked, as the final
        // check shows.
        assertEquals(List.of("[action bar] This sonic is not linked to this TARDIS"), run("use 4 1 4 north"));
        // A shell placed by setblock belongs to no TARDIS.
        assertEquals(List.of("[action bar] This shell belongs to no TARDIS"), run("use 8 1 8 north"));
        assertEquals("block entity tardis_refined:shell tardis=tardis_refined:beta locked=false", run("show 4 1 4").get(1));
    }

    // Job 14: summoning the linked TARDIS.

    @Test
    void summonLandsTheLinkedTardisAtTheFaceTheRayOrThePlayer() {
        mode(SonicToolItem.Mode.TARDIS_KEY);
        // The alpha shell at 0 1 3 is locked before the summon; the landed shell is still locked,
        // so the lock state travels with it.
        run("tardis alpha 0 1 3", "link alpha", "use 0 1 3 north", "setblock 6 0 6 minecraft:stone");
        // Clicking the north face of 6 0 6 lands the shell in the space on that side, 6 0 5.
        assertEquals(List.of("[action bar] TARDIS summoned to 6, 0, 5"), run("use 6 0 6 north"));
        // The shell moves only on the next tick, after which its old position is air.
        run("tick");
        assertEquals("minecraft:air", show(0, 1, 3));
        assertEquals(List.of("tardis_refined:shell[facing=north]", "block entity tardis_refined:shell tardis=tardis_refined:alpha locked=true"),
                run("show 6 0 5"));
        run("setblock 0 1 12 minecraft:stone", "use", "tick");
        // The ray hits the stone at 0 1 12, and the shell lands one block short, at 0 1 11.
        assertEquals("tardis_refined:shell[facing=north]", show(0, 1, 11));
        run("setblock 0 1 12 minecraft:air", "tp 20 0 20 90 0", "use", "tick");
        // With the ray clear, the shell lands on the player's own block, 20 0 20, facing east for
        // this turn.
        assertEquals("tardis_refined:shell[facing=east]", show(20, 0, 20));
    }

    @Test
    void summonErrorPathsEachSayWhyAndLandNothing() {
        mode(SonicToolItem.Mode.TARDIS_KEY);
        run("setblock 0 0 6 minecraft:stone");
        assertEquals(List.of("[action bar] This sonic is not linked to a TARDIS"), run("use 0 0 6 up"));
        run("link ghost");
        // Linking to a name that no TARDIS has fails with the general message.
        assertEquals(List.of("[action bar] The TARDIS could not be summoned"), run("use 0 0 6 up"));
        // Replacing the keychain with an empty list unlinks the tool before the next case.
        host.player().method_6047().method_7969().method_10566("keychain", new class_2499());
        // The plain dimension exists as a world, yet summoning to it still fails.
        host.server().addWorld(new class_3218(host.server(), Host.tardisKey("plain")));
        assertEquals(List.of("[action bar] The TARDIS could not be summoned"), run("link plain", "use 0 0 6 up"));
        host.player().method_6047().method_7969().method_10566("keychain", new class_2499());
        // Even after a tick, nothing has landed on the stone at 0 0 6.
        assertEquals("minecraft:air", run("tick", "show 0 1 6").get(0));
        // A second flight before the first has landed is refused.
        host.player().method_6047().method_7969().method_10566("keychain", new class_2499());
        run("tardis alpha", "link alpha", "use 0 0 6 up");
        // The first summon above succeeded but has not landed without a tick, so this second one
        // is refused.
        assertEquals(List.of("[action bar] The TARDIS could not be summoned"), run("use 0 0 6 up"));
    }

    // Job 15: one TARDIS a player, saved with the world.

    @Test
    void playerTardisDataKeepsOneTardisAPlayerAcrossARestart() {
        UUID player = UUID.randomUUID();
        PlayerTardisData.get(host.server()).setTardis(player, Host.tardisKey("alpha"));
        // Setting again replaces alpha, so each player holds only one TARDIS.
        PlayerTardisData.get(host.server()).setTardis(player, Host.tardisKey("beta"));
        run("restart");
        assertEquals(Host.tardisKey("beta"), PlayerTardisData.get(host.server()).getTardis(player).orElseThrow());
        PlayerTardisData.get(host.server()).removeTardis(player);
        run("restart");
        // The removal is saved too, so after the restart there is no entry.
        assertTrue(PlayerTardisData.get(host.server()).getTardis(player).isEmpty());
    }

    // Job 16: the client loop sound.

    @Test
    void oneLoopSoundPlaysWhileTheSonicIsUsed() {
        run("tick");
        // Twenty ticks with the key held print only one start: the loop is started once and kept
        // going.
        assertEquals(List.of("[client sound] start sonic_tool:sonic_use (loop)"), run("usekey on", "tick 20"));
        // Releasing the key stops the loop on the next tick.
        assertEquals(List.of("[client sound] stop sonic_tool:sonic_use"), run("usekey off", "tick"));
        // Pressing again starts a new loop.
        assertEquals(List.of("[client sound] start sonic_tool:sonic_use (loop)"), run("usekey on", "tick"));
    }

    @Test
    void theLoopSoundFollowsTheHandsAndSneaking() {
        // swap moves the tool to the off hand, and the loop still starts from there.
        run("tick", "swap", "usekey on");
        assertEquals(List.of("[client sound] start sonic_tool:sonic_use (loop)"), run("tick"));
        // Sneaking stops the loop even while the key is held.
        assertEquals(List.of("[client sound] stop sonic_tool:sonic_use"), run("sneak on", "tick"));
        run("sneak off", "tick");
        host.player().method_6122(class_1268.OFF_HAND, class_1799.field_8037);
        // Once the off hand is emptied, exactly one stop prints within the two ticks.
        assertEquals(List.of("[client sound] stop sonic_tool:sonic_use"), run("tick", "tick"));
    }
}
