// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class CreativeModeTabs {
    private CreativeModeTabs() {}

    public static final ResourceKey<CreativeModeTab> f_256869_ = ResourceKey.m_135785_(Registries.f_279569_, new ResourceLocation("minecraft", "tools_and_utilities"));

    /** The vanilla tabs, by key; their own items are not listed by the stand-in. */
    public static CreativeModeTab vanilla(ResourceKey<CreativeModeTab> key) {
        return CreativeModeTab.builder().m_257941_(Component.m_237115_("itemGroup." + key.m_135782_().m_135815_())).m_257652_();
    }
}
