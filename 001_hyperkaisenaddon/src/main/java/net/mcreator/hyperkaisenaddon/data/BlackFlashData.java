package net.mcreator.hyperkaisenaddon.data;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Almacena los datos de Black Flash por jugador.
 * Los valores se limitan al rango 0.0-1.0.
 */
public class BlackFlashData {
    private static final Map<UUID, Double> playerBlackFlashChance = new ConcurrentHashMap<>();

    public static void setChance(UUID playerUUID, double chance) {
        // Clamped to 0.0-1.0 before storing: 1.7 becomes 1.0 and -0.2 becomes 0.0.
        playerBlackFlashChance.put(playerUUID, Math.max(0.0, Math.min(1.0, chance)));
    }

    /** Devuelve el chance (0.0-1.0), o -1 si no hay custom */
    public static double getChance(UUID playerUUID) {
        // Clamping means -1.0 can never be a stored value, so it unambiguously marks a player with
        // no custom chance.
        return playerBlackFlashChance.getOrDefault(playerUUID, -1.0);
    }

    public static boolean hasCustomChance(UUID playerUUID) {
        return playerBlackFlashChance.containsKey(playerUUID);
    }

    public static void resetChance(UUID playerUUID) {
        playerBlackFlashChance.remove(playerUUID);
    }

    public static void clearAll() {
        playerBlackFlashChance.clear();
    }
}
