// Stand-in for Brigadier's com.mojang.brigadier.CommandDispatcher: only the members slashexpansion and the stand-in console call, written from those calls.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds the command tree and runs typed commands against it. The input has no leading '/'.
 * Tokens are separated by single spaces; at each node a literal child named like the token
 * wins over argument children; nodes whose requirement fails for the source are skipped.
 */
public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public RootCommandNode<S> getRoot() {
        return root;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandNode<S> node = root;
        Map<String, Object> arguments = new LinkedHashMap<>();
        int cursor = 0;
        if (!input.isEmpty()) {
            // Here each space-separated token goes whole to an argument type, whereas Brigadier's
            // argument types read from the input themselves and so may take up more than one word.
            for (String token : input.split(" ", -1)) {
                int end = cursor + token.length();
                CommandNode<S> next = null;
                CommandSyntaxException argumentError = null;

                CommandNode<S> literal = node.getChild(token);
                if (literal instanceof LiteralCommandNode && literal.canUse(source)) {
                    next = literal;
                } else {
                    // The first argument child that parses is taken and the rest are not tried,
                    // while Brigadier parses every relevant child and chooses among the results.
                    for (CommandNode<S> child : node.getChildren()) {
                        if (!(child instanceof ArgumentCommandNode<S, ?> argument) || !child.canUse(source)) {
                            continue;
                        }
                        try {
                            arguments.put(argument.getName(), argument.getType().parse(token));
                            next = child;
                            break;
                        } catch (CommandSyntaxException e) {
                            if (argumentError == null) {
                                argumentError = e;
                            }
                        }
                    }
                }

                if (next == null) {
                    String reason = argumentError != null ? argumentError.getMessage() : "Unknown or incomplete command";
                    throw new CommandSyntaxException(reason + " at position " + cursor + ": "
                            + input.substring(0, end) + "<--[HERE]");
                }
                node = next;
                cursor = end + 1;
            }
        }
        Command<S> command = node.getCommand();
        if (node == root || command == null) {
            throw new CommandSyntaxException("Unknown or incomplete command at position " + input.length() + ": "
                    + input + "<--[HERE]");
        }
        return command.run(new CommandContext<>(source, input, arguments));
    }
}
