// Stand-in for Forge 47: not the real class, only the members this mod uses.
package net.minecraftforge.eventbus.api;

public enum EventPriority { NORMAL }
