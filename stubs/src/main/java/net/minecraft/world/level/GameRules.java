// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.world.level;

import java.util.LinkedHashMap;
import java.util.Map;


/** Named rules; every level's GameRules holds a value for each registered key. */
public class GameRules {
    public enum Category { PLAYER, MOBS }

    public static final class Key<T extends Value<T>> {
        private final String id;
        private final Category category;

        Key(String id, Category category) {
            this.id = id;
            this.category = category;
        }

        public String m_46328_() { return id; }
        @Override public String toString() { return id; }
    }

    public static final class Type<T extends Value<T>> {
        private final java.util.function.Supplier<T> factory;

        Type(java.util.function.Supplier<T> factory) { this.factory = factory; }
    }

    public abstract static class Value<T extends Value<T>> {
        /** Parses and sets the value from a command's text; false when the text is not valid. */
        public abstract boolean setFromString(String text);

        @Override public abstract String toString();
    }

    public static class BooleanValue extends Value<BooleanValue> {
        private boolean value;

        BooleanValue(boolean value) { this.value = value; }

        public static Type<BooleanValue> m_46250_(boolean initial) { return new Type<>(() -> new BooleanValue(initial)); }

        public boolean m_46223_() { return value; }

        @Override public boolean setFromString(String text) {
            if (!text.equals("true") && !text.equals("false")) return false;
            value = Boolean.parseBoolean(text);
            return true;
        }

        @Override public String toString() { return Boolean.toString(value); }
    }

    public static class IntegerValue extends Value<IntegerValue> {
        private int value;

        IntegerValue(int value) { this.value = value; }

        public static Type<IntegerValue> m_46312_(int initial) { return new Type<>(() -> new IntegerValue(initial)); }

        public int m_46288_() { return value; }

        @Override public boolean setFromString(String text) {
            try {
                value = Integer.parseInt(text);
                return true;
            } catch (NumberFormatException e) {
                return false;
            }
        }

        @Override public String toString() { return Integer.toString(value); }
    }

    /**
     * Kept in registration order here; the game keeps its rule types in a TreeMap sorted by id.
     */
    private static final Map<Key<?>, Type<?>> TYPES = new LinkedHashMap<>();

    /** register */
    public static synchronized <T extends Value<T>> Key<T> m_46189_(String name, Category category, Type<T> type) {
        for (Key<?> k : TYPES.keySet())
            if (k.id.equals(name)) throw new IllegalStateException("Duplicate game rule registration for " + name);
        Key<T> key = new Key<>(name, category);
        TYPES.put(key, type);
        return key;
    }

    public static synchronized Map<Key<?>, Type<?>> registered() { return Map.copyOf(TYPES); }

    private final Map<Key<?>, Value<?>> values = new LinkedHashMap<>();

    /** getRule: the value, made from its type on first use. */
    @SuppressWarnings("unchecked")
    public synchronized <T extends Value<T>> T m_46170_(Key<T> key) {
        // Made on first read here, so an unknown key throws; the game builds every registered
        // rule's value when GameRules is constructed, and its getRule gives null for a key it
        // lacks.
        return (T) values.computeIfAbsent(key, k -> {
            Type<?> type = TYPES.get(k);
            if (type == null) throw new IllegalArgumentException("Unknown game rule " + k);
            return type.factory.get();
        });
    }

    public boolean m_46207_(Key<BooleanValue> key) { return m_46170_(key).m_46223_(); }

    public int m_46215_(Key<IntegerValue> key) { return m_46170_(key).m_46288_(); }
}
