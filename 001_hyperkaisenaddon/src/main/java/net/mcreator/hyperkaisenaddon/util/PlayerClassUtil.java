/*
 * Tracks a player's chosen class as an int in the entity's persistent data and turns it into
 * gameplay effects. setPlayerClass writes the id and immediately rebuilds the attribute modifiers.
 * tickPlayerClass repeats that rebuild every tick and then runs the per-class recovery step, which
 * is throttled by the player's tick count. When it is passed enabled as false, every class
 * modifier is stripped and no recovery runs. The multiplier getters read the same stored id and
 * return factors that callers apply to melee damage, technique damage, incoming damage and RCT
 * cost.
 */
package net.mcreator.hyperkaisenaddon.util;

import java.util.UUID;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TridentItem;

public final class PlayerClassUtil {

    /**
     * Persistent-data key holding the class id; a player with nothing stored reads back as 0,
     * which is CLASS_NONE.
     */
    public static final String NBT_PLAYER_CLASS = "HyperKaisenPlayerClass";

    public static final int CLASS_NONE = 0;
    public static final int CLASS_WARRIOR = 1;
    public static final int CLASS_HEALER = 2;
    public static final int CLASS_BLACKSMITH = 3;
    public static final int CLASS_MAGE = 4;
    public static final int CLASS_ASSASSIN = 5;
    public static final int CLASS_TANK = 6;
    public static final int CLASS_SUMMONER = 7;

    /**
     * Fixed UUIDs let each tick find the modifier it added earlier and update or remove it,
     * instead of stacking a new copy every tick.
     */
    private static final UUID HEALER_HEALTH_UUID = UUID.fromString("8eae6ad0-7e04-4d52-b45b-247fa512cd90");
    private static final UUID TANK_HEALTH_UUID = UUID.fromString("c1d2e3f4-5a6b-7c8d-9e0f-1a2b3c4d5e6f");
    private static final UUID ASSASSIN_SPEED_UUID = UUID.fromString("f6e5d4c3-b2a1-9081-7263-546372819aef");
    private static final UUID ASSASSIN_HEALTH_UUID = UUID.fromString("a9b8c7d6-e5f4-3210-9876-543210fedcba");

    /**
     * The health bonuses are flat points added to max health, and the speed bonus is a fraction of
     * base speed. The regen values are curse-power points granted on each 20-tick pulse.
     */
    private static final double HEALER_BONUS_HEALTH = 4.0D;
    private static final double TANK_BONUS_HEALTH = 20.0D;
    private static final double ASSASSIN_SPEED_BONUS = 0.15D;
    private static final double SUMMONER_CE_REGEN_PER_SECOND = 8.0D;
    private static final double MAGE_CE_REGEN_PER_SECOND = 5.0D;

    private PlayerClassUtil() {
    }

    public static boolean hasClass(Entity entity) {
        return getPlayerClass(entity) != CLASS_NONE;
    }

    public static int getPlayerClass(Entity entity) {
        // A null entity or a missing key both yield CLASS_NONE, because an absent int tag reads as
        // 0.
        return entity != null ? entity.getPersistentData().m_128451_(NBT_PLAYER_CLASS) : CLASS_NONE;
    }

    public static void setPlayerClass(ServerPlayer player, int classId) {
        player.getPersistentData().m_128405_(NBT_PLAYER_CLASS, classId);
        // The modifiers are rebuilt right away so the new class's health and speed take effect
        // before the next tick.
        syncClassAttributes(player, true);
    }

    public static void tickPlayerClass(ServerPlayer player, boolean enabled) {
        // Runs before the enabled check so that disabling the feature also removes all class
        // modifiers.
        syncClassAttributes(player, enabled);
        if (!enabled) {
            return;
        }

        int classId = getPlayerClass(player);
        if (classId == CLASS_HEALER) {
            applyHealerSustain(player);
        } else if (classId == CLASS_MAGE) {
            applyMageRecovery(player);
        } else if (classId == CLASS_SUMMONER) {
            applySummonerRecovery(player);
        }
    }

    public static double getDirectDamageMultiplier(ServerPlayer player) {
        return switch (getPlayerClass(player)) {
            case CLASS_WARRIOR -> 1.20D;
            // The Blacksmith bonus depends on the item held at the moment of the hit, so swapping
            // to a non-weapon drops it back to 1.0.
            case CLASS_BLACKSMITH -> isWeaponFocused(player.m_21205_()) ? 1.25D : 1.0D;
            // Tank deals 15% less direct damage, and getTankDamageReduction also scales the damage
            // it takes by the same factor.
            case CLASS_TANK -> 0.85D;
            default -> 1.0D;
        };
    }

    public static double getTechniqueDamageMultiplier(Entity entity) {
        int classId = getPlayerClass(entity);
        if (classId == CLASS_MAGE) {
            return 1.18D;
        } else if (classId == CLASS_SUMMONER) {
            return 1.12D;
        } else if (classId == CLASS_TANK) {
            return 0.85D;
        }
        return 1.0D;
    }

    public static boolean isBehindTarget(Entity attacker, Entity target) {
        if (attacker == null || target == null) {
            return false;
        }

        // Only the horizontal offset from target to attacker is used, so height differences are
        // ignored.
        double dx = attacker.m_20185_() - target.m_20185_();
        double dz = attacker.m_20189_() - target.m_20189_();
        double len = Math.sqrt(dx * dx + dz * dz);
        // An attacker standing at the target's exact X/Z has no direction; it is treated as not
        // behind, which also avoids dividing by zero.
        if (len < 0.001D) {
            return false;
        }

        dx /= len;
        dz /= len;

        // The yaw is turned into a horizontal look vector. For example, yaw 0 gives look (0, 1).
        // An attacker 2 blocks toward −Z gives a unit offset of (0, −1) and a dot product of −1,
        // which is below −0.5, so it counts as behind. Any spot within 60° of directly behind
        // qualifies.
        float yaw = target.m_146908_() * ((float) Math.PI / 180F);
        double lookX = -Math.sin(yaw);
        double lookZ = Math.cos(yaw);

        // Attacker counts as behind when it lies clearly opposite the target's facing direction
        return (dx * lookX + dz * lookZ) < -0.5D;
    }

    public static double getBackstabMultiplier(ServerPlayer attacker, Entity target) {
        if (getPlayerClass(attacker) != CLASS_ASSASSIN) {
            return 1.0D;
        }
        // Assassins get 30% extra only when attacking from behind; every other class always gets
        // 1.0.
        return isBehindTarget(attacker, target) ? 1.30D : 1.0D;
    }

    public static float getTankDamageReduction(Entity target) {
        if (getPlayerClass(target) != CLASS_TANK) {
            return 1.0F;
        }
        return 0.85F;
    }

    public static double getRctCostMultiplier(Entity entity) {
        int classId = getPlayerClass(entity);
        if (classId == CLASS_HEALER) {
            // Lower values make RCT cheaper: Healers pay 75% and Mages pay 85% of the normal cost.
            return 0.75D;
        } else if (classId == CLASS_MAGE) {
            return 0.85D;
        }
        return 1.0D;
    }

    public static String getClassName(int classId) {
        return switch (classId) {
            case CLASS_WARRIOR -> "Warrior";
            case CLASS_HEALER -> "Healer";
            case CLASS_BLACKSMITH -> "Blacksmith";
            case CLASS_MAGE -> "Mage";
            case CLASS_ASSASSIN -> "Assassin";
            case CLASS_TANK -> "Tank";
            case CLASS_SUMMONER -> "Summoner";
            default -> "None";
        };
    }

    public static Component getSelectionMessage(int classId) {
        // Builds a literal chat line using § colour and format codes around the class name.
        return Component.m_237113_("§6§l✦ §f" + getClassName(classId) + " §6class selected!");
    }

    private static void applyHealerSustain(ServerPlayer player) {
        // The Healer only regenerates while the reverse cursed technique effect is active on them.
        if (!player.m_21023_(JujutsucraftModMobEffects.REVERSE_CURSED_TECHNIQUE.get())) {
            return;
        }
        // Heals 1 health every 10 ticks, which is about 2 health per second at 20 ticks per
        // second. Healing stops once the player is at max health.
        if (player.f_19797_ % 10 != 0) {
            return;
        }
        if (player.m_21223_() >= player.m_21233_()) {
            return;
        }
        player.m_5634_(1.0F);
    }

    private static void applyMageRecovery(ServerPlayer player) {
        if (player.f_19797_ % 20 != 0) {
            return;
        }
        player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY).ifPresent(cap -> {
            // Curse power is capped at its max. For example, with 98 of 100, the Mage rises to 100
            // rather than 103.
            double nextValue = Math.min(cap.PlayerCursePowerMAX, cap.PlayerCursePower + MAGE_CE_REGEN_PER_SECOND);
            // The capability is synced to the client only when the value actually rose, so a
            // player already at max sends no packet.
            if (nextValue > cap.PlayerCursePower) {
                cap.PlayerCursePower = nextValue;
                cap.syncPlayerVariables(player);
            }
        });
    }

    private static void applySummonerRecovery(ServerPlayer player) {
        if (player.f_19797_ % 20 != 0) {
            return;
        }

        player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY).ifPresent(cap -> {
            double nextValue = Math.min(cap.PlayerCursePowerMAX, cap.PlayerCursePower + SUMMONER_CE_REGEN_PER_SECOND);
            if (nextValue > cap.PlayerCursePower) {
                cap.PlayerCursePower = nextValue;
                cap.syncPlayerVariables(player);
            }
        });
    }

    private static void syncClassAttributes(ServerPlayer player, boolean enabled) {
        // When disabled, every modifier is requested with amount 0, which removes any that are
        // present.
        int classId = enabled ? getPlayerClass(player) : CLASS_NONE;

        syncModifier(player, Attributes.f_22276_, HEALER_HEALTH_UUID, "hyperkaisen_healer_bonus_health",
                classId == CLASS_HEALER ? HEALER_BONUS_HEALTH : 0.0D, AttributeModifier.Operation.ADDITION);
        syncModifier(player, Attributes.f_22276_, TANK_HEALTH_UUID, "hyperkaisen_tank_bonus_health",
                classId == CLASS_TANK ? TANK_BONUS_HEALTH : 0.0D, AttributeModifier.Operation.ADDITION);
        syncModifier(player, Attributes.f_22279_, ASSASSIN_SPEED_UUID, "hyperkaisen_assassin_speed",
                classId == CLASS_ASSASSIN ? ASSASSIN_SPEED_BONUS : 0.0D, AttributeModifier.Operation.MULTIPLY_BASE);
        // With MULTIPLY_BASE, −0.10 takes 10% of base max health. A base of 20 gives −2, so an
        // Assassin has 18 before other modifiers.
        syncModifier(player, Attributes.f_22276_, ASSASSIN_HEALTH_UUID, "hyperkaisen_assassin_health",
                classId == CLASS_ASSASSIN ? -0.10D : 0.0D, AttributeModifier.Operation.MULTIPLY_BASE);

        // Removing a health bonus can leave current health above the new max, so it is clamped
        // down. For example, a Tank dropping from 40 to 20 max health is cut to 20.
        if (player.m_21223_() > player.m_21233_()) {
            player.m_21153_(player.m_21233_());
        }
    }

    // Adds, replaces or removes the modifier so it matches the wanted amount (zero means absent)
    private static void syncModifier(ServerPlayer player, Attribute attribute, UUID uuid, String name, double amount,
            AttributeModifier.Operation operation) {
        AttributeInstance attr = player.m_21051_(attribute);
        // Attributes the player lacks are skipped silently.
        if (attr == null) {
            return;
        }

        AttributeModifier existing = attr.m_22111_(uuid);
        boolean hasIt = existing != null;
        // An amount of exactly 0 means the modifier should not exist at all.
        boolean needsIt = amount != 0.0D;

        if (needsIt && !hasIt) {
            attr.m_22125_(new AttributeModifier(uuid, name, amount, operation));
        } else if (needsIt && Math.abs(existing.m_22218_() - amount) > 0.001D) {
            attr.m_22120_(uuid);
            attr.m_22125_(new AttributeModifier(uuid, name, amount, operation));
        } else if (!needsIt && hasIt) {
            attr.m_22120_(uuid);
        }
    }

    private static boolean isWeaponFocused(ItemStack stack) {
        // Checks the item type held in the main hand, so sword, axe and trident subclasses also
        // count as weapons.
        return stack.m_41720_() instanceof SwordItem || stack.m_41720_() instanceof AxeItem
                || stack.m_41720_() instanceof TridentItem;
    }
}
