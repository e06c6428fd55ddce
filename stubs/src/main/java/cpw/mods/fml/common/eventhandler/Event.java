// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package cpw.mods.fml.common.eventhandler;

/** Base of every event posted on an {@link EventBus}. */
public class Event {
    private boolean canceled;

    /** True when this class or one of its superclasses carries {@link Cancelable}. */
    public boolean isCancelable() {
        for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
            if (c.isAnnotationPresent(Cancelable.class)) return true;
        }
        return false;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /** Throws for an event that is not {@link Cancelable}. */
    public void setCanceled(boolean cancel) {
        if (!isCancelable()) {
            throw new IllegalArgumentException("Attempted to cancel a non-cancelable event " + getClass().getName());
        }
        canceled = cancel;
    }
}
