// Stand-in for Forge 47: not the real class, only the members this mod uses.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    /** What a packet handler knows: the direction and, for client-to-server packets, the sender. */
    public static class Context {
        private final NetworkDirection direction;
        private final ServerPlayer sender;
        private boolean handled;

        public Context(NetworkDirection direction, ServerPlayer sender) {
            this.direction = direction;
            this.sender = sender;
        }

        public ServerPlayer getSender() { return sender; }

        /** Runs the work on the receiving side's main thread; the stand-in is one thread, so at once. */
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            work.run();
            return CompletableFuture.completedFuture(null);
        }

        public void setPacketHandled(boolean handled) { this.handled = handled; }
    }
}
