// Stand-in for Brigadier: not the real library, only the members this mod uses.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.Dynamic2CommandExceptionType;

/** A number read from the input and refused outside its bounds. */
abstract class BoundedArgumentType<T extends Comparable<T>> implements ArgumentType<T> {
    interface Reader<T> {
        T read(StringReader reader) throws CommandSyntaxException;
    }

    private final T minimum;
    private final T maximum;
    private final Reader<T> reader;
    private final Dynamic2CommandExceptionType tooLow;
    private final Dynamic2CommandExceptionType tooHigh;

    BoundedArgumentType(String kind, T minimum, T maximum, Reader<T> reader) {
        this.minimum = minimum;
        this.maximum = maximum;
        this.reader = reader;
        this.tooLow = new Dynamic2CommandExceptionType((min, found) -> new LiteralMessage(kind + " must not be less than " + min + ", found " + found));
        this.tooHigh = new Dynamic2CommandExceptionType((max, found) -> new LiteralMessage(kind + " must not be more than " + max + ", found " + found));
    }

    @Override
    public T parse(StringReader input) throws CommandSyntaxException {
        T value = reader.read(input);
        if (value.compareTo(minimum) < 0) {
            // Unlike Brigadier, the reader's cursor is not moved back to where the number began
            // before either range error is thrown.
            throw tooLow.create(minimum, value);
        }
        if (value.compareTo(maximum) > 0) {
            throw tooHigh.create(maximum, value);
        }
        return value;
    }
}
