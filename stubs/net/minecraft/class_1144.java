// Stand-in for Minecraft 1.20.1 class_1144 (SoundManager): plays, ticks and stops sounds, printing each start and stop.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class class_1144 {
    public Consumer<String> console = line -> { };
    public final List<class_1113> playing = new ArrayList<>();

    public void method_4873(class_1113 sound) {
        playing.add(sound);
        console.accept("[client sound] start " + sound.getId() + (sound instanceof class_1102 instance && instance.isRepeatable() ? " (loop)" : ""));
    }

    public void method_4870(class_1113 sound) {
        if (playing.remove(sound)) {
            console.accept("[client sound] stop " + sound.getId());
        }
    }

    /** Ticks each tickable sound and stops the ones it marked done. */
    public void tick() {
        for (class_1113 sound : List.copyOf(playing)) {
            if (sound instanceof class_1117 tickable) {
                tickable.method_16896();
                if (tickable.method_4793()) {
                    method_4870(sound);
                }
            }
        }
    }
}
