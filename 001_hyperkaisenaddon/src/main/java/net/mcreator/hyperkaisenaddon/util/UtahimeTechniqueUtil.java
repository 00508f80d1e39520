package net.mcreator.hyperkaisenaddon.util;

import java.util.Optional;
import java.util.UUID;

import net.mcreator.hyperkaisenaddon.ModGameRules;
import net.mcreator.jujutsucraft.init.JujutsucraftModItems;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.jujutsucraft.procedures.AttackContinueProcedure;
import net.mcreator.jujutsucraft.procedures.AttackJumpProcedure;
import net.mcreator.jujutsucraft.procedures.AttackOverheadProcedure;
import net.mcreator.jujutsucraft.procedures.AttackStrongProcedure;
import net.mcreator.jujutsucraft.procedures.OtherDomainExpansionProcedure;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.items.ItemHandlerHelper;

/**
 * Contains the hardcoded technique logic for Utahime Iori's Cursed Technique.
 */
public class UtahimeTechniqueUtil {

    public static final int TECHNIQUE_NUMBER = 500;

    // Cooldowns in ticks
    private static final int OVERHEAD_ATTACK_COOLDOWN_TICKS = 30;
    private static final int KNOCKBACK_ATTACK_COOLDOWN_TICKS = 40;
    private static final int SOLO_FORBIDDEN_AREA_COOLDOWN_TICKS = 600; // 30 seconds
    private static final int DOMAIN_EXPANSION_COOLDOWN_TICKS = 1200; // 60 seconds

    // NBT keys used on the player's persistent data to track SFA state
    public static final String NBT_SFA_TIMER = "HyperKaisenSFATimer";
    public static final String NBT_SFA_ORIGINAL_CE_MAX = "HyperKaisenSFAOrigCEMax";
    public static final String NBT_SFA_CE_BONUS = "HyperKaisenSFACEBonus";

    /**
     * Fixed UUID, so the same modifier can be found and removed on any later tick or session.
     */
    public static final UUID SFA_DAMAGE_UUID = UUID.fromString("a7c3e1d4-9f2b-4a6e-8c1d-5e3f7b9a2c4d");

    // 2 minutes in ticks (20 ticks per second)
    public static final int SFA_DURATION_TICKS = 2 * 60 * 20;

    // +20% total CE MAX boost, applied as (previous_max * 1.2 - previous_max)
    public static final double SFA_CE_BOOST_MULTIPLIER = 1.2;

    // +20% damage dealt
    public static final double SFA_DAMAGE_BOOST = 0.2;

    /**
     * Executes a Utahime technique based on the selected skill number.
     * @param x, y, z Position coordinates.
     * @param entity The player/entity using the skill.
     * @param localSkill The selected skill number (0=Attack1, 1=Attack2, 2=Attack3, 3=Overhead, 4=Knockback, 5=Solo Forbidden Area, 6=Cursed Aria, 20=Domain).
     */
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, double localSkill) {
        if (entity == null)
            return;

        // Rounded before use, so 4.6 selects skill 5. getSkillName and getSkillCost round the same
        // way and use the same numbers, so all three must be changed together.
        int skill = (int) Math.round(localSkill);

        switch (skill) {

            // --- Attack 1 ---
            case 0:
                return;

            // --- Attack 2 ---
            case 1:
                AttackStrongProcedure.execute(world, x, y, z, entity);
                break;

            // --- Attack 3 ---
            case 2:
                AttackContinueProcedure.execute(world, x, y, z, entity);
                break;

            // --- Attack 4: Overhead Attack ---
            case 3:
                executeOverheadAttack(world, x, y, z, entity);
                break;

            // --- Attack 5: Knockback Attack ---
            case 4:
                executeKnockbackAttack(world, x, y, z, entity);
                break;

            // --- Solo Forbidden Area ---
            case 5:
                executeSoloForbiddenArea(world, entity);
                break;

            // --- Cursed Aria ---
            case 6:
                executeCursedAria(world, x, y, z, entity);
                break;

            // --- Domain Expansion ---
            case 20:
                executeDomainExpansion(world, x, y, z, entity);
                break;

            default:
                // Unknown skill: remove the cursed technique effect
                if (entity instanceof LivingEntity living) {
                    // Applies to any number without a case, including fractional values that round
                    // to one.
                    living.m_21195_(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get());
                }
                break;
        }
    }

    /**
     * Handles selecting the Utahime technique for a player directly.
     * Grants the technique, clears residual state, and unlocks the advancement.
     *
     * @param player The player selecting the technique.
     */
    public static void selectUtahime(ServerPlayer player) {
        // Clear residual states
        TechniqueSelectionUtil.prepareForSelection(player);

        // Set technique capability values
        player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(cap -> {
            // Stored as a double. clearUtahimeDomainState and tickUtahimeDomain compare
            // skill_domain against this same number.
            cap.PlayerCurseTechnique = TECHNIQUE_NUMBER;
            // Resets the selected skill to 0, so the player starts on Attack 1.
            cap.PlayerSelectCurseTechnique = 0.0D;
            cap.syncPlayerVariables(player);
        });

        // Give the technique starter item if not in creative
        if (!player.m_150110_().f_35937_) {
            ItemStack starter = new ItemStack(JujutsucraftModItems.CURSED_TECHNIQUE_STARTER.get());
            // Forces the stack to exactly one item.
            starter.m_41764_(1);
            ItemHandlerHelper.giveItemToPlayer(player, starter);
        }

        TechniqueSelectionUtil.grantTechniqueSelectionAdvancement(player);

        player.m_5661_(Component.m_237113_("§6§l✦ §eUtahime Iori §6selected!"), true);
    }

    // ─── Solo Forbidden Area ────────────────────────────────────────────────

    private static void executeSoloForbiddenArea(LevelAccessor world, Entity entity) {
        if (!(entity instanceof ServerPlayer caster))
            return;

        // Apply cooldown (30s)
        TechniqueCooldownUtil.applyCooldown(caster, SOLO_FORBIDDEN_AREA_COOLDOWN_TICKS);

        // Remove the cursed technique effect
        caster.m_21195_(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get());

        // If shifting → apply to self, otherwise → apply to the player the caster is looking at
        if (caster.m_6144_()) {
            applySoloForbiddenAreaBuff(caster);
            caster.m_5661_(Component.m_237113_("§b§l❤ §3Solo Forbidden Area §bapplied to yourself!"), true);
        } else {
            // Find the closest player along the look ray within 16 blocks that isn't the caster
            Player target = findTargetAlly(caster, 16.0);
            // The cooldown has already been applied and the technique effect removed, so a miss
            // still costs the cooldown.
            if (target == null) {
                caster.m_5661_(Component.m_237113_("§c§l✘ §7No ally target found!"), true);
                return;
            }
            // A target that is not a ServerPlayer is skipped without any message.
            if (!(target instanceof ServerPlayer serverTarget))
                return;
            applySoloForbiddenAreaBuff(serverTarget);
            caster.m_5661_(Component.m_237113_("§b§l❤ §3Solo Forbidden Area §bapplied to §f" + target.m_5446_().getString()), true);
            serverTarget.m_5661_(Component.m_237113_("§b§l❤ §3Solo Forbidden Area §breceived from §f" + caster.m_5446_().getString()), true);
        }
    }

    /**
     * Grants SFA to one player for SFA_DURATION_TICKS. Casting again while active only resets the
     * timer, so the CE and damage bonuses are never counted twice.
     */
    public static void applySoloForbiddenAreaBuff(final ServerPlayer target) {
        CompoundTag data = target.getPersistentData();

        // Refresh-only: if SFA is already active, just reset the timer — never stack
        if (data.m_128451_(NBT_SFA_TIMER) > 0) {
            data.m_128405_(NBT_SFA_TIMER, SFA_DURATION_TICKS);
            return;
        }

        // Apply +20% to CE MAX by modifying the capability value directly, and remember the bonus
        target.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(cap -> {
            // The bonus is 20% of the current max. For example, a max of 1000 gives a bonus of
            // 200, so the max becomes 1200. Current CE of 900 then rises to 1100, and it is capped
            // at the new max.
            double ceBoost = cap.PlayerCursePowerMAX * (SFA_CE_BOOST_MULTIPLIER - 1.0);
            // The exact bonus is stored so that removal can subtract it again.
            data.m_128347_(NBT_SFA_CE_BONUS, ceBoost);
            // Drops any stored original max, so removal takes the subtract-the-bonus path.
            data.m_128473_(NBT_SFA_ORIGINAL_CE_MAX);
            cap.PlayerCursePowerMAX += ceBoost;
            cap.PlayerCursePower = Math.min(cap.PlayerCursePower + ceBoost, cap.PlayerCursePowerMAX);
            cap.syncPlayerVariables(target);
        });

        // Apply +20% damage boost
        AttributeInstance attr = target.m_21051_(Attributes.f_22281_);
        if (attr != null) {
            // Adding a modifier whose UUID is already present throws, so any leftover copy is
            // removed first.
            attr.m_22120_(SFA_DAMAGE_UUID);
            // MULTIPLY_TOTAL with 0.2 scales final attack damage by 1.2. For example, 10 damage
            // becomes 12.
            attr.m_22118_(new AttributeModifier(SFA_DAMAGE_UUID, "hyperkaisen_sfa_dmg", SFA_DAMAGE_BOOST, AttributeModifier.Operation.MULTIPLY_TOTAL));
        }

        // Set last, after both bonuses are applied. A positive timer is the marker that makes the
        // next cast take the refresh-only path.
        data.m_128405_(NBT_SFA_TIMER, SFA_DURATION_TICKS);
    }

    /**
     * Decrements the SFA timer, shows the remaining time and removes the buff when it expires.
     */
    public static void tickSoloForbiddenArea(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        int timer = data.m_128451_(NBT_SFA_TIMER);

        if (timer <= 0)
            return;

        timer--;
        data.m_128405_(NBT_SFA_TIMER, timer);

        if (timer <= 0) {
            removeSoloForbiddenAreaBuff(player);
            // An empty message replaces the last countdown text, which would otherwise linger.
            player.m_5661_(Component.m_237113_(""), true); // clear action bar
        } else {
            // Rounds up to whole seconds, so the bar never shows 0 while ticks remain. 2400 ticks
            // show "2:00", 21 ticks show "2s" and 1 tick shows "1s".
            int seconds = (timer + 19) / 20;
            int min = seconds / 60;
            int sec = seconds % 60;
            String timeStr = min > 0
                    ? String.format("§b§l❤ §3SFA: §f%d:%02d", min, sec)
                    : String.format("§b§l❤ §3SFA: §f%ds", sec);
            player.m_5661_(Component.m_237113_(timeStr), true);
        }
    }

    /**
     * Removes the SFA buff, taking back the CE MAX bonus and the damage boost.
     */
    public static void removeSoloForbiddenAreaBuff(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();

        if (data.m_128441_(NBT_SFA_CE_BONUS) || data.m_128441_(NBT_SFA_ORIGINAL_CE_MAX)) {
            double ceBonus = data.m_128459_(NBT_SFA_CE_BONUS);
            double originalMax = data.m_128459_(NBT_SFA_ORIGINAL_CE_MAX);

            player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(cap -> {
                if (data.m_128441_(NBT_SFA_CE_BONUS)) {
                    // Subtracts the recorded bonus rather than restoring a saved value, so other
                    // changes to the max made during SFA are kept. The result is clamped at 0.
                    cap.PlayerCursePowerMAX = Math.max(0, cap.PlayerCursePowerMAX - ceBonus);
                } else {
                    // Only reached when an original max is stored without a bonus key.
                    cap.PlayerCursePowerMAX = originalMax;
                }

                // Current CE may now exceed the reduced max, so it is clamped down.
                if (cap.PlayerCursePower > cap.PlayerCursePowerMAX) {
                    cap.PlayerCursePower = cap.PlayerCursePowerMAX;
                }
                cap.syncPlayerVariables(player);
                data.m_128473_(NBT_SFA_ORIGINAL_CE_MAX);
                data.m_128473_(NBT_SFA_CE_BONUS);
            });
        }

        // Remove damage boost
        AttributeInstance attr = player.m_21051_(Attributes.f_22281_);
        if (attr != null) {
            attr.m_22120_(SFA_DAMAGE_UUID);
        }

        // Zeroing the timer stops the tick countdown and lets the next cast apply the full buff
        // again.
        data.m_128405_(NBT_SFA_TIMER, 0);
    }

    /**
     * Returns the bonus CE max amount for the given entity.
     */
    public static double getSoloForbiddenAreaCeBonus(Entity entity) {
        if (entity == null)
            return 0;
        // Returns 0 when no bonus key is stored.
        return entity.getPersistentData().m_128459_(NBT_SFA_CE_BONUS);
    }

    /**
     * Clears only Utahime-related active domain state (skill_domain == 500.0),
     * leaving any other player's domain untouched.
     */
    public static void clearUtahimeDomainState(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        // Only a domain recorded with this technique's number is cleared. Any other value leaves
        // the state untouched.
        if (data.m_128459_("skill_domain") != TECHNIQUE_NUMBER)
            return;
        player.m_21195_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get());
        data.m_128347_("skill_domain", 0.0);
        data.m_128473_("x_pos_doma");
        data.m_128473_("y_pos_doma");
        data.m_128473_("z_pos_doma");
    }

    // ─── Cursed Aria ───────────────────────────────────────────────────────

    /**
     * Cursed Aria (technique 6): all nearby enemies receive Slowness + Weakness for 5 seconds.
     */
    private static void executeCursedAria(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (!(entity instanceof LivingEntity caster))
            return;

        // With the HYPER_NEW_ATTACKS rule off, only the technique effect is removed, with no
        // cooldown and no debuff.
        if (!entity.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_NEW_ATTACKS)) {
            caster.m_21195_(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get());
            return;
        }

        // 20 seconds cooldown
        TechniqueCooldownUtil.setCooldownTicks(entity, 400);

        // Cube of 8 blocks each way from the cast position, 16 across.
        final double r = 8.0;
        // Apply Slowness I + Weakness I to all nearby living entities that aren't the caster or its allies
        entity.m_9236_().m_45976_(LivingEntity.class, new AABB(x - r, y - r, z - r, x + r, y + r, z + r)).stream()
                .filter(e -> e != caster && e.m_6084_() && !e.m_7307_(caster))
                .forEach(e -> {
                    // 100 ticks is 5 seconds, and amplifier 0 is level I.
                    e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 0, false, true)); // Slowness 1
                    e.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 100, 0, false, true)); // Weakness 1
                });
        // Visual feedback for the player
        if (entity instanceof ServerPlayer player) {
            player.m_5661_(Component.m_237113_("§b§l♪ §fCursed Aria §b- enemies weakened!"), true);
        }
        // Clear the CE effect
        caster.m_21195_(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get());
    }

    // ─── Overhead Attack ────────────────────────────────────────────────────

    private static void executeOverheadAttack(LevelAccessor world, double x, double y, double z, Entity entity) {
        TechniqueCooldownUtil.setCooldownTicks(entity, OVERHEAD_ATTACK_COOLDOWN_TICKS);
        AttackOverheadProcedure.execute(world, x, y, z, entity);
    }

    // ─── Knockback Attack ───────────────────────────────────────────────────

    private static void executeKnockbackAttack(LevelAccessor world, double x, double y, double z, Entity entity) {
        TechniqueCooldownUtil.setCooldownTicks(entity, KNOCKBACK_ATTACK_COOLDOWN_TICKS);
        AttackJumpProcedure.execute(world, x, y, z, entity);
    }

    // ─── Domain Expansion ───────────────────────────────────────────────────

    private static void executeDomainExpansion(LevelAccessor world, double x, double y, double z, Entity entity) {
        TechniqueCooldownUtil.setCooldownTicks(entity, DOMAIN_EXPANSION_COOLDOWN_TICKS);
        OtherDomainExpansionProcedure.execute(world, x, y, z, entity);
    }

    // ─── Helpers ────────────────────────────────────────────────────────────

    /**
     * Finds the closest player within `range` blocks along the caster's look ray,
     * using a hit test against slightly enlarged bounding boxes.
     */
    private static Player findTargetAlly(ServerPlayer caster, double range) {
        Vec3 eye = caster.m_20299_(1.0F);
        Vec3 look = caster.m_20154_();
        Vec3 end = eye.m_82520_(look.f_82479_ * range, look.f_82480_ * range, look.f_82481_ * range);
        // The caster's box is stretched along the look direction and then grown by 2, which limits
        // the player query to the region the ray can reach.
        AABB searchBox = caster.m_20191_().m_82369_(look.m_82490_(range)).m_82400_(2.0);
        // Distances below are squared, so the range is squared too. Players whose hit point is 16
        // or more blocks away are ignored.
        double closestDist = range * range;
        Player closest = null;
        // Any living player other than the caster is a candidate. Null is returned when the ray
        // hits nobody.
        for (Player p : caster.m_9236_().m_6443_(Player.class, searchBox, e -> e != caster && e.m_6084_())) {
            // Each candidate's box is grown by 0.5 so the ray does not need pixel-exact aim.
            AABB box = p.m_20191_().m_82400_(0.5);
            Optional<Vec3> hit = box.m_82371_(eye, end);
            if (hit.isPresent()) {
                double dist = eye.m_82557_(hit.get());
                if (dist < closestDist) {
                    closestDist = dist;
                    closest = p;
                }
            }
        }
        return closest;
    }

    public static String getSkillName(double selectNumber) {
        int skill = (int) Math.round(selectNumber);
        String name;
        switch (skill) {
            case 0  -> name = Component.m_237115_("jujutsu.technique.attack1").getString();
            case 1  -> name = Component.m_237115_("jujutsu.technique.attack2").getString();
            case 2  -> name = Component.m_237115_("jujutsu.technique.attack3").getString();
            // Skill 3 (Overhead) uses the attack7 translation key, and skill 4 uses attack4.
            case 3  -> name = Component.m_237115_("jujutsu.technique.attack7").getString();
            case 4  -> name = Component.m_237115_("jujutsu.technique.attack4").getString();
            case 5  -> name = "Solo Forbidden Area";
            case 6  -> name = "Cursed Aria";
            case 20 -> name = "Domain Expansion";
            default -> name = "";
        }
        return name;
    }
    public static double getSkillCost(double selectNumber) {
        int skill = (int) Math.round(selectNumber);
        double cost;
        switch (skill) {
            case 0  -> cost = 0;
            case 1  -> cost = 0;
            case 2  -> cost = 0;
            case 3  -> cost = 50;
            case 4  -> cost = 75;
            case 5  -> cost = 200;
            case 6  -> cost = 300;
            // These costs line up with the skill numbers in execute. Unknown numbers cost 0.
            case 20 -> cost = 1250;
            default -> cost = 0;
        }
        return cost;
    }

    // ─── Domain Expansion: tick ─────────────────────────────────────────────

    /**
     * Every 20 ticks while Utahime's Domain is active, applies Weakness and
     * Slowness to all other living entities inside the domain.
     */
    public static void tickUtahimeDomain(ServerPlayer player) {
        if (!player.m_21023_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get()))
            return;
        CompoundTag data = player.getPersistentData();
        if (data.m_128459_("skill_domain") != TECHNIQUE_NUMBER)
            return;
        // Runs once per second. The effects last 40 ticks, so they overlap between pulses and do
        // not lapse while a target stays inside.
        if ((player.f_19797_ % 20) != 0)
            return;
        double domainRadius = JujutsucraftModVariables.MapVariables.get(player.m_9236_()).DomainExpansionRadius;
        MobEffectInstance domainEffect = player.m_21124_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get());
        if (domainEffect == null)
            return;
        // Domain size depends on the effect amplifier (radius * 2 or radius * 18)
        final double range = domainRadius * (domainEffect.m_19564_() > 0 ? 18 : 2);
        Vec3 center = new Vec3(data.m_128459_("x_pos_doma"), data.m_128459_("y_pos_doma"), data.m_128459_("z_pos_doma"));
        // The box is only a coarse query. The sphere check below decides who is inside.
        AABB area = new AABB(center, center).m_82400_(range / 2.0);
        for (final LivingEntity e : player.m_9236_().m_6443_(LivingEntity.class, area,
                ent -> ent != player && ent.m_6084_())) {
            double dx = center.f_82479_ - e.m_20185_();
            // Distance is measured to the entity's mid-height, not its feet.
            double dy = center.f_82480_ - (e.m_20186_() + e.m_20206_() * 0.5);
            double dz = center.f_82481_ - e.m_20189_();
            if (!(Math.sqrt(dx * dx + dy * dy + dz * dz) < range * 0.5))
                continue;
            e.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 40, 0, false, true)); // Weakness 1, 2s
            e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 0, false, true)); // Slowness 1, 2s
        }
    }
}
