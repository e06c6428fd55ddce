// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package cpw.mods.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Delivers posted events to the {@link SubscribeEvent} methods of registered objects whose
 * parameter type is the event's class or one of its supertypes, in {@link EventPriority} order
 * (registration order within a priority). Once an event is canceled, later handlers skip it unless they
 * receive canceled events.
 */
public class EventBus {
    private final List<Listener> listeners = new ArrayList<Listener>();

    public void register(Object target) {
        for (Method m : target.getClass().getMethods()) {
            SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
            if (sub == null) continue;
            Class<?>[] params = m.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent but does not take one Event");
            }
            m.setAccessible(true);
            listeners.add(new Listener(target, m, params[0], sub.priority(), sub.receiveCanceled()));
        }
        // a stable sort keeps registration order within a priority
        listeners.sort(Comparator.comparing((Listener l) -> l.priority));
    }

    /** The registered handlers, one line each: the handler's class, its method and the event it takes. */
    public List<String> handlers() {
        List<String> out = new ArrayList<String>();
        for (Listener l : listeners) {
            out.add(l.target.getClass().getName() + "." + l.method.getName() + "(" + l.type.getSimpleName() + ")");
        }
        return out;
    }

    /** Returns true when the event is cancelable and was canceled by a handler. */
    public boolean post(Event event) {
        for (Listener l : new ArrayList<Listener>(listeners)) {
            if (event.isCanceled() && !l.receiveCanceled) continue;
            if (!l.type.isInstance(event)) continue;
            try {
                l.method.invoke(l.target, event);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                if (cause instanceof Error) throw (Error) cause;
                throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return event.isCancelable() && event.isCanceled();
    }

    private static final class Listener {
        final Object target;
        final Method method;
        final Class<?> type;
        final EventPriority priority;
        final boolean receiveCanceled;

        Listener(Object target, Method method, Class<?> type, EventPriority priority, boolean receiveCanceled) {
            this.target = target;
            this.method = method;
            this.type = type;
            this.priority = priority;
            this.receiveCanceled = receiveCanceled;
        }
    }
}
