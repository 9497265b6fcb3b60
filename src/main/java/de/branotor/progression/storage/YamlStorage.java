/*
 * Keeps player progress in one YAML file that is read once when the storage is built and then held
 * in memory. save changes the in-memory copy and writes the whole file back, while load reads only
 * from memory. Each player's data sits under their uuid as primary, secondary and
 * skills.NAME.level and .xp.
 */
package de.branotor.progression.storage;

import de.branotor.progression.data.PlayerData;
import de.branotor.progression.skill.SkillType;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import org.bukkit.configuration.file.YamlConfiguration;

public class YamlStorage {

    private final File file;
    private final YamlConfiguration cfg;

    public YamlStorage(File file) {
        this.file = file;
        this.cfg = YamlConfiguration.loadConfiguration(file);
    }

    public void save(String uuid, PlayerData data) throws IOException {

        // A null skill clears the saved value, so a removed class stays removed.
        cfg.set(uuid + ".primary", data.getSkill() == null ? null : data.getSkill().name());

        cfg.set(uuid + ".secondary", data.getSecondarySkill() == null ? null : data.getSecondarySkill().name());

        for (SkillType skill : SkillType.values()) {
            int level = data.getLevel(skill);
            double xp = data.getXp(skill);

            cfg.set(uuid + ".skills." + skill.name() + ".level", level);
            cfg.set(uuid + ".skills." + skill.name() + ".xp", xp);
        }

        // The full file is rewritten on every save, not just this player's section.
        cfg.save(file);
    }

    /**
     * Reads back what save wrote; a player with no entry gets fresh data.
     */
    public PlayerData load(String uuid) {
        PlayerData data = new PlayerData(UUID.fromString(uuid));

        String primary = cfg.getString(uuid + ".primary");
        // A stored name that matches no SkillType makes valueOf throw.
        if (primary != null) data.setSkill(SkillType.valueOf(primary));

        String secondary = cfg.getString(uuid + ".secondary");
        if (secondary != null) data.setSecondarySkill(SkillType.valueOf(secondary));

        for (SkillType skill : SkillType.values()) {
            String path = uuid + ".skills." + skill.name();
            // Skills with no saved section are skipped and keep PlayerData's own values, while a
            // section missing a key falls back to level 1 or 0.0 XP.
            if (!cfg.contains(path)) continue;

            data.setLevel(skill, cfg.getInt(path + ".level", 1));
            data.setXp(skill, cfg.getDouble(path + ".xp", 0.0));
        }
        return data;
    }
}
