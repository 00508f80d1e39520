// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package com.mojang.blaze3d.vertex;

/** Stand-in for Minecraft 1.20.1's render matrix stack: nothing is drawn here. */
public class PoseStack {
}
