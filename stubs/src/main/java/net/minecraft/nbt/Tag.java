// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/** A value in a CompoundTag: numbers, strings, UUIDs and nested compounds. */
public interface Tag {
    byte m_7060_();

    Tag m_6426_();

    void write(DataOutput out) throws IOException;

    static Tag read(byte id, DataInput in) throws IOException {
        switch (id) {
            case 10: return CompoundTag.readBody(in);
            case 8: return new StringTag(in.readUTF());
            case 11: return new IntArrayTag(new int[] { in.readInt(), in.readInt(), in.readInt(), in.readInt() });
            default: return NumericTag.read(id, in);
        }
    }
}
