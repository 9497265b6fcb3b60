/*
 * Gives Lumberjack XP for each survival-mode break of a log or stem block by a player whose
 * primary or secondary class is Lumberjack. The amount is the flat log-xp value from the
 * LUMBERJACK config. Cancelled breaks are skipped.
 */
package de.branotor.progression.classes;

import de.branotor.progression.Main;
import de.branotor.progression.data.PlayerData;
import de.branotor.progression.skill.SkillType;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class LumberjackXpListener implements Listener {

    private final Main plugin;

    public LumberjackXpListener(Main plugin) {
        this.plugin = plugin;
    }

    @EventHandler(ignoreCancelled = true)
    public void onBreak(BlockBreakEvent e) {

        Player p = e.getPlayer();
        if (p.getGameMode() != GameMode.SURVIVAL) return;

        // Fetched once and reused for both the class check and the bossbar skill.
        PlayerData data = plugin.data().get(p);
        if (data.getSkill() != SkillType.LUMBERJACK && data.getSecondarySkill() != SkillType.LUMBERJACK) return;

        Material mat = e.getBlock().getType();

        // Matched by name suffix, so every *_LOG and *_STEM material counts, stripped logs
        // included, while *_WOOD blocks and leaves do not.
        if (!mat.name().endsWith("_LOG") &&
                !mat.name().endsWith("_STEM")) return;


        YamlConfiguration cfg = plugin.config().getClassConfig("LUMBERJACK");
        if (cfg == null) return;

        double xp = cfg.getDouble("log-xp", 1.0);
        // A log-xp of 0 or less turns the reward off.
        if (xp <= 0) return;

        // aktiven Bossbar-Skill setzen (Headless-fähig!)
        data.setActiveBossbarSkill(SkillType.LUMBERJACK);

        // XP vergeben
        plugin.skill().addXp(p, xp, SkillType.LUMBERJACK);
    }
}
