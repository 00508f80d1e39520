// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/** Only used for UUIDs here: four ints. */
public final class IntArrayTag implements Tag {
    final int[] values;
    public IntArrayTag(int[] values) { this.values = values; }
    @Override public byte m_7060_() { return 11; }
    @Override public Tag m_6426_() { return new IntArrayTag(values.clone()); }
    @Override public void write(DataOutput out) throws IOException { for (int v : values) out.writeInt(v); }
}
