/*
 * Handles the addon's networking between server and client and keeps all state in each player's
 * persistent NBT. Clients send one integer action code; the server handler checks game rules and
 * item gates, updates vows, technique, class, race or clan state, and then always sends a full
 * sync back. The sync packet copies NBT flags, timers and four game rules into static client
 * fields, and it can open the class screen. The Kenjaku packets send a player's active body to
 * everyone else, but the stored body only to that player. Pending changer items are checked before
 * a technique or race is chosen and consumed after it.
 */
package net.mcreator.hyperkaisenaddon.network;

import java.util.UUID;
import java.util.function.Supplier;

import net.mcreator.hyperkaisenaddon.HyperkaisenaddonMod;
import net.mcreator.hyperkaisenaddon.ModGameRules;
import net.mcreator.hyperkaisenaddon.client.AddonClientData;
import net.mcreator.hyperkaisenaddon.client.ClientScreenOpener;
import net.mcreator.hyperkaisenaddon.client.KenjakuClientData;
import net.mcreator.hyperkaisenaddon.init.ModItems;
import net.mcreator.hyperkaisenaddon.util.ClanAbilityUtil;
import net.mcreator.hyperkaisenaddon.util.InsectTechniqueUtil;
import net.mcreator.hyperkaisenaddon.util.KenjakuTechniqueUtil;
import net.mcreator.hyperkaisenaddon.util.MouseTechniqueUtil;
import net.mcreator.hyperkaisenaddon.util.PlayerClassUtil;
import net.mcreator.hyperkaisenaddon.util.PlayerRaceUtil;
import net.mcreator.hyperkaisenaddon.util.StatusXPUtil;
import net.mcreator.hyperkaisenaddon.util.UiUiTechniqueUtil;
import net.mcreator.hyperkaisenaddon.util.UtahimeTechniqueUtil;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class ModPackets {

/**
 * Persistent-data key names. They are public, so other code can use the same keys; renaming one
 * leaves existing saved players without the old value, and a missing key reads as false or 0 here.
 */
public static final String KEY_AUTO_RCT = "HyperKaisenAutoRCT";
public static final String KEY_AUTO_RCT_ACTIVATED = "HyperKaisenAutoRCTActive";
/**
 * The seven vow active flags, including blood exchange, are mutually exclusive:
 * hasAnotherActiveVow blocks turning one on while any other is set.
 */
public static final String KEY_VOW1_ACTIVE = "HyperKaisenVow1Active";
public static final String KEY_VOW2_ACTIVE = "HyperKaisenVow2Active";
/**
 * Vow 2 and vow 3 timers and cooldowns are plain NBT ints. Activation here needs the cooldown (and
 * for vow 3 the lock timer) at zero or below, and vow 2 can only be ended once its timer is zero
 * or below.
 */
public static final String KEY_VOW2_TIMER = "HyperKaisenVow2Timer";
public static final String KEY_VOW2_COOLDOWN = "HyperKaisenVow2Cooldown";
public static final String KEY_VOW3_ACTIVE = "HyperKaisenVow3Active";
public static final String KEY_VOW3_TIMER = "HyperKaisenVow3Timer";
public static final String KEY_VOW3_LOCK_TIMER = "HyperKaisenVow3LockTimer";
public static final String KEY_VOW3_COOLDOWN = "HyperKaisenVow3Cooldown";
public static final String KEY_VOW4_ACTIVE = "HyperKaisenVow4Active";
public static final String KEY_BLOOD_EXCHANGE_ACTIVE = "HyperKaisenBloodExchangeActive";
public static final String KEY_BLOOD_EXCHANGE_LAST_CE = "HyperKaisenBloodExchangeLastCE";
public static final String KEY_VOW6_ACTIVE = "HyperKaisenVow6Active";
public static final String KEY_VOW5_ACTIVE = "HyperKaisenVow5Active";
/**
 * The technique-changer trio is read as a set: the pending flag gates selection, the hand string
 * picks which hand is checked first, and the expiry is compared with the level time.
 * clearPendingTechniqueChanger removes all three together.
 */
public static final String KEY_TECHNIQUE_CHANGER_PENDING = "HyperKaisenTechniqueChangerPending";
public static final String KEY_TECHNIQUE_CHANGER_HAND = "HyperKaisenTechniqueChangerHand";
public static final String KEY_TECHNIQUE_CHANGER_EXPIRY = "HyperKaisenTechniqueChangerExpiry";
/**
 * The race-changer keys add a stored rolled race, which getPendingRandomRace prefers over a fresh
 * roll. clearPendingRaceChanger removes all four keys.
 */
public static final String KEY_RACE_CHANGER_PENDING = "HyperKaisenRaceChangerPending";
public static final String KEY_RACE_CHANGER_HAND = "HyperKaisenRaceChangerHand";
public static final String KEY_RACE_CHANGER_EXPIRY = "HyperKaisenRaceChangerExpiry";
public static final String KEY_RACE_CHANGER_ROLLED = "HyperKaisenRaceChangerRolledRace";

/**
 * A fixed modifier id lets the vow 2 code remove its own modifier by id before adding it again and
 * when the vow ends, so repeated activations never stack.
 */
public static final UUID VOW2_HP_UUID = UUID.fromString("d4e7c3a1-8b2f-4e6d-9a1c-3f5e7d9b2a4c");

/**
 * Action codes travel as raw ints in ActionC2SPacket, so client and server must agree on every
 * value. A code not listed in the switch changes nothing but still triggers a sync.
 */
public static final int ACTION_TOGGLE_AUTO_RCT = 0;
public static final int ACTION_TOGGLE_VOW1 = 1;
public static final int ACTION_ACTIVATE_VOW2 = 2;
public static final int ACTION_DEACTIVATE_VOW2 = 3;
public static final int ACTION_ACTIVATE_VOW3 = 4;
public static final int ACTION_TOGGLE_VOW4 = 5;
public static final int ACTION_TOGGLE_BLOOD_EXCHANGE = 6;
public static final int ACTION_REQUEST_SYNC = 7;
public static final int ACTION_SELECT_UTAHIME = 8;
public static final int ACTION_SELECT_INSECT = 9;
public static final int ACTION_SELECT_MOUSE = 10;
public static final int ACTION_SELECT_UI_UI = 11;
public static final int ACTION_SELECT_CLASS_WARRIOR = 12;
public static final int ACTION_SELECT_CLASS_HEALER = 13;
public static final int ACTION_SELECT_CLASS_BLACKSMITH = 14;
public static final int ACTION_SELECT_CLASS_MAGE = 15;
public static final int ACTION_SELECT_RACE_CURSER_SORCERER = 16;
public static final int ACTION_SELECT_RACE_CURSED_SPIRIT = 17;
public static final int ACTION_SELECT_RACE_SORCERER_INCARNATE = 18;
public static final int ACTION_SELECT_RACE_RANDOM = 19;
public static final int ACTION_TOGGLE_VOW6 = 20;
public static final int ACTION_SELECT_KENJAKU = 21;
public static final int ACTION_TOGGLE_VOW5 = 22;
public static final int ACTION_SELECT_CLASS_ASSASSIN = 23;
public static final int ACTION_SELECT_CLASS_TANK = 24;
public static final int ACTION_SELECT_CLASS_SUMMONER = 25;
public static final int ACTION_ACTIVATE_CLAN_ABILITY = 26;

    // ── Player toggles a vow / action ──────────────────────────────
    public static class ActionC2SPacket {
        /**
         * The only payload: the requested action code, unchecked until the switch in handle.
         */
        private final int action;

        public ActionC2SPacket(int action) { this.action = action; }

        /**
         * The packet is four bytes, the int written here and read back by decode in the same
         * order.
         */
        public static void encode(ActionC2SPacket msg, FriendlyByteBuf buf) {
            buf.writeInt(msg.action);
        }

        public static ActionC2SPacket decode(FriendlyByteBuf buf) {
            return new ActionC2SPacket(buf.readInt());
        }

        /**
         * Runs on receipt. All game-state work is queued through enqueueWork so it happens on the
         * main server thread rather than the network thread.
         */
        public static void handle(ActionC2SPacket msg, Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> {
                ServerPlayer player = ctx.get().getSender();
                // A null sender means no server player sent this, so nothing is touched and no
                // sync is sent.
                if (player == null) return;
                // Every flag, timer and pending key below is read from and written to this one
                // compound, which is the same one syncToClient reads from.
                CompoundTag data = player.getPersistentData();

                // Each case may leave early with break. That leaves only the switch, so the
                // syncToClient call after it still runs for every handled packet.
                switch (msg.action) {

                    case ACTION_TOGGLE_AUTO_RCT -> {
                        // Check game rule — if admin disabled it, ignore the packet
                        if (!player.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_RCT)) break;
                        // A player with no stored key reads false, so the first toggle turns auto
                        // RCT on.
                        boolean newState = !data.m_128471_(KEY_AUTO_RCT);
                        data.m_128379_(KEY_AUTO_RCT, newState);
                        // Turning auto RCT off also clears the activated flag, so no active state
                        // is left over for a disabled toggle.
                        if (!newState) data.m_128379_(KEY_AUTO_RCT_ACTIVATED, false);
                    }

                    case ACTION_TOGGLE_VOW1 -> {
                        if (!player.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_BINDING_VOW)) break;
                        // Switching off is always allowed. Switching on is refused while any other
                        // vow is active. Example: with vow 4 on, a vow 1 request finds vow 4
                        // through hasAnotherActiveVow and breaks, so vow 1 stays off.
                        if (data.m_128471_(KEY_VOW1_ACTIVE)) {
                            data.m_128379_(KEY_VOW1_ACTIVE, false);
                        } else if (hasAnotherActiveVow(data, KEY_VOW1_ACTIVE)) {
                            break;
                        } else {
                            data.m_128379_(KEY_VOW1_ACTIVE, true);
                        }
                    }

                    case ACTION_ACTIVATE_VOW2 -> {
                        if (!player.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_BINDING_VOW)) break;
                        // Activation needs vow 2 inactive and its cooldown at zero or below;
                        // otherwise the request is ignored without a message.
                        if (!data.m_128471_(KEY_VOW2_ACTIVE) && data.m_128451_(KEY_VOW2_COOLDOWN) <= 0) {
                            if (hasAnotherActiveVow(data, KEY_VOW2_ACTIVE)) break;
                            data.m_128379_(KEY_VOW2_ACTIVE, true);
                            // The timer starts at 600. ACTION_DEACTIVATE_VOW2 refuses to end the
                            // vow until this value is zero or below.
                            data.m_128405_(KEY_VOW2_TIMER, 600);
                            AttributeInstance attr = player.m_21051_(Attributes.f_22276_);
                            // The active flag and timer are already written, so if the player
                            // lacks this attribute the vow stays active without any modifier.
                            if (attr == null) break;
                            // Removes any earlier modifier with the same id first, because adding
                            // a second modifier under an id that is already present would clash.
                            attr.m_22120_(VOW2_HP_UUID);
                            // MULTIPLY_TOTAL with -0.5 scales the final value by 1 + (-0.5).
                            // Example: a total of 20 becomes 10.
                            attr.m_22125_(new AttributeModifier(
                                VOW2_HP_UUID, "hyperkaisen_vow2", -0.5,
                                AttributeModifier.Operation.MULTIPLY_TOTAL));
                            // After halving the maximum, a current value above it is cut down to
                            // the new maximum so it can't stay above the limit.
                            if (player.m_21223_() > player.m_21233_()) player.m_21153_(player.m_21233_());
                        }
                    }

                    // There is no game-rule check here, so vow 2 can still be ended after the
                    // binding-vow rule has been turned off.
                    case ACTION_DEACTIVATE_VOW2 -> {
                        if (data.m_128471_(KEY_VOW2_ACTIVE) && data.m_128451_(KEY_VOW2_TIMER) <= 0) {
                            data.m_128379_(KEY_VOW2_ACTIVE, false);
                            // Ending vow 2 starts a 3600 cooldown that ACTION_ACTIVATE_VOW2
                            // checks, then removes the modifier by its fixed id.
                            data.m_128405_(KEY_VOW2_COOLDOWN, 3600);
                            AttributeInstance attr = player.m_21051_(Attributes.f_22276_);
                            if (attr == null) break;
                            attr.m_22120_(VOW2_HP_UUID);
                        }
                    }

                    case ACTION_ACTIVATE_VOW3 -> {
                        if (!player.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_BINDING_VOW)) break;
                        // Vow 3 needs three conditions: not active, lock timer zero or below, and
                        // cooldown zero or below. No action in this switch switches it off; only
                        // the timer and flag are set here.
                        if (!data.m_128471_(KEY_VOW3_ACTIVE) && data.m_128451_(KEY_VOW3_LOCK_TIMER) <= 0
                                && data.m_128451_(KEY_VOW3_COOLDOWN) <= 0) {
                            if (hasAnotherActiveVow(data, KEY_VOW3_ACTIVE)) break;
                            data.m_128379_(KEY_VOW3_ACTIVE, true);
                            data.m_128405_(KEY_VOW3_TIMER, 600);
                        }
                    }

                    case ACTION_TOGGLE_VOW4 -> {
                        if (!player.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_BINDING_VOW)) break;
                        if (data.m_128471_(KEY_VOW4_ACTIVE)) {
                            data.m_128379_(KEY_VOW4_ACTIVE, false);
                        } else if (hasAnotherActiveVow(data, KEY_VOW4_ACTIVE)) {
                            break;
                        } else {
                            data.m_128379_(KEY_VOW4_ACTIVE, true);
                        }
                    }

                    // Blood exchange uses the same toggle pattern and counts as a vow for
                    // exclusivity, so it blocks and is blocked by vows 1 to 6.
                    case ACTION_TOGGLE_BLOOD_EXCHANGE -> {
                        if (!player.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_BINDING_VOW)) break;
                        if (data.m_128471_(KEY_BLOOD_EXCHANGE_ACTIVE)) {
                            data.m_128379_(KEY_BLOOD_EXCHANGE_ACTIVE, false);
                        } else if (hasAnotherActiveVow(data, KEY_BLOOD_EXCHANGE_ACTIVE)) {
                            break;
                        } else {
                            data.m_128379_(KEY_BLOOD_EXCHANGE_ACTIVE, true);
                        }
                    }

                    // Sends the XP and level-cap packet. The general sync after the switch still
                    // follows, so this request gets two packets back.
                    case ACTION_REQUEST_SYNC -> { syncStatusToClient(player); }

                    case ACTION_SELECT_UTAHIME -> {
                        // canSelectTechnique already sends the player a message when no valid
                        // pending changer exists. It may also clear an expired or orphaned pending
                        // state before this case breaks.
                        if (!canSelectTechnique(player)) break;
                        // getCurrentTechnique gives -1.0 when the capability is absent, so a
                        // player without it always counts as changed.
                        boolean changed = getCurrentTechnique(player) != UtahimeTechniqueUtil.TECHNIQUE_NUMBER;
                        // Picking the technique the player already has uses up the pending state
                        // without taking an item, so the player must use the changer again.
                        if (!changed) { player.m_5661_(Component.m_237113_("You already have this technique."), true); consumePendingTechniqueChanger(player, false); break; }
                        UtahimeTechniqueUtil.selectUtahime(player);
                        // This runs after selectUtahime, so the item is consumed only once the new
                        // technique is set. The same order is used for every technique case.
                        consumePendingTechniqueChanger(player, changed);
                    }
                    case ACTION_SELECT_INSECT -> {
                        if (!canSelectTechnique(player)) break;
                        boolean changed = getCurrentTechnique(player) != InsectTechniqueUtil.TECHNIQUE_NUMBER;
                        if (!changed) { player.m_5661_(Component.m_237113_("You already have this technique."), true); consumePendingTechniqueChanger(player, false); break; }
                        InsectTechniqueUtil.selectInsect(player);
                        consumePendingTechniqueChanger(player, changed);
                    }
                    case ACTION_SELECT_MOUSE -> {
                        if (!canSelectTechnique(player)) break;
                        boolean changed = getCurrentTechnique(player) != MouseTechniqueUtil.TECHNIQUE_NUMBER;
                        if (!changed) { player.m_5661_(Component.m_237113_("You already have this technique."), true); consumePendingTechniqueChanger(player, false); break; }
                        MouseTechniqueUtil.selectMouse(player);
                        consumePendingTechniqueChanger(player, changed);
                    }
                    case ACTION_SELECT_UI_UI -> {
                        if (!canSelectTechnique(player)) break;
                        boolean changed = getCurrentTechnique(player) != UiUiTechniqueUtil.TECHNIQUE_NUMBER;
                        if (!changed) { player.m_5661_(Component.m_237113_("You already have this technique."), true); consumePendingTechniqueChanger(player, false); break; }
                        UiUiTechniqueUtil.selectUiUi(player);
                        consumePendingTechniqueChanger(player, changed);
                    }

                    case ACTION_SELECT_CLASS_WARRIOR -> {
                        // Class choice needs the disable rule to be off and no class yet. It never
                        // looks at a changer item, so a class can be set once, with no item
                        // needed.
                        if (!player.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_DISABLE_CLASS) && canSelectClass(player)) selectPlayerClass(player, PlayerClassUtil.CLASS_WARRIOR);
                    }
                    case ACTION_SELECT_CLASS_HEALER -> {
                        if (!player.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_DISABLE_CLASS) && canSelectClass(player)) selectPlayerClass(player, PlayerClassUtil.CLASS_HEALER);
                    }
                    case ACTION_SELECT_CLASS_BLACKSMITH -> {
                        if (!player.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_DISABLE_CLASS) && canSelectClass(player)) selectPlayerClass(player, PlayerClassUtil.CLASS_BLACKSMITH);
                    }
                    case ACTION_SELECT_CLASS_MAGE -> {
                        if (!player.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_DISABLE_CLASS) && canSelectClass(player)) selectPlayerClass(player, PlayerClassUtil.CLASS_MAGE);
                    }

                    case ACTION_SELECT_RACE_CURSER_SORCERER -> {
                        // If races are disabled, the request does nothing and sends no message. If
                        // random races are on, a direct pick is refused with a message and the
                        // pending changer stays in place.
                        if (!player.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_DISABLE_RACES) && canSelectRace(player)) {
                            if (player.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_RANDOM_RACE)) {
                                player.m_5661_(Component.m_237113_("This server uses random race selection."), true);
                            } else {
                                selectPlayerRace(player, PlayerRaceUtil.RACE_CURSER_SORCERER);
                            }
                        }
                    }
                    case ACTION_SELECT_RACE_CURSED_SPIRIT -> {
                        if (!player.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_DISABLE_RACES) && canSelectRace(player)) {
                            if (player.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_RANDOM_RACE)) {
                                player.m_5661_(Component.m_237113_("This server uses random race selection."), true);
                            } else {
                                selectPlayerRace(player, PlayerRaceUtil.RACE_CURSED_SPIRIT);
                            }
                        }
                    }
                    case ACTION_SELECT_RACE_SORCERER_INCARNATE -> {
                        if (!player.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_DISABLE_RACES) && canSelectRace(player)) {
                            if (player.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_RANDOM_RACE)) {
                                player.m_5661_(Component.m_237113_("This server uses random race selection."), true);
                            } else {
                                selectPlayerRace(player, PlayerRaceUtil.RACE_SORCERER_INCARNATE);
                            }
                        }
                    }
                    case ACTION_SELECT_RACE_RANDOM -> {
                        // The random path reverses the gate: it runs only when the random-race
                        // rule is on. The disabled check comes first and exits silently.
                        if (player.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_DISABLE_RACES)) {
                            break;
                        }
                        if (!player.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_RANDOM_RACE)) {
                            player.m_5661_(Component.m_237113_("Random race is disabled on this server."), true);
                            break;
                        }
                        // The changer check comes last, so a player who is refused for a game-rule
                        // reason keeps their pending changer.
                        if (!canSelectRace(player)) {
                            break;
                        }
                        // Uses the race stored with the pending changer if it is valid, otherwise
                        // a fresh roll; see getPendingRandomRace.
                        selectPlayerRace(player, getPendingRandomRace(player));
                    }

                    // Vow 5 and vow 6 follow the same toggle rules as vow 1: switching off always
                    // works, switching on needs every other vow off.
                    case ACTION_TOGGLE_VOW5 -> {
                        if (!player.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_BINDING_VOW)) break;
                        if (data.m_128471_(KEY_VOW5_ACTIVE)) {
                            data.m_128379_(KEY_VOW5_ACTIVE, false);
                        } else if (hasAnotherActiveVow(data, KEY_VOW5_ACTIVE)) {
                            break;
                        } else {
                            data.m_128379_(KEY_VOW5_ACTIVE, true);
                        }
                    }

                    case ACTION_TOGGLE_VOW6 -> {
                        if (!player.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_BINDING_VOW)) break;
                        if (data.m_128471_(KEY_VOW6_ACTIVE)) {
                            data.m_128379_(KEY_VOW6_ACTIVE, false);
                        } else if (hasAnotherActiveVow(data, KEY_VOW6_ACTIVE)) {
                            break;
                        } else {
                            data.m_128379_(KEY_VOW6_ACTIVE, true);
                        }
                    }
                    case ACTION_SELECT_KENJAKU -> {
                        if (!canSelectTechnique(player)) break;
                        // Kenjaku selection follows the same order as the other techniques: gate,
                        // compare with the current technique, select, then consume.
                        boolean changed = getCurrentTechnique(player) != KenjakuTechniqueUtil.TECHNIQUE_NUMBER;
                        if (!changed) { player.m_5661_(Component.m_237113_("You already have this technique."), true); consumePendingTechniqueChanger(player, false); break; }
                        KenjakuTechniqueUtil.selectKenjaku(player);
                        consumePendingTechniqueChanger(player, changed);
                    }
                    case ACTION_SELECT_CLASS_ASSASSIN -> {
                        // Assassin, tank and summoner use the same two gates as the first four
                        // classes.
                        if (!player.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_DISABLE_CLASS) && canSelectClass(player))
                            selectPlayerClass(player, PlayerClassUtil.CLASS_ASSASSIN);
                    }
                    case ACTION_SELECT_CLASS_TANK -> {
                        if (!player.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_DISABLE_CLASS) && canSelectClass(player))
                            selectPlayerClass(player, PlayerClassUtil.CLASS_TANK);
                    }
                    case ACTION_SELECT_CLASS_SUMMONER -> {
                        if (!player.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_DISABLE_CLASS) && canSelectClass(player))
                            selectPlayerClass(player, PlayerClassUtil.CLASS_SUMMONER);
                    }
                    case ACTION_ACTIVATE_CLAN_ABILITY -> {
                        // When clans are disabled nothing happens, but the sync after the switch
                        // still runs.
                        if (player.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_DISABLE_CLANS)) break;
                        ClanAbilityUtil.activateClanAbility(player);
                        // The client gets a sync here right after the ability and another from the
                        // call after the switch.
                        syncToClient(player);
                    }
                }
                // Every packet that gets past the sender check ends here, so a refused request
                // still refreshes the client with the unchanged state.
                syncToClient(player); // always push latest state back to client
            });
            ctx.get().setPacketHandled(true);
        }
    }

    // ── Server pushes full server state to client ──────────────────
    public static class SyncS2CPacket {
        /**
         * A snapshot of every value the client UI reads. Fields are final and are set once by the
         * constructor or decode.
         */
        private final boolean autoRCT;
        private final int playerClass;
        /**
         * Computed on the server as the player not having a class; the client opens the class
         * screen from it.
         */
        private final boolean classSelectionRequired;
        private final int playerRace;
        private final boolean vow1Active;
        private final boolean vow2Active;
        private final int vow2Timer;
        private final int vow2Cooldown;
        private final boolean vow3Active;
        private final int vow3Timer;
        private final int vow3LockTimer;
        private final int vow3Cooldown;
        private final boolean vow4Active;
        private final boolean bloodExchangeActive;
        private final boolean vow5Active;
        private final boolean vow6Active;
        /**
         * Game-rule values are sent with the player state, so the client learns rule changes only
         * when a sync packet arrives.
         */
        private final boolean ruleRCT;
        private final boolean ruleVow;
        private final boolean ruleDisableClass;
        private final boolean ruleDisableRaces;
        /**
         * The clan cooldown is read from the player NBT under ClanAbilityUtil's key.
         */
        private final int clanAbilityCooldown;

        public SyncS2CPacket(boolean autoRCT, int playerClass, boolean classSelectionRequired, int playerRace, boolean vow1Active,
                boolean vow2Active, int vow2Timer, int vow2Cooldown,
                boolean vow3Active, int vow3Timer, int vow3LockTimer, int vow3Cooldown,
                boolean vow4Active, boolean bloodExchangeActive,
                boolean vow5Active, boolean vow6Active,
                boolean ruleRCT, boolean ruleVow, boolean ruleDisableClass, boolean ruleDisableRaces, int clanAbilityCooldown) {
            this.autoRCT = autoRCT;
            this.playerClass = playerClass;
            this.classSelectionRequired = classSelectionRequired;
            this.playerRace = playerRace;
            this.vow1Active = vow1Active;
            this.vow2Active = vow2Active;
            this.vow2Timer = vow2Timer;
            this.vow2Cooldown = vow2Cooldown;
            this.vow3Active = vow3Active;
            this.vow3Timer = vow3Timer;
            this.vow3LockTimer = vow3LockTimer;
            this.vow3Cooldown = vow3Cooldown;
            this.vow4Active = vow4Active;
            this.bloodExchangeActive = bloodExchangeActive;
            this.vow5Active = vow5Active;
            this.vow6Active = vow6Active;
            this.ruleRCT = ruleRCT;
            this.ruleVow = ruleVow;
            this.ruleDisableClass = ruleDisableClass;
            this.ruleDisableRaces = ruleDisableRaces;
            this.clanAbilityCooldown = clanAbilityCooldown;
        }

        /**
         * The 21 values are written in field order: 8 ints at four bytes each and 13 booleans at
         * one byte each, 45 bytes in total. Any added field must go into encode, decode and the
         * constructor at the same position.
         */
        public static void encode(SyncS2CPacket msg, FriendlyByteBuf buf) {
            buf.writeBoolean(msg.autoRCT);
            buf.writeInt(msg.playerClass);
            buf.writeBoolean(msg.classSelectionRequired);
            buf.writeInt(msg.playerRace);
            buf.writeBoolean(msg.vow1Active);
            buf.writeBoolean(msg.vow2Active);
            buf.writeInt(msg.vow2Timer);
            buf.writeInt(msg.vow2Cooldown);
            buf.writeBoolean(msg.vow3Active);
            buf.writeInt(msg.vow3Timer);
            buf.writeInt(msg.vow3LockTimer);
            buf.writeInt(msg.vow3Cooldown);
            buf.writeBoolean(msg.vow4Active);
            buf.writeBoolean(msg.bloodExchangeActive);
            buf.writeBoolean(msg.vow5Active);
            buf.writeBoolean(msg.vow6Active);
            buf.writeBoolean(msg.ruleRCT);
            buf.writeBoolean(msg.ruleVow);
            buf.writeBoolean(msg.ruleDisableClass);
            buf.writeBoolean(msg.ruleDisableRaces);
            buf.writeInt(msg.clanAbilityCooldown);
        }

        public static SyncS2CPacket decode(FriendlyByteBuf buf) {
            // The reads follow the constructor's parameter order and must match encode exactly. A
            // swapped int and boolean would shift every later value.
            return new SyncS2CPacket(
                    buf.readBoolean(), buf.readInt(), buf.readBoolean(), buf.readInt(), buf.readBoolean(),
                    buf.readBoolean(), buf.readInt(), buf.readInt(),
                    buf.readBoolean(), buf.readInt(), buf.readInt(), buf.readInt(),
                    buf.readBoolean(), buf.readBoolean(),
                    buf.readBoolean(), buf.readBoolean(),
                    buf.readBoolean(), buf.readBoolean(), buf.readBoolean(), buf.readBoolean(), buf.readInt());
        }

        public static void handle(SyncS2CPacket msg, Supplier<NetworkEvent.Context> ctx) {
            // The body is queued onto the client thread and only runs on the physical client,
            // because AddonClientData and the screen opener are client-only.
            ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                AddonClientData.autoRCT = msg.autoRCT;
                AddonClientData.playerClass = msg.playerClass;
                AddonClientData.classSelectionRequired = msg.classSelectionRequired;
                AddonClientData.playerRace = msg.playerRace;
                AddonClientData.vow1Active = msg.vow1Active;
                AddonClientData.vow2Active = msg.vow2Active;
                AddonClientData.vow2Timer = msg.vow2Timer;
                AddonClientData.vow2Cooldown = msg.vow2Cooldown;
                AddonClientData.vow3Active = msg.vow3Active;
                AddonClientData.vow3Timer = msg.vow3Timer;
                AddonClientData.vow3LockTimer = msg.vow3LockTimer;
                AddonClientData.vow3Cooldown = msg.vow3Cooldown;
                AddonClientData.vow4Active = msg.vow4Active;
                AddonClientData.bloodExchangeActive = msg.bloodExchangeActive;
                AddonClientData.vow5Active = msg.vow5Active;
                AddonClientData.vow6Active = msg.vow6Active;
                AddonClientData.ruleRCT = msg.ruleRCT;
                AddonClientData.ruleBindingVow = msg.ruleVow;
                AddonClientData.ruleDisableClass = msg.ruleDisableClass;
                AddonClientData.ruleDisableRaces = msg.ruleDisableRaces;
                AddonClientData.clanAbilityCooldown = msg.clanAbilityCooldown;
                // Opens the class screen when a class is still missing and classes are enabled.
                // Every sync is sent after an action, so the screen keeps reopening until a class
                // is chosen.
                if (msg.classSelectionRequired && !msg.ruleDisableClass) {
                    ClientScreenOpener.openClassSelection(true);
                }
            }));
            ctx.get().setPacketHandled(true);
        }
    }

    public static class OpenRaceScreenS2CPacket {
        /**
         * randomMode and rolledRace are passed unchanged to the race selection screen on the
         * client.
         */
        private final boolean randomMode;
        private final int rolledRace;

        public OpenRaceScreenS2CPacket(boolean randomMode, int rolledRace) {
            this.randomMode = randomMode;
            this.rolledRace = rolledRace;
        }

        /**
         * Wire format: one boolean byte, then a four-byte int.
         */
        public static void encode(OpenRaceScreenS2CPacket msg, FriendlyByteBuf buf) {
            buf.writeBoolean(msg.randomMode);
            buf.writeInt(msg.rolledRace);
        }

        public static OpenRaceScreenS2CPacket decode(FriendlyByteBuf buf) {
            return new OpenRaceScreenS2CPacket(buf.readBoolean(), buf.readInt());
        }

        public static void handle(OpenRaceScreenS2CPacket msg, Supplier<NetworkEvent.Context> ctx) {
            // Client-only screen opening, queued onto the client thread like the other
            // server-to-client handlers.
            ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                    () -> () -> ClientScreenOpener.openRaceSelection(msg.randomMode, msg.rolledRace)));
            ctx.get().setPacketHandled(true);
        }
    }

    public static class KenjakuStateS2CPacket {
        /**
         * Tells a viewer which player's Kenjaku body data follows, so the client can key its data
         * by player.
         */
        private final UUID playerId;
        private final CompoundTag activeBody;
        private final CompoundTag storedBody;

        public KenjakuStateS2CPacket(UUID playerId, CompoundTag activeBody, CompoundTag storedBody) {
            this.playerId = playerId;
            // A null body is turned into an empty tag, so encode always has a tag to write.
            this.activeBody = activeBody == null ? new CompoundTag() : activeBody.m_6426_();
            this.storedBody = storedBody == null ? new CompoundTag() : storedBody.m_6426_();
        }

        /**
         * Writes the UUID first and then the two tags in order; decode reads them in the same
         * order.
         */
        public static void encode(KenjakuStateS2CPacket msg, FriendlyByteBuf buf) {
            buf.m_130077_(msg.playerId);
            buf.m_130079_(msg.activeBody);
            buf.m_130079_(msg.storedBody);
        }

        public static KenjakuStateS2CPacket decode(FriendlyByteBuf buf) {
            UUID playerId = buf.m_130259_();
            CompoundTag activeBody = buf.m_130260_();
            // The tags read from the buffer are replaced by empty ones if null, so
            // KenjakuClientData always receives non-null tags.
            CompoundTag storedBody = buf.m_130260_();
            return new KenjakuStateS2CPacket(playerId,
                    activeBody == null ? new CompoundTag() : activeBody,
                    storedBody == null ? new CompoundTag() : storedBody);
        }

        public static void handle(KenjakuStateS2CPacket msg, Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                    () -> () -> KenjakuClientData.updatePlayerState(msg.playerId, msg.activeBody, msg.storedBody)));
            ctx.get().setPacketHandled(true);
        }
    }

    // ── Helper: push technique / physical XP and level cap to one player ─────
   public static void syncStatusToClient(ServerPlayer player) {
        // XP values are read as longs from the keys StatusXPUtil defines. A missing key gives 0.
        CompoundTag data = player.getPersistentData();
        // The level cap comes from a game rule and is sent with every XP sync, so the client
        // always has the current cap.
        int cap = player.m_9236_().m_46469_().m_46215_(ModGameRules.HYPER_LEVEL_CAP);
        StatusSyncS2CPacket pkt = new StatusSyncS2CPacket(
                data.m_128454_(StatusXPUtil.NBT_TECH_XP),
                data.m_128454_(StatusXPUtil.NBT_PHYS_XP),
                cap
        );
        // Sent only to this one player.
        HyperkaisenaddonMod.PACKET_HANDLER.send(
                PacketDistributor.PLAYER.with(() -> player), pkt);
    }

    public static void syncToClient(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        // The four rule values are read at send time, so any sync reflects the current game rules.
        boolean ruleRCT          = player.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_RCT);
        boolean ruleVow          = player.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_BINDING_VOW);
        boolean ruleDisableClass = player.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_DISABLE_CLASS);
        boolean ruleDisableRaces = player.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_DISABLE_RACES);
        SyncS2CPacket pkt = new SyncS2CPacket(
                data.m_128471_(KEY_AUTO_RCT),
                data.m_128451_(PlayerClassUtil.NBT_PLAYER_CLASS),
                !PlayerClassUtil.hasClass(player),
                data.m_128451_(PlayerRaceUtil.NBT_PLAYER_RACE),
                data.m_128471_(KEY_VOW1_ACTIVE),
                data.m_128471_(KEY_VOW2_ACTIVE),
                data.m_128451_(KEY_VOW2_TIMER),
                data.m_128451_(KEY_VOW2_COOLDOWN),
                data.m_128471_(KEY_VOW3_ACTIVE),
                data.m_128451_(KEY_VOW3_TIMER),
                data.m_128451_(KEY_VOW3_LOCK_TIMER),
                data.m_128451_(KEY_VOW3_COOLDOWN),
                data.m_128471_(KEY_VOW4_ACTIVE),
                data.m_128471_(KEY_BLOOD_EXCHANGE_ACTIVE),
                data.m_128471_(KEY_VOW5_ACTIVE),
                data.m_128471_(KEY_VOW6_ACTIVE),
                ruleRCT, ruleVow, ruleDisableClass, ruleDisableRaces,
                data.m_128451_(ClanAbilityUtil.NBT_CLAN_ABILITY_COOLDOWN)
        );
        // The whole state goes only to the player it describes.
        HyperkaisenaddonMod.PACKET_HANDLER.send(
                PacketDistributor.PLAYER.with(() -> player), pkt);
    }

    /**
     * The owner gets both bodies, because includeStoredBody is true.
     */
    public static void syncKenjakuPrivateState(ServerPlayer player) {
        syncKenjakuStateTo(player, player, true);
    }

    /**
     * Sends this player's active body to every other online player. Their stored body goes only to
     * the owner.
     */
    public static void broadcastKenjakuActiveBody(ServerPlayer player) {
        // With no server reference there is no player list, so nothing is sent.
        if (player.f_8924_ == null) {
            return;
        }

        // The sender is skipped; their own view comes from syncKenjakuPrivateState, which includes
        // the stored body.
        for (ServerPlayer other : player.f_8924_.m_6846_().m_11314_()) {
            if (other == player) {
                continue;
            }

            syncKenjakuStateTo(other, player, false);
        }
    }

    /**
     * Brings a viewer up to date, for example after joining: first their own full state, then each
     * other player's active body.
     */
    public static void syncKenjakuStatesTo(ServerPlayer viewer) {
        syncKenjakuPrivateState(viewer);

        // The viewer's own private state has already been sent before this check, so it goes out
        // even when there is no server reference.
        if (viewer.f_8924_ == null) {
            return;
        }

        for (ServerPlayer player : viewer.f_8924_.m_6846_().m_11314_()) {
            if (player == viewer) {
                continue;
            }

            syncKenjakuStateTo(viewer, player, false);
        }
    }

    /**
     * viewer is the player who receives the packet and target is the player it describes. Only a
     * true flag includes the stored body.
     */
    private static void syncKenjakuStateTo(ServerPlayer viewer, ServerPlayer target, boolean includeStoredBody) {
        CompoundTag activeBody = KenjakuTechniqueUtil.getActiveBody(target);
        // Anyone but the owner gets an empty stored tag, so that data stays on the server for
        // everyone else.
        CompoundTag storedBody = includeStoredBody ? KenjakuTechniqueUtil.getStoredBody(target) : new CompoundTag();
        HyperkaisenaddonMod.PACKET_HANDLER.send(
                PacketDistributor.PLAYER.with(() -> viewer),
                new KenjakuStateS2CPacket(target.m_20148_(), activeBody, storedBody)
        );
    }

    /**
     * Stores the class and sends its chat message, then plays a sound at the player's position
     * with pitch 1.2. No item is consumed for a class.
     */
    private static void selectPlayerClass(ServerPlayer player, int classId) {
        PlayerClassUtil.setPlayerClass(player, classId);
        player.m_5661_(PlayerClassUtil.getSelectionMessage(classId), false);
        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12496_, SoundSource.PLAYERS, 1.0F, 1.2F);
    }

    /**
     * Unlike classes, setting a race ends by consuming or clearing the pending race changer. No
     * effects are played here.
     */
    private static void selectPlayerRace(ServerPlayer player, int raceId) {
        PlayerRaceUtil.setPlayerRace(player, raceId);
        player.m_5661_(PlayerRaceUtil.getSelectionMessage(raceId), false);
        consumePendingRaceChanger(player);
    }

    /**
     * Called after a technique choice. It removes one changer item only if the technique really
     * changed and the pending state has not expired. Whatever happens, the pending keys are
     * cleared before it returns.
     */
    private static void consumePendingTechniqueChanger(ServerPlayer player, boolean changedTechnique) {
        CompoundTag data = player.getPersistentData();
        if (!data.m_128471_(KEY_TECHNIQUE_CHANGER_PENDING)) {
            return;
        }

        // Nothing changed, so the pending state is dropped without taking an item.
        if (!changedTechnique) {
            clearPendingTechniqueChanger(data);
            return;
        }

        long expiry = data.m_128454_(KEY_TECHNIQUE_CHANGER_EXPIRY);
        // An expiry of 0, including a missing key, never expires. Example: expiry 1000 with level
        // time 1000 is still valid, and at 1001 it has expired.
        boolean expired = expiry > 0L && player.m_9236_().m_46467_() > expiry;
        // Tries the recorded hand first, so the stack that started the change is the one used.
        if (!expired && consumeTechniqueChangerFromStoredHand(player, data)) {
            playTechniqueChangeEffects(player);
            clearPendingTechniqueChanger(data);
            return;
        }

        // Falls back to searching the inventory if the item was moved out of the recorded hand.
        if (!expired && consumeTechniqueChangerFromInventory(player)) {
            playTechniqueChangeEffects(player);
            clearPendingTechniqueChanger(data);
            return;
        }

        // Reached when the pending state has expired or no changer was found. The technique has
        // already been set, but no item is taken and no effects play.
        clearPendingTechniqueChanger(data);
    }

    private static boolean consumeTechniqueChangerFromStoredHand(ServerPlayer player, CompoundTag data) {
        String handName = data.m_128461_(KEY_TECHNIQUE_CHANGER_HAND);
        // Any stored hand name other than exactly "OFF_HAND", including a missing key, checks the
        // main hand.
        InteractionHand hand = "OFF_HAND".equals(handName) ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
        ItemStack stack = player.m_21120_(hand);
        if (stack.m_150930_(ModItems.CURSED_TECHNIQUE_CHANGER.get())) {
            // Takes one item from the matching stack and reports success, so the caller stops
            // searching.
            stack.m_41774_(1);
            return true;
        }

        return false;
    }

    /**
     * Searches two of the inventory's stack lists in order and takes one item from the first
     * matching stack. Only one item is ever removed.
     */
    private static boolean consumeTechniqueChangerFromInventory(ServerPlayer player) {
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (stack.m_150930_(ModItems.CURSED_TECHNIQUE_CHANGER.get())) {
                stack.m_41774_(1);
                return true;
            }
        }

        for (ItemStack stack : player.m_150109_().f_35976_) {
            if (stack.m_150930_(ModItems.CURSED_TECHNIQUE_CHANGER.get())) {
                stack.m_41774_(1);
                return true;
            }
        }

        return false;
    }

    /**
     * Removes the pending flag, hand and expiry together, so a later canSelectTechnique sees no
     * pending change.
     */
    private static void clearPendingTechniqueChanger(CompoundTag data) {
        data.m_128473_(KEY_TECHNIQUE_CHANGER_PENDING);
        data.m_128473_(KEY_TECHNIQUE_CHANGER_HAND);
        data.m_128473_(KEY_TECHNIQUE_CHANGER_EXPIRY);
    }

    /**
     * Same search order as the technique version, but with no "changed" check: any race pick, even
     * the current race, consumes the item.
     */
    private static void consumePendingRaceChanger(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        if (!data.m_128471_(KEY_RACE_CHANGER_PENDING)) {
            return;
        }

        // Uses the same expiry rule: 0 never expires, and a time past the expiry skips
        // consumption.
        long expiry = data.m_128454_(KEY_RACE_CHANGER_EXPIRY);
        boolean expired = expiry > 0L && player.m_9236_().m_46467_() > expiry;
        if (!expired && consumeRaceChangerFromStoredHand(player, data)) {
            clearPendingRaceChanger(data);
            return;
        }

        if (!expired && consumeRaceChangerFromInventory(player)) {
            clearPendingRaceChanger(data);
            return;
        }

        // Expired or no item found: the race is already set, and only the pending keys are
        // dropped.
        clearPendingRaceChanger(data);
    }

    /**
     * Checks the recorded hand for the race changer, with the same fallback to the main hand for
     * any name other than "OFF_HAND".
     */
    private static boolean consumeRaceChangerFromStoredHand(ServerPlayer player, CompoundTag data) {
        String handName = data.m_128461_(KEY_RACE_CHANGER_HAND);
        InteractionHand hand = "OFF_HAND".equals(handName) ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
        ItemStack stack = player.m_21120_(hand);
        if (stack.m_150930_(ModItems.RACE_CHANGER.get())) {
            stack.m_41774_(1);
            return true;
        }

        return false;
    }

    /**
     * Uses the same two-list scan as the technique changer, stopping after one item is removed.
     */
    private static boolean consumeRaceChangerFromInventory(ServerPlayer player) {
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (stack.m_150930_(ModItems.RACE_CHANGER.get())) {
                stack.m_41774_(1);
                return true;
            }
        }

        for (ItemStack stack : player.m_150109_().f_35976_) {
            if (stack.m_150930_(ModItems.RACE_CHANGER.get())) {
                stack.m_41774_(1);
                return true;
            }
        }

        return false;
    }

    /**
     * Also removes the stored rolled race, so a later random pick rolls again.
     */
    private static void clearPendingRaceChanger(CompoundTag data) {
        data.m_128473_(KEY_RACE_CHANGER_PENDING);
        data.m_128473_(KEY_RACE_CHANGER_HAND);
        data.m_128473_(KEY_RACE_CHANGER_EXPIRY);
        data.m_128473_(KEY_RACE_CHANGER_ROLLED);
    }

    /**
     * Reports whether a technique changer is still held, using the same search as consumption
     * (recorded hand, then inventory) without removing anything.
     */
    private static boolean hasTechniqueChangerAvailable(ServerPlayer player, CompoundTag data) {
        return hasStoredItem(player, data.m_128461_(KEY_TECHNIQUE_CHANGER_HAND), ModItems.CURSED_TECHNIQUE_CHANGER.get())
                || hasItemInInventory(player, ModItems.CURSED_TECHNIQUE_CHANGER.get());
    }

    private static boolean hasRaceChangerAvailable(ServerPlayer player, CompoundTag data) {
        return hasStoredItem(player, data.m_128461_(KEY_RACE_CHANGER_HAND), ModItems.RACE_CHANGER.get())
                || hasItemInInventory(player, ModItems.RACE_CHANGER.get());
    }

    /**
     * Checks only the recorded hand, reading any other name as the main hand.
     */
    private static boolean hasStoredItem(ServerPlayer player, String handName, Item item) {
        InteractionHand hand = "OFF_HAND".equals(handName) ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
        return player.m_21120_(hand).m_150930_(item);
    }

    /**
     * Scans the same two inventory lists as the consume methods, but only reports whether a match
     * exists.
     */
    private static boolean hasItemInInventory(ServerPlayer player, Item item) {
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (stack.m_150930_(item)) {
                return true;
            }
        }

        for (ItemStack stack : player.m_150109_().f_35976_) {
            if (stack.m_150930_(item)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Gate for technique selection, checked in order: a pending changer, not expired, and the item
     * still held. Each failure sends a message, and the last two also clear the pending state so
     * the player has to start again.
     */
    private static boolean canSelectTechnique(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        if (!data.m_128471_(KEY_TECHNIQUE_CHANGER_PENDING)) {
            player.m_5661_(Component.m_237113_("Use a Cursed Technique Changer first."), true);
            return false;
        }

        // Uses the same expiry comparison as consumePendingTechniqueChanger, so a pending state
        // that passes here won't be treated as expired by consumption in the same tick.
        long expiry = data.m_128454_(KEY_TECHNIQUE_CHANGER_EXPIRY);
        if (expiry > 0L && player.m_9236_().m_46467_() > expiry) {
            clearPendingTechniqueChanger(data);
            player.m_5661_(Component.m_237113_("Technique change expired. Use the item again."), true);
            return false;
        }

        // Catches an item that was dropped or used up after the change began. The pending state is
        // cleared so it can't be used without the item.
        if (!hasTechniqueChangerAvailable(player, data)) {
            clearPendingTechniqueChanger(data);
            player.m_5661_(Component.m_237113_("You no longer have a Cursed Technique Changer."), true);
            return false;
        }

        return true;
    }

    /**
     * The race version of canSelectTechnique, with the same checks and messages. Clearing here
     * also removes the rolled race.
     */
    private static boolean canSelectRace(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        if (!data.m_128471_(KEY_RACE_CHANGER_PENDING)) {
            player.m_5661_(Component.m_237113_("Use a Race Changer first."), true);
            return false;
        }

        long expiry = data.m_128454_(KEY_RACE_CHANGER_EXPIRY);
        if (expiry > 0L && player.m_9236_().m_46467_() > expiry) {
            clearPendingRaceChanger(data);
            player.m_5661_(Component.m_237113_("Race change expired. Use the item again."), true);
            return false;
        }

        if (!hasRaceChangerAvailable(player, data)) {
            clearPendingRaceChanger(data);
            player.m_5661_(Component.m_237113_("You no longer have a Race Changer."), true);
            return false;
        }

        return true;
    }

    /**
     * Classes have no item gate: the only condition is that no class is set yet.
     */
    private static boolean canSelectClass(ServerPlayer player) {
        if (PlayerClassUtil.hasClass(player)) {
            player.m_5661_(Component.m_237113_("Your class is already locked in."), true);
            return false;
        }

        return true;
    }

    private static int getPendingRandomRace(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        int raceId = data.m_128451_(KEY_RACE_CHANGER_ROLLED);
        // A stored roll is used only if it is 1 to 3. Example: stored 2 returns 2, while a missing
        // key (0) or 5 falls through to a new roll.
        if (raceId >= 1 && raceId <= 3) {
            return raceId;
        }

        // A fresh roll from the player's random source, shifted by one so the ids start at 1 like
        // the stored range.
        return 1 + player.m_217043_().m_188503_(3);
    }

    /**
     * Reads the technique value from the jujutsucraft player capability. It is a double, so it is
     * compared with each TECHNIQUE_NUMBER using !=.
     */
    private static double getCurrentTechnique(ServerPlayer player) {
        return player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY)
                .map(variables -> variables.PlayerCurseTechnique)
                .orElse(-1.0);
    }

    /**
     * Runs only after a changer item was actually consumed. Particles need a ServerLevel, so on
     * any other level only the sound plays.
     */
    private static void playTechniqueChangeEffects(ServerPlayer player) {
        Level level = player.m_9236_();
        if (level instanceof ServerLevel serverLevel) {
            // Two bursts centred about one block above the player's feet, with 24 and 18 particles
            // and slightly different spreads and speeds.
            serverLevel.m_8767_(ParticleTypes.f_123745_, player.m_20185_(), player.m_20186_() + 1.0D, player.m_20189_(), 24, 0.35D, 0.5D, 0.35D, 0.02D);
            serverLevel.m_8767_(ParticleTypes.f_123809_, player.m_20185_(), player.m_20186_() + 1.1D, player.m_20189_(), 18, 0.4D, 0.6D, 0.4D, 0.05D);
        }

        // A null player argument lets every nearby player hear the sound, including this one.
        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 0.9F, 0.85F);
    }

    /**
     * True if any vow flag other than the one being turned on is set. It checks seven keys; a key
     * left out here would escape the one-vow rule.
     */
    private static boolean hasAnotherActiveVow(CompoundTag data, String currentKey) {
        return isDifferentActive(data, KEY_VOW1_ACTIVE, currentKey)
                || isDifferentActive(data, KEY_VOW2_ACTIVE, currentKey)
                || isDifferentActive(data, KEY_VOW3_ACTIVE, currentKey)
                || isDifferentActive(data, KEY_VOW4_ACTIVE, currentKey)
                || isDifferentActive(data, KEY_BLOOD_EXCHANGE_ACTIVE, currentKey)
                || isDifferentActive(data, KEY_VOW5_ACTIVE, currentKey)
                || isDifferentActive(data, KEY_VOW6_ACTIVE, currentKey);
    }

    /**
     * A key is skipped when it is the vow being toggled, so a vow never blocks itself.
     */
    private static boolean isDifferentActive(CompoundTag data, String key, String currentKey) {
        return !key.equals(currentKey) && data.m_128471_(key);
    }

    // ── Register all packets ─────────────────────────────────────────────────
    public static void register() {
        // Each message class is registered with its encoder, decoder and handler. The
        // client-to-server action packet comes first, then the four server-to-client packets.
        HyperkaisenaddonMod.addNetworkMessage(
                ActionC2SPacket.class,
                ActionC2SPacket::encode,
                ActionC2SPacket::decode,
                ActionC2SPacket::handle);

        HyperkaisenaddonMod.addNetworkMessage(
                SyncS2CPacket.class,
                SyncS2CPacket::encode,
                SyncS2CPacket::decode,
                SyncS2CPacket::handle);

        HyperkaisenaddonMod.addNetworkMessage(
                OpenRaceScreenS2CPacket.class,
                OpenRaceScreenS2CPacket::encode,
                OpenRaceScreenS2CPacket::decode,
                OpenRaceScreenS2CPacket::handle);

        HyperkaisenaddonMod.addNetworkMessage(
                KenjakuStateS2CPacket.class,
                KenjakuStateS2CPacket::encode,
                KenjakuStateS2CPacket::decode,
                KenjakuStateS2CPacket::handle);

        // The status packet pairs with syncStatusToClient, which builds it from the XP values and
        // the level-cap rule.
        HyperkaisenaddonMod.addNetworkMessage(
                StatusSyncS2CPacket.class,
                StatusSyncS2CPacket::encode,
                StatusSyncS2CPacket::decode,
                StatusSyncS2CPacket::handle);
    }
}
