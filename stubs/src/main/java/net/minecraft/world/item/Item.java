// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    public static class Properties {
        int maxStackSize = 64;
        Rarity rarity = Rarity.COMMON;

        public Properties m_41487_(int max) { maxStackSize = max; return this; }
        public Properties m_41497_(Rarity r) { rarity = r; return this; }
    }

    private final int maxStackSize;
    private final Rarity rarity;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.rarity = properties.rarity;
    }

    @Override public Item m_5456_() { return this; }
    public int m_41459_() { return maxStackSize; }

    /** use: right-click in the air; the default passes. */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Always passes here; the game's default use starts eating when the item is edible.
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }

    /** finishUsingItem */
    public ItemStack m_5922_(ItemStack stack, Level level, net.minecraft.world.entity.LivingEntity entity) { return stack; }

    /** isFoil (enchantment glint) */
    public boolean m_5812_(ItemStack stack) { return false; }

    /** getName */
    public Component m_7626_(ItemStack stack) { return Component.m_237115_(m_5524_()); }

    /** getDescriptionId */
    public String m_5524_() {
        var id = ForgeRegistries.ITEMS.getKey(this);
        return id == null ? "item.unregistered" : "item." + id.m_135827_() + "." + id.m_135815_();
    }

    /** appendHoverText */
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {}

    @Override public String toString() {
        var id = ForgeRegistries.ITEMS.getKey(this);
        // Gives namespace:path here; the game's Item.toString gives only the path.
        return id == null ? super.toString() : id.toString();
    }
}
