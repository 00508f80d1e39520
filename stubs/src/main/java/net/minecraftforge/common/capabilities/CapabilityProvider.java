// Stand-in for Forge 47: not the real class, only the members this mod uses.
package net.minecraftforge.common.capabilities;

import net.minecraft.core.Direction;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

/** Forge's base of capability holders; entities gather theirs through AttachCapabilitiesEvent. */
public class CapabilityProvider {
    private CapabilityDispatcher capabilities;
    private boolean valid = true;

    private CapabilityDispatcher caps() {
        if (capabilities == null) {
            AttachCapabilitiesEvent<Object> event = new AttachCapabilitiesEvent<>(this);
            MinecraftForge.EVENT_BUS.post(event);
            capabilities = new CapabilityDispatcher(event.getCapabilities());
        }
        return capabilities;
    }

    /** Builds the capabilities now (Forge does it when the entity is made). */
    protected void gatherCapabilities() { caps(); }

    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        return valid ? caps().getCapability(cap, side) : LazyOptional.empty();
    }

    public <T> LazyOptional<T> getCapability(Capability<T> cap) { return getCapability(cap, null); }

    public void invalidateCaps() { valid = false; }
}
