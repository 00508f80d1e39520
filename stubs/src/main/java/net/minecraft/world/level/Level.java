// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** A flat world: solid below y = 64, air above; its entities, game time and game rules. */
public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("minecraft", "overworld"));

    public final boolean f_46443_;
    protected final List<Entity> entities = new ArrayList<>();
    private final LevelData levelData;
    private final DamageSources damageSources = new DamageSources();
    protected long gameTime;

    protected Level(boolean clientSide, GameRules rules) {
        this.f_46443_ = clientSide;
        this.levelData = new LevelData(rules);
    }

    public boolean m_5776_() { return f_46443_; }
    @Override public LevelData m_6106_() { return levelData; }
    public GameRules m_46469_() { return levelData.m_5470_(); }
    public long m_46467_() { return gameTime; }
    /**
     * Always the overworld key here; the game returns the key of this level's own dimension.
     */
    public ResourceKey<Level> m_46472_() { return f_46428_; }
    public DamageSources m_269111_() { return damageSources; }
    public int m_141937_() { return -64; }
    public int m_151558_() { return 320; }

    public BlockState m_8055_(BlockPos pos) { return pos.m_123342_() < 64 ? BlockState.STONE : BlockState.AIR; }

    public List<Entity> getEntities() { return entities; }

    /** addFreshEntity */
    public boolean m_7967_(Entity entity) {
        // Always adds and returns true; the game's addFreshEntity returns false for an entity
        // whose UUID is already in the level, and Forge's EntityJoinLevelEvent can cancel it.
        entity.setLevel(this);
        entities.add(entity);
        return true;
    }

    public void removeEntity(Entity entity) { entities.remove(entity); }

    public List<? extends Player> m_6907_() { return entities.stream().filter(e -> e instanceof Player).map(e -> (Player) e).toList(); }

    @Override public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : List.copyOf(entities))
            if (type.isInstance(e) && e.m_20191_().m_82381_(box) && filter.test(type.cast(e))) out.add(type.cast(e));
        return out;
    }

    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> out = m_6443_(Entity.class, box, filter);
        out.remove(except);
        return out;
    }

    /** playSound: the stand-in plays nothing. */
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}

    /** clip: walks the segment in small steps until it enters a solid block. */
    public BlockHitResult m_45547_(ClipContext ctx) {
        Vec3 from = ctx.m_45702_(), to = ctx.m_45693_();
        double len = from.m_82554_(to);
        // Samples every 1/8 block, so the hit point may lie up to a step inside the ground; the
        // game walks every block the ray crosses and returns the exact point on the face.
        int steps = Math.max(1, (int) Math.ceil(len * 8));
        BlockPos last = BlockPos.m_274561_(from.f_82479_, from.f_82480_, from.f_82481_);
        for (int i = 1; i <= steps; i++) {
            Vec3 p = from.m_82549_(to.m_82546_(from).m_82490_((double) i / steps));
            BlockPos pos = BlockPos.m_274561_(p.f_82479_, p.f_82480_, p.f_82481_);
            if (m_8055_(pos).m_280296_()) {
                Direction face = pos.m_123342_() < last.m_123342_() ? Direction.UP : pos.m_123342_() > last.m_123342_() ? Direction.DOWN
                        : pos.m_123341_() > last.m_123341_() ? Direction.WEST : pos.m_123341_() < last.m_123341_() ? Direction.EAST
                        : pos.m_123343_() > last.m_123343_() ? Direction.NORTH : Direction.SOUTH;
                return new BlockHitResult(p, face, pos, false);
            }
            last = pos;
        }
        return new BlockHitResult(to, Direction.UP, BlockPos.m_274561_(to.f_82479_, to.f_82480_, to.f_82481_), true);
    }
}
