// Stand-in for the Paper server API, written from what the plugin calls; not shipped in the plugin jar.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.BrewerInventory;

/** A brewing stand finished brewing. */
public class BrewEvent extends Event {

    private final BrewerInventory contents;

    public BrewEvent(BrewerInventory contents) {
        this.contents = contents;
    }

    public BrewerInventory getContents() {
        return contents;
    }
}
