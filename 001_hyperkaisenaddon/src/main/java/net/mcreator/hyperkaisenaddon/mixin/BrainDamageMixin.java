package net.mcreator.hyperkaisenaddon.mixin;

import net.mcreator.hyperkaisenaddon.ModGameRules;
import net.mcreator.hyperkaisenaddon.util.BrainDamageUtil;
import net.mcreator.jujutsucraft.procedures.DomainExpansionCreateBarrierProcedure;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Rastrea despliegues de dominio para el sistema de Brain Damage.
 * Se inyecta al inicio de {@code DomainExpansionCreateBarrierProcedure.execute()}.
 *
 * Solo activo si la gamerule {@code ModGameRules.HYPER_BRAIN_DAMAGE} está habilitada.
 */
@Mixin(DomainExpansionCreateBarrierProcedure.class)
public class BrainDamageMixin {

    /**
     * HEAD runs before the barrier procedure does anything else. Every call by a server player is
     * therefore counted, whatever execute does afterwards.
     */
    @Inject(method = "execute", at = @At("HEAD"), remap = false)
    private static void hyperkaisen$trackDomainCast(
            LevelAccessor world, double x, double y, double z, Entity entity,
            CallbackInfo ci) {
        if (!(entity instanceof ServerPlayer player)) return;

        // Solo server-side
        if (player.m_9236_().m_5776_()) return;

        // Solo si la gamerule está activa
        if (!player.m_9236_().m_46469_()
                .m_46207_(ModGameRules.HYPER_BRAIN_DAMAGE)) return;

        BrainDamageUtil.trackDomainCast(player);
    }
}
