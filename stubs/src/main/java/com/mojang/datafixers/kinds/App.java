// Stand-in for DataFixerUpper's com.mojang.datafixers.kinds.App: only the members slashexpansion and the stand-in console call, written from those calls.
package com.mojang.datafixers.kinds;

/** Marker: a value of kind F applied to A (a RecordCodecBuilder in the stand-in). */
public interface App<F, A> {
}
