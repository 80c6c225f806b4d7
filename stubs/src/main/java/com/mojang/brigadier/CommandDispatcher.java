// Stand-in for Brigadier's CommandDispatcher: the command tree, parsed word by word and run.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    /**
     * Returns the builder itself, where Brigadier returns the built LiteralCommandNode.
     */
    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        root.then(command);
        return command;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = root;
        int cursor = 0;
        while (cursor < input.length()) {
            if (node != root) {
                if (input.charAt(cursor) != ' ') throw incorrect(input, cursor);
                cursor++;
            }
            ArgumentBuilder<S, ?> next = null;
            // a literal that matches wins over any argument, as in Brigadier
            for (int pass = 0; pass < 2 && next == null; pass++) {
                for (ArgumentBuilder<S, ?> child : node.getChildren()) {
                    if (child instanceof LiteralArgumentBuilder != (pass == 0) || !child.canUse(source)) continue;
                    StringReader reader = new StringReader(input, cursor);
                    try {
                        child.parse(reader, arguments);
                    } catch (IllegalArgumentException e) {
                        continue;
                    }
                    next = child;
                    cursor = reader.getCursor();
                    break;
                }
            }
            if (next == null) throw incorrect(input, cursor);
            node = next;
        }
        if (node == root || node.getCommand() == null) throw unknown(input, cursor);
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    private static CommandSyntaxException unknown(String input, int cursor) {
        return new CommandSyntaxException("Unknown or incomplete command: " + input.substring(0, cursor) + "<--[HERE]");
    }

    private static CommandSyntaxException incorrect(String input, int cursor) {
        int end = input.indexOf(' ', cursor + 1);
        return new CommandSyntaxException("Incorrect argument for command: " + input.substring(0, end < 0 ? input.length() : end) + "<--[HERE]");
    }
}
