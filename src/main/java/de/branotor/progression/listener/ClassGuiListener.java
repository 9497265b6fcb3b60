/*
 * Handles clicks in the class-selection chest from ClassGuiManager. It finds that chest by
 * comparing the view title with the configured title after colour translation, and cancels every
 * click in it. When the clicked raw slot equals a class entry's configured slot, it opens that
 * class's confirmation inventory.
 */
package de.branotor.progression.listener;

import de.branotor.progression.Main;
import de.branotor.progression.gui.ClassConfirmGuiManager;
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
        String title = ChatColor.translateAlternateColorCodes('&', cfg.getString("title"));

        // Exact equality means a confirmation inventory's title is not handled here.
        if (!e.getView().getTitle().equals(title)) return;

        e.setCancelled(true);

        ConfigurationSection classes = cfg.getConfigurationSection("classes");
        if (classes == null) return;

        for (String key : classes.getKeys(false)) {
            ConfigurationSection sec = classes.getConfigurationSection(key);
            if (sec == null) continue;

            // Keys are checked in config order and the first matching slot wins.
            if (sec.getInt("slot") == e.getRawSlot()) {
                SkillType skill = SkillType.valueOf(key);
                p.openInventory(
                        ClassConfirmGuiManager.create(skill)
                );
                return;
            }
        }
    }
}
