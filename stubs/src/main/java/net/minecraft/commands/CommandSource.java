// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

/** Who receives a command's feedback. */
public interface CommandSource {
    CommandSource f_80164_ = new CommandSource() {
        public void m_213846_(Component message) {}
        public boolean m_6999_() { return false; }
        public boolean m_7028_() { return false; }
    };

    void m_213846_(Component message);
    boolean m_6999_();
    boolean m_7028_();
}
