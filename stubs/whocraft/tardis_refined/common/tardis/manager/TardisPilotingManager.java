// Stand-in for Tardis Refined's TardisPilotingManager: handbrake, target and flight; a flight lands its shell on the next server tick.
package whocraft.tardis_refined.common.tardis.manager;

import net.minecraft.class_1937;
import net.minecraft.class_2741;
import net.minecraft.class_5321;

import whocraft.tardis_refined.common.blockentity.shell.ShellBaseBlockEntity;
import whocraft.tardis_refined.common.tardis.TardisNavLocation;

public final class TardisPilotingManager {
    private final class_5321<class_1937> tardisId;
    private boolean handbrakeOn = true;
    private boolean inFlight;
    private boolean autoLand;
    private TardisNavLocation currentLocation;
    private TardisNavLocation targetLocation;

    public TardisPilotingManager(class_5321<class_1937> tardisId) {
        this.tardisId = tardisId;
    }

    public void setHandbrakeOn(boolean handbrakeOn) {
        this.handbrakeOn = handbrakeOn;
    }

    public void setTargetLocation(TardisNavLocation targetLocation) {
        this.targetLocation = targetLocation;
    }

    /** Refused with the handbrake on, with no target, or while a flight is under way. */
    public boolean beginFlight(boolean autoLand) {
        if (handbrakeOn || targetLocation == null || inFlight) {
            return false;
        }
        inFlight = true;
        this.autoLand = autoLand;
        return true;
    }

    public void tick() {
        if (inFlight && autoLand) {
            inFlight = false;
            land(targetLocation);
        }
    }

    /** Moves the shell, with its lock, from where it stands to the location. */
    public void land(TardisNavLocation location) {
        boolean locked = false;
        if (currentLocation != null && currentLocation.level().method_8321(currentLocation.position()) instanceof ShellBaseBlockEntity shell) {
            locked = shell.locked();
            currentLocation.level().method_8650(currentLocation.position(), false);
        }
        location.level().method_8652(location.position(), ShellBaseBlockEntity.BLOCK.getDefaultState().method_11657(class_2741.FACING, location.direction()), 3);
        ShellBaseBlockEntity shell = (ShellBaseBlockEntity) location.level().method_8321(location.position());
        shell.setTardisId(tardisId);
        shell.setLocked(locked);
        currentLocation = location;
    }
}
