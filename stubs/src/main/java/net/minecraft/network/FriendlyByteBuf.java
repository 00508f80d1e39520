// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

/** A byte buffer: values are written at the end and read back in the same order. */
public class FriendlyByteBuf {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    private DataInputStream in;

    private DataInputStream in() {
        // The input is a snapshot of the bytes written before the first read, so later writes are
        // never read back, unlike Minecraft's buffer, which reads on from its reader index.
        if (in == null) in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        return in;
    }

    private interface IoWrite { void run() throws IOException; }
    private interface IoRead<T> { T get() throws IOException; }

    private FriendlyByteBuf w(IoWrite w) {
        try { w.run(); } catch (IOException e) { throw new UncheckedIOException(e); }
        return this;
    }

    private <T> T r(IoRead<T> r) {
        try { return r.get(); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public FriendlyByteBuf writeInt(int v) { return w(() -> out.writeInt(v)); }
    public FriendlyByteBuf writeLong(long v) { return w(() -> out.writeLong(v)); }
    public FriendlyByteBuf writeBoolean(boolean v) { return w(() -> out.writeBoolean(v)); }
    public FriendlyByteBuf m_130077_(UUID v) { return w(() -> { out.writeLong(v.getMostSignificantBits()); out.writeLong(v.getLeastSignificantBits()); }); }
    public FriendlyByteBuf m_130079_(CompoundTag tag) {
        return w(() -> {
            // A boolean marks a null tag here, not Minecraft's tag-type byte.
            out.writeBoolean(tag != null);
            if (tag != null) tag.write(out);
        });
    }

    public int readInt() { return r(() -> in().readInt()); }
    public long readLong() { return r(() -> in().readLong()); }
    public boolean readBoolean() { return r(() -> in().readBoolean()); }
    public UUID m_130259_() { return r(() -> new UUID(in().readLong(), in().readLong())); }
    public CompoundTag m_130260_() { return r(() -> in().readBoolean() ? (CompoundTag) Tag.read((byte) 10, in()) : null); }

}
