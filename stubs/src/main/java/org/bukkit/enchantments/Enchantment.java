// Stand-in for the Paper server API, written from what the plugin calls; not shipped in the plugin jar.
package org.bukkit.enchantments;

public class Enchantment {

    public static final Enchantment SHARPNESS = new Enchantment(5);

    private final int maxLevel;

    private Enchantment(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    public int getMaxLevel() {
        return maxLevel;
    }
}
