// Stand-in for Forge 47: not the real class, only the members this mod uses.
package net.minecraftforge.fml;

import java.util.function.Supplier;

import net.minecraftforge.api.distmarker.Dist;

/** This JVM runs the client dist (an integrated server inside the client). */
public final class DistExecutor {
    private DistExecutor() {}

    public static final Dist DIST = Dist.CLIENT;

    public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> toRun) {
        if (dist == DIST) toRun.get().run();
    }

}
