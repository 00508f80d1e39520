/*
 * Boots the addon on Forge. The constructor hooks the item, effect, tab and loot-modifier
 * registers to the mod event bus, then sets up game rules, packets and the clan store. It also
 * joins the Forge event bus, so the two subscribed methods receive command registration and server
 * ticks. A static network channel hands out message ids in call order. A static queue delays
 * actions by a count of server ticks, counting each one down and running it at the end of a tick.
 */
package net.mcreator.hyperkaisenaddon;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import com.mojang.serialization.Codec;

import net.mcreator.hyperkaisenaddon.clan.ClanManager;
import net.mcreator.hyperkaisenaddon.command.ExpKaisenCommand;
import net.mcreator.hyperkaisenaddon.command.GetBlackFlashCommand;
import net.mcreator.hyperkaisenaddon.command.HyperTechCommand;
import net.mcreator.hyperkaisenaddon.command.LockTechniqueCommand;
import net.mcreator.hyperkaisenaddon.command.SetBlackFlashCommand;
import net.mcreator.hyperkaisenaddon.command.SetCECommand;
import net.mcreator.hyperkaisenaddon.command.SetClanCommand;
import net.mcreator.hyperkaisenaddon.command.SetClassCommand;
import net.mcreator.hyperkaisenaddon.command.SetCursePowerCommand;
import net.mcreator.hyperkaisenaddon.command.SetDamageMultCommand;
import net.mcreator.hyperkaisenaddon.command.SetRaceCommand;
import net.mcreator.hyperkaisenaddon.command.TraitInfoCommand;
import net.mcreator.hyperkaisenaddon.init.ModItems;
import net.mcreator.hyperkaisenaddon.init.ModMobEffects;
import net.mcreator.hyperkaisenaddon.init.ModTabs;
import net.mcreator.hyperkaisenaddon.loot.AddonItemsLootModifier;
import net.mcreator.hyperkaisenaddon.loot.ClanRerollOrbLootModifier;
import net.mcreator.hyperkaisenaddon.loot.TraitOrbLootModifier;
import net.mcreator.hyperkaisenaddon.network.ModPackets;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod("hyperkaisenaddon")
public class HyperkaisenaddonMod {
	public static final Logger LOGGER = LogManager.getLogger(HyperkaisenaddonMod.class);
	public static final String MODID = "hyperkaisenaddon";

	/**
	 * The codecs are entered in the static block below, which runs when the class loads and so
	 * before the constructor attaches this register to the mod bus.
	 */
	public static final DeferredRegister<Codec<? extends IGlobalLootModifier>> LOOT_MODIFIERS = DeferredRegister.create(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, MODID);

	static {
		LOOT_MODIFIERS.register("addon_items", AddonItemsLootModifier.CODEC);
		LOOT_MODIFIERS.register("clan_reroll_orb", ClanRerollOrbLootModifier.CODEC);
		LOOT_MODIFIERS.register("trait_orb", TraitOrbLootModifier.CODEC);
	}

	public HyperkaisenaddonMod() {
		// Registering the instance rather than the class is what lets the non-static subscribed
		// methods, registerCommands and tick, receive Forge events.
		MinecraftForge.EVENT_BUS.register(this);
		IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
		ModItems.REGISTRY.register(bus);
		ModMobEffects.REGISTRY.register(bus);
		ModTabs.REGISTRY.register(bus);
		LOOT_MODIFIERS.register(bus);
		ModGameRules.register();
		ModPackets.register();
		// Loads the clans from a file in the game's config directory; ItemsTest re-points it at a
		// temporary folder and then back here.
		ClanManager.init(FMLPaths.CONFIGDIR.get());
	}

	private static final String PROTOCOL_VERSION = "1";
	/**
	 * Each side accepts the other only when the other's version string equals "1", so changing
	 * PROTOCOL_VERSION makes peers with the old value refuse the channel.
	 */
	public static final SimpleChannel PACKET_HANDLER = NetworkRegistry.newSimpleChannel(new ResourceLocation(MODID, MODID), () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);
	private static int messageID = 0;

	/**
	 * Ids start at 0 and rise by one per call, so a message's id is fixed by its registration
	 * order, and both sides must register the same messages in the same order.
	 */
	public static <T> void addNetworkMessage(Class<T> messageType, BiConsumer<T, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, T> decoder, BiConsumer<T, Supplier<NetworkEvent.Context>> messageConsumer) {
		PACKET_HANDLER.registerMessage(messageID, messageType, encoder, decoder, messageConsumer);
		messageID++;
	}

	@SubscribeEvent
	public void registerCommands(RegisterCommandsEvent event) {
		ExpKaisenCommand.register(event.getDispatcher());
		GetBlackFlashCommand.register(event.getDispatcher());
		HyperTechCommand.register(event.getDispatcher());
		LockTechniqueCommand.register(event.getDispatcher());
		SetBlackFlashCommand.register(event.getDispatcher());
		SetCECommand.register(event.getDispatcher());
		SetClanCommand.register(event.getDispatcher());
		SetClassCommand.register(event.getDispatcher());
		SetCursePowerCommand.register(event.getDispatcher());
		SetDamageMultCommand.register(event.getDispatcher());
		SetRaceCommand.register(event.getDispatcher());
		TraitInfoCommand.register(event.getDispatcher());
	}

	/**
	 * Each entry pairs an action with its remaining server ticks; the concurrent queue lets work
	 * be added while the tick handler is iterating.
	 */
	private static final Collection<AbstractMap.SimpleEntry<Runnable, Integer>> workQueue = new ConcurrentLinkedQueue<>();

	/**
	 * tick is the delay in server ticks. The count drops by one at each tick end and the action
	 * runs when it reaches exactly zero, so 1 runs at the next tick end and 3 at the third;
	 * callers pass a positive count.
	 */
	public static void queueServerWork(int tick, Runnable action) {
		workQueue.add(new AbstractMap.SimpleEntry<>(action, tick));
	}

	@SubscribeEvent
	public void tick(TickEvent.ServerTickEvent event) {
		// Only the END phase counts, so each server tick lowers every count once.
		if (event.phase == TickEvent.Phase.END) {
			// Due actions are gathered first and run only after the pass. Work that a running
			// action queues is not counted down until the next tick.
			List<AbstractMap.SimpleEntry<Runnable, Integer>> actions = new ArrayList<>();
			workQueue.forEach(work -> {
				work.setValue(work.getValue() - 1);
				if (work.getValue() == 0)
					actions.add(work);
			});
			actions.forEach(e -> e.getKey().run());
			// Entries that ran are dropped only after all of them have run; the others keep their
			// lowered counts for the next tick.
			workQueue.removeAll(actions);
		}
	}
}
