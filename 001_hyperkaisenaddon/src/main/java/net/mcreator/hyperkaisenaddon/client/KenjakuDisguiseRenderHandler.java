/*
 * Replaces a player's model with a mob model while KenjakuClientData holds a mob body for that
 * player. Before each player render it looks up the body tag, then takes or builds a living entity
 * of the tag's MobType id. It copies the player's position, rotation, animation state and pose
 * onto that entity, cancels the player render and draws the entity instead. Built entities are
 * cached by type id and discarded on logout or dimension change.
 */
package net.mcreator.hyperkaisenaddon.client;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.hyperkaisenaddon.util.KenjakuTechniqueUtil;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "hyperkaisenaddon", value = {Dist.CLIENT}, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class KenjakuDisguiseRenderHandler {
	// Keyed by entity type id alone, so players disguised as the same type share one instance;
	// syncDisguise overwrites it before each draw.
	private static final Map<String, LivingEntity> ENTITY_CACHE = new ConcurrentHashMap<>();

	private KenjakuDisguiseRenderHandler() {
	}

	@SubscribeEvent
	public static void onPlayerRenderPre(RenderPlayerEvent.Pre event) {
		if (!(event.getEntity() instanceof AbstractClientPlayer player)) {
			return;
		}

		CompoundTag activeBody = KenjakuClientData.getActiveBody(player.m_20148_());
		if (!KenjakuTechniqueUtil.isMobBody(activeBody)) {
			return;
		}

		LivingEntity disguise = getOrCreateDisguise(activeBody.m_128461_("MobType"), player.f_108545_);
		// Any failure to build the disguise or to find a renderer returns before the cancel, so
		// the normal player model is drawn instead.
		if (disguise == null) {
			return;
		}

		syncDisguise(disguise, player);
		EntityRenderer<? super Entity> renderer = Minecraft.m_91087_().m_91290_().m_114382_(disguise);
		if (renderer == null) {
			return;
		}

		// Render the disguise entity in place of the player model
		event.setCanceled(true);
		// Passes the player's yaw along with the event's partial tick, pose stack, buffers and
		// light, so the mob is drawn where and how the player would have been.
		renderer.m_7392_(disguise, player.m_146908_(), event.getPartialTick(), event.getPoseStack(), event.getMultiBufferSource(), event.getPackedLight());
	}

	@SubscribeEvent
	public static void onClientLogout(ClientPlayerNetworkEvent.LoggingOut event) {
		clearCache();
		KenjakuClientData.clear();
	}

	@SubscribeEvent
	public static void onDimensionChange(PlayerEvent.PlayerChangedDimensionEvent event) {
		// Clears only the entity cache here; body tags stay, and disguises are rebuilt in the new
		// level on the next render.
		clearCache();
	}

	private static void clearCache() {
		for (LivingEntity entity : ENTITY_CACHE.values()) {
			if (entity != null) {
				entity.m_146870_();
			}
		}
		ENTITY_CACHE.clear();
	}

	private static LivingEntity getOrCreateDisguise(String typeId, ClientLevel level) {
		if (typeId != null && !typeId.isEmpty() && level != null) {
			LivingEntity cached = ENTITY_CACHE.get(typeId);
			// A cached entity from another level is not reused; a new one is built and replaces it
			// under the same key.
			if (cached != null && cached.m_9236_() == level) {
				return cached;
			}

			EntityType<?> entityType = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(typeId));
			if (entityType == null) {
				return null;
			}

			Entity created = entityType.m_20615_(level);
			// Types whose entity is not living yield null and are not cached.
			if (created instanceof LivingEntity living) {
				ENTITY_CACHE.put(typeId, living);
				return living;
			}
			return null;
		}
		return null;
	}

	private static void syncDisguise(LivingEntity disguise, AbstractClientPlayer player) {
		disguise.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
		disguise.m_146922_(player.m_146908_());
		disguise.m_146926_(player.m_146909_());
		// The per-tick values copied from here on keep the disguise's interpolation with the
		// partial tick in step with the player instead of with its own state.
		disguise.f_19859_ = player.f_19859_;
		disguise.f_19860_ = player.f_19860_;
		disguise.f_20883_ = player.f_20883_;
		disguise.f_20884_ = player.f_20884_;
		disguise.f_20885_ = player.f_20885_;
		disguise.f_20886_ = player.f_20886_;
		disguise.f_19797_ = player.f_19797_;
		disguise.m_20124_(player.m_20089_());
		disguise.m_6858_(player.m_20142_());
		disguise.m_20260_(player.m_6144_());
		disguise.m_6842_(false);
	}
}
