package net.mcreator.hyperkaisenaddon.mixin;

import net.mcreator.hyperkaisenaddon.ModGameRules;
import net.mcreator.hyperkaisenaddon.trait.SorcererTrait;
import net.mcreator.hyperkaisenaddon.trait.SorcererTraitUtil;
import net.mcreator.jujutsucraft.init.JujutsucraftModItems;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.jujutsucraft.procedures.DeathPaintingPlayerFinishesUsingItemProcedure;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * PERFECT VESSEL — eating Death Paintings without consuming Sukuna's Fingers.
 *
 * Before the original procedure runs, the player is temporarily marked as CursedSpirit
 * and a Sukuna Finger body item is swapped for the consumed Death Paintings (or cleared).
 * After it runs, the temporary flag is removed, the Death Painting count is incremented
 * and the saved fingers are restored as the body item.
 * The number of Death Paintings is limited by a gamerule.
 */
@Mixin(DeathPaintingPlayerFinishesUsingItemProcedure.class)
public class PerfectVesselDeathPaintingMixin {

    /**
     * Also read by PerfectVesselBodyItemRedirectMixin; both must use the same key.
     */
    private static final String NBT_DP_COUNT = "HyperKaisenDeathPaintingCount";

    /**
     * Stores the saved Sukuna Fingers ItemStack so we can restore it after execute().
     */
    private static final ThreadLocal<ItemStack> SAVED_SUKUNA_FINGERS = ThreadLocal.withInitial(() -> ItemStack.f_41583_);

    /**
     * Runs before the original procedure and may cancel it.
     */
    @Inject(method = "execute", at = @At("HEAD"), remap = false, cancellable = true)
    private static void hyperkaisen$beforeDeathPaintingEat(
        LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci
    ) {
        // Only server-side players with the PERFECT_VESSEL trait are changed.
        if (!(entity instanceof ServerPlayer sp)) return;
        if (SorcererTraitUtil.getTrait(sp) != SorcererTrait.PERFECT_VESSEL) return;

        CompoundTag data = sp.getPersistentData();

        // If player is already cursed, let original handle it fully — don't touch anything
        if (data.m_128471_("CursedSpirit")) return;

        // Check maximum allowed
        int consumed = data.m_128451_(NBT_DP_COUNT);
        // With a limit of 3 and a count of 3, the next attempt is refused.
        int maxAllowed = world.m_6106_().m_5470_().m_46215_(ModGameRules.HYPER_MAX_DEATH_PAINTINGS);

        if (consumed >= maxAllowed) {
            // true shows the message above the hotbar instead of in chat.
            sp.m_5661_(Component.m_237113_("§cYou can only consume " + maxAllowed + " Death Painting(s)."), true);
            // No flags are set on this path, so the RETURN handler changes nothing and the count
            // does not grow.
            ci.cancel();
            return;
        }

        if (!data.m_128471_("CursedSpirit")) {
            // Temporarily become a cursed spirit; the bypass flag marks it for removal afterwards
            data.m_128379_("CursedSpirit", true);
            // This flag tells a temporary CursedSpirit from a real one; only flagged players have
            // CursedSpirit removed afterwards.
            data.m_128379_("HyperKaisenVesselBypass", true);

            sp.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY).ifPresent(cap -> {
                // If Body item is a Sukuna Finger, stash it and swap in the consumed Death Paintings
                if (cap.BodyItem.m_41720_() == JujutsucraftModItems.SUKUNA_FINGER.get()) {
                    // Stores a copy, so later replacement of cap.BodyItem cannot change what is
                    // restored.
                    SAVED_SUKUNA_FINGERS.set(cap.BodyItem.m_41777_());
                    int dpCount = sp.getPersistentData().m_128451_(NBT_DP_COUNT);
                    if (dpCount > 0) {
                        ItemStack dpStack = new ItemStack(JujutsucraftModItems.DEATH_PAINTING.get());
                        // The swapped stack holds the Death Paintings consumed so far, e.g. 2
                        // before this one means a stack of 2.
                        dpStack.m_41764_(dpCount);
                        cap.BodyItem = dpStack;
                    } else {
                        cap.BodyItem = ItemStack.f_41583_;
                    }
                } else {
                    // Cleared so a finger stack saved by an earlier call on this thread is never
                    // restored now.
                    SAVED_SUKUNA_FINGERS.set(ItemStack.f_41583_);
                }
            });
        }
    }

    /**
     * Runs after the original procedure has finished.
     */
    @Inject(method = "execute", at = @At("RETURN"), remap = false)
    private static void hyperkaisen$afterDeathPaintingEat(
        LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci
    ) {
        if (!(entity instanceof ServerPlayer sp)) return;

        CompoundTag data = sp.getPersistentData();

        // If we just processed cursed spirit bypass, clear the cursed flag and increment DP count
        if (data.m_128471_("HyperKaisenVesselBypass")) {
            data.m_128473_("CursedSpirit");
            data.m_128473_("HyperKaisenVesselBypass");

            // Increment the custom Death Painting consumption count (max = gamerule)
            int count = data.m_128451_(NBT_DP_COUNT);
            // Counted after the original has run, e.g. 2 becomes 3; the limit is checked against
            // this value next time.
            data.m_128405_(NBT_DP_COUNT, count + 1);

            // Restore Sukuna Fingers as the equipped Body Item
            ItemStack saved = SAVED_SUKUNA_FINGERS.get();
            // An empty stack means the body item was not a finger, so whatever the original left
            // is kept.
            if (saved != null && !saved.m_41619_()) {
                sp.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY).ifPresent(cap -> {
                    cap.BodyItem = saved;
                    // Syncing sends the restored body item to the client.
                    cap.syncPlayerVariables(sp);
                });
                // Reset so a later call on this thread does not restore the same stack again.
                SAVED_SUKUNA_FINGERS.set(ItemStack.f_41583_);
            }
        }
    }
}
