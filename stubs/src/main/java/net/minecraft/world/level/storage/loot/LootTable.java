// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.world.level.storage.loot;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.loot.LootModifierManager;

/**
 * The loot tables of the stand-in, by id. Their own pools are empty; what a roll gives
 * comes from the global loot modifiers, as Forge applies them.
 */
public final class LootTable {
    private LootTable() {}

    /** getRandomItems for the table of that id. */
    public static ObjectArrayList<ItemStack> roll(ResourceLocation id, RandomSource random) {
        return LootModifierManager.modifyLoot(new ObjectArrayList<>(), new LootContext(random, id));
    }
}
