// Stand-in for DataFixerUpper: not the real class, only the members this mod uses.
package com.mojang.serialization;

import java.util.function.Function;

import com.google.gson.JsonElement;
import com.mojang.serialization.codecs.RecordCodecBuilder;

/** A codec for one named field of a JSON object. */
public class MapCodec<A> {
    private final String name;
    private final Codec<A> codec;

    MapCodec(String name, Codec<A> codec) {
        this.name = name;
        this.codec = codec;
    }

    public A decode(JsonElement object) {
        var obj = object.getAsJsonObject();
        if (!obj.has(name)) throw new IllegalArgumentException("No key " + name + " in " + object);
        return codec.parse(obj.get(name));
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return new RecordCodecBuilder<>(this::decode); }
}
