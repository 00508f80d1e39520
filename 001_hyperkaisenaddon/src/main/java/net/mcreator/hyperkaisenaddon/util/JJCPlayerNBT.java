package net.mcreator.hyperkaisenaddon.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Utilidad para leer el NBT de capabilities JJC (jujutsufin) de un jugador.
 *
 * Se accede vía el campo CapabilityDispatcher de la entidad,
 * usando reflexión en runtime (serializeNBT / deserializeNBT).
 *
 * NBT tag: "jujutsufin:player_caps" -> sub-key "BlackFlashChance" (double)
 */
public class JJCPlayerNBT {

    private static final Logger LOGGER = LogManager.getLogger("HyperKaisen-NBT");
    public static final String JJC_CAP_KEY = "jujutsufin:player_caps";
    public static final String BLACK_FLASH_KEY = "BlackFlashChance";

    /** Cacheado para evitar re-buscar el campo cada vez. */
    private static Field capabilitiesField = null;
    private static boolean fieldSearched = false;

    /**
     * Busca el campo de tipo CapabilityDispatcher en la jerarquía
     * de clases de la entidad. Solo busca una vez, tras el primer éxito/fallo.
     */
    private static synchronized Field getCapabilitiesField(Object entity) {
        // The result of the first search, including a failure, is cached. Later calls never search
        // again, even when given a different entity class.
        if (fieldSearched) return capabilitiesField;
        fieldSearched = true;
        try {
            Class<?> cls = entity.getClass();
            while (cls != null && cls != Object.class) {
                for (Field f : cls.getDeclaredFields()) {
                    // The field is matched by simple type name, so the dispatcher class is not
                    // needed at compile time. The first match wins, walking up from the concrete
                    // class.
                    if (f.getType().getSimpleName().equals("CapabilityDispatcher")) {
                        f.setAccessible(true);
                        capabilitiesField = f;
                        LOGGER.info("[HyperKaisen] Found CapabilityDispatcher field: {}.{}",
                                cls.getSimpleName(), f.getName());
                        return f;
                    }
                }
                cls = cls.getSuperclass();
            }
            LOGGER.warn("[HyperKaisen] CapabilityDispatcher field not found in entity hierarchy");
        } catch (Exception e) {
            LOGGER.error("[HyperKaisen] Error searching for CapabilityDispatcher field", e);
        }
        return null;
    }

    /**
     * Busca un método público por nombre y cantidad de argumentos en la clase del objeto.
     */
    private static Method findMethod(Object obj, String name, int paramCount) {
        // Only public methods are checked, inherited ones included. With overloads, whichever one
        // getMethods lists first is returned, and that order is unspecified.
        for (Method m : obj.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == paramCount) {
                return m;
            }
        }
        return null;
    }

    /**
     * Lee el valor BlackFlashChance de un jugador JJC.
     * @return El valor double, o -1.0 si no tiene el dato o hay error.
     */
    public static double getBlackFlashChance(ServerPlayer player) {
        // Every failed step returns -1.0 instead of throwing, so callers only need to check for
        // that value.
        try {
            Field field = getCapabilitiesField(player);
            if (field == null) return -1.0;

            Object dispatcher = field.get(player);
            // A null dispatcher means this player has no capability data to read.
            if (dispatcher == null) return -1.0;

            Method serialize = findMethod(dispatcher, "serializeNBT", 0);
            if (serialize == null) return -1.0;

            Object result = serialize.invoke(dispatcher);
            if (!(result instanceof CompoundTag capsNbt)) return -1.0;

            if (!capsNbt.m_128425_(JJC_CAP_KEY, 10)) return -1.0;

            CompoundTag jjcCaps = capsNbt.m_128469_(JJC_CAP_KEY);
            if (!jjcCaps.m_128441_(BLACK_FLASH_KEY)) return -1.0;

            return jjcCaps.m_128459_(BLACK_FLASH_KEY);

        } catch (Exception e) {
            LOGGER.error("[HyperKaisen] Failed to read BlackFlashChance from JJC caps", e);
            return -1.0;
        }
    }

    /**
     * Sobreescribe el valor BlackFlashChance de un jugador JJC.
     * @param player El jugador objetivo
     * @param chance El nuevo valor
     * @return true si tuvo éxito, false si hubo error
     */
    public static boolean setBlackFlashChance(ServerPlayer player, double chance) {
        try {
            Field field = getCapabilitiesField(player);
            if (field == null) {
                LOGGER.warn("[HyperKaisen] Cannot set BlackFlashChance: CapabilityDispatcher not found");
                return false;
            }

            Object dispatcher = field.get(player);
            if (dispatcher == null) {
                LOGGER.warn("[HyperKaisen] Cannot set BlackFlashChance: dispatcher is null for {}", player.m_7755_().getString());
                return false;
            }

            Method serialize = findMethod(dispatcher, "serializeNBT", 0);
            if (serialize == null) {
                LOGGER.warn("[HyperKaisen] serializeNBT method not found on dispatcher");
                return false;
            }

            Object result = serialize.invoke(dispatcher);
            // Falling back to an empty tag lets the write proceed even when serialization returns
            // something that is not a CompoundTag.
            CompoundTag capsNbt = result instanceof CompoundTag ct ? ct : new CompoundTag();

            // This is a round trip. Read the whole capability tag, change one key, then feed the
            // full tag back through deserializeNBT so the other keys are kept.
            CompoundTag jjcCaps = capsNbt.m_128469_(JJC_CAP_KEY);
            jjcCaps.m_128347_(BLACK_FLASH_KEY, chance);
            capsNbt.m_128365_(JJC_CAP_KEY, jjcCaps);

            // If deserializeNBT is missing, false is returned and nothing built above reaches the
            // player.
            Method deserialize = findMethod(dispatcher, "deserializeNBT", 1);
            if (deserialize == null) {
                LOGGER.warn("[HyperKaisen] deserializeNBT method not found on dispatcher");
                return false;
            }

            deserialize.invoke(dispatcher, capsNbt);
            LOGGER.info("[HyperKaisen] Set BlackFlashChance={} for {}", chance, player.m_7755_().getString());
            return true;

        } catch (Exception e) {
            LOGGER.error("[HyperKaisen] Failed to set BlackFlashChance in JJC caps", e);
            return false;
        }
    }
}
