// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.network.chat;

/** Chat text: literal or translatable, with appended siblings. */
public interface Component extends FormattedText, com.mojang.brigadier.Message {
    String getString();

    MutableComponent m_6881_();

    static MutableComponent m_237113_(String text) { return new MutableComponent(text, false); }

    static MutableComponent m_237115_(String key) { return new MutableComponent(key, true); }

    static MutableComponent m_237119_() { return new MutableComponent("", false); }
}
