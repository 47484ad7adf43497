// Stand-in for Minecraft 1.20.1 class_1937 (World, with the WorldAccess and WorldView members it inherits):
// block states and block entities by position, entities, sounds and a block raycast.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

public abstract class class_1937 {
    public static final class_5321<class_1937> OVERWORLD = class_5321.method_29179(class_7924.field_41223, new class_2960("minecraft", "overworld"));

    public final boolean field_9236;
    private final class_5321<class_1937> key;
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    public final List<class_1297> entities = new ArrayList<>();

    protected class_1937(boolean isClient, class_5321<class_1937> key) {
        this.field_9236 = isClient;
        this.key = key;
    }

    public class_5321<class_1937> method_27983() {
        return key;
    }

    public abstract MinecraftServer method_8503();

    public abstract void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch);

    /** Nothing in the stand-in listens for game events such as sculk sensors do. */
    public void method_33596(class_1297 entity, class_5712 event, class_2338 pos) {
    }

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2246.AIR.getDefaultState());
    }

    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    /** A new block replaces the old block entity with its own. */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        class_2680 old = method_8320(pos);
        blocks.put(pos, state);
        if (old.block() != state.block()) {
            blockEntities.remove(pos);
            if (state.block().blockEntityType != null) {
                class_2586 blockEntity = state.block().blockEntityType.factory().apply(pos, state);
                blockEntity.world = this;
                blockEntities.put(pos, blockEntity);
            }
        }
        return true;
    }

    public boolean method_8650(class_2338 pos, boolean move) {
        return method_8652(pos, class_2246.AIR.getDefaultState(), 3);
    }

    public boolean method_8649(class_1297 entity) {
        entity.world = this;
        return entities.add(entity);
    }

    /** Every chunk of the stand-in stays loaded. */
    public boolean method_22340(class_2338 pos) {
        return true;
    }

    /** The strongest signal of the six neighbours: a powered lever gives 15, redstone wire its power. */
    public int method_49804(class_2338 pos) {
        int power = 0;
        for (class_2350 direction : class_2350.values()) {
            class_2680 neighbour = method_8320(pos.method_10093(direction));
            if (neighbour.method_27852(class_2246.LEVER) && neighbour.method_11654(class_2741.field_12484)) {
                power = 15;
            } else if (neighbour.method_28498(class_2741.POWER)) {
                power = Math.max(power, neighbour.method_11654(class_2741.POWER));
            }
        }
        return power;
    }

    /** Steps along the segment in small steps; the first block that is not air is hit on the face it was entered from. */
    public class_3965 method_17742(class_3959 context) {
        class_243 delta = context.end().method_1020(context.start());
        int steps = (int) Math.ceil(Math.sqrt(delta.method_1025(new class_243(0, 0, 0))) * 20);
        class_2338 previous = class_2338.ofFloored(context.start());
        for (int step = 1; step <= steps; step++) {
            class_243 point = context.start().method_1019(delta.method_1021((double) step / steps));
            class_2338 pos = class_2338.ofFloored(point);
            if (!pos.equals(previous) && !method_8320(pos).method_27852(class_2246.AIR)) {
                class_2350 side = class_2350.method_10147(previous.x() - pos.x(), previous.y() - pos.y(), previous.z() - pos.z());
                return new class_3965(point, side, pos, false);
            }
            previous = pos;
        }
        class_2350 side = class_2350.method_10147((float) -delta.field_1352, (float) -delta.field_1351, (float) -delta.field_1350);
        return class_3965.createMissed(context.end(), side, class_2338.ofFloored(context.end()));
    }
}
