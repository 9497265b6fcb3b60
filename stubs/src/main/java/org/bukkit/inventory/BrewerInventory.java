// Stand-in for the Paper server API, written from what the plugin calls; not shipped in the plugin jar.
package org.bukkit.inventory;

public class BrewerInventory extends Inventory {

    public BrewerInventory() {
        super(null, 5, "Brewing Stand");
    }
}
