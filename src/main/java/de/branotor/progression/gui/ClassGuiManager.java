/*
 * Builds the class-selection chest for one player from the classGui YAML config. Every slot first
 * gets a gray glass filler. Then each entry under "classes" whose key names a SkillType gets an
 * item at its configured slot. The item's name is marked with one star for the player's primary
 * class and two stars for the secondary, and its lore fills in the level and XP progress. The
 * class shown on the boss bar gets an extra lore line. ClassGuiListener finds this inventory by
 * the same title and maps clicks back through the same slot keys.
 */
package de.branotor.progression.gui;

import de.branotor.progression.Main;
import de.branotor.progression.data.PlayerData;
import de.branotor.progression.skill.SkillType;
import de.branotor.progression.skill.XpCalculator;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ClassGuiManager {

    private final Main plugin;

    public ClassGuiManager(Main plugin) {
        this.plugin = plugin;
    }

    public Inventory createInventory(Player p) {

        YamlConfiguration cfg = plugin.config().classGui();

        int size = cfg.getInt("size", 27);
        Inventory inv = Bukkit.createInventory(
                null,
                size,
                ChatColor.translateAlternateColorCodes('&', cfg.getString("title"))
        );

        // Fill every slot with the filler item
        ItemStack filler = createFiller();
        // The filler covers the slots no class item is placed in.
        for (int i = 0; i < size; i++) {
            inv.setItem(i, filler);
        }

        PlayerData d = plugin.data().get(p);
        SkillType first = d.getSkill();
        SkillType second = d.getSecondarySkill();
        SkillType active = d.getActiveBossbarSkill();

        ConfigurationSection classes = cfg.getConfigurationSection("classes");
        // Without a "classes" section the player sees only filler.
        if (classes == null) return inv;

        for (String key : classes.getKeys(false)) {

            SkillType skill;
            try {
                // Keys must match an enum constant name exactly, including case. Keys that don't
                // match are skipped without notice.
                skill = SkillType.valueOf(key);
            } catch (IllegalArgumentException e) {
                continue;
            }

            ConfigurationSection sec = classes.getConfigurationSection(key);
            if (sec == null) continue;

            // STONE is used both when "material" is missing and when it names no known material.
            Material mat = Material.matchMaterial(sec.getString("material", "STONE"));
            if (mat == null) mat = Material.STONE;

            ItemStack item = new ItemStack(mat);
            ItemMeta meta = item.getItemMeta();

            String name = sec.getString("name", key);

            // The primary check comes first, so the second branch only applies to the secondary
            // class.
            if (skill == first) {
                name = "&a★ " + name;
            } else if (skill == second) {
                name = "&e★★ " + name;
            }

            meta.setDisplayName(color(name));

            int level = d.getLevel(skill);
            double xpCurrent = d.getXp(skill);
            double xpNeed = XpCalculator.need(plugin, level, skill);
            // Example: 45 XP of 60 needed gives 75. Surplus XP is capped at 100. A need of 0 or
            // less shows 0 rather than dividing by it.
            int xpPercent = xpNeed <= 0 ? 0 : (int) Math.min(100, (xpCurrent / xpNeed) * 100);

            List<String> lore = new ArrayList<>();
            for (String line : sec.getStringList("lore")) {
                // Colour codes are translated before the placeholders are filled in.
                lore.add(color(line)
                        .replace("%level%", String.valueOf(level))
                        .replace("%xp_percent%", String.valueOf(xpPercent)));
            }

            // Hervorhebung aktive Klasse
            if (skill == active) {
                lore.add("");
                lore.add(color("&e▶ Aktive Klasse"));
            }

            meta.setLore(lore);
            item.setItemMeta(meta);

            // A missing "slot" reads as 0 and overwrites the filler there.
            inv.setItem(sec.getInt("slot"), item);
        }

        return inv;
    }

    private ItemStack createFiller() {
        ItemStack i = new ItemStack(Material.LIGHT_GRAY_STAINED_GLASS_PANE);
        ItemMeta m = i.getItemMeta();
        m.setDisplayName(" ");
        i.setItemMeta(m);
        return i;
    }

    private String color(String s) {
        return ChatColor.translateAlternateColorCodes('&', s);
    }
}
