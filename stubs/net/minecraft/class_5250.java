// Stand-in for Minecraft 1.20.1 class_5250 (MutableText): a key or literal, its arguments and its colour.
package net.minecraft;

import java.util.Arrays;
import java.util.Map;

public final class class_5250 implements class_2561 {
    /** The loaded language; a key it lacks reads as the key itself, as in the game. */
    public static Map<String, String> language = Map.of();

    private final String content;
    private final boolean translatable;
    private final Object[] args;
    public class_124 formatting;

    class_5250(String content, boolean translatable, Object... args) {
        this.content = content;
        this.translatable = translatable;
        this.args = args;
    }

    public class_5250 method_27692(class_124 formatting) {
        this.formatting = formatting;
        return this;
    }

    @Override
    public String getString() {
        if (!translatable) {
            return content;
        }
        Object[] shown = Arrays.stream(args).map(arg -> arg instanceof class_2561 text ? text.getString() : String.valueOf(arg)).toArray();
        return String.format(language.getOrDefault(content, content), shown);
    }
}
