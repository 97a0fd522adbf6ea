// Stand-in for Brigadier's com.mojang.brigadier.arguments.ArgumentType: only the members slashexpansion and the stand-in console call, written from those calls.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * The kind of value an argument node accepts. Stand-in only: the dispatcher splits the input on
 * spaces and hands each token to {@link #parse(String)}.
 */
public interface ArgumentType<T> {
    T parse(String token) throws CommandSyntaxException;
}
