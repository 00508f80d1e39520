// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;

/** The client's copy of the level; its game rules keep their defaults, as the server does not send them. */
public class ClientLevel extends Level {
    public ClientLevel() { super(true, new GameRules()); }
}
