/*
 * Adds the trait orb to drops from one jujutsucraft entity loot table with a single fixed chance,
 * and returns the loot of every other table unchanged.
 */
package net.mcreator.hyperkaisenaddon.loot;

import com.google.common.base.Suppliers;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.function.Supplier;

import net.mcreator.hyperkaisenaddon.init.ModItems;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifier;

/**
 * Loot modifier that adds the trait orb to the Stevenson's Screen drop
 * table at a fixed probability.
 */
public class TraitOrbLootModifier extends LootModifier {

    private static final ResourceLocation STEVENSON_SCREEN_TABLE =
            new ResourceLocation("jujutsucraft", "entities/stevenson_screen");

    /** Drop chance for trait orb (8%). */
    private static final float STEVENSON_SCREEN_DROP_CHANCE = 0.08f;

    /**
     * The codec is built lazily once and then reused. It carries only the loot conditions, so the
     * table and the chance stay fixed in code.
     */
    public static final Supplier<Codec<TraitOrbLootModifier>> CODEC =
            Suppliers.memoize(() -> RecordCodecBuilder.create(inst ->
                    codecStart(inst).apply(inst, TraitOrbLootModifier::new)));

    public TraitOrbLootModifier(LootItemCondition[] conditions) {
        super(conditions);
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        ResourceLocation tableId = context.getQueriedLootTableId();
        // The early return skips the random draw for unrelated tables, so only this table takes a
        // value from the context's random source.
        if (!STEVENSON_SCREEN_TABLE.equals(tableId)) return generatedLoot;

        // At most one orb is added per generation. A draw of 0.05 adds it, but a draw of 0.08 does
        // not, because the comparison is strict.
        if (context.m_230907_().m_188501_() < STEVENSON_SCREEN_DROP_CHANCE) {
            generatedLoot.add(new ItemStack(ModItems.TRAIT_ORB.get()));
        }

        return generatedLoot;
    }

    @Override
    public Codec<? extends IGlobalLootModifier> codec() {
        return CODEC.get();
    }
}
