// Stand-in for Forge 47: not the real class, only the members this mod uses.
package net.minecraftforge.common.capabilities;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.util.LazyOptional;

/** The capabilities attached to one object, saved under their ids. */
public class CapabilityDispatcher {
    private final Map<ResourceLocation, ICapabilitySerializable> providers = new LinkedHashMap<>();

    public CapabilityDispatcher(Map<ResourceLocation, ICapabilitySerializable> providers) { this.providers.putAll(providers); }

    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        for (ICapabilitySerializable p : providers.values()) {
            LazyOptional<T> found = p.getCapability(cap, side);
            if (found.isPresent()) return found;
        }
        return LazyOptional.empty();
    }

    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        providers.forEach((id, p) -> tag.m_128365_(id.toString(), p.serializeNBT()));
        return tag;
    }

    public void deserializeNBT(CompoundTag tag) {
        providers.forEach((id, p) -> {
            if (tag.m_128425_(id.toString(), 10)) p.deserializeNBT(tag.m_128469_(id.toString()));
        });
    }
}
