package net.mcreator.hyperkaisenaddon.mixin;

import net.mcreator.jujutsucraft.procedures.RangeAttackProcedure;
import net.minecraft.world.entity.Entity;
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
 * Mixin: multiplica el daño de RangeAttackProcedure cuando el atacante
 * tiene un multiplicador custom activo (HyperKaisenDamageMult en sus NBT).
 *
 * Si no tiene multiplicador activo, el daño queda intacto.
 */
@Mixin(RangeAttackProcedure.class)
public class DamageMultMixin {

    @Unique
    private static final Logger LOGGER = LoggerFactory.getLogger("HyperKaisen-DMG");

    // Captura la entidad que ataca antes de que se calcule el daño
    @Unique
    private static final java.lang.ThreadLocal<Entity> CURRENT_ATTACKER = new java.lang.ThreadLocal<>();

    @Inject(method = "execute", at = @At("HEAD"), remap = false)
    private static void hyperkaisen$captureAttacker(LevelAccessor world,
                                                     double x,
                                                     double y,
                                                     double z,
                                                     Entity entity,
                                                     CallbackInfo ci) {
        CURRENT_ATTACKER.set(entity);
    }

    // Modifica el daño pasado a la segunda llamada a entity.hurt SI el
    // atacante tiene custom damage
    @ModifyArg(
        method = "execute",
        at = @At(value = "INVOKE",
                 target = "Lnet/minecraft/world/entity/Entity;hurt(Lnet/minecraft/world/damagesource/DamageSource;F)Z",
                 ordinal = 1),
        index = 1,
        remap = false
    )
    private static float hyperkaisen$multiplyDamage(float originalDamage) {
        // This is null when execute was called with a null entity, because the HEAD injection
        // always runs first on the same thread.
        Entity attacker = CURRENT_ATTACKER.get();
        if (attacker == null) return originalDamage;

        // Without the multiplier tag, damage passes through unchanged.
        if (!attacker.getPersistentData().m_128441_("HyperKaisenDamageMult")) {
            return originalDamage;
        }

        double mult = attacker.getPersistentData().m_128459_("HyperKaisenDamageMult");
        // For example, 12.0 damage with a multiplier of 1.5 gives 18.0, and a multiplier of 0
        // gives 0. Only the second hurt call (ordinal 1) is scaled; the first keeps its value.
        float newDamage = (float)(originalDamage * mult);

        LOGGER.debug("[HyperKaisen] Damage {} * {}x = {} for {}",
                originalDamage, mult, newDamage, attacker.m_7755_().getString());

        return newDamage;
    }
}
