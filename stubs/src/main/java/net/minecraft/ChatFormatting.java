// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft;

public enum ChatFormatting {
    GREEN('a'), RED('c'), YELLOW('e'), BOLD('l');

    private final char code;

    ChatFormatting(char code) { this.code = code; }

    @Override public String toString() { return "\u00a7" + code; }
}
