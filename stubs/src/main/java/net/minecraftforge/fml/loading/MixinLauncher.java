// Stand-in for Forge 47 (ModLauncher's part): not the real class; it boots the real Mixin library.
package net.minecraftforge.fml.loading;

import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.Enumeration;
import java.util.jar.Manifest;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

import net.bytebuddy.agent.ByteBuddyAgent;

/**
 * ModLauncher's part, in small: boots Mixin with this JVM's instrumentation and applies, as each
 * class loads, every mixin config named by a MixinConfigs manifest attribute on the classpath.
 * Must run before any target class loads. A failure to transform stops the program.
 */
public final class MixinLauncher {
    private static boolean booted;

    private MixinLauncher() {}

    public static synchronized void boot() {
        if (booted) return;
        booted = true;
        Instrumentation inst = ByteBuddyAgent.install();
        MixinService.instrumentation = inst;
        MixinBootstrap.init();
        try {
            Enumeration<URL> manifests = MixinLauncher.class.getClassLoader().getResources("META-INF/MANIFEST.MF");
            while (manifests.hasMoreElements()) {
                try (InputStream in = manifests.nextElement().openStream()) {
                    String configs = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
                    if (configs != null) for (String c : configs.split(",")) Mixins.addConfiguration(c.trim());
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("Cannot read manifests", e);
        }
        MixinService.phaseConsumer.accept(MixinEnvironment.Phase.DEFAULT);
        MixinEnvironment env = MixinEnvironment.getDefaultEnvironment();
        // The side is fixed to client here, while Forge's launcher sets Mixin's side from the dist
        // actually running.
        env.setSide(MixinEnvironment.Side.CLIENT);
        IMixinTransformer transformer = (IMixinTransformer) MixinService.transformerFactory.createTransformer();
        inst.addTransformer(new ClassFileTransformer() {
            private final ThreadLocal<Boolean> busy = ThreadLocal.withInitial(() -> false);

            @Override public byte[] transform(ClassLoader loader, String name, Class<?> cls, ProtectionDomain pd, byte[] bytes) {
                if (name == null || cls != null || busy.get() || skip(name)) return null;
                busy.set(true);
                try {
                    byte[] out = transformer.transformClass(env, name.replace('/', '.'), bytes);
                    return out == bytes ? null : out;
                } catch (Throwable t) {
                    System.err.println("[MixinLauncher] Failed to transform " + name);
                    t.printStackTrace();
                    Runtime.getRuntime().halt(1);
                    return null;
                } finally {
                    busy.set(false);
                }
            }
        });
    }

    private static boolean skip(String name) {
        for (String p : new String[] { "java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/", "org/objectweb/",
                "com/google/", "org/apache/", "org/slf4j/", "org/junit/", "org/opentest4j/", "net/bytebuddy/", "it/unimi/" })
            if (name.startsWith(p)) return true;
        return false;
    }
}
