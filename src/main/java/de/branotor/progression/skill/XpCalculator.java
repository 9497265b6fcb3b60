/*
 * Returns the XP needed to leave a level: base-xp times level to the power exponent from the class
 * config, or 100 without a config. Level 2 with the defaults needs about 123.1.
 */
package de.branotor.progression.skill;

import de.branotor.progression.Main;

import org.bukkit.configuration.file.YamlConfiguration;

public class XpCalculator {

    public static double need(Main plugin, int level, SkillType type) {
        YamlConfiguration cfg = plugin.config().getClassConfig(type.name());
        if (cfg == null) return 100;

        double base = cfg.getDouble("base-xp", 50);
        double exp = cfg.getDouble("exponent", 1.3);

        return base * Math.pow(level, exp);
    }
}
