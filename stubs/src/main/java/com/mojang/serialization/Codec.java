// Stand-in for DataFixerUpper: not the real class, only the members this mod uses.
package com.mojang.serialization;

import java.util.function.Function;

import com.google.gson.JsonElement;

/** Reads a value from JSON (the only direction the mod needs). */
public interface Codec<A> {
    A parse(JsonElement json);

    default MapCodec<A> fieldOf(String name) { return new MapCodec<>(name, this); }

    /** A JSON array of values. */
    static <A> Codec<A[]> arrayOf(Codec<A> element, Function<Integer, A[]> newArray) {
        return json -> {
            var array = json.getAsJsonArray();
            A[] out = newArray.apply(array.size());
            for (int i = 0; i < out.length; i++) out[i] = element.parse(array.get(i));
            return out;
        };
    }
}
