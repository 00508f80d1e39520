/*
 * Declares the mod's item deferred register and six item entries under the hyperkaisenaddon
 * namespace, each created lazily from its class constructor. Other classes read the items through
 * these RegistryObject fields. Calling get() on them only yields an item after the register has
 * been attached to the mod event bus and item registration has run.
 */
package net.mcreator.hyperkaisenaddon.init;

import net.mcreator.hyperkaisenaddon.item.CeBottleItem;
import net.mcreator.hyperkaisenaddon.item.ClanBookItem;
import net.mcreator.hyperkaisenaddon.item.ClanRerollOrbItem;
import net.mcreator.hyperkaisenaddon.item.CursedTechniqueChangerItem;
import net.mcreator.hyperkaisenaddon.item.RaceChangerItem;
import net.mcreator.hyperkaisenaddon.item.TraitOrbItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {

	/**
	 * Each string id registered below must be unique within this register; together with the
	 * namespace it forms the item id stored in worlds and inventories.
	 */
	public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS,
			"hyperkaisenaddon");

	/**
	 * Constructor references defer building each item until the registry event, so no item object
	 * exists while this class is being initialised.
	 */
	public static final RegistryObject<Item> CURSED_TECHNIQUE_CHANGER = REGISTRY.register(
			"cursed_technique_changer",
			CursedTechniqueChangerItem::new
	);
	public static final RegistryObject<Item> RACE_CHANGER = REGISTRY.register(
			"race_changer",
			RaceChangerItem::new
	);
	public static final RegistryObject<Item> CLAN_BOOK = REGISTRY.register(
			"clan_book",
			ClanBookItem::new
	);
	public static final RegistryObject<Item> CLAN_REROLL_ORB = REGISTRY.register(
			"clan_reroll_orb",
			ClanRerollOrbItem::new
	);
	public static final RegistryObject<Item> TRAIT_ORB = REGISTRY.register(
			"trait_orb",
			TraitOrbItem::new
	);
	public static final RegistryObject<Item> CE_BOTTLE = REGISTRY.register(
			"ce_bottle",
			CeBottleItem::new
	);

	private ModItems() {
		// utility
	}
}
