// Stand-in for Forge 47: not the real class, only the members this mod uses.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.api.IEventBus;

public final class MinecraftForge {
    private MinecraftForge() {}

    public static final IEventBus EVENT_BUS = new IEventBus();
}
