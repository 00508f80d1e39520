// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, GameRules rules) {
        super(false, rules);
        this.server = server;
    }

    @Override public List<ServerPlayer> m_6907_() { return server.m_6846_().m_11314_(); }

    /** addFreshEntity: Forge's EntityJoinLevelEvent may cancel it. */
    @Override public boolean m_7967_(Entity entity) {
        entity.setLevel(this);
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        entities.add(entity);
        return true;
    }

    /** sendParticles: the stand-in shows nothing and reports the count sent. */
    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        return count;
    }

    /** One tick of the level: the game time advances and every entity ticks. */
    public void tick() {
        gameTime++;
        for (Entity e : List.copyOf(entities)) if (e.m_6084_() && !(e instanceof ServerPlayer)) e.m_8119_();
    }
}
