// Stand-in for DataFixerUpper's com.mojang.serialization.Codec: only the members slashexpansion and the stand-in console call, written from those calls.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

/**
 * Decodes values from JSON. Stand-in: {@link #read(JsonElement)} is the one abstract method, so a
 * lambda {@code json -> DataResult} is a codec. Encoding is not stood in.
 */
@FunctionalInterface
public interface Codec<A> {
    Codec<Integer> INT = json -> number(json).map(Number::intValue);
    Codec<Float> FLOAT = json -> number(json).map(Number::floatValue);
    Codec<Double> DOUBLE = json -> number(json).map(Number::doubleValue);
    Codec<String> STRING = json -> json instanceof JsonPrimitive p && p.isString()
            ? DataResult.success(p.getAsString())
            : DataResult.error(() -> "Not a string: " + json);
    Codec<Boolean> BOOL = json -> json instanceof JsonPrimitive p && p.isBoolean()
            ? DataResult.success(p.getAsBoolean())
            : DataResult.error(() -> "Not a boolean: " + json);

    /** Stand-in only: decodes one JSON value. */
    DataResult<A> read(JsonElement json);

    default DataResult<A> parse(DynamicOps<JsonElement> ops, JsonElement input) {
        return read(input);
    }

    /** Reads the value of the named key of a JSON object; a missing key is an error. */
    default MapCodec<A> fieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            @Override
            public DataResult<A> read(JsonObject obj) {
                JsonElement value = obj.get(name);
                if (value == null) {
                    return DataResult.error(() -> "No key " + name + " in " + obj);
                }
                DataResult<A> result = self.read(value);
                if (result.isError()) {
                    String message = result.error().get().message();
                    return DataResult.error(() -> name + ": " + message);
                }
                return result;
            }

            @Override
            public String toString() {
                return "Field[" + name + "]";
            }
        };
    }

    /** Reads a JSON array whose elements all decode. */
    default Codec<List<A>> listOf() {
        return json -> {
            if (!(json instanceof JsonArray array)) {
                return DataResult.error(() -> "Not a list: " + json);
            }
            List<A> out = new ArrayList<>();
            for (int i = 0; i < array.size(); i++) {
                DataResult<A> element = read(array.get(i));
                if (element.isError()) {
                    int index = i;
                    String message = element.error().get().message();
                    return DataResult.error(() -> "Element " + index + ": " + message);
                }
                out.add(element.getOrThrow());
            }
            return DataResult.success(Collections.unmodifiableList(out));
        };
    }

    /** The same JSON read as another type; {@code from} is for encoding, which is not stood in. */
    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return json -> read(json).map(to);
    }

    private static DataResult<Number> number(JsonElement json) {
        if (json instanceof JsonPrimitive p && p.isNumber()) {
            return DataResult.success(p.getAsNumber());
        }
        return DataResult.error(() -> "Not a number: " + json);
    }
}
