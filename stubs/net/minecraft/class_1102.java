// Stand-in for Minecraft 1.20.1 class_1102 (AbstractSoundInstance): a sound event with how it plays.
package net.minecraft;

public abstract class class_1102 implements class_1113 {
    protected final class_3414 sound;
    protected final class_3419 category;
    protected boolean field_5446;
    protected int field_5451;
    protected boolean field_18936;
    protected class_1113.class_1114 field_5440 = class_1113.class_1114.LINEAR;
    protected float field_5442 = 1.0F;
    protected float field_5441 = 1.0F;
    protected double field_5439;
    protected double field_5450;
    protected double field_5449;

    /**
     * This stub drops the random argument, which Minecraft's class keeps.
     */
    protected class_1102(class_3414 sound, class_3419 category, class_5819 random) {
        this.sound = sound;
        this.category = category;
    }

    @Override
    public class_2960 getId() {
        return sound.id();
    }

    public boolean isRepeatable() {
        return field_5446;
    }
}
