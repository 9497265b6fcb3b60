// Stand-in for the Paper server API, written from what the plugin calls; not shipped in the plugin jar.
package org.bukkit.entity;

import org.bukkit.inventory.Merchant;

/** A zombie villager; the stand-in lets it trade so that the plugin's check for it can hold. */
public class ZombieVillager extends LivingEntity implements Merchant {
}
