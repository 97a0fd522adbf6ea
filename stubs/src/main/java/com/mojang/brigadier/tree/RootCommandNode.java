// Stand-in for Brigadier's com.mojang.brigadier.tree.RootCommandNode: only the members slashexpansion and the stand-in console call, written from those calls.
package com.mojang.brigadier.tree;

/** The nameless top of the tree; its children are the registered commands. */
public class RootCommandNode<S> extends CommandNode<S> {
    public RootCommandNode() {
        super("", s -> true, null);
    }
}
