// Stand-in for Tardis Refined's TardisLevelOperator: the TARDIS that a dimension holds, ticked with the server.
package whocraft.tardis_refined.common.capability.tardis;

import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_3218;

import whocraft.tardis_refined.common.tardis.manager.TardisPilotingManager;

public final class TardisLevelOperator {
    private static final Map<class_3218, TardisLevelOperator> OPERATORS = new WeakHashMap<>();

    static {
        ServerTickEvents.END_SERVER_TICK.register(server -> server.getWorlds().forEach(world -> get(world).ifPresent(operator -> operator.pilotingManager.tick())));
    }

    private final TardisPilotingManager pilotingManager;

    /** Makes the dimension a TARDIS. */
    public TardisLevelOperator(class_3218 level) {
        this.pilotingManager = new TardisPilotingManager(level.method_27983());
        OPERATORS.put(level, this);
    }

    /** Present only for a TARDIS dimension. */
    public static Optional<TardisLevelOperator> get(class_3218 level) {
        return Optional.ofNullable(OPERATORS.get(level));
    }

    public TardisPilotingManager getPilotingManager() {
        return pilotingManager;
    }
}
