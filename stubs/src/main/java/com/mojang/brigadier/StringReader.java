// Stand-in for Brigadier: not the real library, only the members this mod uses.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

/** A cursor over a command string, with readers for the basic value kinds. */
public class StringReader {
    private static final SimpleCommandExceptionType EXPECTED_INT = simple("Expected integer");
    private static final SimpleCommandExceptionType EXPECTED_LONG = simple("Expected long");
    private static final SimpleCommandExceptionType EXPECTED_DOUBLE = simple("Expected double");
    private static final DynamicCommandExceptionType INVALID_INT = invalid("Invalid integer '%s'");
    private static final DynamicCommandExceptionType INVALID_LONG = invalid("Invalid long '%s'");
    private static final DynamicCommandExceptionType INVALID_DOUBLE = invalid("Invalid double '%s'");

    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public String getString() {
        return string;
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public int getTotalLength() {
        return string.length();
    }

    public String getRemaining() {
        return string.substring(cursor);
    }

    public boolean canRead(int length) {
        return cursor + length <= string.length();
    }

    public boolean canRead() {
        return canRead(1);
    }

    public char peek() {
        return string.charAt(cursor);
    }

    public void skip() {
        cursor++;
    }

    public static boolean isAllowedInUnquotedString(char c) {
        return (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')
                || c == '_' || c == '-' || c == '.' || c == '+';
    }

    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && isAllowedInUnquotedString(peek())) {
            skip();
        }
        return string.substring(start, cursor);
    }

    public int readInt() throws CommandSyntaxException {
        return readNumber(Integer::parseInt, EXPECTED_INT, INVALID_INT);
    }

    public long readLong() throws CommandSyntaxException {
        return readNumber(Long::parseLong, EXPECTED_LONG, INVALID_LONG);
    }

    public double readDouble() throws CommandSyntaxException {
        return readNumber(Double::parseDouble, EXPECTED_DOUBLE, INVALID_DOUBLE);
    }

    /** Digits, '.' and '-' up to the next other character, parsed. */
    private <T> T readNumber(java.util.function.Function<String, T> parser, SimpleCommandExceptionType expected,
            DynamicCommandExceptionType invalid) throws CommandSyntaxException {
        int start = cursor;
        while (canRead() && ((peek() >= '0' && peek() <= '9') || peek() == '.' || peek() == '-')) {
            skip();
        }
        String text = string.substring(start, cursor);
        if (text.isEmpty()) {
            // The error is created without the reader, so no position goes with it; Brigadier uses
            // createWithContext here, and its message also shows where reading stopped.
            throw expected.create();
        }
        try {
            return parser.apply(text);
        } catch (NumberFormatException e) {
            // The cursor stays after the rejected text in this stub; Brigadier sets it back to
            // start before throwing.
            throw invalid.create(text);
        }
    }

    private static SimpleCommandExceptionType simple(String text) {
        return new SimpleCommandExceptionType(new LiteralMessage(text));
    }

    private static DynamicCommandExceptionType invalid(String format) {
        return new DynamicCommandExceptionType(value -> new LiteralMessage(String.format(format, value)));
    }
}
