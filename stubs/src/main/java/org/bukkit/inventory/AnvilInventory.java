// Stand-in for the Paper server API, written from what the plugin calls; not shipped in the plugin jar.
package org.bukkit.inventory;

/** Slots 0 and 1 are the inputs, 2 the result. */
public class AnvilInventory extends Inventory {

    public AnvilInventory() {
        super(null, 3, "Repair & Name");
    }
}
