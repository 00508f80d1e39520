/*
 * Holds a client-side cache of body tags sent by the server. It keeps a map from player UUID to
 * each known player's active body tag, plus the local player's own active and stored tags, which
 * are also mirrored into that player's persistent data. Tags are copied going in and coming out,
 * so callers never share an instance with the cache.
 */
package net.mcreator.hyperkaisenaddon.client;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;

public final class KenjakuClientData {
	private static final Map<UUID, CompoundTag> ACTIVE_BODIES = new ConcurrentHashMap<>();
	private static volatile CompoundTag localStoredBody = new CompoundTag();
	private static volatile CompoundTag localActiveBody = new CompoundTag();

	private KenjakuClientData() {
	}

	public static synchronized void updatePlayerState(UUID playerId, CompoundTag activeBody, CompoundTag storedBody) {
		CompoundTag activeCopy = activeBody == null ? new CompoundTag() : activeBody.m_6426_();
		// A null or empty active body removes the player from the map rather than storing an empty
		// tag.
		if (activeCopy.m_128456_()) {
			ACTIVE_BODIES.remove(playerId);
		} else {
			ACTIVE_BODIES.put(playerId, activeCopy);
		}

		Minecraft minecraft = Minecraft.m_91087_();
		// Only an update for the local player's own UUID touches the local tags and the persistent
		// data; the two keys are removed when a tag is empty and written as copies otherwise.
		if (minecraft.f_91074_ != null && minecraft.f_91074_.m_20148_().equals(playerId)) {
			localActiveBody = activeCopy;
			localStoredBody = storedBody == null ? new CompoundTag() : storedBody.m_6426_();
			CompoundTag playerData = minecraft.f_91074_.getPersistentData();
			if (localActiveBody.m_128456_()) {
				playerData.m_128473_("HyperKaisenKenjakuActiveBody");
			} else {
				playerData.m_128365_("HyperKaisenKenjakuActiveBody", localActiveBody.m_6426_());
			}
			if (localStoredBody.m_128456_()) {
				playerData.m_128473_("HyperKaisenKenjakuStoredBody");
			} else {
				playerData.m_128365_("HyperKaisenKenjakuStoredBody", localStoredBody.m_6426_());
			}
		}
	}

	public static CompoundTag getActiveBody(UUID playerId) {
		CompoundTag body = ACTIVE_BODIES.get(playerId);
		// An unknown player gets a fresh empty tag, never null.
		return body == null ? new CompoundTag() : body.m_6426_();
	}

	public static CompoundTag getLocalStoredBody() {
		return localStoredBody.m_6426_();
	}

	public static CompoundTag getLocalActiveBody() {
		return localActiveBody.m_6426_();
	}

	public static void clear() {
		ACTIVE_BODIES.clear();
		localStoredBody = new CompoundTag();
		localActiveBody = new CompoundTag();
	}
}
