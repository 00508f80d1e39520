// Stand-in for Brigadier: not the real library, only the members this mod uses.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;

public class IntegerArgumentType extends BoundedArgumentType<Integer> {
    private IntegerArgumentType(int minimum, int maximum) {
        super("Integer", minimum, maximum, StringReader::readInt);
    }

    public static IntegerArgumentType integer() {
        return integer(Integer.MIN_VALUE);
    }

    public static IntegerArgumentType integer(int min) {
        return new IntegerArgumentType(min, Integer.MAX_VALUE);
    }

    public static int getInteger(CommandContext<?> context, String name) {
        return context.getArgument(name, Integer.class);
    }
}
