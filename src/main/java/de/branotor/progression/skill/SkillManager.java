/*
 * Adds XP to a player's skills and reports their skill state through the public API, matching
 * skill names to SkillType without regard to case. Every XP path ends in the private addXp, which
 * checks that the player holds the skill and turns overflowing XP into level-ups up to the cap. It
 * then stores the result in PlayerData, refreshes the scoreboard and boss bar, shows the gain and
 * fires a ProgressionXpEvent.
 */
package de.branotor.progression.skill;

import de.branotor.progression.Main;
import de.branotor.progression.data.PlayerData;
import de.branotor.progression.util.ActionBarUtil;
import de.branotor.progressionapi.event.ProgressionXpEvent;
import de.branotor.progressionapi.skill.ProgressionSkillApi;

import java.util.Locale;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class SkillManager implements ProgressionSkillApi {

    private final Main plugin;

    public SkillManager(Main plugin) {
        this.plugin = plugin;
    }

    @Override
    public void addXp(Player player, double amount, String skillName) {
        try {
            // The name is upper-cased with Locale.ROOT, so "miner" finds MINER; an unknown name
            // makes valueOf throw, and the call then does nothing.
            SkillType skill = SkillType.valueOf(skillName.toUpperCase(Locale.ROOT));
            addXp(player, amount, skill, false);
        } catch (IllegalArgumentException ignored) {
            // falscher Name wird ignoriert
        }
    }

    @Override
    public void addXpPartyShare(Player player, double amount, String skillName) {
        try {
            SkillType skill = SkillType.valueOf(skillName.toUpperCase(Locale.ROOT));
            addXp(player, amount, skill, true);
        } catch (IllegalArgumentException ignored) {
            // falscher Name wird ignoriert
        }
    }

    @Override
    public int getLevel(Player player, String skillName) {
        try {
            SkillType skill = SkillType.valueOf(skillName.toUpperCase(Locale.ROOT));
            PlayerData data = plugin.data().get(player);
            return data.getLevel(skill);
        } catch (IllegalArgumentException ignored) {
            // An unknown skill name reports level 0 instead of failing.
            return 0;
        }
    }

    @Override
    public boolean hasSkill(Player player, String skillName) {
        try {
            SkillType skill = SkillType.valueOf(skillName.toUpperCase(Locale.ROOT));
            PlayerData data = plugin.data().get(player);
            return skill == data.getSkill() || skill == data.getSecondarySkill();
        } catch (IllegalArgumentException ignored) {
            return false;
        }
    }

    // interne API
    public void addXp(Player p, double amount, SkillType skill) {
        addXp(p, amount, skill, false);
    }

    private void addXp(Player p, double amount, SkillType skill, boolean partyShare) {
        if (amount <= 0) return;

        PlayerData data = plugin.data().get(p);

        // nur Primary oder Secondary darf XP bekommen
        if (skill != data.getSkill() && skill != data.getSecondarySkill()) return;

        YamlConfiguration cfg = plugin.config().getClassConfig(skill.name());
        // A skill without a class config gets no XP at all.
        if (cfg == null) return;

        int level = data.getLevel(skill);
        double xp = data.getXp(skill);

        // The config's max-level overrides the enum default, and a player already at the cap gains
        // nothing and fires no event.
        int maxLevel = cfg.getInt("max-level", skill.getMaxLevel());
        if (level >= maxLevel) return;

        xp += amount;

        boolean leveledUp = false;
        // Each pass pays the XP needed for the current level, so one large gain can cross several
        // levels. With base 50 and exponent 1.3, a player at level 1 with 30 XP who gains 40 has
        // 70 XP. The loop pays 50 to reach level 2 and keeps 20, which is below the 123.1 needed
        // next.
        while (true) {
            double need = XpCalculator.need(plugin, level, skill);
            // A need of zero or less stops the loop so it cannot run forever; at level 0 the power
            // is 0, so need is 0.
            if (need <= 0) break;

            if (xp >= need) {
                xp -= need;
                level++;
                leveledUp = true;
                if (level >= maxLevel) {
                    level = maxLevel;
                    // Leftover XP is dropped once the cap is reached, although the action bar and
                    // event still report the full amount.
                    xp = 0;
                    break;
                }
            } else {
                break;
            }
        }

        data.setLevel(skill, level);
        data.setXp(skill, xp);

        // Updates
        plugin.scoreboard().update(p);
        plugin.bossBar().update(p);

        // ActionBar XP
        ActionBarUtil.sendXp(p, skill, amount);

        // kleiner XP-Sound
        p.playSound(p.getLocation(), Sound.UI_BUTTON_CLICK, 0.4f, 1.6f);

        // Level-Up Effekt
        if (leveledUp) {
            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 0.9f, 1.8f);
            p.sendMessage("§6§lLEVEL UP! §e" + skill.name() + " §7→ §fLevel " + level);
        }

        // API Event
        Bukkit.getPluginManager().callEvent(new ProgressionXpEvent(p, amount, skill.name(), partyShare));
    }
}
