// Stand-in for the host mod (jujutsucraft): not the real class, only the members this mod uses.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.JujutsucraftMod;
import net.mcreator.jujutsucraft.init.JujutsucraftModItems;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

/** A Sukuna finger eaten: a cursed spirit takes it into its body and gains power; a human is hurt by it. */
public class SukunaFingerFoodEatenProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (!(entity instanceof LivingEntity living)) return;
        if (entity.getPersistentData().m_128471_("CursedSpirit")) {
            var v = JujutsucraftMod.vars(entity);
            if (v.BodyItem.m_41720_() == JujutsucraftModItems.SUKUNA_FINGER.get()) v.BodyItem.m_41769_(1);
            else v.BodyItem = new ItemStack(JujutsucraftModItems.SUKUNA_FINGER.get());
            v.PlayerCursePowerMAX += 100;
            v.syncPlayerVariables(entity);
            living.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.SUKUNA_EFFECT.get(), 600, 0, false, false));
        } else {
            living.m_6469_(new DamageSource(JujutsucraftMod.CURSE_DAMAGE.holder()), 6.0F);
        }
    }
}
