// Stand-in for DataFixerUpper's com.mojang.serialization.codecs.RecordCodecBuilder: only the members slashexpansion and the stand-in console call, written from those calls.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.datafixers.Products;
import com.mojang.datafixers.kinds.App;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * One field of a record codec (a getter plus the map codec that reads it), or, once
 * {@code apply} has run, the whole record. Decoding reads the fields in order and stops at the
 * first error.
 */
public final class RecordCodecBuilder<O, F> implements App<RecordCodecBuilder.Mu<O>, F> {
    private final Function<O, F> getter;
    private final MapCodec<F> decoder;

    private RecordCodecBuilder(Function<O, F> getter, MapCodec<F> decoder) {
        this.getter = getter;
        this.decoder = decoder;
    }

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
        return new RecordCodecBuilder<>(getter, codec);
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) {
        return unbox(builder.apply(new Instance<>())).decoder;
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) {
        return mapCodec(builder).codec();
    }

    public Function<O, F> getter() {
        return getter;
    }

    private static <O, F> RecordCodecBuilder<O, F> unbox(App<Mu<O>, F> app) {
        return (RecordCodecBuilder<O, F>) app;
    }

    /**
     * Stand-in only, called by Products.Pn.apply: a builder that reads every part in order and
     * passes the values to {@code factory}.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <F, R> App<F, R> combine(Object instance, List<? extends App<?, ?>> parts,
                                           Function<Object[], R> factory) {
        if (!(instance instanceof Instance<?>)) {
            throw new IllegalArgumentException("Not a RecordCodecBuilder.Instance: " + instance);
        }
        List<MapCodec<?>> fields = new ArrayList<>();
        for (App<?, ?> part : parts) {
            fields.add(((RecordCodecBuilder<?, ?>) part).decoder);
        }
        MapCodec<R> record = new MapCodec<>() {
            @Override
            public DataResult<R> read(JsonObject obj) {
                Object[] values = new Object[fields.size()];
                for (int i = 0; i < values.length; i++) {
                    DataResult<?> field = fields.get(i).read(obj);
                    if (field.isError()) {
                        String message = field.error().get().message();
                        return DataResult.error(() -> message);
                    }
                    values[i] = field.getOrThrow();
                }
                return DataResult.success(factory.apply(values));
            }
        };
        return (App) new RecordCodecBuilder<Object, R>(null, record);
    }

    /** Marker naming the record-codec kind for {@link App}. */
    public static final class Mu<O> {
        private Mu() {}
    }

    /** Passed to the builder function; groups the fields of the record. */
    public static final class Instance<O> {
        private Instance() {}

        public <T1> Products.P1<Mu<O>, T1> group(RecordCodecBuilder<O, T1> t1) {
            return new Products.P1<>(t1);
        }

        public <T1, T2> Products.P2<Mu<O>, T1, T2> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2) {
            return new Products.P2<>(t1, t2);
        }

        public <T1, T2, T3> Products.P3<Mu<O>, T1, T2, T3> group(
                RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3) {
            return new Products.P3<>(t1, t2, t3);
        }

        public <T1, T2, T3, T4> Products.P4<Mu<O>, T1, T2, T3, T4> group(
                RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3,
                RecordCodecBuilder<O, T4> t4) {
            return new Products.P4<>(t1, t2, t3, t4);
        }

        public <T1, T2, T3, T4, T5> Products.P5<Mu<O>, T1, T2, T3, T4, T5> group(
                RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3,
                RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5) {
            return new Products.P5<>(t1, t2, t3, t4, t5);
        }
    }
}
