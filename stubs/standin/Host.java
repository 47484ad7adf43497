// Stand-in host: plays Fabric Loader and the game for the mod. It loads the mod from fabric.mod.json, opens a server with
// an overworld and a player holding the sonic multitool, and a client mirroring that player; one method a command.
package standin;

import com.google.common.collect.Multimap;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.function.BiFunction;
import java.util.function.Consumer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1472;
import net.minecraft.class_1541;
import net.minecraft.class_1542;
import net.minecraft.class_1548;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2769;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_5250;
import net.minecraft.class_5321;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

import whocraft.tardis_refined.common.blockentity.shell.ShellBaseBlockEntity;
import whocraft.tardis_refined.common.capability.tardis.TardisLevelOperator;
import whocraft.tardis_refined.common.items.KeyItem;
import whocraft.tardis_refined.common.tardis.TardisNavLocation;

public final class Host {
    /** One game process: the loader runs the entrypoints once, and one client serves each world the host opens. */
    public static final List<Object> ENTRYPOINTS = new ArrayList<>();
    public static final class_310 CLIENT = new class_310();
    private static final DecimalFormat MODIFIER_FORMAT = new DecimalFormat("#.##");

    private final Consumer<String> out;
    private final class_3222 player;
    private MinecraftServer server;

    public Host(Consumer<String> out) {
        load();
        this.out = out;
        server = new MinecraftServer(out);
        server.addWorld(new class_3218(server, class_1937.OVERWORLD));
        player = new class_3222(server.method_30002());
        player.x = 0.5;
        player.z = 0.5;
        // As /give would: the stack of the item that the registry holds under the mod's id.
        player.method_6122(class_1268.field_5808, new class_1799(class_7923.field_41178.get(new class_2960("sonic_tool", "sonic_multitool"))));
        CLIENT.field_1724 = new class_746();
        CLIENT.field_1690.field_1904.pressed = false;
        CLIENT.method_1483().console = out;
    }

    /** As Fabric Loader: every main entrypoint of fabric.mod.json, then every client one. */
    private static synchronized void load() {
        if (!ENTRYPOINTS.isEmpty()) {
            return;
        }
        // The game's own content is in place before any mod starts.
        List.of(class_2246.AIR, class_1802.field_8527, ShellBaseBlockEntity.BLOCK);
        // Unlike the game, which merges its own and every mod's files for the chosen language,
        // only the mod's English file is loaded, so any key missing from it reads as the key
        // itself.
        Map<String, String> language = new Gson().fromJson(resource("assets/sonic_tool/lang/en_us.json"), Map.class);
        class_5250.language = language;
        JsonObject entrypoints = JsonParser.parseReader(resource("fabric.mod.json")).getAsJsonObject().getAsJsonObject("entrypoints");
        try {
            for (JsonElement name : entrypoints.getAsJsonArray("main")) {
                // Each entry must be a plain class name with a public no-argument constructor,
                // where Fabric Loader also accepts entries naming a static field or method with
                // '::', or objects naming a language adapter.
                ModInitializer initializer = (ModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance();
                ENTRYPOINTS.add(initializer);
                initializer.onInitialize();
            }
            for (JsonElement name : entrypoints.getAsJsonArray("client")) {
                ClientModInitializer initializer = (ClientModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance();
                ENTRYPOINTS.add(initializer);
                initializer.onInitializeClient();
            }
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Could not create an entrypoint", exception);
        }
    }

    private static Reader resource(String path) {
        return new InputStreamReader(Host.class.getClassLoader().getResourceAsStream(path), StandardCharsets.UTF_8);
    }

    public MinecraftServer server() {
        return server;
    }

    public class_3218 world() {
        return server.method_30002();
    }

    public class_3222 player() {
        return player;
    }

    public void setblock(int x, int y, int z, String spec) {
        int bracket = spec.indexOf('[');
        class_2248 block = class_7923.field_41175.get(class_2960.method_12829(bracket < 0 ? spec : spec.substring(0, bracket)));
        if (block == null) {
            throw new IllegalArgumentException("Unknown block " + spec);
        }
        class_2680 state = block.getDefaultState();
        for (String pair : bracket < 0 ? new String[0] : spec.substring(bracket + 1, spec.length() - 1).split(",")) {
            state = withValue(state, pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        world().method_8652(new class_2338(x, y, z), state, 3);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static class_2680 withValue(class_2680 state, String name, String value) {
        for (class_2769 property : state.method_28501()) {
            for (Object allowed : property.method_11898()) {
                if (property.method_11899().equals(name) && property.method_11901((Comparable) allowed).equals(value)) {
                    return state.method_11657(property, (Comparable) allowed);
                }
            }
        }
        throw new IllegalArgumentException("No value " + value + " for property " + name);
    }

    /** Spawns a mob at the block's centre, optionally holding an item, and returns its number. */
    public int summon(String type, int x, int y, int z, String item) {
        class_1309 mob = switch (type) {
            case "sheep" -> new class_1472(world());
            case "creeper" -> new class_1548(world());
            case "zombie" -> new class_1309(world(), "minecraft:zombie") {
            };
            default -> throw new IllegalArgumentException("Unknown mob " + type);
        };
        mob.x = x + 0.5;
        mob.y = y;
        mob.z = z + 0.5;
        if (item != null) {
            mob.method_6122(class_1268.field_5808, new class_1799(class_7923.field_41178.get(class_2960.method_12829(item))));
        }
        world().method_8649(mob);
        out.accept("summoned " + type + " #" + world().entities.indexOf(mob));
        return world().entities.indexOf(mob);
    }

    public void tp(int x, int y, int z, float yaw, float pitch) {
        player.x = x + 0.5;
        player.y = y;
        player.z = z + 0.5;
        player.yaw = yaw;
        player.pitch = pitch;
    }

    public void gamemode(String mode) {
        // Any name but creative just clears creative mode, where the game's command rejects a name
        // that is not a game mode.
        player.creative = mode.equals("creative");
    }

    public void op(int level) {
        player.permissionLevel = level;
    }

    public void sneak(boolean sneaking) {
        player.sneaking = sneaking;
    }

    public void usekey(boolean pressed) {
        CLIENT.field_1690.field_1904.pressed = pressed;
    }

    public void swap() {
        class_1799 mainHand = player.method_6047();
        player.method_6122(class_1268.field_5808, player.method_6079());
        player.method_6122(class_1268.OFF_HAND, mainHand);
    }

    /** Each hand's item in turn until one does not pass, as the game tries the hands. */
    private void eachHand(BiFunction<class_1268, class_1799, class_1269> action) {
        for (class_1268 hand : class_1268.values()) {
            class_1799 stack = player.method_5998(hand);
            if (!stack.method_7960() && action.apply(hand, stack) != class_1269.field_5811) {
                return;
            }
        }
    }

    /** Right-click in the air. */
    public void use() {
        eachHand((hand, stack) -> stack.method_7909().method_7836(world(), player, hand).result());
    }

    /** Right-click on a block face. */
    public void use(int x, int y, int z, class_2350 face) {
        class_2338 pos = new class_2338(x, y, z);
        // Unlike the game, where the hit point is wherever the look ray meets the face, it is
        // worked out from the block and the face alone.
        class_243 hitPos = class_243.method_24953(pos).method_1019(new class_243(face.dx, face.dy, face.dz).method_1021(0.5));
        // Unlike the game, the block's own use handler is never tried first, and a hand whose item
        // passes does not fall back to using the item in the air.
        eachHand((hand, stack) -> stack.method_7909().method_7884(new class_1838(world(), player, hand, stack, new class_3965(hitPos, face, pos, false))));
    }

    public void useentity(int number) {
        class_1309 target = (class_1309) world().entities.get(number);
        // The game first lets the entity itself answer the interaction and only then offers the
        // held item; here only the item is asked.
        eachHand((hand, stack) -> stack.method_7909().method_7847(stack, player, target, hand));
    }

    /** Left-click on a block: it breaks unless the held item says it cannot mine it. */
    public void attack(int x, int y, int z) {
        class_2338 pos = new class_2338(x, y, z);
        class_1799 stack = player.method_6047();
        // The block goes at once, whatever its hardness or the game mode, where the game makes
        // survival players mine it over time.
        if (stack.method_7960() || stack.method_7909().method_7885(world().method_8320(pos), world(), pos, player)) {
            world().method_8650(pos, false);
        }
    }

    /** A server tick, then a client tick whose player mirrors the server player. */
    public void tick(int count) {
        for (int tick = 0; tick < count; tick++) {
            // The host moves no world, entity or block here; only the end-of-tick listeners and
            // the sound manager run, unlike a game tick.
            ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
            CLIENT.field_1724.method_6122(class_1268.field_5808, player.method_6047());
            CLIENT.field_1724.method_6122(class_1268.OFF_HAND, player.method_6079());
            CLIENT.field_1724.sneaking = player.method_5715();
            CLIENT.method_1483().tick();
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(CLIENT);
        }
    }

    /** The held stack's tooltip: its name, the item's lines, then its attribute modifiers by slot. */
    public void tooltip() {
        class_1799 stack = player.method_6047();
        if (stack.method_7960()) {
            out.accept("(empty hand)");
            return;
        }
        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        out.accept(class_2561.method_43471("item." + id.namespace() + "." + id.path()).getString());
        List<class_2561> lines = new ArrayList<>();
        stack.method_7909().method_7851(stack, world(), lines, new class_1836() {
        });
        lines.forEach(line -> out.accept(line.getString()));
        for (class_1304 slot : class_1304.values()) {
            Multimap<class_1320, class_1322> modifiers = stack.method_7909().method_7844(slot);
            if (!modifiers.isEmpty()) {
                out.accept(slot == class_1304.field_6173 ? "When in Main Hand:" : "When in Off Hand:");
                // For its base attack damage and speed modifiers, the game adds the player's base
                // values and shows the total without a plus; this always prints the modifier's own
                // value after a plus.
                modifiers.forEach((attribute, modifier) -> out.accept(" +" + MODIFIER_FORMAT.format(modifier.value()) + " " + attribute.name()));
            }
        }
    }

    public void show(int x, int y, int z) {
        class_2338 pos = new class_2338(x, y, z);
        out.accept(describe(world().method_8320(pos)));
        class_2586 blockEntity = world().method_8321(pos);
        if (blockEntity != null) {
            out.accept("block entity " + class_7923.field_41181.method_10221(blockEntity.method_11017()) + " " + blockEntity);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static String describe(class_2680 state) {
        StringJoiner properties = new StringJoiner(",", "[", "]").setEmptyValue("");
        for (class_2769 property : state.method_28501()) {
            properties.add(property.method_11899() + "=" + property.method_11901(state.method_11654(property)));
        }
        return class_7923.field_41175.method_10221(state.method_26204()) + properties.toString();
    }

    public void entities() {
        List<class_1297> entities = world().entities;
        for (int number = 0; number < entities.size(); number++) {
            class_1297 entity = entities.get(number);
            StringBuilder line = new StringBuilder("#" + number + " " + entity.type + " at " + entity.x + " " + entity.y + " " + entity.z);
            if (entity instanceof class_1309 living && !living.method_6047().method_7960()) {
                line.append(" holding ").append(itemId(living.method_6047()));
            }
            if (entity instanceof class_1309 living) {
                living.effects.values().forEach(effect -> line.append(" ").append(effect.type().name()).append("(").append(effect.duration()).append(" ticks, level ").append(effect.amplifier()).append(")"));
            }
            line.append(entity instanceof class_1472 sheep && sheep.sheared ? " sheared" : "");
            line.append(entity instanceof class_1548 creeper && creeper.ignited ? " ignited" : "");
            line.append(entity instanceof class_1541 ? " primed" : "");
            line.append(entity instanceof class_1542 item ? " item " + itemId(item.stack) : "");
            out.accept(line.toString());
        }
    }

    private static class_2960 itemId(class_1799 stack) {
        return class_7923.field_41178.method_10221(stack.method_7909());
    }

    /** A TARDIS dimension with its operator, and with a position its shell standing there in the overworld. */
    public void tardis(String name, class_2338 shellPos) {
        class_3218 dimension = new class_3218(server, tardisKey(name));
        server.addWorld(dimension);
        TardisLevelOperator operator = new TardisLevelOperator(dimension);
        if (shellPos != null) {
            operator.getPilotingManager().land(new TardisNavLocation(shellPos, class_2350.NORTH, world()));
        }
    }

    /** What the console monitor does: the TARDIS's key goes on the held stack's keychain. */
    public void link(String name) {
        KeyItem.addKey(player.method_6047(), tardisKey(name));
    }

    public static class_5321<class_1937> tardisKey(String name) {
        return class_5321.method_29179(class_7924.field_41223, new class_2960("tardis_refined", name));
    }

    public void restart() {
        // Only the persistent states pass through the save: the worlds with their blocks and
        // entities, the player and the client stay the same objects, where a real restart builds
        // them again from disk.
        server = server.restart();
    }

    /** One command line, as typed. */
    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "setblock" -> setblock(number(words, 1), number(words, 2), number(words, 3), words[4]);
            case "summon" -> summon(words[1], number(words, 2), number(words, 3), number(words, 4), words.length > 5 ? words[5] : null);
            case "tp" -> tp(number(words, 1), number(words, 2), number(words, 3), Float.parseFloat(words[4]), Float.parseFloat(words[5]));
            case "gamemode" -> gamemode(words[1]);
            case "op" -> op(number(words, 1));
            case "sneak" -> sneak(words[1].equals("on"));
            case "usekey" -> usekey(words[1].equals("on"));
            case "swap" -> swap();
            case "use" -> {
                if (words.length == 1) {
                    use();
                } else {
                    use(number(words, 1), number(words, 2), number(words, 3), face(words[4]));
                }
            }
            case "useentity" -> useentity(number(words, 1));
            case "attack" -> attack(number(words, 1), number(words, 2), number(words, 3));
            case "tick" -> tick(words.length > 1 ? number(words, 1) : 1);
            case "tooltip" -> tooltip();
            case "show" -> show(number(words, 1), number(words, 2), number(words, 3));
            case "entities" -> entities();
            case "tardis" -> tardis(words[1], words.length > 4 ? new class_2338(number(words, 2), number(words, 3), number(words, 4)) : null);
            case "link" -> link(words[1]);
            case "restart" -> restart();
            default -> throw new IllegalArgumentException("Unknown command " + words[0]);
        }
    }

    private static int number(String[] words, int index) {
        return Integer.parseInt(words[index]);
    }

    private static class_2350 face(String name) {
        for (class_2350 direction : class_2350.values()) {
            if (direction.toString().equals(name)) {
                return direction;
            }
        }
        throw new IllegalArgumentException("Unknown face " + name);
    }

    public static void main(String[] args) throws IOException {
        Host host = new Host(System.out::println);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            if (line.isBlank()) {
                continue;
            }
            if (System.console() == null) {
                System.out.println("> " + line);
            }
            try {
                host.run(line);
            } catch (RuntimeException exception) {
                System.out.println("error: " + exception);
            }
        }
    }
}
