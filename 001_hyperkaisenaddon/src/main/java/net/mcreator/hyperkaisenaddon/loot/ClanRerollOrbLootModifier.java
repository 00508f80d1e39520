/*
 * Injects the clan reroll orb into a fixed set of vanilla chest tables and two jujutsucraft entity
 * tables, with a separate probability for each group. The static block builds both sets once, when
 * the class loads. doApply looks up the queried table id to choose which probability to roll, and
 * it adds at most one orb per generation. Tables outside both sets pass through untouched.
 */
package net.mcreator.hyperkaisenaddon.loot;

import com.google.common.base.Suppliers;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import net.mcreator.hyperkaisenaddon.init.ModItems;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Loot modifier that injects the clan reroll orb into specific
 * chests and entity drops at a fixed probability.
 *
 * <ul>
 *   <li><b>Entities</b> ({@code jujutsucraft:entities/stevenson_screen},
 *       {@code jujutsucraft:entities/kenjaku}): 25% chance</li>
 *   <li><b>Vanilla chests</b>: 8% chance per open — simple dungeon, stronghold,
 *       woodland mansion, end city, ancient city, desert pyramid,
 *       jungle temple, bastion treasure</li>
 * </ul>
 */
public class ClanRerollOrbLootModifier extends LootModifier {

    private static final Logger LOGGER = LoggerFactory.getLogger("HyperKaisenLoot");

    /**
     * Set.copyOf makes both sets immutable, so they cannot change after the static block runs;
     * adding a table means adding a line there.
     */
    private static final Set<ResourceLocation> TARGET_CHEST_TABLES;
    private static final Set<ResourceLocation> TARGET_ENTITY_TABLES;

    private static final float CHEST_DROP_CHANCE = 0.08f;
    private static final float ENTITY_DROP_CHANCE = 0.25f;

    static {
        Set<ResourceLocation> chests = new HashSet<>();
        // The stronghold has three separate tables (corridor, crossing and library), so each of
        // those chests rolls for the orb on its own.
        chests.add(new ResourceLocation("minecraft", "chests/simple_dungeon"));
        chests.add(new ResourceLocation("minecraft", "chests/stronghold_corridor"));
        chests.add(new ResourceLocation("minecraft", "chests/stronghold_crossing"));
        chests.add(new ResourceLocation("minecraft", "chests/stronghold_library"));
        chests.add(new ResourceLocation("minecraft", "chests/woodland_mansion"));
        chests.add(new ResourceLocation("minecraft", "chests/end_city_treasure"));
        chests.add(new ResourceLocation("minecraft", "chests/ancient_city"));
        chests.add(new ResourceLocation("minecraft", "chests/desert_pyramid"));
        chests.add(new ResourceLocation("minecraft", "chests/jungle_temple"));
        chests.add(new ResourceLocation("minecraft", "chests/bastion_treasure"));
        TARGET_CHEST_TABLES = Set.copyOf(chests);

        Set<ResourceLocation> entities = new HashSet<>();
        entities.add(new ResourceLocation("jujutsucraft", "entities/stevenson_screen"));
        entities.add(new ResourceLocation("jujutsucraft", "entities/kenjaku"));
        TARGET_ENTITY_TABLES = Set.copyOf(entities);
    }

    /**
     * The codec is built on first use and the same instance is returned after that. It decodes
     * only the conditions that are passed to the constructor.
     */
    public static final Supplier<Codec<ClanRerollOrbLootModifier>> CODEC = Suppliers.memoize(() ->
            RecordCodecBuilder.create(inst -> codecStart(inst)
                    .apply(inst, ClanRerollOrbLootModifier::new)));

    public ClanRerollOrbLootModifier(LootItemCondition[] conditions) {
        super(conditions);
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        ResourceLocation tableId = context.getQueriedLootTableId();

        // Entity tables are checked first and the branches are exclusive, so a table id never gets
        // both rolls. With the current sets, no id appears in both anyway.
        if (TARGET_ENTITY_TABLES.contains(tableId)) {
            // There is one draw per queried table. A draw of 0.20 adds the orb here because it is
            // under 0.25, but in a chest it would not, because it is not under 0.08.
            if (context.m_230907_().m_188501_() < ENTITY_DROP_CHANCE) {
                generatedLoot.add(new ItemStack(ModItems.CLAN_REROLL_ORB.get()));
            }
        } else if (TARGET_CHEST_TABLES.contains(tableId)) {
            if (context.m_230907_().m_188501_() < CHEST_DROP_CHANCE) {
                generatedLoot.add(new ItemStack(ModItems.CLAN_REROLL_ORB.get()));
            }
        }

        return generatedLoot;
    }

    @Override
    public Codec<? extends IGlobalLootModifier> codec() {
        return CODEC.get();
    }
}
