// Stand-in for Minecraft 1.20.1 class_1113 (SoundInstance): a sound the client plays.
package net.minecraft;

public interface class_1113 {
    class_2960 getId();

    enum class_1114 {
        field_5478,
        LINEAR
    }
}
