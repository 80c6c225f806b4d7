// Stand-in for Brigadier's StringArgumentType: a single word, or a quoted string.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;

public final class StringArgumentType implements ArgumentType<String> {
    private final boolean quotable;

    private StringArgumentType(boolean quotable) {
        this.quotable = quotable;
    }

    public static StringArgumentType word() { return new StringArgumentType(false); }

    public static StringArgumentType string() { return new StringArgumentType(true); }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(StringReader reader) {
        String value = quotable ? reader.readString() : reader.readUnquotedString();
        // Brigadier accepts an empty word; this stub rejects it.
        if (value.isEmpty()) throw new IllegalArgumentException("Expected string");
        return value;
    }
}
