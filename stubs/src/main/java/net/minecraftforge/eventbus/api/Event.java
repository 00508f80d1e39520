// Stand-in for Forge 47: not the real class, only the members this mod uses.
package net.minecraftforge.eventbus.api;

/** Base of every event; a @Cancelable event can be cancelled by a listener. */
public class Event {
    private boolean canceled;

    public boolean isCanceled() { return canceled; }

    public void setCanceled(boolean cancel) {
        canceled = cancel;
    }
}
