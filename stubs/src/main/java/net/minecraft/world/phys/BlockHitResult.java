// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
    private final Direction direction;
    private final BlockPos blockPos;
    private final boolean miss;

    public BlockHitResult(Vec3 location, Direction direction, BlockPos pos, boolean miss) {
        // HitResult drops this location here; the game keeps it for getLocation.
        super(location);
        this.direction = direction;
        this.blockPos = pos;
        this.miss = miss;
    }

    public Type m_6662_() { return miss ? Type.MISS : Type.BLOCK; }
    public BlockPos m_82425_() { return blockPos; }
    public Direction m_82434_() { return direction; }
}
