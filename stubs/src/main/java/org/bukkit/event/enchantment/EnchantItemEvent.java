// Stand-in for the Paper server API, written from what the plugin calls; not shipped in the plugin jar.
package org.bukkit.event.enchantment;

import java.util.Map;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

/** An item enchanted at a table; changes to getEnchantsToAdd are what the item receives. */
public class EnchantItemEvent extends Event {

    private final Player enchanter;
    private final ItemStack item;
    private final int level;
    private final Map<Enchantment, Integer> enchants;

    public EnchantItemEvent(Player enchanter, ItemStack item, int level, Map<Enchantment, Integer> enchants) {
        this.enchanter = enchanter;
        this.item = item;
        this.level = level;
        this.enchants = enchants;
    }

    public Player getEnchanter() {
        return enchanter;
    }

    public ItemStack getItem() {
        return item;
    }

    public int getExpLevelCost() {
        return level;
    }

    public Map<Enchantment, Integer> getEnchantsToAdd() {
        return enchants;
    }
}
