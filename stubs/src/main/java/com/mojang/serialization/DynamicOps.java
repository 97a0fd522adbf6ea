// Stand-in for DataFixerUpper's com.mojang.serialization.DynamicOps: only the members slashexpansion and the stand-in console call, written from those calls.
package com.mojang.serialization;

/** Names the data format a codec reads; the stand-in reads JSON only (see JsonOps). */
public interface DynamicOps<T> {
}
