/*
 * Shows an XP gain on the player's action bar as the amount to one decimal place, followed by the
 * skill name in colour; zero or negative amounts show nothing.
 */
package de.branotor.progression.util;

import de.branotor.progression.skill.SkillType;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class ActionBarUtil {

    public static void sendXp(Player p, SkillType skill, double xp) {
        if (xp <= 0) return;

        String msg =
                ChatColor.GREEN + "+ " +
                ChatColor.YELLOW + String.format("%.1f", xp) +
                ChatColor.GREEN + " XP " +
                ChatColor.DARK_GRAY + "• " +
                ChatColor.AQUA + skill.name();

        p.sendActionBar(msg);
    }
}
