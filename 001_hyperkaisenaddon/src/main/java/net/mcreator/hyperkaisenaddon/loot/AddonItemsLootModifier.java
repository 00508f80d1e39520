/*
 * Adds extra items to the drops of one jujutsucraft entity loot table and leaves every other table
 * untouched. Forge passes doApply the loot that has already been generated. The method then rolls
 * four independent chances against the context's random source and appends each item that wins, so
 * one drop can gain zero to four items. The codec carries only the loot conditions, so the chances
 * cannot be changed from data.
 */
package net.mcreator.hyperkaisenaddon.loot;

import com.google.common.base.Suppliers;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.function.Supplier;

import net.mcreator.hyperkaisenaddon.init.ModItems;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifier;

public class AddonItemsLootModifier extends LootModifier {

    private static final ResourceLocation STEVENSON_SCREEN_TABLE =
            new ResourceLocation("jujutsucraft", "entities/stevenson_screen");

    private static final float CE_BOTTLE_CHANCE = 0.15f;
    private static final float CLAN_BOOK_CHANCE = 0.05f;
    private static final float RACE_CHANGER_CHANCE = 0.03f;
    private static final float TECHNIQUE_CHANGER_CHANCE = 0.03f;

    public static final Supplier<Codec<AddonItemsLootModifier>> CODEC = Suppliers.memoize(() ->
            RecordCodecBuilder.create(inst -> codecStart(inst).apply(inst, AddonItemsLootModifier::new)));

    public AddonItemsLootModifier(LootItemCondition[] conditions) {
        super(conditions);
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        ResourceLocation tableId = context.getQueriedLootTableId();
        // Any other table, including a null id, gets its list back unchanged before any random
        // value is drawn.
        if (!STEVENSON_SCREEN_TABLE.equals(tableId)) return generatedLoot;

        RandomSource rng = context.m_230907_();

        // Each check draws a fresh value, so the rolls do not affect one another. For example, a
        // draw of 0.10 passes the 0.15 bottle check but would fail the 0.05 book check.
        if (rng.m_188501_() < CE_BOTTLE_CHANCE) {
            generatedLoot.add(new ItemStack(ModItems.CE_BOTTLE.get()));
        }
        if (rng.m_188501_() < CLAN_BOOK_CHANCE) {
            generatedLoot.add(new ItemStack(ModItems.CLAN_BOOK.get()));
        }
        if (rng.m_188501_() < RACE_CHANGER_CHANCE) {
            generatedLoot.add(new ItemStack(ModItems.RACE_CHANGER.get()));
        }
        if (rng.m_188501_() < TECHNIQUE_CHANGER_CHANCE) {
            generatedLoot.add(new ItemStack(ModItems.CURSED_TECHNIQUE_CHANGER.get()));
        }

        return generatedLoot;
    }

    @Override
    public Codec<? extends IGlobalLootModifier> codec() {
        return CODEC.get();
    }
}
