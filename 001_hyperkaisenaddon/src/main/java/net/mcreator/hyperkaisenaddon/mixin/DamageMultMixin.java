package net.mcreator.hyperkaisenaddon.mixin;

import net.mcreator.hyperkaisenaddon.ModGameRules;
import net.mcreator.hyperkaisenaddon.clan.ClanManager;
import net.mcreator.hyperkaisenaddon.trait.SorcererTrait;
import net.mcreator.hyperkaisenaddon.trait.SorcererTraitUtil;
import net.mcreator.hyperkaisenaddon.util.PlayerClassUtil;
import net.mcreator.hyperkaisenaddon.util.PlayerRaceUtil;
import net.mcreator.hyperkaisenaddon.util.SorcererMasteryUtil;
import net.mcreator.hyperkaisenaddon.util.StatusXPUtil;
import net.mcreator.hyperkaisenaddon.util.TechniqueMasteryUtil;
import net.mcreator.jujutsucraft.procedures.RangeAttackProcedure;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Multiplica el daño de las técnicas antes de que se aplique a
 * la entidad. Usa {@link ModifyArg} en el argumento de daño de la segunda
 * llamada a {@code Entity.hurt()} de {@code RangeAttackProcedure.execute()}.
 *
 * Multiplicadores aplicados (todos acumulativos):
 *   - Vow 1 (Devoción): +35% (+43.75% Prodigy)
 *   - Vow 3 (Conquista): +50% (+62.5% Prodigy)
 *   - Vow 4 (Venganza): +20% (+25% Prodigy) cuando HP < 30%
 *   - Vow 5 (Demoledor): +50% (+62.5% Prodigy)
 *   - Vow 6 (Proteccion): -50% (-62.5% Prodigy)
 *   - Clase, raza y clan (salvo si su gamerule los desactiva)
 *   - Maestría de hechicero y de técnica, nivel de estado
 *   - Vengeful Spirit: +25%
 *
 * Hook: {@code Entity.hurt()} ordinal 1 en RangeAttackProcedure
 */
@Mixin(RangeAttackProcedure.class)
public class DamageMultMixin {
    @Unique
    private static final Logger LOGGER = LoggerFactory.getLogger("HyperKaisen-DMG");

    // ThreadLocal para guardar el atacante durante execute()
    @Unique
    private static final ThreadLocal<Entity> CURRENT_ATTACKER = new ThreadLocal<>();

    @Inject(method = "execute", at = @At("HEAD"), remap = false)
    private static void hyperkaisen$captureAttacker(
            LevelAccessor world, double x, double y, double z, Entity entity,
            CallbackInfo ci) {
        CURRENT_ATTACKER.set(entity);
    }

    @Inject(method = "execute", at = @At("RETURN"), remap = false)
    private static void hyperkaisen$cleanupAttacker(
            LevelAccessor world, double x, double y, double z, Entity entity,
            CallbackInfo ci) {
        // Clears the attacker at each normal return so the thread keeps no entity reference
        // between calls. If execute throws, this does not run, but the next HEAD overwrites the
        // value.
        CURRENT_ATTACKER.remove();
    }

    /**
     * Modifica el argumento float del segundo {@code Entity.hurt()} (ordinal=1)
     * en RangeAttackProcedure.execute().
     *
     * Acumula TODOS los multiplicadores de daño antes de devolver el valor final.
     */
    @ModifyArg(
        method = "execute",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/world/entity/Entity;hurt(Lnet/minecraft/world/damagesource/DamageSource;F)Z",
            ordinal = 1,
            remap = true
        ),
        index = 1,
        remap = false
    )
    private static float hyperkaisen$multiplyDamage(float originalDamage) {
        // Null means no attacker was captured on this thread, so the damage passes through
        // unchanged.
        Entity attacker = CURRENT_ATTACKER.get();
        if (attacker == null) return originalDamage;

        CompoundTag data = attacker.getPersistentData();
        double mult = 1.0;

        // Prodigy scales each vow's bonus or penalty by 1.25: +35% becomes +43.75%, and −50%
        // becomes −62.5%.
        boolean isProdigy = (attacker instanceof ServerPlayer sp &&
                SorcererTraitUtil.getTrait(sp) ==
                SorcererTrait.BINDING_VOW_PRODIGY);

        // ===== Vows (solo si están activos) =====
        if (data.m_128471_("HyperKaisenVow1Active"))
            mult *= isProdigy ? 1.4375 : 1.35;
        // All factors multiply. Vow 1 and Vow 3 give 1.35 × 1.5 = 2.025, so 10 damage becomes
        // 20.25; adding Vow 6 halves that to 10.125.
        if (data.m_128471_("HyperKaisenVow3Active"))
            mult *= isProdigy ? 1.625 : 1.5;
        // The comparison is strict, so a value exactly equal to 0.3 × m_21233_() does not qualify.
        // Attackers that are not LivingEntity never get this vow.
        if (data.m_128471_("HyperKaisenVow4Active")
                && attacker instanceof LivingEntity living
                && living.m_21223_() < living.m_21233_() * 0.3f)
            mult *= isProdigy ? 1.25 : 1.2;
        if (data.m_128471_("HyperKaisenVow5Active"))
            mult *= isProdigy ? 1.625 : 1.5;
        if (data.m_128471_("HyperKaisenVow6Active"))
            mult *= isProdigy ? 0.375 : 0.5;

        // ===== Progresión =====
        boolean classDisabled = attacker.m_9236_().m_46469_()
                .m_46207_(ModGameRules.HYPER_DISABLE_CLASS);
        boolean racesDisabled = attacker.m_9236_().m_46469_()
                .m_46207_(ModGameRules.HYPER_DISABLE_RACES);
        boolean clansDisabled = attacker.m_9236_().m_46469_()
                .m_46207_(ModGameRules.HYPER_DISABLE_CLANS);

        // Class damage mult
        if (!classDisabled)
            mult *= PlayerClassUtil.getTechniqueDamageMultiplier(attacker);
        // Race damage mult
        if (!racesDisabled)
            mult *= PlayerRaceUtil.getTechniqueDamageMultiplier(attacker);
        // Clan damage mult
        if (!clansDisabled)
            mult *= ClanManager.getTechniqueDamageMultiplier(attacker);
        // Sorcerer mastery damage mult
        mult *= SorcererMasteryUtil.getDamageMultiplier(attacker);
        // Technique mastery damage mult
        mult *= TechniqueMasteryUtil.getDamageMultiplier(attacker);
        // Status level damage mult
        mult *= StatusXPUtil.getTechDamageMultiplier(attacker);

        // ===== Técnicas especiales =====
        // Vengeful Spirit: +25% daño
        if (data.m_128471_("HyperKaisenVengefulSpiritActive"))
            mult *= 1.25;

        // ===== Aplicar multiplicador =====
        if (mult == 1.0) return originalDamage;

        // The product is kept in double and narrowed to float only once, here.
        float newDamage = (float) (originalDamage * mult);
        LOGGER.debug("[HyperKaisen] Damage {} * {}x = {} for {}",
                originalDamage, mult, newDamage, attacker.m_7755_().getString());
        return newDamage;
    }
}
