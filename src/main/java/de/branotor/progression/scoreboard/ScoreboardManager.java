/*
 * Rebuilds one player's sidebar from the scoreboard YAML config. It works out the level and XP
 * percentage of the primary and secondary class, creates a fresh scoreboard with one dummy
 * objective, and writes each configured line with its placeholders filled in.
 * ClassConfirmGuiListener calls it after every class change.
 */
package de.branotor.progression.scoreboard;

import de.branotor.progression.Main;
import de.branotor.progression.data.PlayerData;
import de.branotor.progression.skill.SkillType;
import de.branotor.progression.skill.XpCalculator;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

public class ScoreboardManager {

    private final Main plugin;

    public ScoreboardManager(Main plugin) {
        this.plugin = plugin;
    }

    public void update(Player p) {

        YamlConfiguration cfg = plugin.config().scoreboard();
        // When disabled, the player's current scoreboard is left as it is.
        if (!cfg.getBoolean("enabled", true)) return;

        PlayerData d = plugin.data().get(p);

        SkillType c1 = d.getSkill();
        SkillType c2 = d.getSecondarySkill();

        int lvl1 = c1 == null ? 0 : d.getLevel(c1);
        double xp1 = c1 == null ? 0 : d.getXp(c1);
        // Without a class, need is 1 and the percentage is forced to 0. Example: 30 XP of 120
        // needed gives 25.
        double need1 = c1 == null ? 1 : XpCalculator.need(plugin, lvl1, c1);
        int xpPercent1 = c1 == null ? 0 : (int) Math.min(100, (xp1 / need1) * 100);

        int lvl2 = c2 == null ? 0 : d.getLevel(c2);
        double xp2 = c2 == null ? 0 : d.getXp(c2);
        double need2 = c2 == null ? 1 : XpCalculator.need(plugin, lvl2, c2);
        int xpPercent2 = c2 == null ? 0 : (int) Math.min(100, (xp2 / need2) * 100);

        Scoreboard sb = Bukkit.getScoreboardManager().getNewScoreboard();
        Objective o = sb.registerNewObjective(
                "progression",
                "dummy",
                color(cfg.getString("title", "&6RPG-SMP"))
        );
        o.setDisplaySlot(DisplaySlot.SIDEBAR);

        List<String> lines = cfg.getStringList("lines");
        // The score counts down from the line count, so the first configured line sorts to the
        // top. Example: three lines get 3, 2, 1.
        int score = lines.size();

        for (String line : lines) {
            String l = color(line)
                    .replace("%class1%", c1 == null ? "-" : c1.name())
                    .replace("%level1%", String.valueOf(lvl1))
                    .replace("%xp1%", xpPercent1 + "%")
                    .replace("%class2%", c2 == null ? "-" : c2.name())
                    .replace("%level2%", String.valueOf(lvl2))
                    .replace("%xp2%", xpPercent2 + "%");

            // The rendered text is the entry key, so lines that render the same share one entry
            // and the later score replaces the earlier.
            o.getScore(l).setScore(score--);
        }

        // A new scoreboard each call replaces whatever the player had before.
        p.setScoreboard(sb);
    }

    private String color(String s) {
        return ChatColor.translateAlternateColorCodes('&', s);
    }
}
