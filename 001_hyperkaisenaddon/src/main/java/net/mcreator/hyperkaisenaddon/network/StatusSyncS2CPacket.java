/*
 * Carries a player's tech XP, physical XP and level cap from server to client and copies them into
 * static fields in AddonClientData. encode writes two longs and then an int, and decode reads them
 * back in that same order, so the two must change together. handle queues the copy to run on the
 * main thread, only on the client dist, and marks the packet handled at once.
 */
package net.mcreator.hyperkaisenaddon.network;

import java.util.function.Supplier;

import net.mcreator.hyperkaisenaddon.client.AddonClientData;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sent server→client.
 *
 * Populates AddonClientData with the player's synced Tech / Physical XP and
 * Level Cap.
 */
public class StatusSyncS2CPacket {

    public final long techXP;
    public final long physXP;
    public final int  levelCap;

    public StatusSyncS2CPacket(long techXP, long physXP, int levelCap) {
        this.techXP   = techXP;
        this.physXP   = physXP;
        this.levelCap = levelCap;
    }

    public static void encode(StatusSyncS2CPacket pkt, FriendlyByteBuf buf) {
        buf.writeLong(pkt.techXP);
        buf.writeLong(pkt.physXP);
        buf.writeInt(pkt.levelCap);
    }

    public static StatusSyncS2CPacket decode(FriendlyByteBuf buf) {
        // Java evaluates arguments left to right, so the reads line up with encode's order:
        // techXP, physXP, then levelCap.
        return new StatusSyncS2CPacket(buf.readLong(), buf.readLong(), buf.readInt());
    }

    public static void handle(StatusSyncS2CPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() ->
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                AddonClientData.techXP   = pkt.techXP;
                AddonClientData.physXP   = pkt.physXP;
                AddonClientData.levelCap = pkt.levelCap;
            })
        );
        ctx.get().setPacketHandled(true);
    }
}
