// Stand-in for the host mod (jujutsucraft): not the real class, only the members this mod uses.
package net.mcreator.jujutsucraft.init;

import net.mcreator.jujutsucraft.item.ChangeCursedTechniqueItem;
import net.mcreator.jujutsucraft.item.DeathPaintingItem;
import net.mcreator.jujutsucraft.item.SukunaFingerItem;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class JujutsucraftModItems {
    public static final RegistryObject<Item> CURSED_TECHNIQUE_STARTER = reg("cursed_technique_starter", new Item(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> DEATH_PAINTING = reg("death_painting", new DeathPaintingItem());
    public static final RegistryObject<Item> SUKUNA_FINGER = reg("sukuna_finger", new SukunaFingerItem());
    public static final RegistryObject<Item> CURSED_KATANA = reg("cursed_katana", new net.minecraft.world.item.SwordItem(new Item.Properties()));
    public static final RegistryObject<Item> CHANGE_CURSED_TECHNIQUE = reg("change_cursed_technique", new ChangeCursedTechniqueItem());

    /**
     * The item is built and registered as soon as this class loads, unlike the host's MCreator
     * registers, which use a DeferredRegister and build each item lazily during Forge's registry
     * event.
     */
    private static RegistryObject<Item> reg(String name, Item item) {
        ResourceLocation id = new ResourceLocation("jujutsucraft", name);
        ForgeRegistries.ITEMS.register(id, item);
        return RegistryObject.create(id, ForgeRegistries.ITEMS);
    }

    public static void init() {}
}
