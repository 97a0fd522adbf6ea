// Stand-in for DataFixerUpper's com.mojang.serialization.MapCodec: only the members slashexpansion and the stand-in console call, written from those calls.
package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

/** Decodes a value from the keys of a JSON object. */
public abstract class MapCodec<A> {
    /** Stand-in only: decodes from the given object. */
    public abstract DataResult<A> read(JsonObject obj);

    /** One field of a record codec, read with this codec; {@code getter} would serve encoding. */
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }

    /** A codec for a whole JSON value, which must be an object. */
    public Codec<A> codec() {
        return json -> json instanceof JsonObject obj
                ? read(obj)
                : DataResult.error(() -> "Not a JSON object: " + json);
    }
}
