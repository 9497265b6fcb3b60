// Stand-in for the Paper server API, written from what the plugin calls; not shipped in the plugin jar.
package org.bukkit;

import java.util.Locale;

/** The materials that the plugin's code and its bundled files name. */
public enum Material {
    STONE, DEEPSLATE, COAL_ORE, IRON_ORE, GOLD_ORE, DIAMOND_ORE, EMERALD_ORE,
    OAK_LOG, SPRUCE_LOG, BIRCH_LOG, CRIMSON_STEM,
    WHEAT, CARROTS, POTATOES, BEETROOTS, NETHER_WART,
    BOOK, EMERALD, BREAD, ARROW, LIME_CONCRETE, RED_CONCRETE, LIGHT_GRAY_STAINED_GLASS_PANE,
    ANVIL, BREWING_STAND, ENCHANTING_TABLE,
    IRON_AXE(1), IRON_PICKAXE(1), IRON_SWORD(1), DIAMOND_SWORD(1);

    private final int maxStack;

    Material() {
        this(64);
    }

    Material(int maxStack) {
        this.maxStack = maxStack;
    }

    public int getMaxStackSize() {
        return maxStack;
    }

    /** Case-insensitive, with or without the minecraft: prefix; null for an unknown name. */
    public static Material matchMaterial(String name) {
        try {
            return valueOf(name.toUpperCase(Locale.ROOT).replaceFirst("^MINECRAFT:", "").replace(' ', '_'));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
