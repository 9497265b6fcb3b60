// Stand-in for the Paper server API, written from what the plugin calls; not shipped in the plugin jar.
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

/** Keeps one provider per service type, through which plugins reach each other. */
public class ServicesManager {

    private final Map<Class<?>, Object> providers = new HashMap<>();

    public <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) {
        // Overwrites; a server ranks providers by priority.
        providers.put(service, provider);
    }

    /** Removes the provider only if it is the one registered. */
    public void unregister(Class<?> service, Object provider) {
        providers.remove(service, provider);
    }

    /** The registered provider, or null. */
    public <T> T load(Class<T> service) {
        return service.cast(providers.get(service));
    }
}
