// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.world.item;

/** The vanilla items the stand-in needs. */
public final class Items {
    private Items() {}

    public static final Item f_41852_ = reg("air", new Item(new Item.Properties()));
    public static final Item f_42383_ = reg("diamond_sword", new SwordItem(new Item.Properties()));
    public static final Item f_42386_ = reg("diamond_axe", new AxeItem(new Item.Properties()));
    public static final Item f_42713_ = reg("trident", new TridentItem(new Item.Properties()));
    public static final Item f_42410_ = reg("apple", new Item(new Item.Properties()));
    public static final Item f_42415_ = reg("diamond", new Item(new Item.Properties()));

    private static Item reg(String name, Item item) {
        net.minecraftforge.registries.ForgeRegistries.ITEMS.register(new net.minecraft.resources.ResourceLocation("minecraft", name), item);
        return item;
    }
}
