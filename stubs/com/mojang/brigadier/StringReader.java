// Stand-in of Mojang Brigadier (stubs/): a cursor over the command line.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Function;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) { this.string = string; }
    public StringReader(StringReader other) { this(other.string); cursor = other.cursor; }

    public String getString() { return string; }
    public int getCursor() { return cursor; }
    public void setCursor(int cursor) { this.cursor = cursor; }
    public String getRemaining() { return string.substring(cursor); }
    public boolean canRead(int length) { return cursor + length <= string.length(); }
    public boolean canRead() { return canRead(1); }
    public char peek() { return string.charAt(cursor); }
    public void skip() { cursor++; }
    public CommandSyntaxException error(String message) { return new CommandSyntaxException(message, string, cursor); }

    private String readMatching(String charClass) {
        int start = cursor;
        while (canRead() && String.valueOf(peek()).matches(charClass)) skip();
        return string.substring(start, cursor);
    }

    public String readUnquotedString() { return readMatching("[0-9A-Za-z_.+-]"); }
    public int readInt() throws CommandSyntaxException { return readNumber("integer", Integer::valueOf); }
    public double readDouble() throws CommandSyntaxException { return readNumber("double", Double::valueOf); }

    private <N> N readNumber(String kind, Function<String, N> parser) throws CommandSyntaxException {
        int start = cursor;
        String n = readMatching("[0-9.-]");
        if (n.isEmpty()) throw error("Expected " + kind);
        try {
            return parser.apply(n);
        } catch (NumberFormatException e) {
            cursor = start;
            throw error("Invalid " + kind + " '" + n + "'");
        }
    }

    public boolean readBoolean() throws CommandSyntaxException {
        int start = cursor;
        // Only an unquoted word is read, so a quoted "true" fails in this stub, unlike Brigadier,
        // which reads a quoted or unquoted string here.
        String v = readUnquotedString();
        if (v.isEmpty()) throw error("Expected boolean");
        if (v.equals("true") || v.equals("false")) return v.equals("true");
        cursor = start;
        throw error("Invalid boolean, expected 'true' or 'false' but found '" + v + "'");
    }
}
