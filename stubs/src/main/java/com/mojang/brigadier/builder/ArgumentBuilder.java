// Stand-in for Brigadier's ArgumentBuilder: here a builder is also the command node it builds.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    private Command<S> command;
    private Predicate<S> requirement = source -> true;

    public T then(ArgumentBuilder<S, ?> child) {
        // Brigadier merges children of one name. This stub keeps both, and the first match wins.
        children.add(child);
        return getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return getThis();
    }

    public boolean canUse(S source) { return requirement.test(source); }

    public List<ArgumentBuilder<S, ?>> getChildren() { return children; }

    public Command<S> getCommand() { return command; }

    protected abstract T getThis();

    /** Reads this node at the reader's cursor, putting what it parsed into arguments; throws when it does not match. */
    public abstract void parse(StringReader reader, Map<String, Object> arguments);
}
