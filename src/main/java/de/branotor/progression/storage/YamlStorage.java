package de.branotor.progression.storage;

import de.branotor.progression.data.PlayerData;
import de.branotor.progression.skill.SkillType;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

public class YamlStorage {

    private final File file;
    private final YamlConfiguration cfg;

    public YamlStorage(File file) {
        this.file = file;
        this.cfg = YamlConfiguration.loadConfiguration(file);
    }

    public void save(String uuid, PlayerData data) throws IOException {

        // Null skills leave any previously saved value in place instead of clearing it.
        if (data.getSkill() != null)
            cfg.set(uuid + ".primary", data.getSkill().name());

        if (data.getSecondarySkill() != null)
            cfg.set(uuid + ".secondary", data.getSecondarySkill().name());

        // All skills are written, even ones the player never chose.
        for (SkillType skill : SkillType.values()) {
            int level = data.getLevel(skill);
            double xp = data.getXp(skill);

            cfg.set(uuid + ".skills." + skill.name() + ".level", level);
            cfg.set(uuid + ".skills." + skill.name() + ".xp", xp);
        }

        // The whole file is rewritten on each save, including every other player's entries.
        cfg.save(file);
    }
}
