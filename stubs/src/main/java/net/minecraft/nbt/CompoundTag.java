// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** Named tags of any type; a missing or mistyped key reads as 0, false, "" or an empty compound. */
public class CompoundTag implements Tag {
    /**
     * Entries keep insertion order here; Minecraft keeps them in a hash map, so its write order is
     * not fixed.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    private Number num(String key) {
        return tags.get(key) instanceof NumericTag n ? n.getAsNumber() : 0;
    }

    public void m_128379_(String key, boolean value) { tags.put(key, new NumericTag((byte) 1, (byte) (value ? 1 : 0))); }
    public void m_128405_(String key, int value) { tags.put(key, new NumericTag((byte) 3, value)); }
    public void m_128356_(String key, long value) { tags.put(key, new NumericTag((byte) 4, value)); }
    public void m_128347_(String key, double value) { tags.put(key, new NumericTag((byte) 6, value)); }
    public void m_128359_(String key, String value) { tags.put(key, new StringTag(value)); }
    public void m_128362_(String key, UUID id) {
        long m = id.getMostSignificantBits(), l = id.getLeastSignificantBits();
        tags.put(key, new IntArrayTag(new int[] { (int) (m >> 32), (int) m, (int) (l >> 32), (int) l }));
    }
    public Tag m_128365_(String key, Tag tag) { return tags.put(key, tag); }

    public boolean m_128471_(String key) { return num(key).byteValue() != 0; }
    public int m_128451_(String key) { return num(key).intValue(); }
    public long m_128454_(String key) { return num(key).longValue(); }
    public double m_128459_(String key) { return num(key).doubleValue(); }
    public String m_128461_(String key) { return tags.get(key) instanceof StringTag s ? s.m_7916_() : ""; }
    public boolean m_128403_(String key) { return tags.get(key) instanceof IntArrayTag a && a.values.length == 4; }
    public UUID m_128342_(String key) {
        int[] v = ((IntArrayTag) tags.get(key)).values;
        return new UUID((long) v[0] << 32 | (v[1] & 0xFFFFFFFFL), (long) v[2] << 32 | (v[3] & 0xFFFFFFFFL));
    }
    public CompoundTag m_128469_(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }
    public Tag m_128423_(String key) { return tags.get(key); }

    public boolean m_128441_(String key) { return tags.containsKey(key); }
    /** Type 99 matches any number. */
    public boolean m_128425_(String key, int type) {
        Tag t = tags.get(key);
        if (t == null) return false;
        return t.m_7060_() == type || (type == 99 && t instanceof NumericTag);
    }
    public void m_128473_(String key) { tags.remove(key); }
    public boolean m_128456_() { return tags.isEmpty(); }

    @Override public byte m_7060_() { return 10; }

    @Override public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.m_6426_()));
        return copy;
    }

    @Override public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            out.writeByte(e.getValue().m_7060_());
            out.writeUTF(e.getKey());
            e.getValue().write(out);
        }
        out.writeByte(0);
    }

    /**
     * No nesting depth or size limit is checked, unlike Minecraft's reader, which throws on
     * too-deep or too-large data.
     */
    static CompoundTag readBody(DataInput in) throws IOException {
        CompoundTag tag = new CompoundTag();
        for (byte id = in.readByte(); id != 0; id = in.readByte()) {
            String key = in.readUTF();
            tag.tags.put(key, Tag.read(id, in));
        }
        return tag;
    }

    /**
     * Equality and hash go by the map's string form; Minecraft compares the maps themselves, and
     * its toString gives SNBT rather than this map text.
     */
    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.toString().equals(tags.toString()); }
    @Override public int hashCode() { return tags.toString().hashCode(); }
    @Override public String toString() { return tags.toString(); }
}
