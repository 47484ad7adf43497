// Stand-in for Minecraft 1.20.1 class_1675 (ProjectileUtil): the entity raycast.
package net.minecraft;

import java.util.Optional;
import java.util.function.Predicate;

public final class class_1675 {
    /** The entity in the box whose bounds the segment enters nearest, within the squared distance. */
    public static class_3966 method_18075(class_1297 entity, class_243 min, class_243 max, class_238 box, Predicate<class_1297> predicate, double maxDistanceSquared) {
        class_3966 nearest = null;
        double nearestDistance = maxDistanceSquared;
        for (class_1297 other : entity.method_37908().entities) {
            if (!predicate.test(other) || !other.method_5829().intersects(box)) {
                continue;
            }
            Optional<class_243> hit = other.method_5829().raycast(min, max);
            if (hit.isPresent() && min.method_1025(hit.get()) < nearestDistance) {
                nearest = new class_3966(other, hit.get());
                nearestDistance = min.method_1025(hit.get());
            }
        }
        return nearest;
    }
}
