// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.tags;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.IForgeRegistry;

/** A tag of a registry; its values come from data/<ns>/tags/<kind>/<path>.json on the classpath. */
public final class TagKey<T> {
    private final IForgeRegistry<T> registry;
    private final String kind;
    private final ResourceLocation location;
    private Set<ResourceLocation> values;

    TagKey(IForgeRegistry<T> registry, String kind, ResourceLocation location) {
        this.registry = registry;
        this.kind = kind;
        this.location = location;
    }

    public boolean contains(T value) {
        if (values == null) values = load();
        ResourceLocation id = registry.getKey(value);
        return id != null && values.contains(id);
    }

    private Set<ResourceLocation> load() {
        Set<ResourceLocation> set = new HashSet<>();
        String path = "data/" + location.m_135827_() + "/tags/" + kind + "/" + location.m_135815_() + ".json";
        try {
            Enumeration<URL> urls = TagKey.class.getClassLoader().getResources(path);
            while (urls.hasMoreElements()) {
                try (InputStream in = urls.nextElement().openStream()) {
                    // Only plain string entries are read, and only once, from the classpath;
                    // Minecraft also expands '#'-prefixed tag references, accepts object entries
                    // and loads tags from data packs.
                    for (JsonElement e : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("values"))
                        set.add(new ResourceLocation(e.getAsString()));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Bad tag file " + path, e);
        }
        return set;
    }

    @Override public String toString() { return "TagKey[" + kind + " / " + location + "]"; }
}
