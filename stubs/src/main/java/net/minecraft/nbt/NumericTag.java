// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/** Byte (1), int (3), long (4) and double (6) values. */
public final class NumericTag implements Tag {
    private final byte id;
    private final Number value;

    public NumericTag(byte id, Number value) { this.id = id; this.value = value; }

    public Number getAsNumber() { return value; }
    @Override public byte m_7060_() { return id; }
    @Override public Tag m_6426_() { return this; }

    /**
     * Any id but 1, 3 or 4 is written as an eight-byte double here, while Minecraft gives each
     * numeric type its own tag class writing its own width.
     */
    @Override public void write(DataOutput out) throws IOException {
        switch (id) {
            case 1 -> out.writeByte(value.byteValue());
            case 3 -> out.writeInt(value.intValue());
            case 4 -> out.writeLong(value.longValue());
            default -> out.writeDouble(value.doubleValue());
        }
    }

    static NumericTag read(byte id, DataInput in) throws IOException {
        return switch (id) {
            case 1 -> new NumericTag(id, in.readByte());
            case 3 -> new NumericTag(id, in.readInt());
            case 4 -> new NumericTag(id, in.readLong());
            case 6 -> new NumericTag(id, in.readDouble());
            default -> throw new IOException("Unknown tag type " + id);
        };
    }

    @Override public String toString() { return String.valueOf(value); }
}
