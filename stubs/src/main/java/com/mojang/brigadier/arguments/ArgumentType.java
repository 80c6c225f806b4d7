// Stand-in for Brigadier's ArgumentType: reads one argument from the command line.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;

public interface ArgumentType<T> {
    /**
     * Failure is an IllegalArgumentException here, not Brigadier's CommandSyntaxException.
     */
    T parse(StringReader reader);
}
