/* Stand-in for the Bukkit API, written for the easybaguette parts: not the real thing (see README.md). */
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private record Registration(Listener listener, Method method) {
    }

    private final List<Registration> registrations = new ArrayList<>();

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                method.setAccessible(true);
                registrations.add(new Registration(listener, method));
            }
        }
    }

    /** Calls each handler whose parameter takes the event, once for each registration. */
    public void callEvent(Object event) {
        for (Registration registration : registrations) {
            if (registration.method().getParameterTypes()[0].isInstance(event)) {
                try {
                    registration.method().invoke(registration.listener(), event);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("event handler failed", e);
                }
            }
        }
    }
}
