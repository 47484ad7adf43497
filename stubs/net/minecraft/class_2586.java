// Stand-in for Minecraft 1.20.1 class_2586 (BlockEntity): the extra data at a block's position.
package net.minecraft;

public abstract class class_2586 {
    private final class_2591<?> type;
    protected final class_2338 pos;
    protected class_1937 world;

    protected class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.pos = pos;
    }

    public class_2591<?> method_11017() {
        return type;
    }

    /** The stand-in keeps its chunks in memory, so there is no chunk to flag for saving. */
    public void method_5431() {
    }
}
