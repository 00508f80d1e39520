// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemTags {
    private ItemTags() {}

    /** Forge's create: an item tag by id. */
    public static TagKey<Item> create(ResourceLocation id) { return new TagKey<>(ForgeRegistries.ITEMS, "items", id); }
}
