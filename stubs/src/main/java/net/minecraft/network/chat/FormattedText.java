// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.network.chat;

/** Text that can be measured and split by a Font. */
public interface FormattedText {
    String getString();
}
