// Stand-in for Tardis Refined's ShellBaseBlockEntity: a TARDIS exterior, with its TARDIS and its lock; also its block.
package whocraft.tardis_refined.common.blockentity.shell;

import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_5321;
import net.minecraft.class_7923;

public class ShellBaseBlockEntity extends class_2586 {
    public static final class_2591<ShellBaseBlockEntity> TYPE = class_2378.method_10230(class_7923.field_41181,
            new class_2960("tardis_refined", "shell"), new class_2591<>(ShellBaseBlockEntity::new));
    public static final class_2248 BLOCK = class_2378.method_10230(class_7923.field_41175,
            new class_2960("tardis_refined", "shell"), new class_2248("TARDIS Shell", 10.0F, 10.0F, 0, class_2741.FACING));

    static {
        BLOCK.blockEntityType = TYPE;
    }

    private class_5321<class_1937> tardisId;
    private boolean locked;

    public ShellBaseBlockEntity(class_2338 pos, class_2680 state) {
        super(TYPE, pos, state);
    }

    /** Null for a shell that no TARDIS owns. */
    public class_5321<class_1937> getTardisId() {
        return tardisId;
    }

    public void setTardisId(class_5321<class_1937> tardisId) {
        this.tardisId = tardisId;
    }

    public boolean locked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void playDoorLockedSound(boolean locked) {
        world.method_8396(null, pos, class_3414.method_47908(new class_2960("tardis_refined", locked ? "door_lock" : "door_unlock")),
                class_3419.field_15245, 1.0F, 1.0F);
    }

    @Override
    public String toString() {
        return "tardis=" + (tardisId == null ? "none" : tardisId.method_29177()) + " locked=" + locked;
    }
}
