// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.world.level.storage.loot;

import java.util.Set;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.loot.LootModifierManager;

/**
 * The loot tables that exist in the stand-in, by id. Their own pools are empty; what a roll gives
 * comes from the global loot modifiers, as Forge applies them.
 */
public final class LootTable {
    public static final Set<ResourceLocation> KNOWN = Set.of(
            new ResourceLocation("jujutsucraft", "entities/stevenson_screen"),
            new ResourceLocation("jujutsucraft", "entities/kenjaku"),
            new ResourceLocation("minecraft", "entities/zombie"),
            new ResourceLocation("minecraft", "chests/simple_dungeon"),
            new ResourceLocation("minecraft", "chests/stronghold_corridor"),
            new ResourceLocation("minecraft", "chests/stronghold_crossing"),
            new ResourceLocation("minecraft", "chests/stronghold_library"),
            new ResourceLocation("minecraft", "chests/woodland_mansion"),
            new ResourceLocation("minecraft", "chests/end_city_treasure"),
            new ResourceLocation("minecraft", "chests/ancient_city"),
            new ResourceLocation("minecraft", "chests/desert_pyramid"),
            new ResourceLocation("minecraft", "chests/jungle_temple"),
            new ResourceLocation("minecraft", "chests/bastion_treasure"));

    private LootTable() {}

    /** getRandomItems for the table of that id. */
    public static ObjectArrayList<ItemStack> roll(ResourceLocation id, RandomSource random) {
        if (!KNOWN.contains(id)) throw new IllegalArgumentException("Unknown loot table " + id);
        return LootModifierManager.modifyLoot(new ObjectArrayList<>(), new LootContext(random, id));
    }
}
