// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.world.level.block.state;

/** Only solid ground or air in the stand-in's flat world. */
public class BlockState {
    public static final BlockState AIR = new BlockState(false);
    public static final BlockState STONE = new BlockState(true);

    private final boolean solid;

    private BlockState(boolean solid) { this.solid = solid; }

    public boolean m_280296_() { return solid; }
}
