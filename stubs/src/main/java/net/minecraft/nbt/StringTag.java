// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class StringTag implements Tag {
    private final String value;
    public StringTag(String value) { this.value = value; }
    public String m_7916_() { return value; }
    @Override public byte m_7060_() { return 8; }
    @Override public Tag m_6426_() { return this; }
    @Override public void write(DataOutput out) throws IOException { out.writeUTF(value); }
    @Override public String toString() { return '"' + value + '"'; }
}
