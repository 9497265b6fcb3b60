// Stand-in for the Paper server API, written from what the plugin calls; not shipped in the plugin jar.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/** Hands each event to every registered handler method whose parameter type accepts it. */
public class PluginManager {

    private record Handler(Listener listener, Method method, boolean ignoreCancelled) {
    }

    private final List<Handler> handlers = new ArrayList<>();

    public void registerEvents(Listener listener, Plugin plugin) {
        // Public methods only; a server also registers private declared handlers.
        for (Method m : listener.getClass().getMethods()) {
            EventHandler h = m.getAnnotation(EventHandler.class);
            if (h != null && m.getParameterCount() == 1 && Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                m.setAccessible(true);
                handlers.add(new Handler(listener, m, h.ignoreCancelled()));
            }
        }
    }

    /** A handler that throws is logged, as on a server, and the others still run. */
    public void callEvent(Event event) {
        // Registration order, not priority as on a server.
        for (Handler h : List.copyOf(handlers)) {
            if (!h.method().getParameterTypes()[0].isInstance(event)) continue;
            if (h.ignoreCancelled() && event instanceof Cancellable c && c.isCancelled()) continue;
            try {
                h.method().invoke(h.listener(), event);
            } catch (InvocationTargetException | IllegalAccessException e) {
                Logger.getLogger("Minecraft").log(Level.SEVERE, "Could not pass event "
                        + event.getClass().getSimpleName() + " to " + h.listener().getClass().getName(),
                        e instanceof InvocationTargetException t ? t.getCause() : e);
            }
        }
    }
}
