// Stand-in for DataFixerUpper's com.mojang.serialization.JsonOps: only the members slashexpansion and the stand-in console call, written from those calls.
package com.mojang.serialization;

import com.google.gson.JsonElement;

/** The JSON format (Gson trees). */
public class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();

    protected JsonOps() {}

    @Override
    public String toString() {
        return "JSON";
    }
}
