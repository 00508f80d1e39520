// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.world.entity.projectile;

import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() {}

    /** getEntityHitResult: the nearest entity in the box whose bounds the segment crosses. */
    public static EntityHitResult m_37287_(Entity shooter, Vec3 from, Vec3 to, AABB box, Predicate<Entity> filter, double maxDistSqr) {
        EntityHitResult best = null;
        double bestDist = maxDistSqr;
        for (Entity e : shooter.m_9236_().m_6249_(shooter, box, filter)) {
            var hit = e.m_20191_().m_82400_(0.3).m_82371_(from, to);
            if (hit.isPresent()) {
                double d = from.m_82557_(hit.get());
                if (d < bestDist) {
                    bestDist = d;
                    best = new EntityHitResult(e, hit.get());
                }
            }
        }
        return best;
    }
}
