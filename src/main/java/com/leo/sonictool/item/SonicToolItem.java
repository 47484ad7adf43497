/*
 * Implements a multi-mode handheld item on top of KeyItem. The current Mode is stored as an
 * ordinal under "SonicMode" in the stack's compound, and every entry point reads it to choose an
 * action. There are four entry points: method_7836 (long-range raycast), method_7884 (clicked
 * block), method_7847 (clicked living entity) and method_7885 (POWER and DEBUG actions). When
 * method_5715 is true, the first three cycle the mode instead of acting. Block and entity actions
 * go through useModeOnBlock and useModeOnLivingEntity. The smart modes walk a distance-sorted
 * sphere of positions. Redstone overrides are delegated to RedstoneOverrideManager and TARDIS
 * behaviour to TardisIntegration, with state-changing work gated on !world.field_9236.
 */
package com.leo.sonictool.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import com.jamieswhiteshirt.reachentityattributes.ReachEntityAttributes;
import com.leo.sonictool.redstone.RedstoneOverrideManager;
import com.leo.sonictool.tardis.TardisIntegration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1472;
import net.minecraft.class_1541;
import net.minecraft.class_1548;
import net.minecraft.class_1657;
import net.minecraft.class_1675;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2538;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2769;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_5712;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;

import whocraft.tardis_refined.common.items.KeyItem;

public final class SonicToolItem extends KeyItem {
    private static final String MODE_NBT_KEY = "SonicMode";
    /**
     * Added through the field_6328 operation to ReachEntityAttributes.REACH, and only for slot
     * field_6173 (see method_7844).
     */
    private static final double ADDITIONAL_REACH = 15.5D;
    /**
     * Length of the ray used by both raycast and raycastLivingEntity. Squared, it also caps the
     * entity search at 400 when no block is hit.
     */
    private static final double SONIC_RANGE = 20.0D;
    /**
     * Bounds only the cube loops in positionsByDistance. The sphere filter there uses the literal
     * 9 (3 * 3), so changing this value alone leaves the sphere radius at 3.
     */
    private static final int SMART_RADIUS = 3;
    /**
     * A fixed UUID means the reach modifier carries the same identity each time method_7844 builds
     * it.
     */
    private static final UUID REACH_MODIFIER_UUID = UUID.fromString("b66c8787-d694-44d3-b70b-c185bf2b8574");

    public SonicToolItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /**
     * Persisted as ordinals by setMode, so reordering or inserting constants changes which mode
     * existing stacks read back.
     */
    public enum Mode {
        INTERACT("interact"),
        IGNITE("ignite"),
        POWER("power"),
        TARDIS_KEY("tardis_key"),
        SCANNER("scanner"),
        DEBUG("debug");

        private final String translationName;

        Mode(String translationName) {
            this.translationName = translationName;
        }

        public String getTranslationName() {
            return this.translationName;
        }

        /**
         * Wraps around, so DEBUG (ordinal 5) gives (5 + 1) % 6 = 0, which is INTERACT.
         */
        public Mode next() {
            Mode[] modes = values();
            return modes[(this.ordinal() + 1) % modes.length];
        }
    }

    /**
     * For any slot other than field_6173, this returns super's map unchanged. For that slot, it
     * copies super's entries into a new immutable map and adds one REACH modifier of 15.5.
     */
    @Override
    public Multimap<class_1320, class_1322> method_7844(class_1304 slot) {
        if (slot != class_1304.field_6173) {
            return super.method_7844(slot);
        }

        ImmutableMultimap.Builder<class_1320, class_1322> builder = ImmutableMultimap.builder();
        builder.putAll(super.method_7844(slot));
        builder.put(ReachEntityAttributes.REACH, new class_1322(
                REACH_MODIFIER_UUID,
                "Sonic interaction reach",
                ADDITIONAL_REACH,
                class_1322.class_1323.field_6328
        ));
        return builder.build();
    }

    /**
     * Falls back to INTERACT when there is no compound, no key, or an out-of-range value. For
     * example, a stored 7 or -1 reads as INTERACT instead of throwing.
     */
    public Mode getMode(class_1799 stack) {
        class_2487 nbt = stack.method_7969();
        if (nbt == null || !nbt.method_10545(MODE_NBT_KEY)) {
            return Mode.INTERACT;
        }

        int storedMode = nbt.method_10550(MODE_NBT_KEY);
        if (storedMode < 0 || storedMode >= Mode.values().length) {
            return Mode.INTERACT;
        }

        return Mode.values()[storedMode];
    }

    /**
     * Writes the ordinal that getMode validates and indexes back into Mode.values().
     */
    private void setMode(class_1799 stack, Mode mode) {
        stack.method_7948().method_10569(MODE_NBT_KEY, mode.ordinal());
    }

    /**
     * Reads, advances and stores the mode, then reports the new mode's translated name with the
     * status-style true flag used by the other short messages.
     */
    public void cycleMode(class_1799 stack, class_1657 player) {
        Mode nextMode = getMode(stack).next();
        setMode(stack, nextMode);
        player.method_7353(class_2561.method_43469("message.sonic_tool.mode_changed", getTranslatedMode(nextMode)).method_27692(class_124.field_1075), true);
    }

    /**
     * If method_5715 is true, the mode is cycled only when !field_9236, and both sides return
     * method_22428. Otherwise, only a class_3222 user on the non-field_9236 side acts. It does a
     * block raycast first, then an entity raycast limited to the distance of that block hit.
     */
    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (user.method_5715()) {
            if (!world.field_9236) {
                cycleMode(stack, user);
            }
            return class_1271.method_22428(stack);
        }

        Mode mode = getMode(stack);
        if (!world.field_9236 && user instanceof class_3222 serverPlayer) {
            class_3965 blockHit = raycast(serverPlayer);
            class_3966 entityHit = raycastLivingEntity(serverPlayer, blockHit);

            switch (mode) {
                case TARDIS_KEY -> {
                    // A block hit lands the TARDIS on the neighbour across the hit face
                    // (method_10093 of method_17780). A miss falls back to the player's own
                    // method_24515 position.
                    class_2338 landingPos = blockHit.method_17783() == class_239.class_240.field_1332
                            ? blockHit.method_17777().method_10093(blockHit.method_17780())
                            : serverPlayer.method_24515();
                    TardisIntegration.summonLinkedTardis(serverPlayer, stack, landingPos, serverPlayer.method_5735().method_10153());
                }
                // An entity hit takes priority over a block hit. The block path wraps the raycast
                // result in a new class_1838, so useModeOnBlock behaves as if that distant block
                // had been clicked directly. Both results are discarded here.
                case INTERACT, IGNITE, POWER -> {
                    if (entityHit != null && entityHit.method_17782() instanceof class_1309 living) {
                        useModeOnLivingEntity(mode, stack, serverPlayer, living);
                    } else if (blockHit.method_17783() == class_239.class_240.field_1332) {
                        class_1838 longRangeContext = new class_1838(world, serverPlayer, hand, stack, blockHit);
                        useModeOnBlock(mode, longRangeContext);
                    }
                }
                case SCANNER -> {
                    if (blockHit.method_17783() == class_239.class_240.field_1332) {
                        scanBlock(serverPlayer.method_51469(), serverPlayer, blockHit.method_17777());
                    } else {
                        serverPlayer.method_7353(class_2561.method_43471("message.sonic_tool.no_scan_target").method_27692(class_124.field_1080), true);
                    }
                }
                // In this long-range path DEBUG only reports the current mode and changes nothing.
                case DEBUG -> user.method_7353(class_2561.method_43469("message.sonic_tool.current_mode", getTranslatedMode(mode)).method_27692(class_124.field_1080), true);
            }
        }

        // Returns method_22428 whatever the chosen mode did.
        return class_1271.method_22428(stack);
    }

    /**
     * A null player passes (field_5811). With method_5715 true, the mode is cycled and field_21466
     * is returned before any mode action runs.
     */
    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1657 player = context.method_8036();
        class_1937 world = context.method_8045();
        if (player == null) {
            return class_1269.field_5811;
        }

        Mode mode = getMode(context.method_8041());
        if (player.method_5715()) {
            if (!world.field_9236) {
                cycleMode(context.method_8041(), player);
            }
            return class_1269.field_21466;
        }

        // Each branch's result is folded through withoutHandSwing, so any non-pass outcome becomes
        // field_21466.
        class_1269 actionResult = switch (mode) {
            case INTERACT, IGNITE, POWER -> useModeOnBlock(mode, context);
            case SCANNER -> {
                if (world instanceof class_3218 serverWorld && player instanceof class_3222 serverPlayer) {
                    scanBlock(serverWorld, serverPlayer, context.method_8037());
                }
                // Scanning needs server-typed world and player objects. The returned value still
                // depends only on which side this is.
                yield class_1269.method_29236(world.field_9236);
            }
            case DEBUG -> {
                if (!world.field_9236) {
                    // Passes updateValue true, so a click here changes the selected property's
                    // value. method_7885 passes false, so a left-click selects the next property
                    // instead.
                    useDebugStick(context.method_8041(), world.method_8320(context.method_8037()), world, context.method_8037(), player, true);
                }
                yield class_1269.method_29236(world.field_9236);
            }
            case TARDIS_KEY -> {
                if (world instanceof class_3218 serverWorld && player instanceof class_3222 serverPlayer) {
                    // An exterior is tried first. Only when useOnExterior reports false does the
                    // linked TARDIS get summoned beside the clicked face.
                    boolean exteriorHandled = TardisIntegration.useOnExterior(serverWorld, context.method_8037(), serverPlayer, context.method_8041());
                    if (!exteriorHandled) {
                        class_2338 landingPos = context.method_8037().method_10093(context.method_8038());
                        TardisIntegration.summonLinkedTardis(serverPlayer, context.method_8041(), landingPos, serverPlayer.method_5735().method_10153());
                    }
                    yield class_1269.field_5812;
                }
                yield class_1269.method_29236(world.field_9236);
            }
        };

        return withoutHandSwing(actionResult);
    }

    /**
     * TARDIS_KEY, SCANNER and DEBUG have no block action here and fall to field_5811.
     */
    private class_1269 useModeOnBlock(Mode mode, class_1838 context) {
        return switch (mode) {
            case INTERACT -> performSmartToolInteraction(context);
            case IGNITE -> performIgniteInteraction(context);
            case POWER -> performSmartPowerInteraction(context);
            default -> class_1269.field_5811;
        };
    }

    /**
     * TARDIS_KEY, SCANNER and DEBUG have no entity action and pass.
     */
    private class_1269 useModeOnLivingEntity(Mode mode, class_1799 stack, class_1657 user, class_1309 target) {
        return switch (mode) {
            case INTERACT -> interactWithLivingEntity(stack, user, target);
            case IGNITE -> igniteLivingEntity(user, target);
            case POWER -> stunLivingEntity(user, target);
            default -> class_1269.field_5811;
        };
    }

    // Keeps a pass result, but turns any handled result into one that does not swing the hand.
    private class_1269 withoutHandSwing(class_1269 result) {
        return result == class_1269.field_5811 ? class_1269.field_5811 : class_1269.field_21466;
    }

    /**
     * Mirrors method_7884: method_5715 cycles the mode, and otherwise the mode's entity action
     * runs and its result is stripped of the hand swing.
     */
    @Override
    public class_1269 method_7847(class_1799 stack, class_1657 user, class_1309 target, class_1268 hand) {
        class_1937 world = user.method_37908();
        if (user.method_5715()) {
            if (!world.field_9236) {
                cycleMode(stack, user);
            }
            return class_1269.field_21466;
        }

        Mode mode = getMode(stack);
        return withoutHandSwing(useModeOnLivingEntity(mode, stack, user, target));
    }

    /**
     * Tries three outcomes in order. A class_1472 for which method_27072 is true has method_6636
     * called on it. Otherwise an empty method_6047 stack only sends a message. Otherwise the held
     * stack is taken, the field_5808 hand is set to field_8037, and the copy is dropped with a
     * sound.
     */
    private class_1269 interactWithLivingEntity(class_1799 sonic, class_1657 user, class_1309 target) {
        class_1937 world = user.method_37908();
        if (target instanceof class_1472 sheep && sheep.method_27072()) {
            if (!world.field_9236) {
                sheep.method_6636(class_3419.field_15248);
                user.method_7353(class_2561.method_43471("message.sonic_tool.sheep_sheared").method_27692(class_124.field_1060), true);
            }
            return class_1269.method_29236(world.field_9236);
        }

        class_1799 heldItem = target.method_6047();
        if (heldItem.method_7960()) {
            if (!world.field_9236) {
                user.method_7353(class_2561.method_43471("message.sonic_tool.nothing_to_disarm").method_27692(class_124.field_1080), true);
            }
            return class_1269.method_29236(world.field_9236);
        }

        if (!world.field_9236) {
            // The copy is taken before the hand is overwritten, so what is dropped is the stack
            // the target was holding.
            class_1799 droppedItem = heldItem.method_7972();
            target.method_6122(class_1268.field_5808, class_1799.field_8037);
            target.method_5775(droppedItem);
            world.method_8396(null, target.method_24515(), class_3417.field_15197, class_3419.field_15248, 0.8F, 0.7F);
            user.method_7353(class_2561.method_43469("message.sonic_tool.entity_disarmed", target.method_5476()).method_27692(class_124.field_1054), true);
        }
        return class_1269.method_29236(world.field_9236);
    }

    /**
     * Only class_1548 targets react: method_7004 is called on them. Any other target passes, so
     * method_7847 then returns field_5811.
     */
    private class_1269 igniteLivingEntity(class_1657 user, class_1309 target) {
        class_1937 world = user.method_37908();
        if (target instanceof class_1548 creeper) {
            if (!world.field_9236) {
                creeper.method_7004();
                user.method_7353(class_2561.method_43471("message.sonic_tool.creeper_ignited").method_27692(class_124.field_1065), true);
            }
            return class_1269.method_29236(world.field_9236);
        }
        return class_1269.field_5811;
    }

    /**
     * Applies three effects for 300 ticks at amplifier 10. The 15 in the message is 300 / 20
     * written by hand, so it must change together with duration.
     */
    private class_1269 stunLivingEntity(class_1657 user, class_1309 target) {
        class_1937 world = user.method_37908();
        if (!world.field_9236) {
            int duration = 300;
            target.method_6092(new class_1293(class_1294.field_5909, duration, 10, false, true, true));
            target.method_6092(new class_1293(class_1294.field_5911, duration, 10, false, true, true));
            target.method_6092(new class_1293(class_1294.field_5901, duration, 10, false, true, true));
            user.method_7353(class_2561.method_43469("message.sonic_tool.entity_stunned", target.method_5476(), 15).method_27692(class_124.field_1075), true);
        }
        return class_1269.method_29236(world.field_9236);
    }

    /**
     * Both special modes return false after acting. POWER removes the nearest stored override
     * within the smart sphere around the hit block. DEBUG advances the selected property. Every
     * other mode defers to super.
     */
    @Override
    public boolean method_7885(class_2680 state, class_1937 world, class_2338 pos, class_1657 miner) {
        if (getMode(miner.method_6047()) == Mode.POWER) {
            // In POWER mode a left-click removes the nearest stored override instead of mining.
            if (world instanceof class_3218 serverWorld) {
                class_2338 overridePos = findNearestOverride(serverWorld, pos);
                // Short-circuits, so remove is only called when a nearby override position was
                // actually found.
                boolean removed = overridePos != null && RedstoneOverrideManager.remove(serverWorld, overridePos);
                miner.method_7353(class_2561.method_43471(removed ? "message.sonic_tool.power_override_removed" : "message.sonic_tool.no_power_override")
                        .method_27692(removed ? class_124.field_1054 : class_124.field_1080), true);
            }
            return false;
        }

        if (getMode(miner.method_6047()) != Mode.DEBUG) {
            return super.method_7885(state, world, pos, miner);
        }

        if (!world.field_9236) {
            useDebugStick(miner.method_6047(), state, world, pos, miner, false);
        }
        return false;
    }

    /**
     * Both method_7337 and method_5687(2) must be true. The selected property is remembered per
     * block id as a name in the stack's "DebugProperty" sub-compound. method_5715 reverses the
     * direction. With updateValue, the block gets the next value written with flag 3; without it,
     * only the stored selection moves.
     */
    private void useDebugStick(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos, class_1657 player, boolean updateValue) {
        if (!player.method_7337() || !player.method_5687(2)) {
            player.method_7353(class_2561.method_43471("message.sonic_tool.debug_no_permission").method_27692(class_124.field_1061), true);
            return;
        }

        Collection<class_2769<?>> properties = state.method_28501();
        if (properties.isEmpty()) {
            player.method_7353(class_2561.method_43469("message.sonic_tool.debug_no_properties", state.method_26204().method_9518()).method_27692(class_124.field_1080), true);
            return;
        }

        class_2487 selectedProperties = stack.method_7911("DebugProperty");
        String blockId = class_7923.field_41175.method_10221(state.method_26204()).toString();
        // A missing or unknown stored name falls back to the first property, so a fresh stack
        // starts on that one.
        class_2769<?> selectedProperty = findSelectedProperty(properties, selectedProperties.method_10558(blockId));
        boolean backwards = player.method_5715();

        if (updateValue) {
            class_2680 updatedState = cyclePropertyValue(state, selectedProperty, backwards);
            world.method_8652(pos, updatedState, 3);
            player.method_7353(class_2561.method_43469("message.sonic_tool.debug_updated", selectedProperty.method_11899(), getPropertyValueUnchecked(updatedState, selectedProperty)).method_27692(class_124.field_1075), true);
            return;
        }

        class_2769<?> nextProperty = cycleSelectedProperty(properties, selectedProperty, backwards);
        selectedProperties.method_10582(blockId, nextProperty.method_11899());
        player.method_7353(class_2561.method_43469("message.sonic_tool.debug_selected", nextProperty.method_11899(), getPropertyValueUnchecked(state, nextProperty)).method_27692(class_124.field_1065), true);
    }

    /**
     * Precondition: properties is non-empty. useDebugStick returns early before calling this when
     * it is empty.
     */
    private class_2769<?> findSelectedProperty(Collection<class_2769<?>> properties, String storedName) {
        for (class_2769<?> property : properties) {
            if (property.method_11899().equals(storedName)) {
                return property;
            }
        }
        return properties.iterator().next();
    }

    /**
     * floorMod wraps the backwards step. With 4 properties, index 0 backwards gives floorMod(-1,
     * 4) = 3, and index 3 forwards gives (3 + 1) % 4 = 0.
     */
    private class_2769<?> cycleSelectedProperty(Collection<class_2769<?>> properties, class_2769<?> current, boolean backwards) {
        List<class_2769<?>> list = new ArrayList<>(properties);
        int currentIndex = list.indexOf(current);
        int nextIndex = backwards
                ? Math.floorMod(currentIndex - 1, list.size())
                : (currentIndex + 1) % list.size();
        return list.get(nextIndex);
    }

    /**
     * Raw types let the value read from the state go straight back into method_11657 without
     * capturing the wildcard. For values [false, true] with current true (index 1), forward gives
     * index 0, which is false.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private class_2680 cyclePropertyValue(class_2680 state, class_2769<?> property, boolean backwards) {
        class_2769 rawProperty = property;
        List<Comparable> values = new ArrayList<>(rawProperty.method_11898());
        Comparable currentValue = state.method_11654(rawProperty);
        int currentIndex = values.indexOf(currentValue);
        int nextIndex = backwards
                ? Math.floorMod(currentIndex - 1, values.size())
                : (currentIndex + 1) % values.size();
        return state.method_11657(rawProperty, values.get(nextIndex));
    }

    /**
     * Does the same as getPropertyValue, but accepts a wildcard property through a raw cast so the
     * debug code can format any property.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private String getPropertyValueUnchecked(class_2680 state, class_2769<?> property) {
        return ((class_2769) property).method_11901(state.method_11654(property));
    }

    /**
     * Makes two full passes over the same sorted sphere. Pass one sets field_11679 to true on the
     * nearest field_10589 block where it is false, then stops. Pass two tries method_7884 of
     * field_8527, field_8556 and field_8250 in that order on each position, nearest first. The
     * first non-pass result wins. A qualifying field_10589 block anywhere within radius 3
     * therefore beats a closer block that one of those items could act on.
     */
    private class_1269 performSmartToolInteraction(class_1838 original) {
        class_1937 world = original.method_8045();

        for (class_2338 candidate : positionsByDistance(original.method_8037())) {
            class_2680 state = world.method_8320(candidate);
            if (state.method_27852(class_2246.field_10589)
                    && state.method_28498(class_2538.field_11679)
                    && !state.method_11654(class_2538.field_11679)) {
                if (!world.field_9236) {
                    world.method_8652(candidate, state.method_11657(class_2538.field_11679, true), 3);
                    world.method_8396(null, candidate, class_3417.field_14975, class_3419.field_15245, 1.0F, 1.0F);
                    class_1657 player = original.method_8036();
                    if (player != null) {
                        player.method_7353(class_2561.method_43471("message.sonic_tool.tripwire_disarmed").method_27692(class_124.field_1060), true);
                    }
                }
                return class_1269.method_29236(world.field_9236);
            }
        }

        for (class_2338 candidate : positionsByDistance(original.method_8037())) {
            class_1838 candidateContext = createContext(original, candidate);
            class_1269 result = class_1802.field_8527.method_7884(candidateContext);
            if (result != class_1269.field_5811) {
                return result;
            }

            result = class_1802.field_8556.method_7884(candidateContext);
            if (result != class_1269.field_5811) {
                return result;
            }

            result = class_1802.field_8250.method_7884(candidateContext);
            if (result != class_1269.field_5811) {
                return result;
            }
        }

        return class_1269.field_5811;
    }

    /**
     * A world that is not a class_3218 returns field_5812 without toggling anything. On the
     * server, the nearest position whose toggle is not UNSUPPORTED is used, and the player gets a
     * message even when nothing matched.
     */
    private class_1269 performSmartPowerInteraction(class_1838 context) {
        if (!(context.method_8045() instanceof class_3218 serverWorld)) {
            return class_1269.field_5812;
        }

        RedstoneOverrideManager.ToggleResult finalResult = RedstoneOverrideManager.ToggleResult.UNSUPPORTED;
        for (class_2338 candidate : positionsByDistance(context.method_8037())) {
            RedstoneOverrideManager.ToggleResult result = RedstoneOverrideManager.toggle(serverWorld, candidate);
            if (result != RedstoneOverrideManager.ToggleResult.UNSUPPORTED) {
                finalResult = result;
                break;
            }
        }

        class_1657 player = context.method_8036();
        if (player != null) {
            player.method_7353(RedstoneOverrideManager.getResultMessage(finalResult), true);
        }
        return finalResult == RedstoneOverrideManager.ToggleResult.UNSUPPORTED ? class_1269.field_5811 : class_1269.field_5812;
    }

    /**
     * Uses the same sphere and ordering as the smart modes, so removal targets the closest
     * override position to the hit block. It returns null when none is within range.
     */
    private class_2338 findNearestOverride(class_3218 world, class_2338 center) {
        for (class_2338 candidate : positionsByDistance(center)) {
            if (RedstoneOverrideManager.hasOverride(world, candidate)) {
                return candidate;
            }
        }
        return null;
    }

    /**
     * Keeps the offsets in the 7x7x7 cube whose squared length is at most 9, which is 123
     * positions including the center. These are sorted by method_10262 squared distance, so the
     * center (distance 0) comes first. List.sort is stable, so ties keep x-y-z loop order.
     */
    private List<class_2338> positionsByDistance(class_2338 center) {
        List<class_2338> positions = new ArrayList<>();
        for (int x = -SMART_RADIUS; x <= SMART_RADIUS; x++) {
            for (int y = -SMART_RADIUS; y <= SMART_RADIUS; y++) {
                for (int z = -SMART_RADIUS; z <= SMART_RADIUS; z++) {
                    if ((x * x) + (y * y) + (z * z) <= 9) {
                        positions.add(center.method_10069(x, y, z));
                    }
                }
            }
        }
        positions.sort(Comparator.comparingDouble(pos -> pos.method_10262(center)));
        return positions;
    }

    /**
     * Builds a synthetic hit at the target's center with the face from closestSide and false as
     * the last flag. It reuses the original world, player, hand and stack, so item actions in the
     * smart pass see the sonic's stack.
     */
    private class_1838 createContext(class_1838 original, class_2338 target) {
        class_243 hitPos = class_243.method_24953(target);
        class_2350 side = closestSide(original.method_8036(), target);
        class_3965 hitResult = new class_3965(hitPos, side, target, false);
        return new class_1838(original.method_8045(), original.method_8036(), original.method_20287(), original.method_8041(), hitResult);
    }

    /**
     * With no player, field_11036 is used. Otherwise the face comes from method_10147 applied to
     * the offset from the target's center to player.method_33571().
     */
    private class_2350 closestSide(@Nullable class_1657 player, class_2338 target) {
        if (player == null) {
            return class_2350.field_11036;
        }

        class_243 difference = player.method_33571().method_1020(class_243.method_24953(target));
        return class_2350.method_10147((float) difference.field_1352, (float) difference.field_1351, (float) difference.field_1350);
    }

    /**
     * Casts from method_5836(1.0F) along method_5828 scaled to 20 blocks, with the player as the
     * context entity.
     */
    private class_3965 raycast(class_1657 player) {
        class_243 start = player.method_5836(1.0F);
        class_243 end = start.method_1019(player.method_5828(1.0F).method_1021(SONIC_RANGE));
        return player.method_37908().method_17742(new class_3959(
                start,
                end,
                class_3959.class_3960.field_17559,
                class_3959.class_242.field_1348,
                player
        ));
    }

    /**
     * The entity search is capped at the squared distance to the block hit, or 400 on a miss. For
     * example, a block hit 8 blocks away gives 64, so entities behind that block are ignored. The
     * box is the player's box stretched along the look vector and grown by 1. The filter keeps
     * only class_1309 entities other than the player with method_7325 false and method_5863 true.
     */
    @Nullable
    private class_3966 raycastLivingEntity(class_1657 player, class_3965 blockHit) {
        class_243 start = player.method_5836(1.0F);
        class_243 end = start.method_1019(player.method_5828(1.0F).method_1021(SONIC_RANGE));
        double maximumDistanceSquared = blockHit.method_17783() == class_239.class_240.field_1332
                ? start.method_1025(blockHit.method_17784())
                : SONIC_RANGE * SONIC_RANGE;
        class_238 searchBox = player.method_5829()
                .method_18804(player.method_5828(1.0F).method_1021(SONIC_RANGE))
                .method_1014(1.0D);
        return class_1675.method_18075(
                player,
                start,
                end,
                searchBox,
                entity -> entity instanceof class_1309 && entity != player && !entity.method_7325() && entity.method_5863(),
                maximumDistanceSquared
        );
    }

    /**
     * Sends the header, id, position, hardness and blast resistance, light and redstone power,
     * block entity type, then one line per property. It passes false as the second argument,
     * unlike the short status messages.
     */
    private void scanBlock(class_3218 world, class_3222 player, class_2338 pos) {
        class_2680 state = world.method_8320(pos);
        class_2586 blockEntity = world.method_8321(pos);

        player.method_7353(class_2561.method_43469("message.sonic_tool.scanner_header", state.method_26204().method_9518()).method_27692(class_124.field_1075), false);
        player.method_7353(class_2561.method_43470("ID: " + class_7923.field_41175.method_10221(state.method_26204())).method_27692(class_124.field_1080), false);
        player.method_7353(class_2561.method_43470("Position: " + pos.method_10263() + ", " + pos.method_10264() + ", " + pos.method_10260()).method_27692(class_124.field_1080), false);
        player.method_7353(class_2561.method_43470("Hardness: " + state.method_26214(world, pos) + " | Blast resistance: " + state.method_26204().method_9520()).method_27692(class_124.field_1080), false);
        player.method_7353(class_2561.method_43470("Light: " + state.method_26213() + " | Redstone power: " + world.method_49804(pos)).method_27692(class_124.field_1080), false);
        player.method_7353(class_2561.method_43470("Block entity: " + (blockEntity == null ? "None" : class_7923.field_41181.method_10221(blockEntity.method_11017()))).method_27692(class_124.field_1080), false);

        if (state.method_28501().isEmpty()) {
            player.method_7353(class_2561.method_43470("Properties: None").method_27692(class_124.field_1063), false);
            return;
        }

        player.method_7353(class_2561.method_43470("Properties:").method_27692(class_124.field_1065), false);
        for (class_2769<?> property : state.method_28501()) {
            player.method_7353(class_2561.method_43470("  " + property.method_11899() + " = " + getPropertyValue(state, property)).method_27692(class_124.field_1080), false);
        }
    }

    /**
     * A typed helper used by scanBlock. The type parameter ties the value read from the state to
     * the property that formats it.
     */
    private static <T extends Comparable<T>> String getPropertyValue(class_2680 state, class_2769<T> property) {
        return property.method_11901(state.method_11654(property));
    }

    /**
     * A field_10375 block is replaced by a class_1541 at x + 0.5, y, z + 0.5 credited to the
     * player, and the block is removed with method_8650 false, followed by a sound and a game
     * event. Anything else is handed to field_8884's method_7884 with a new temporary stack, so
     * the sonic's own stack is not the one that call receives.
     */
    private class_1269 performIgniteInteraction(class_1838 context) {
        class_1937 world = context.method_8045();
        class_2338 blockPos = context.method_8037();
        class_2680 blockState = world.method_8320(blockPos);
        class_1657 player = context.method_8036();

        if (blockState.method_27852(class_2246.field_10375)) {
            if (!world.field_9236) {
                class_1541 primedTnt = new class_1541(
                        world,
                        blockPos.method_10263() + 0.5,
                        blockPos.method_10264(),
                        blockPos.method_10260() + 0.5,
                        player
                );
                world.method_8649(primedTnt);
                world.method_8650(blockPos, false);
                world.method_8396(null, blockPos, class_3417.field_15079, class_3419.field_15245, 1.0F, 1.0F);
                world.method_33596(player, class_5712.field_28727, blockPos);
            }
            return class_1269.method_29236(world.field_9236);
        }

        class_1799 temporaryFlintAndSteel = new class_1799(class_1802.field_8884);
        // Rebuilds the hit from the context's position, face, block position and inside flag, so
        // the delegated call targets exactly the clicked spot.
        class_3965 hitResult = new class_3965(context.method_17698(), context.method_8038(), context.method_8037(), context.method_17699());
        class_1838 flintContext = new FlintContext(world, player, context.method_20287(), temporaryFlintAndSteel, hitResult);
        return class_1802.field_8884.method_7884(flintContext);
    }

    /**
     * Adds no behaviour beyond forwarding its arguments to the super constructor.
     */
    private static final class FlintContext extends class_1838 {
        private FlintContext(class_1937 world, @Nullable class_1657 player, class_1268 hand, class_1799 stack, class_3965 hitResult) {
            super(world, player, hand, stack, hitResult);
        }
    }

    /**
     * Translation keys follow "mode.sonic_tool." plus the Mode's translationName, for example
     * mode.sonic_tool.tardis_key.
     */
    private class_2561 getTranslatedMode(Mode mode) {
        return class_2561.method_43471("mode.sonic_tool." + mode.getTranslationName());
    }

    /**
     * Always adds the mode, range and switch lines, then hints for the current mode only, and
     * appends super's lines last.
     */
    @Override
    public void method_7851(class_1799 stack, @Nullable class_1937 world, List<class_2561> tooltip, class_1836 context) {
        Mode mode = getMode(stack);

        tooltip.add(class_2561.method_43469("tooltip.sonic_tool.mode", getTranslatedMode(mode)).method_27692(class_124.field_1075));
        tooltip.add(class_2561.method_43471("tooltip.sonic_tool.range").method_27692(class_124.field_1062));
        tooltip.add(class_2561.method_43471("tooltip.sonic_tool.switch").method_27692(class_124.field_1080));

        if (mode == Mode.INTERACT || mode == Mode.POWER) {
            tooltip.add(class_2561.method_43471("tooltip.sonic_tool.smart_target").method_27692(class_124.field_1062));
        }
        if (mode == Mode.INTERACT) {
            tooltip.add(class_2561.method_43471("tooltip.sonic_tool.interact_entities").method_27692(class_124.field_1060));
        }
        if (mode == Mode.POWER) {
            tooltip.add(class_2561.method_43471("tooltip.sonic_tool.power_stun").method_27692(class_124.field_1075));
            tooltip.add(class_2561.method_43471("tooltip.sonic_tool.power_remove").method_27692(class_124.field_1054));
        }
        if (mode == Mode.TARDIS_KEY) {
            tooltip.add(class_2561.method_43471("tooltip.sonic_tool.tardis_key").method_27692(class_124.field_1065));
        }
        if (mode == Mode.SCANNER) {
            tooltip.add(class_2561.method_43471("tooltip.sonic_tool.scanner").method_27692(class_124.field_1060));
        }
        if (mode == Mode.DEBUG) {
            tooltip.add(class_2561.method_43471("tooltip.sonic_tool.debug").method_27692(class_124.field_1076));
            tooltip.add(class_2561.method_43471("tooltip.sonic_tool.debug_controls").method_27692(class_124.field_1080));
        }

        super.method_7851(stack, world, tooltip, context);
    }
}
