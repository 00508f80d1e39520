// Stand-in for the host mod (jujutsucraft): not the real class, only the members this mod uses.
package net.mcreator.jujutsucraft.network;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;

/** The host's per-player variables, a capability on every player, and its world-wide variables. */
public class JujutsucraftModVariables {
    public static final Capability<PlayerVariables> PLAYER_VARIABLES_CAPABILITY = new Capability<>("jujutsucraft:player_variables");

    /** Called once by the host's start: attaches the capabilities to players and keeps the variables across respawns. */
    public static void init() {
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, AttachCapabilitiesEvent.class, event -> {
            if (event.getObject() instanceof Player) {
                event.addCapability(new ResourceLocation("jujutsucraft", "player_variables"), new PlayerVariablesProvider());
                event.addCapability(new ResourceLocation("jujutsufin", "player_caps"), new PlayerCapsProvider());
            }
        });
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, PlayerEvent.Clone.class, event -> {
            PlayerVariables old = event.getOriginal().getCapability(PLAYER_VARIABLES_CAPABILITY).orElse(new PlayerVariables());
            event.getEntity().getCapability(PLAYER_VARIABLES_CAPABILITY).ifPresent(v -> v.readNBT(old.writeNBT()));
        });
    }

    public static class PlayerVariables {
        public double PlayerCursePower = 0;
        public double PlayerCursePowerMAX = 0;
        public double PlayerCursePowerFormer = 0;
        public double PlayerCurseTechnique = 0;
        public double PlayerCurseTechnique2 = 0;
        public double PlayerSelectCurseTechnique = 0;
        public String PlayerSelectCurseTechniqueName = "";
        public double PlayerSelectCurseTechniqueCost = 0;
        public double PlayerSelectCurseTechniqueCostOrgin = 0;
        public boolean PhysicalAttack = false;
        public boolean PassiveTechnique = false;
        public double PlayerLevel = 0;
        public ItemStack BodyItem = ItemStack.f_41583_;

        /** Sends the values to the player's own client (the one local client here). */
        public void syncPlayerVariables(Entity entity) {
            Minecraft mc = Minecraft.m_91087_();
            // The values are copied straight into the integrated client's capability, and only
            // when this server player is that client's own, so a dedicated server or another
            // player's client gets nothing; MCreator's generated variables send a network packet
            // to the player's client instead.
            if (entity instanceof ServerPlayer sp && mc.f_91074_ != null && mc.getServerPlayer() == sp)
                mc.f_91074_.getCapability(PLAYER_VARIABLES_CAPABILITY).ifPresent(client -> client.readNBT(writeNBT()));
        }

        public CompoundTag writeNBT() {
            CompoundTag nbt = new CompoundTag();
            nbt.m_128347_("PlayerCursePower", PlayerCursePower);
            nbt.m_128347_("PlayerCursePowerMAX", PlayerCursePowerMAX);
            nbt.m_128347_("PlayerCursePowerFormer", PlayerCursePowerFormer);
            nbt.m_128347_("PlayerCurseTechnique", PlayerCurseTechnique);
            nbt.m_128347_("PlayerCurseTechnique2", PlayerCurseTechnique2);
            nbt.m_128347_("PlayerSelectCurseTechnique", PlayerSelectCurseTechnique);
            nbt.m_128359_("PlayerSelectCurseTechniqueName", PlayerSelectCurseTechniqueName);
            nbt.m_128347_("PlayerSelectCurseTechniqueCost", PlayerSelectCurseTechniqueCost);
            nbt.m_128347_("PlayerSelectCurseTechniqueCostOrgin", PlayerSelectCurseTechniqueCostOrgin);
            nbt.m_128379_("PhysicalAttack", PhysicalAttack);
            nbt.m_128379_("PassiveTechnique", PassiveTechnique);
            nbt.m_128347_("PlayerLevel", PlayerLevel);
            // BodyItem keeps only its id and count here, so a tag on the stack is lost through
            // writeNBT and readNBT, unlike ItemStack's own save, which the host's generated
            // variables use and which keeps the tag.
            CompoundTag body = new CompoundTag();
            if (!BodyItem.m_41619_()) {
                body.m_128359_("id", BodyItem.m_41720_().toString());
                body.m_128405_("Count", BodyItem.m_41613_());
            }
            nbt.m_128365_("BodyItem", body);
            return nbt;
        }

        public void readNBT(CompoundTag nbt) {
            PlayerCursePower = nbt.m_128459_("PlayerCursePower");
            PlayerCursePowerMAX = nbt.m_128459_("PlayerCursePowerMAX");
            PlayerCursePowerFormer = nbt.m_128459_("PlayerCursePowerFormer");
            PlayerCurseTechnique = nbt.m_128459_("PlayerCurseTechnique");
            PlayerCurseTechnique2 = nbt.m_128459_("PlayerCurseTechnique2");
            PlayerSelectCurseTechnique = nbt.m_128459_("PlayerSelectCurseTechnique");
            PlayerSelectCurseTechniqueName = nbt.m_128461_("PlayerSelectCurseTechniqueName");
            PlayerSelectCurseTechniqueCost = nbt.m_128459_("PlayerSelectCurseTechniqueCost");
            PlayerSelectCurseTechniqueCostOrgin = nbt.m_128459_("PlayerSelectCurseTechniqueCostOrgin");
            PhysicalAttack = nbt.m_128471_("PhysicalAttack");
            PassiveTechnique = nbt.m_128471_("PassiveTechnique");
            PlayerLevel = nbt.m_128459_("PlayerLevel");
            CompoundTag body = nbt.m_128469_("BodyItem");
            var item = net.minecraftforge.registries.ForgeRegistries.ITEMS.getValue(new ResourceLocation(body.m_128461_("id").isEmpty() ? "minecraft:air" : body.m_128461_("id")));
            BodyItem = item == null || body.m_128451_("Count") <= 0 ? ItemStack.f_41583_ : new ItemStack(item, body.m_128451_("Count"));
        }
    }

    private static class PlayerVariablesProvider implements ICapabilitySerializable {
        private final PlayerVariables vars = new PlayerVariables();
        private final LazyOptional<PlayerVariables> instance = LazyOptional.of(() -> vars);

        @Override public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
            return cap == PLAYER_VARIABLES_CAPABILITY ? instance.cast() : LazyOptional.empty();
        }

        @Override public CompoundTag serializeNBT() { return vars.writeNBT(); }
        @Override public void deserializeNBT(CompoundTag tag) { vars.readNBT(tag); }
    }

    /** The host's jujutsufin:player_caps: a tag kept per player and saved with it. */
    private static class PlayerCapsProvider implements ICapabilitySerializable {
        private CompoundTag caps = new CompoundTag();

        @Override public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) { return LazyOptional.empty(); }
        @Override public CompoundTag serializeNBT() { return caps.m_6426_(); }
        @Override public void deserializeNBT(CompoundTag tag) { caps = tag.m_6426_(); }
    }

    /** World-wide values. */
    public static class MapVariables {
        private static final MapVariables INSTANCE = new MapVariables();

        public double DomainExpansionRadius = 16;

        /**
         * The world argument is ignored and one static instance is shared by every world and by
         * both sides, unlike MCreator's generated MapVariables, which are saved data kept with the
         * world on the server and a separate copy on the client.
         */
        public static MapVariables get(LevelAccessor world) { return INSTANCE; }
    }
}
