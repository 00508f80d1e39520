// Stand-in for Forge 47: not the real class, only the members this mod uses.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

/** A value that a DeferredRegister fills when the registry event fires. */
public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    private T value;
    private IForgeRegistry<? super T> registry;

    RegistryObject(ResourceLocation id) { this.id = id; }

    /** An object looked up by id in the registry when first asked for. */
    public static <T, U extends T> RegistryObject<U> create(ResourceLocation id, IForgeRegistry<T> registry) {
        RegistryObject<U> obj = new RegistryObject<>(id);
        obj.registry = registry;
        return obj;
    }

    void fill(T value) { this.value = value; }

    @SuppressWarnings("unchecked")
    private T lookup() {
        if (value == null && registry != null) value = (T) registry.getValue(id);
        return value;
    }

    public ResourceLocation getId() { return id; }
    public boolean isPresent() { return lookup() != null; }

    @Override public T get() {
        if (lookup() == null) throw new NullPointerException("Registry Object not present: " + id);
        return value;
    }
}
