/*
 * Grants 1 WARRIOR XP for each entity killed by a player who has WARRIOR as primary or secondary
 * class and is in survival mode, and switches that player's boss bar to WARRIOR.
 */
package de.branotor.progression.classes;

import de.branotor.progression.Main;
import de.branotor.progression.skill.SkillType;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;

public class WarriorXpListener implements Listener {

    private final Main plugin;

    public WarriorXpListener(Main plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onKill(EntityDeathEvent e) {
        Player p = e.getEntity().getKiller();
        // getKiller is null unless a player caused the death, so environmental and mob kills give
        // nothing.
        if (p == null) return;

        if (plugin.data().get(p).getSkill() != SkillType.WARRIOR &&
                plugin.data().get(p).getSecondarySkill() != SkillType.WARRIOR) return;

        if (p.getGameMode() != GameMode.SURVIVAL) return;

        double xp = 1;

        plugin.data().get(p).setActiveBossbarSkill(SkillType.WARRIOR);
        plugin.skill().addXp(p, xp, SkillType.WARRIOR);
    }
}
