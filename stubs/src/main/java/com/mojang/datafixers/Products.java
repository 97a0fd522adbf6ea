// Stand-in for DataFixerUpper's com.mojang.datafixers.Products: only the members slashexpansion and the stand-in console call, written from those calls.
package com.mojang.datafixers;

import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.util.Function3;
import com.mojang.datafixers.util.Function4;
import com.mojang.datafixers.util.Function5;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * The fields grouped by {@code RecordCodecBuilder.Instance.group}; {@code apply} names the
 * constructor that receives them. {@code instance} must be a RecordCodecBuilder.Instance.
 */
@SuppressWarnings("unchecked")
public final class Products {
    private Products() {}

    public record P1<F, T1>(App<F, T1> t1) {
        /**
         * Unlike DataFixerUpper, where apply takes any Applicative, this stub accepts only a
         * RecordCodecBuilder.Instance and throws IllegalArgumentException for anything else.
         */
        public <R> App<F, R> apply(Object instance, Function<T1, R> function) {
            return RecordCodecBuilder.combine(instance, List.of(t1), v -> function.apply((T1) v[0]));
        }
    }

    public record P2<F, T1, T2>(App<F, T1> t1, App<F, T2> t2) {
        public <R> App<F, R> apply(Object instance, BiFunction<T1, T2, R> function) {
            return RecordCodecBuilder.combine(instance, List.of(t1, t2), v -> function.apply((T1) v[0], (T2) v[1]));
        }
    }

    public record P3<F, T1, T2, T3>(App<F, T1> t1, App<F, T2> t2, App<F, T3> t3) {
        public <R> App<F, R> apply(Object instance, Function3<T1, T2, T3, R> function) {
            return RecordCodecBuilder.combine(instance, List.of(t1, t2, t3),
                    v -> function.apply((T1) v[0], (T2) v[1], (T3) v[2]));
        }
    }

    public record P4<F, T1, T2, T3, T4>(App<F, T1> t1, App<F, T2> t2, App<F, T3> t3, App<F, T4> t4) {
        public <R> App<F, R> apply(Object instance, Function4<T1, T2, T3, T4, R> function) {
            return RecordCodecBuilder.combine(instance, List.of(t1, t2, t3, t4),
                    v -> function.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3]));
        }
    }

    public record P5<F, T1, T2, T3, T4, T5>(App<F, T1> t1, App<F, T2> t2, App<F, T3> t3, App<F, T4> t4,
                                            App<F, T5> t5) {
        public <R> App<F, R> apply(Object instance, Function5<T1, T2, T3, T4, T5, R> function) {
            return RecordCodecBuilder.combine(instance, List.of(t1, t2, t3, t4, t5),
                    v -> function.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4]));
        }
    }
}
