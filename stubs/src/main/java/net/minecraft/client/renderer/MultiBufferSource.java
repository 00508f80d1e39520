// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.client.renderer;

/** Where render calls would write; the stand-in draws nothing. */
public interface MultiBufferSource {
}
