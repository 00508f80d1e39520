// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.CapabilityProvider;

/** An entity in a level: position, rotation, persistent data and Forge capabilities. */
public class Entity extends CapabilityProvider {
    private final EntityType<?> type;
    private Level level;
    private UUID uuid = UUID.randomUUID();
    private final CompoundTag persistentData = new CompoundTag();
    private double x, y, z;
    private float yRot, xRot;
    public float f_19859_, f_19860_;
    public int f_19797_;
    public float f_19789_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private boolean removed, shiftKeyDown, sprinting, invisible;
    private Pose pose = Pose.STANDING;
    private final RandomSource random = RandomSource.m_216327_();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        gatherCapabilities();
    }

    public Level m_9236_() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public EntityType<?> m_6095_() { return type; }
    public CompoundTag getPersistentData() { return persistentData; }
    public UUID m_20148_() { return uuid; }
    /** setUUID. */
    public void m_20084_(UUID id) { this.uuid = id; }
    public String m_20149_() { return uuid.toString(); }
    public RandomSource m_217043_() { return random; }

    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }
    public void m_6034_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void m_6021_(double x, double y, double z) { m_6034_(x, y, z); }
    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float v) { yRot = v; }
    public void m_146926_(float v) { xRot = v; }
    public float m_20206_() { return type.height; }
    public float m_20192_() { return type.height * 0.85F; }
    public AABB m_20191_() {
        double w = type.width / 2;
        return new AABB(x - w, y, z - w, x + w, y + type.height, z + w);
    }
    public Vec3 m_146892_() { return new Vec3(x, y + m_20192_(), z); }
    /**
     * The partial tick is ignored and the current eye position is returned; Minecraft interpolates
     * between the previous tick's position and this one.
     */
    public Vec3 m_20299_(float partialTick) { return m_146892_(); }
    /** Look vector from the yaw and pitch. */
    public Vec3 m_20154_() {
        double p = Math.toRadians(xRot), yw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yw) * Math.cos(p), -Math.sin(p), Math.cos(yw) * Math.cos(p));
    }
    public double m_20275_(double ox, double oy, double oz) {
        double dx = x - ox, dy = y - oy, dz = z - oz;
        return dx * dx + dy * dy + dz * dz;
    }

    /**
     * The motion is only stored; unlike Minecraft, where a living entity's travel step moves it by
     * this vector, nothing here moves the entity by it.
     */
    public void m_20334_(double dx, double dy, double dz) { deltaMovement = new Vec3(dx, dy, dz); }

    public boolean m_6144_() { return shiftKeyDown; }
    public void m_20260_(boolean v) { shiftKeyDown = v; }
    public boolean m_20142_() { return sprinting; }
    public void m_6858_(boolean v) { sprinting = v; }
    public void m_6842_(boolean v) { invisible = v; }
    public Pose m_20089_() { return pose; }
    public void m_20124_(Pose p) { pose = p; }

    /**
     * The name is a literal built from the type id, so "minecraft:player" gives "Player";
     * Minecraft uses a translatable type name and returns a custom name when one is set.
     */
    public Component m_7755_() { return Component.m_237113_(type.name); }
    public Component m_5446_() { return m_7755_(); }
    public boolean m_6084_() { return !removed; }
    public void m_146870_() {
        removed = true;
        if (level != null) level.removeEntity(this);
    }
    public boolean m_7307_(Entity other) { return false; }

    public DamageSources m_269291_() { return level.m_269111_(); }

    /** Plain entities take no damage. */
    public boolean m_6469_(DamageSource source, float amount) { return false; }

    /** One game tick. */
    public void m_8119_() { f_19797_++; f_19859_ = yRot; f_19860_ = xRot; }

}
