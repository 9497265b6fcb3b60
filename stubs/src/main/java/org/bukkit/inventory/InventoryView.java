// Stand-in for the Paper server API, written from what the plugin calls; not shipped in the plugin jar.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

/** An open inventory: the top one, the player's own below it, and the title. */
public class InventoryView {

    private final Inventory top;
    private final Inventory bottom;
    private final HumanEntity player;
    private final String title;

    public InventoryView(Inventory top, Inventory bottom, HumanEntity player, String title) {
        this.top = top;
        this.bottom = bottom;
        this.player = player;
        this.title = title;
    }

    public Inventory getTopInventory() {
        return top;
    }

    public Inventory getBottomInventory() {
        return bottom;
    }

    public HumanEntity getPlayer() {
        return player;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Raw slots past the top inventory are the player's own: first its 27 storage slots (indices
     * 9 to 35), then the hotbar (0 to 8).
     */
    public int convertSlot(int rawSlot) {
        // Unlike a server, this ignores the armor slots of crafting views.
        if (rawSlot < top.getSize()) return rawSlot;
        int k = rawSlot - top.getSize();
        return k < 27 ? k + 9 : k - 27;
    }
}
