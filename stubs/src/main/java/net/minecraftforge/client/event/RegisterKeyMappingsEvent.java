// Stand-in for Forge 47: not the real class, only the members this mod uses.
package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.Event;

/** Fired on the mod bus: mappings registered here get the key presses. */
public class RegisterKeyMappingsEvent extends Event {
    public void register(KeyMapping mapping) { KeyMapping.ALL.add(mapping); }
}
