// Stand-in for Forge 47: not the real class, only the members this mod uses.
package net.minecraftforge.eventbus.api;

/** Base of every event; a @Cancelable event can be cancelled by a listener. */
public class Event {
    private boolean canceled;

    public boolean isCancelable() { return getClass().isAnnotationPresent(Cancelable.class) || hasCancelableSuper(getClass()); }

    private static boolean hasCancelableSuper(Class<?> c) {
        for (Class<?> k = c; k != null; k = k.getSuperclass()) if (k.isAnnotationPresent(Cancelable.class)) return true;
        return false;
    }

    public boolean isCanceled() { return canceled; }

    public void setCanceled(boolean cancel) {
        if (!isCancelable()) throw new UnsupportedOperationException("Attempted to cancel an uncancelable event " + getClass().getName());
        canceled = cancel;
    }
}
