// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.world.level.storage.loot;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

/** What a loot roll knows: the table rolled and the random source. */
public class LootContext {
    private final RandomSource random;
    private final ResourceLocation tableId;

    public LootContext(RandomSource random, ResourceLocation tableId) {
        this.random = random;
        this.tableId = tableId;
    }

    public RandomSource m_230907_() { return random; }

    /** Forge's getQueriedLootTableId */
    public ResourceLocation getQueriedLootTableId() { return tableId; }
}
