// Stand-in for the Paper server API, written from what the plugin calls; not shipped in the plugin jar.
package org.bukkit.entity;

public class LivingEntity extends Entity {

    private Player killer;

    /** The player who dealt the killing blow, or null. */
    public Player getKiller() {
        return killer;
    }

    public void setKiller(Player killer) {
        this.killer = killer;
    }
}
