// Stand-in for Tardis Refined's TardisNavLocation: a position, facing and world to land in.
package whocraft.tardis_refined.common.tardis;

import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_3218;

public record TardisNavLocation(class_2338 position, class_2350 direction, class_3218 level) {
}
