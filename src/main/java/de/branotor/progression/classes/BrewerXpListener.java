/*
 * Awards Brewer XP when a brewing stand finishes a brew. The XP goes to each survival player who
 * has that stand open at that moment and has Brewer as primary or secondary class. The amount is
 * the flat base-potion-xp from the BREWER class config, given per brew and not per potion.
 */
package de.branotor.progression.classes;

import de.branotor.progression.Main;
import de.branotor.progression.skill.SkillType;

import org.bukkit.GameMode;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.BrewEvent;
import org.bukkit.inventory.BrewerInventory;

public class BrewerXpListener implements Listener {

    private final Main plugin;

    public BrewerXpListener(Main plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onBrew(BrewEvent e) {

        BrewerInventory inv = e.getContents();

        // Players who have closed the stand get nothing. Several viewers with the class each
        // receive the full amount.
        inv.getViewers().forEach(h -> {
            if (!(h instanceof Player p)) return;

            if (p.getGameMode() != GameMode.SURVIVAL) return;
            if (plugin.data().get(p).getSkill() != SkillType.BREWER && plugin.data().get(p).getSecondarySkill() != SkillType.BREWER) return;


            YamlConfiguration cfg = plugin.config().getClassConfig("BREWER");
            if (cfg == null) return;

            double xp = cfg.getDouble("base-potion-xp", 1.0);

            // === aktiven Bossbar-Skill setzen (WICHTIG) ===
            plugin.data().get(p).setActiveBossbarSkill(SkillType.BREWER);

            // === XP vergeben ===
            plugin.skill().addXp(p, xp, SkillType.BREWER);
        });
    }
}
