/*
 * Registers the mod's own creative tab, titled Hyper Kaisen, which takes its icon and its contents
 * from ModItems.
 */
package net.mcreator.hyperkaisenaddon.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModTabs {

	public static final DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister.create(Registries.f_279569_,
			"hyperkaisenaddon");

	/**
	 * The icon and display-items lambdas run later, when the tab is populated, not while this
	 * field is initialised, which is why they may safely call get() on the item entries.
	 */
	public static final RegistryObject<CreativeModeTab> HYPER_KAISEN_TAB = REGISTRY.register(
			"hyper_kaisen_tab",
			() -> CreativeModeTab.builder()
					.m_257941_(Component.m_237113_("Hyper Kaisen"))
					.m_257737_(() -> new ItemStack(ModItems.CURSED_TECHNIQUE_CHANGER.get()))
					.m_257501_((parameters, output) -> {
						// Only five of the six items are listed here; the CE bottle reaches a
						// vanilla tab through ModCreativeTabEvents instead.
						output.m_246326_(ModItems.CURSED_TECHNIQUE_CHANGER.get());
						output.m_246326_(ModItems.RACE_CHANGER.get());
						output.m_246326_(ModItems.CLAN_BOOK.get());
						output.m_246326_(ModItems.CLAN_REROLL_ORB.get());
						output.m_246326_(ModItems.TRAIT_ORB.get());
					})
					.m_257652_()
	);

	private ModTabs() {
		// utility
	}
}
