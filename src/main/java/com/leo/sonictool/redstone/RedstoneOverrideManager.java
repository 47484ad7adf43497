/*
 * Forces block states on or off and keeps them forced. toggle flips the stored override, or the
 * block's current reading when there is none, and writes it with applyPoweredState; only a
 * supported block gets recorded in RedstoneOverrideState. tick reapplies every stored entry whose
 * world resolves and whose position passes method_22340, and drops the ones the block no longer
 * accepts. Every position goes through normalizePosition first.
 */
package com.leo.sonictool.redstone;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.class_124;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_2533;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2756;
import net.minecraft.class_2758;
import net.minecraft.class_2769;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

public final class RedstoneOverrideManager {
    /**
     * Used only as a fallback when a power property's method_11898 has no values to take the
     * maximum of.
     */
    private static final int MAX_POWER = 15;

    private RedstoneOverrideManager() {
    }

    /**
     * Example: with no stored override and readCurrentState returning true, newPowered is false; a
     * stored true also gives false, whatever the block currently shows. When applyPoweredState
     * rejects the block, UNSUPPORTED is returned and the saved state is left untouched.
     */
    public static ToggleResult toggle(class_3218 world, class_2338 clickedPos) {
        class_2338 storedPos = normalizePosition(world, clickedPos);
        MinecraftServer server = world.method_8503();
        RedstoneOverrideState state = RedstoneOverrideState.get(server);
        Optional<Boolean> existingOverride = state.getOverride(world.method_27983(), storedPos);
        class_2680 currentState = world.method_8320(storedPos);
        boolean newPowered = existingOverride
                .map(value -> !value)
                .orElseGet(() -> !readCurrentState(currentState));
        boolean changed = applyPoweredState(world, storedPos, newPowered);

        if (!changed) {
            return ToggleResult.UNSUPPORTED;
        }

        state.setOverride(world.method_27983(), storedPos, newPowered);
        return newPowered ? ToggleResult.FORCED_ON : ToggleResult.FORCED_OFF;
    }

    /**
     * Returns true only if an entry existed for the normalized position. The block keeps whatever
     * state it was last forced to.
     */
    public static boolean remove(class_3218 world, class_2338 clickedPos) {
        class_2338 storedPos = normalizePosition(world, clickedPos);
        return RedstoneOverrideState.get(world.method_8503())
                .removeOverride(world.method_27983(), storedPos);
    }

    public static boolean hasOverride(class_3218 world, class_2338 clickedPos) {
        class_2338 storedPos = normalizePosition(world, clickedPos);
        return RedstoneOverrideState.get(world.method_8503())
                .getOverride(world.method_27983(), storedPos)
                .isPresent();
    }

    /**
     * Failures are collected first and removed after the loop, because getOverrides hands back the
     * live HashMap and removing while iterating its entry set would throw
     * ConcurrentModificationException. Entries whose world is missing or whose position fails
     * method_22340 are skipped but kept, so they apply again later.
     */
    public static void tick(MinecraftServer server) {
        RedstoneOverrideState state = RedstoneOverrideState.get(server);
        List<RedstoneOverrideState.OverrideKey> invalidEntries = new ArrayList<>();

        for (Map.Entry<RedstoneOverrideState.OverrideKey, Boolean> entry : state.getOverrides().entrySet()) {
            RedstoneOverrideState.OverrideKey key = entry.getKey();
            class_3218 world = server.method_3847(key.worldKey());
            if (world == null) {
                continue;
            }

            class_2338 blockPos = key.blockPos();
            if (!world.method_22340(blockPos)) {
                continue;
            }

            boolean changed = applyPoweredState(world, blockPos, entry.getValue());
            if (!changed) {
                invalidEntries.add(key);
            }
        }

        for (RedstoneOverrideState.OverrideKey key : invalidEntries) {
            state.removeOverride(key.worldKey(), key.blockPos());
        }
    }

    /**
     * The switch expression has no default, so adding a ToggleResult constant requires a matching
     * case here.
     */
    public static class_2561 getResultMessage(ToggleResult result) {
        return switch (result) {
            case FORCED_ON -> class_2561.method_43471("message.sonic_tool.power_forced_on")
                    .method_27692(class_124.field_1061);
            case FORCED_OFF -> class_2561.method_43471("message.sonic_tool.power_forced_off")
                    .method_27692(class_124.field_1079);
            case UNSUPPORTED -> class_2561.method_43471("message.sonic_tool.power_unsupported")
                    .method_27692(class_124.field_1080);
        };
    }

    /**
     * A class_2323 block whose field_12533 value is field_12609 is stored under method_10074 of
     * the clicked position, so it shares an entry with that position. Any other block is stored
     * under method_10062 of the clicked position.
     */
    private static class_2338 normalizePosition(class_3218 world, class_2338 blockPos) {
        class_2680 state = world.method_8320(blockPos);
        if (state.method_26204() instanceof class_2323
                && state.method_28498(class_2741.field_12533)
                && state.method_11654(class_2741.field_12533) == class_2756.field_12609) {
            return blockPos.method_10074();
        }

        return blockPos.method_10062();
    }

    /**
     * Checks in a fixed order: field_12537 on class_2323 or class_2533, then the first preferred
     * boolean property, then whether a power property is above 0. A block with none of these reads
     * as false, so toggle will try to force it on.
     */
    private static boolean readCurrentState(class_2680 state) {
        if ((state.method_26204() instanceof class_2323 || state.method_26204() instanceof class_2533)
                && state.method_28498(class_2741.field_12537)) {
            return state.method_11654(class_2741.field_12537);
        }

        Optional<class_2746> booleanProperty = findBooleanProperty(state);
        if (booleanProperty.isPresent()) {
            return state.method_11654(booleanProperty.get());
        }

        Optional<class_2758> powerProperty = findPowerProperty(state);
        return powerProperty.map(property -> state.method_11654(property) > 0).orElse(false);
    }

    /**
     * Returns false only when applyDoorState rejects the position, or when a block outside
     * class_2323 and class_2533 has neither a recognised boolean property nor a power property. A
     * supported block that already matches counts as success with no world write, which keeps the
     * per-tick reapplication from rewriting unchanged blocks.
     */
    private static boolean applyPoweredState(class_3218 world, class_2338 blockPos, boolean powered) {
        class_2680 state = world.method_8320(blockPos);

        if (state.method_26204() instanceof class_2323) {
            return applyDoorState(world, blockPos, powered);
        }

        if (state.method_26204() instanceof class_2533) {
            class_2680 changedState = state.method_11657(class_2741.field_12537, powered);
            if (changedState.method_28498(class_2741.field_12484)) {
                changedState = changedState.method_11657(class_2741.field_12484, powered);
            }

            if (!changedState.equals(state)) {
                world.method_8652(blockPos, changedState, 3);
            }

            return true;
        }

        Optional<class_2680> changedState = applyGenericState(state, powered);
        if (changedState.isEmpty()) {
            return false;
        }

        if (!changedState.get().equals(state)) {
            world.method_8652(blockPos, changedState.get(), 3);
        }

        return true;
    }

    /**
     * When given a field_12609 position, lowerPos moves to method_10074 of it. A class_2323 block
     * is then required at method_10084 of lowerPos. Both positions get field_12537, plus
     * field_12484 where present, set to powered, and each is written only if it changed.
     */
    private static boolean applyDoorState(class_3218 world, class_2338 lowerPos, boolean powered) {
        class_2680 lowerState = world.method_8320(lowerPos);
        if (!(lowerState.method_26204() instanceof class_2323)) {
            return false;
        }

        if (lowerState.method_28498(class_2741.field_12533)
                && lowerState.method_11654(class_2741.field_12533) == class_2756.field_12609) {
            lowerPos = lowerPos.method_10074();
            lowerState = world.method_8320(lowerPos);
        }

        class_2338 upperPos = lowerPos.method_10084();
        class_2680 upperState = world.method_8320(upperPos);
        if (!(upperState.method_26204() instanceof class_2323)) {
            return false;
        }

        class_2680 changedLower = lowerState.method_11657(class_2741.field_12537, powered);
        class_2680 changedUpper = upperState.method_11657(class_2741.field_12537, powered);
        if (changedLower.method_28498(class_2741.field_12484)) {
            changedLower = changedLower.method_11657(class_2741.field_12484, powered);
        }
        if (changedUpper.method_28498(class_2741.field_12484)) {
            changedUpper = changedUpper.method_11657(class_2741.field_12484, powered);
        }

        if (!changedLower.equals(lowerState)) {
            world.method_8652(lowerPos, changedLower, 3);
        }
        if (!changedUpper.equals(upperState)) {
            world.method_8652(upperPos, changedUpper, 3);
        }

        return true;
    }

    /**
     * A named boolean property takes priority. Otherwise a power property is set to the largest
     * value in its method_11898 when powered, or to 0 when not; for example, values 0 through 15
     * give 15. An empty result marks the block as unsupported.
     */
    private static Optional<class_2680> applyGenericState(class_2680 state, boolean powered) {
        Optional<class_2746> booleanProperty = findBooleanProperty(state);
        if (booleanProperty.isPresent()) {
            return Optional.of(state.method_11657(booleanProperty.get(), powered));
        }

        Optional<class_2758> powerProperty = findPowerProperty(state);
        if (powerProperty.isPresent()) {
            class_2758 property = powerProperty.get();
            int maximum = property.method_11898().stream().mapToInt(Integer::intValue).max().orElse(MAX_POWER);
            return Optional.of(state.method_11657(property, powered ? maximum : 0));
        }

        return Optional.empty();
    }

    /**
     * Name order decides, not property order: a state with both lit and powered returns powered,
     * because the outer loop tries the names in the array's order.
     */
    private static Optional<class_2746> findBooleanProperty(class_2680 state) {
        String[] preferredNames = {"powered", "lit", "triggered", "extended", "open", "enabled"};

        for (String name : preferredNames) {
            for (class_2769<?> property : state.method_28501()) {
                if (property instanceof class_2746 booleanProperty && property.method_11899().equals(name)) {
                    return Optional.of(booleanProperty);
                }
            }
        }

        return Optional.empty();
    }

    /**
     * Returns the first class_2758 named power or output_signal in method_28501 order, with no
     * preference between the two names.
     */
    private static Optional<class_2758> findPowerProperty(class_2680 state) {
        for (class_2769<?> property : state.method_28501()) {
            if (property instanceof class_2758 intProperty
                    && (property.method_11899().equals("power") || property.method_11899().equals("output_signal"))) {
                return Optional.of(intProperty);
            }
        }

        return Optional.empty();
    }

    public enum ToggleResult {
        FORCED_ON,
        FORCED_OFF,
        UNSUPPORTED
    }
}
