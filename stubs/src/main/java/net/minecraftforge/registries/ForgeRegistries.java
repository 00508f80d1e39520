// Stand-in for Forge 47: not the real class, only the members this mod uses.
package net.minecraftforge.registries;

import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.loot.IGlobalLootModifier;

public final class ForgeRegistries {
    private ForgeRegistries() {}

    public static final class Keys {
        private Keys() {}

        public static final ResourceKey<Registry<Item>> ITEMS = ResourceKey.m_135788_(new ResourceLocation("minecraft", "item"));
        public static final ResourceKey<Registry<MobEffect>> MOB_EFFECTS = ResourceKey.m_135788_(new ResourceLocation("minecraft", "mob_effect"));
        public static final ResourceKey<Registry<EntityType<?>>> ENTITY_TYPES = ResourceKey.m_135788_(new ResourceLocation("minecraft", "entity_type"));
        public static final ResourceKey<Registry<Codec<? extends IGlobalLootModifier>>> GLOBAL_LOOT_MODIFIER_SERIALIZERS =
                ResourceKey.m_135788_(new ResourceLocation("forge", "global_loot_modifier_serializers"));
    }

    /**
     * IForgeRegistry is an interface in Forge; here each field is a separate stub instance built
     * from its key.
     */
    public static final IForgeRegistry<Item> ITEMS = new IForgeRegistry<>(Keys.ITEMS);
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = new IForgeRegistry<>(Keys.MOB_EFFECTS);
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new IForgeRegistry<>(Keys.ENTITY_TYPES);
    public static final IForgeRegistry<Codec<? extends IGlobalLootModifier>> GLOBAL_LOOT_MODIFIER_SERIALIZERS = new IForgeRegistry<>(Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS);
    public static final IForgeRegistry<CreativeModeTab> CREATIVE_MODE_TABS = new IForgeRegistry<>(Registries.f_279569_);
}
