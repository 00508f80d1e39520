// Stand-in for Forge 47: not the real class, only the members this mod uses.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** A registry of values by id (a class here, the one implementation Forge would hand out). */
public class IForgeRegistry<V> {
    private static final Map<ResourceKey<?>, IForgeRegistry<?>> BY_KEY = new LinkedHashMap<>();

    private final ResourceKey<Registry<V>> key;
    private final Map<ResourceLocation, V> values = new LinkedHashMap<>();

    public IForgeRegistry(ResourceKey<Registry<V>> key) {
        this.key = key;
        BY_KEY.put(key, this);
    }

    @SuppressWarnings("unchecked")
    public static <V> IForgeRegistry<V> byKey(ResourceKey<? extends Registry<V>> key) {
        IForgeRegistry<?> r = BY_KEY.get(key);
        if (r == null) throw new IllegalArgumentException("No registry " + key);
        return (IForgeRegistry<V>) r;
    }

    public ResourceKey<Registry<V>> getRegistryKey() { return key; }

    public synchronized void register(ResourceLocation id, V value) {
        if (values.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key);
        values.put(id, value);
    }

    /**
     * An unknown id gives null here. Forge's item registry, which has a default, returns that
     * default instead.
     */
    public synchronized V getValue(ResourceLocation id) { return values.get(id); }

    public synchronized ResourceLocation getKey(V value) {
        for (Map.Entry<ResourceLocation, V> e : values.entrySet()) if (e.getValue() == value) return e.getKey();
        return null;
    }

    public synchronized Collection<V> getValues() { return java.util.List.copyOf(values.values()); }
}
