package net.mcreator.hyperkaisenaddon.mixin;

import net.mcreator.hyperkaisenaddon.trait.SorcererTrait;
import net.mcreator.hyperkaisenaddon.util.KenjakuTechniqueUtil;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.jujutsucraft.procedures.DomainExpansionEffectExpiresProcedure;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Aplica un STUN corto a Kenjaku cuando su dominio expira.
 *
 * Condiciones de activación:
 * - Entity es ServerPlayer
 * - PlayerCurseTechnique == 504 (Kenjaku)
 * - Kenjaku tiene un cuerpo activo
 *
 * Efecto:
 * - STUN de 100 ticks (40 ticks con el rasgo Binding Vow Prodigy)
 *
 * Hook: RETURN de {@code DomainExpansionEffectExpiresProcedure.execute()}
 */
@Mixin(DomainExpansionEffectExpiresProcedure.class)
public class KenjakuDomainStunMixin {

    private static final int STUN_TICKS_NORMAL = 100; // 5 segundos
    private static final int STUN_TICKS_PRODIGY = 40; // 2 segundos (Prodigy)

    /**
     * RETURN runs after the expiry procedure has finished, at each of its normal exits.
     */
    @Inject(method = "execute", at = @At("RETURN"), remap = false)
    private static void hyperkaisen$applyKenjakuDomainStun(
            LevelAccessor world, double x, double y, double z, Entity entity,
            CallbackInfo ci) {

        // Solo para Kenjaku (técnica 504)
        if (!(entity instanceof ServerPlayer player)) return;

        // A missing capability yields 0.0, which never matches 504.
        double technique = player.getCapability(
                JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY)
                .map(cap -> cap.PlayerCurseTechnique).orElse(0.0);
        if (Math.round(technique) != KenjakuTechniqueUtil.TECHNIQUE_NUMBER) return;

        // Sin cuerpo activo no se aplica el STUN
        CompoundTag activeBody = KenjakuTechniqueUtil.getActiveBody(player);
        if (activeBody.m_128456_()) return;

        // Obtener el STUN effect desde el registro de efectos de Jujutsucraft.
        MobEffect stunEffect =
                JujutsucraftModMobEffects.STUN.get();
        if (stunEffect == null) return;

        // Modo Prodigy (trait): STUN de 2 segundos en lugar de 5
        CompoundTag data = player.getPersistentData();
        String traitId = data.m_128461_("HyperKaisenTrait");
        // Compares the raw NBT trait id, not the trait resolved by SorcererTraitUtil. A missing or
        // different id gives the normal 100 ticks.
        int stunDuration = SorcererTrait
                .BINDING_VOW_PRODIGY.getId().equals(traitId)
                ? STUN_TICKS_PRODIGY : STUN_TICKS_NORMAL;

        // Applied only when the level is not client-side. The effect has amplifier 0 with the
        // ambient and visible flags off; at 20 ticks per second, 100 ticks is 5 s.
        if (!player.m_9236_().m_5776_()) {
            player.m_7292_(new MobEffectInstance(
                    stunEffect, stunDuration, 0, false, false));
        }
    }
}
