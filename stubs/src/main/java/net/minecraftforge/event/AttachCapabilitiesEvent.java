// Stand-in for Forge 47: not the real class, only the members this mod uses.
package net.minecraftforge.event;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.eventbus.api.Event;

/** Posted when an object is made, so mods can attach capabilities to it. */
public class AttachCapabilitiesEvent<T> extends Event {
    private final T object;
    private final Map<ResourceLocation, ICapabilitySerializable> caps = new LinkedHashMap<>();

    public AttachCapabilitiesEvent(T object) { this.object = object; }

    public T getObject() { return object; }

    public void addCapability(ResourceLocation key, ICapabilitySerializable provider) {
        if (caps.putIfAbsent(key, provider) != null) throw new IllegalStateException("Duplicate Capability Key: " + key);
    }

    public Map<ResourceLocation, ICapabilitySerializable> getCapabilities() { return caps; }
}
