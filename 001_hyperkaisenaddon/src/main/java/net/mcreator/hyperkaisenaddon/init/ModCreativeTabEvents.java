/*
 * Listens on the mod event bus while creative tabs are built and appends the technique changer and
 * the CE bottle to one vanilla tab. Every other tab key returns at once, so no other tab is
 * changed.
 */
package net.mcreator.hyperkaisenaddon.init;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "hyperkaisenaddon", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ModCreativeTabEvents {

    private ModCreativeTabEvents() {
        // utility
    }

    @SubscribeEvent
    public static void buildContents(final BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() != CreativeModeTabs.f_256869_) {
            return;
        }

        // The presence checks skip an item whose registry entry is not bound instead of letting
        // get() throw while tabs are being built.
        if (ModItems.CURSED_TECHNIQUE_CHANGER.isPresent()) {
            event.m_246326_(ModItems.CURSED_TECHNIQUE_CHANGER.get());
        }
        if (ModItems.CE_BOTTLE.isPresent()) {
            event.m_246326_(ModItems.CE_BOTTLE.get());
        }
    }
}
