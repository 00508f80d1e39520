// Stand-in for DataFixerUpper: not the real class, only the members this mod uses.
package com.mojang.datafixers;

import java.util.function.Function;

import com.mojang.datafixers.kinds.App;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public final class Products {
    private Products() {}

    /** One field: apply hands its decoded value to the constructor. */
    public static final class P1<F, T1> {
        private final RecordCodecBuilder<?, T1> t1;

        public P1(RecordCodecBuilder<?, T1> t1) { this.t1 = t1; }

        public <R> App<RecordCodecBuilder.Mu<R>, R> apply(RecordCodecBuilder.Instance<R> instance, Function<T1, R> function) {
            return new RecordCodecBuilder<R, R>(json -> function.apply(t1.decode(json)));
        }
    }
}
