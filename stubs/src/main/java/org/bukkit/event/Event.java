// Stand-in for the Paper server API, written from what the plugin calls; not shipped in the plugin jar.
package org.bukkit.event;

public abstract class Event {

    private static final HandlerList HANDLERS = new HandlerList();

    /** The stand-in hands events on by the listeners' parameter types, so one list serves all. */
    public HandlerList getHandlers() {
        return HANDLERS;
    }
}
