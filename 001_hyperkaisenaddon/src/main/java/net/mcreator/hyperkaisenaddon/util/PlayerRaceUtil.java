/*
 * Stores a player's race as an int in persistent data and applies race rules every tick.
 * setPlayerRace writes the id and forces a player-variable sync. tickPlayerRace gives Curser
 * Sorcerers curse-power regeneration once every 20 ticks. It also strips any active reverse cursed
 * technique from Cursed Spirits and damages them. canUseRct and getTechniqueDamageMultiplier read
 * the same stored id, and callers use them to gate RCT and scale technique damage.
 */
package net.mcreator.hyperkaisenaddon.util;

import net.mcreator.hyperkaisenaddon.network.ModPackets;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public final class PlayerRaceUtil {

    public static final String NBT_PLAYER_RACE = "HyperKaisenPlayerRace";
    public static final String NBT_RACE_CE_BONUS = "HyperKaisenRaceCEBonus";

    public static final int RACE_NONE = 0;
    public static final int RACE_CURSER_SORCERER = 1;
    public static final int RACE_CURSED_SPIRIT = 2;
    public static final int RACE_SORCERER_INCARNATE = 3;

    private static final double CURSED_SPIRIT_CE_BONUS = 0.15;
    /**
     * The regen is a fraction of max curse power, not a flat amount. It is 1.5% on each 20-tick
     * pulse.
     */
    private static final double CURSER_SORCERER_REGEN = 0.015;
    private static final double SORCERER_INCARNATE_DAMAGE = 1.15;

    private PlayerRaceUtil() {
    }

    public static int getPlayerRace(Entity entity) {
        // A missing key reads as 0, so players who never chose a race report RACE_NONE.
        return entity != null ? entity.getPersistentData().m_128451_(NBT_PLAYER_RACE) : RACE_NONE;
    }

    public static boolean hasRace(Entity entity) {
        return getPlayerRace(entity) != RACE_NONE;
    }

    public static void setPlayerRace(ServerPlayer player, int raceId) {
        player.getPersistentData().m_128405_(NBT_PLAYER_RACE, raceId);
        syncRaceCeBonus(player, true, true);
    }

    public static void tickPlayerRace(ServerPlayer player, boolean enabled) {
        // The sync is not forced here, so a tick never sends a variable packet from this call.
        syncRaceCeBonus(player, enabled, false);

        if (!enabled) {
            return;
        }

        int raceId = getPlayerRace(player);

        if (raceId == RACE_CURSER_SORCERER && player.f_19797_ % 20 == 0) {
            applyCurserSorcererRegen(player);
        }

        // This check runs every tick, so a Cursed Spirit loses RCT and takes damage on the same
        // tick the effect appears.
        if (raceId == RACE_CURSED_SPIRIT) {
            punishRctOnCursedSpirit(player);
        }
    }

    public static boolean canUseRct(Entity entity) {
        // A player with no race also gets false; only Curser Sorcerer and Sorcerer Incarnate may
        // use RCT.
        int raceId = getPlayerRace(entity);
        if (raceId == RACE_CURSED_SPIRIT) {
            return false;
        }
        return raceId == RACE_CURSER_SORCERER || raceId == RACE_SORCERER_INCARNATE;
    }

    public static double getTechniqueDamageMultiplier(Entity entity) {
        return getPlayerRace(entity) == RACE_SORCERER_INCARNATE ? SORCERER_INCARNATE_DAMAGE : 1.0;
    }

    public static String getRaceName(int raceId) {
        return switch (raceId) {
            case RACE_CURSER_SORCERER -> "Curser Sorcerer";
            case RACE_CURSED_SPIRIT -> "Cursed Spirit";
            case RACE_SORCERER_INCARNATE -> "Sorcerer Incarnate";
            default -> "None";
        };
    }

    public static Component getSelectionMessage(int raceId) {
        return Component.m_237113_("§6§l✦ §f" + getRaceName(raceId) + " §6race selected!");
    }

    private static void applyCurserSorcererRegen(ServerPlayer player) {
        player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY).ifPresent(cap -> {
            double maxCe = cap.PlayerCursePowerMAX;
            // The gain scales with max curse power. For example, a max of 1000 gives 15 per pulse,
            // and at 990 the result is capped at 1000.
            double regenAmount = maxCe * CURSER_SORCERER_REGEN;
            double nextCe = Math.min(maxCe, cap.PlayerCursePower + regenAmount);
            // The capability is synced only on an actual increase, which avoids a packet every
            // second for players at full curse power.
            if (nextCe > cap.PlayerCursePower) {
                cap.PlayerCursePower = nextCe;
                cap.syncPlayerVariables(player);
            }
        });
    }

    private static void punishRctOnCursedSpirit(ServerPlayer player) {
        if (!player.m_21023_(JujutsucraftModMobEffects.REVERSE_CURSED_TECHNIQUE.get())) {
            return;
        }

        player.m_21195_(JujutsucraftModMobEffects.REVERSE_CURSED_TECHNIQUE.get());
        // Both auto-RCT flags are cleared so automatic RCT does not turn the effect back on on the
        // next tick.
        player.getPersistentData().m_128379_(ModPackets.KEY_AUTO_RCT, false);
        player.getPersistentData().m_128379_(ModPackets.KEY_AUTO_RCT_ACTIVATED, false);
        // Deals 4 damage from one of the player's damage sources. The message is shown on the
        // action bar because the flag passed is true.
        player.m_6469_(player.m_269291_().m_269425_(), 4.0F);
        player.m_5661_(Component.m_237113_("§c§l✘ §7RCT damages Cursed Spirits."), true);
    }

    private static void syncRaceCeBonus(ServerPlayer player, boolean enabled, boolean forceSync) {
        // Only forceSync decides whether this sends anything; enabled does not change the outcome.
        if (forceSync) {
            player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY).ifPresent(cap -> cap.syncPlayerVariables(player));
        }
    }
}
