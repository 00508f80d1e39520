// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.world.entity.ai.attributes;

/** Passed to effect hooks; unused by the stand-in. */
public class AttributeMap {
}
