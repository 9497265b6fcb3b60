/*
 * Handles clicks in the class selection GUI, which is recognised by its title from class-gui.yml.
 * The clicked raw slot is matched against each class entry's slot, and the entry's key names the
 * SkillType. A player's first pick becomes the primary class, and a second pick that
 * ClassCombination allows becomes the secondary one. After a successful pick the XP for that class
 * is reset, scoreboard and boss bar are refreshed and the inventory is closed.
 */
package de.branotor.progression.command;

import de.branotor.progression.Main;
import de.branotor.progression.data.PlayerData;
import de.branotor.progression.skill.ClassCombination;
import de.branotor.progression.skill.SkillType;

import org.bukkit.ChatColor;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class ClassGuiListener implements Listener {

    private final Main plugin;

    public ClassGuiListener(Main plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onClick(InventoryClickEvent e) {
        if (!(e.getWhoClicked() instanceof Player p)) return;

        YamlConfiguration cfg = plugin.config().classGui();
        String title = ChatColor.translateAlternateColorCodes('&', cfg.getString("title", ""));

        // Views are identified only by their colour-translated title, so any inventory with the
        // same title is treated as this GUI.
        if (!e.getView().getTitle().equals(title)) return;

        // Cancelling every click in the GUI, including clicks on empty slots, keeps its icons from
        // being moved or taken.
        e.setCancelled(true);
        if (e.getCurrentItem() == null) return;

        ConfigurationSection classes = cfg.getConfigurationSection("classes");
        if (classes == null) return;

        for (String key : classes.getKeys(false)) {
            ConfigurationSection sec = classes.getConfigurationSection(key);
            if (sec == null) continue;

            // getInt returns 0 for a missing slot key, so an entry without a slot matches raw slot
            // 0.
            if (sec.getInt("slot") != e.getRawSlot()) continue;

            SkillType clicked;
            try {
                clicked = SkillType.valueOf(key);
            } catch (IllegalArgumentException ex) {
                plugin.getLogger().warning("Ungültiger SkillType in class-gui.yml: " + key);
                // An entry key that is not a SkillType constant name logs a warning and ends the
                // handling without checking later entries.
                return;
            }

            PlayerData data = plugin.data().get(p);

            // ---------------------------------------------------------
            // Noch keine Klasse → Primärklasse wählen
            // ---------------------------------------------------------
            if (data.getSkill() == null) {
                data.setSkill(clicked);
                data.resetXp(clicked);
                p.sendMessage("§aPrimärklasse gewählt: §e" + clicked.name());
            }

            // ---------------------------------------------------------
            // Sekundärklasse wählen
            // ---------------------------------------------------------
            else {
                if (data.getSecondarySkill() != null) {
                    p.sendMessage("§cDu hast bereits zwei Klassen.");
                    return;
                }

                if (!ClassCombination.isAllowed(data.getSkill(), clicked)) {
                    p.sendMessage("§cDiese Klassen passen nicht zusammen.");
                    return;
                }

                data.setSecondarySkill(clicked);
                data.resetXp(clicked);
                p.sendMessage("§aSekundärklasse gewählt: §e" + clicked.name());
            }

            // GUI Updates
            plugin.scoreboard().update(p);
            plugin.bossBar().update(p);

            p.closeInventory();
            return;
        }
    }
}
