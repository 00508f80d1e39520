// Stand-in for DataFixerUpper: not the real class, only the members this mod uses.
package com.mojang.serialization.codecs;

import java.util.function.Function;

import com.google.gson.JsonElement;
import com.mojang.datafixers.Products;
import com.mojang.datafixers.kinds.App;
import com.mojang.serialization.Codec;

/** Builds a record's codec from its fields and its constructor. */
public final class RecordCodecBuilder<O, F> implements App<RecordCodecBuilder.Mu<O>, F> {
    public static final class Mu<O> {}

    public static final class Instance<O> {
        public <F1> Products.P1<Mu<O>, F1> group(RecordCodecBuilder<O, F1> f1) { return new Products.P1<>(f1); }
    }

    private final Function<JsonElement, F> decoder;

    public RecordCodecBuilder(Function<JsonElement, F> decoder) { this.decoder = decoder; }

    public F decode(JsonElement json) { return decoder.apply(json); }

    @SuppressWarnings("unchecked")
    public static <O> RecordCodecBuilder<O, O> unbox(App<Mu<O>, O> app) { return (RecordCodecBuilder<O, O>) app; }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) {
        RecordCodecBuilder<O, O> built = unbox(builder.apply(new Instance<>()));
        return built::decode;
    }
}
