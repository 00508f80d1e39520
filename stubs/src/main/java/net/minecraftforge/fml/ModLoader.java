// Stand-in for Forge 47: not the real class, only the members this mod uses.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

import net.mcreator.jujutsucraft.JujutsucraftMod;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.loot.LootModifierManager;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Forge's loader, in small: the mod is the jar (or folder) whose META-INF/mods.toml names the mod
 * id. Its class files are read with ASM, without loading them, to find the @Mod class and every
 * @Mod.EventBusSubscriber; the subscribers go on their bus, the mod is built with its mod bus, then
 * the registry and setup events fire and the creative tabs are built.
 */
public final class ModLoader {
    private static final String MOD_DESC = Type.getDescriptor(Mod.class);
    private static final String SUBSCRIBER_DESC = Type.getDescriptor(Mod.EventBusSubscriber.class);
    private static final Map<ResourceKey<CreativeModeTab>, CreativeModeTab> TABS = new LinkedHashMap<>();
    private static boolean loaded;

    private ModLoader() {}

    private record Scanned(String className, boolean isMod, String modId, String bus) {}

    /**
     * Loads only the named mod, and only once: a later call returns at once, even with another id,
     * whereas Forge loads every mod it finds.
     */
    public static synchronized void load(String modId) {
        if (loaded) return;
        loaded = true;
        JujutsucraftMod.init();
        List<Scanned> found = scan(modRoot(modId));
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        try {
            for (Scanned s : found) {
                if (s.bus == null) continue;
                Class<?> c = Class.forName(s.className);
                ("MOD".equals(s.bus) ? modBus : MinecraftForge.EVENT_BUS).register(c);
            }
            for (Scanned s : found)
                if (s.isMod && modId.equals(s.modId)) Class.forName(s.className).getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to load mod " + modId, e.getCause() != null ? e.getCause() : e);
        }
        // RegisterEvent is posted for just these five registries, in this order, whereas Forge
        // posts one for every registry.
        for (ResourceKey<? extends Registry<?>> key : List.of(ForgeRegistries.Keys.MOB_EFFECTS, ForgeRegistries.Keys.ITEMS,
                ForgeRegistries.Keys.ENTITY_TYPES, ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, Registries.f_279569_))
            modBus.post(new RegisterEvent(key));
        modBus.post(new RegisterGuiOverlaysEvent());
        modBus.post(new net.minecraftforge.client.event.RegisterKeyMappingsEvent());
        buildTabs(modBus);
        LootModifierManager.load();
    }

    /** The tab of that key, with its contents (vanilla tabs hold only what mods added). */
    public static CreativeModeTab creativeTab(ResourceKey<CreativeModeTab> key) { return TABS.get(key); }

    private static void buildTabs(IEventBus modBus) {
        // Only this vanilla tab and the registered ones are built and offered to
        // BuildCreativeModeTabContentsEvent, whereas Forge posts that event for every tab.
        TABS.put(CreativeModeTabs.f_256869_, CreativeModeTabs.vanilla(CreativeModeTabs.f_256869_));
        IForgeRegistry<CreativeModeTab> tabs = IForgeRegistry.byKey(Registries.f_279569_);
        for (CreativeModeTab tab : tabs.getValues())
            TABS.put(ResourceKey.m_135785_(Registries.f_279569_, tabs.getKey(tab)), tab);
        TABS.forEach((key, tab) -> {
            tab.m_269498_(new CreativeModeTab.ItemDisplayParameters(true));
            modBus.post(new BuildCreativeModeTabContentsEvent(key, tab));
        });
    }

    private static Path modRoot(String modId) {
        try {
            var urls = ModLoader.class.getClassLoader().getResources("META-INF/mods.toml");
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                String toml;
                try (InputStream in = url.openStream()) {
                    toml = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
                }
                // The id is found by a plain text match on modId="id", so spaces round the equals
                // sign miss it, though Forge's TOML parser reads them.
                if (!toml.contains("modId=\"" + modId + "\"")) continue;
                URI uri = url.toURI();
                if ("jar".equals(uri.getScheme())) {
                    FileSystem fs;
                    try {
                        fs = FileSystems.newFileSystem(uri, Map.of());
                    } catch (java.nio.file.FileSystemAlreadyExistsException e) {
                        fs = FileSystems.getFileSystem(uri);
                    }
                    return fs.getPath("/");
                }
                return Paths.get(uri).getParent().getParent();
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read mods.toml", e);
        }
        throw new IllegalStateException("No mod with id " + modId + " on the classpath");
    }

    private static List<Scanned> scan(Path root) {
        List<Scanned> out = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                byte[] bytes = Files.readAllBytes(p);
                String[] info = new String[4];
                new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9) {
                    @Override public void visit(int v, int a, String name, String sig, String sup, String[] itf) { info[0] = name.replace('/', '.'); }

                    @Override public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                        if (desc.equals(MOD_DESC)) {
                            info[1] = "mod";
                            return new AnnotationVisitor(Opcodes.ASM9) {
                                @Override public void visit(String name, Object value) { if ("value".equals(name)) info[2] = (String) value; }
                            };
                        }
                        // Only the bus value is read and the dist and modid values are ignored, so
                        // every subscriber is registered, whereas Forge skips those for another
                        // dist or mod.
                        if (desc.equals(SUBSCRIBER_DESC)) {
                            info[3] = "FORGE";
                            return new AnnotationVisitor(Opcodes.ASM9) {
                                @Override public void visitEnum(String name, String d, String value) { if ("bus".equals(name)) info[3] = value; }
                            };
                        }
                        return null;
                    }
                }, ClassReader.SKIP_CODE);
                if (info[1] != null || info[3] != null) out.add(new Scanned(info[0], info[1] != null, info[2], info[3]));
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot scan " + root, e);
        }
        return out;
    }
}
