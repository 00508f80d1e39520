// Stand-in for the host mod (jujutsucraft): not the real class, only the members this mod uses.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.JujutsucraftMod;
import net.mcreator.jujutsucraft.init.JujutsucraftModItems;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

/** A Death Painting eaten: a cursed spirit takes it into its body; anyone else is poisoned by its blood. */
public class DeathPaintingPlayerFinishesUsingItemProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (!(entity instanceof LivingEntity living)) return;
        if (entity.getPersistentData().m_128471_("CursedSpirit")) {
            var v = JujutsucraftMod.vars(entity);
            if (v.BodyItem.m_41720_() == JujutsucraftModItems.DEATH_PAINTING.get()) v.BodyItem.m_41769_(1);
            else v.BodyItem = new ItemStack(JujutsucraftModItems.DEATH_PAINTING.get());
            v.syncPlayerVariables(entity);
        } else {
            living.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.DEATH_PAINTING_BLOOD.get(), 200, 0, false, false));
        }
    }
}
