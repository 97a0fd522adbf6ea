// Stand-in for Brigadier's com.mojang.brigadier.exceptions.CommandSyntaxException: only the members slashexpansion and the stand-in console call, written from those calls.
package com.mojang.brigadier.exceptions;

/** A typed command that could not be parsed or run. The constructor taking a message is stand-in only. */
public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
