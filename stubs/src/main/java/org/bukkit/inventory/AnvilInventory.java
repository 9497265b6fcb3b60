// Stand-in for the Paper server API, written from what the plugin calls; not shipped in the plugin jar.
package org.bukkit.inventory;

/** Slots 0 and 1 are the inputs, 2 the result, which costs the repair cost in levels. */
public class AnvilInventory extends Inventory {

    private int repairCost;

    public AnvilInventory() {
        super(null, 3, "Repair & Name");
    }

    public int getRepairCost() {
        return repairCost;
    }

    public void setRepairCost(int repairCost) {
        this.repairCost = repairCost;
    }
}
