// Stand-in for Forge 47: not the real class, only the members this mod uses.
package net.minecraftforge.common.capabilities;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.util.LazyOptional;

/** A capability provider attached to an object, saved with it. */
public interface ICapabilitySerializable {
    <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side);

    CompoundTag serializeNBT();

    void deserializeNBT(CompoundTag tag);
}
