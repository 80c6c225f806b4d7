// Stand-in for Brigadier's StringReader: a command line and the place it has been read to.
package com.mojang.brigadier;

/**
 * Reads words and quoted strings from a command line at a cursor; unlike Brigadier, a backslash
 * here keeps whatever character follows it, and an unclosed quote throws IllegalArgumentException
 * rather than a CommandSyntaxException.
 */
public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string, int cursor) {
        this.string = string;
        this.cursor = cursor;
    }

    public int getCursor() { return cursor; }

    public void setCursor(int cursor) { this.cursor = cursor; }

    public String getRemaining() { return string.substring(cursor); }

    public boolean canRead() { return cursor < string.length(); }

    public static boolean isAllowedInUnquotedString(char c) {
        return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z'
                || c == '_' || c == '-' || c == '.' || c == '+';
    }

    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && isAllowedInUnquotedString(string.charAt(cursor))) cursor++;
        return string.substring(start, cursor);
    }

    /** A quoted string (with backslash escapes) or an unquoted one. */
    public String readString() {
        if (!canRead() || (string.charAt(cursor) != '"' && string.charAt(cursor) != '\'')) return readUnquotedString();
        char quote = string.charAt(cursor++);
        StringBuilder out = new StringBuilder();
        while (canRead()) {
            char c = string.charAt(cursor++);
            if (c == '\\' && canRead()) out.append(string.charAt(cursor++));
            else if (c == quote) return out.toString();
            else out.append(c);
        }
        throw new IllegalArgumentException("Unclosed quoted string");
    }
}
