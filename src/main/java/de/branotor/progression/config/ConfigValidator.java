/*
 * Checks the loaded configurations for required keys and value types and reports problems only as
 * logger warnings, without changing or rejecting any config. validateAll checks config.yml,
 * scoreboard.yml, bossbar.yml and one class file per SkillType constant. Each check goes through
 * require, which tells a missing key apart from a value of the wrong type.
 */
package de.branotor.progression.config;

import de.branotor.progression.skill.SkillType;

import java.util.List;
import java.util.Locale;
import java.util.logging.Logger;

import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigValidator {

    private final ConfigManager config;
    private final Logger log;

    public ConfigValidator(ConfigManager config, Logger log) {
        this.config = config;
        this.log = log;
    }

    // ============================================================
    //  MAIN VALIDATION ENTRY POINT
    // ============================================================

    public void validateAll() {
        log.info("[Progression] Prüfe Konfigurationen...");

        validateMain();
        validateScoreboard();
        validateBossBar();
        validateClasses();

        log.info("[Progression] Config-Check abgeschlossen.");
    }

    // ============================================================
    //  MAIN CONFIG
    // ============================================================

    private void validateMain() {
        YamlConfiguration cfg = config.getMainConfig();

        // In config.yml only server-name is checked.
        require(cfg, "server-name", String.class, "config.yml");
    }

    // ============================================================
    //  SCOREBOARD
    // ============================================================

    private void validateScoreboard() {
        YamlConfiguration cfg = config.scoreboard();

        require(cfg, "enabled", Boolean.class, "scoreboard.yml");
        require(cfg, "title", String.class, "scoreboard.yml");
        require(cfg, "lines", List.class, "scoreboard.yml");
    }

    // ============================================================
    //  BOSSBAR
    // ============================================================

    private void validateBossBar() {
        YamlConfiguration cfg = config.bossbar();

        require(cfg, "enabled", Boolean.class, "bossbar.yml");
        require(cfg, "title", String.class, "bossbar.yml");
        require(cfg, "style", String.class, "bossbar.yml");
    }

    // ============================================================
    //  CLASSES
    // ============================================================

    private void validateClasses() {
        // Expects one file per enum constant, named after the lowercased constant, so SkillType
        // TRADER maps to classes/trader.yml; a missing file gets a single warning and its keys are
        // not checked.
        for (SkillType type : SkillType.values()) {
            YamlConfiguration cfg = config.getClassConfig(type.name());

            String file = "classes/" + type.name().toLowerCase(Locale.ROOT) + ".yml";

            if (cfg == null) {
                warn("Fehlende Klassen-Datei: " + file);
                continue;
            }

            // Number accepts both YAML integers and decimals, so "exponent: 2" and "exponent: 1.5"
            // both pass.
            require(cfg, "max-level", Number.class, file);
            require(cfg, "base-xp", Number.class, file);
            require(cfg, "exponent", Number.class, file);
            require(cfg, "bossbar-color", String.class, file);
        }
    }

    // ============================================================
    //  HELPERS
    // ============================================================

    private void require(YamlConfiguration cfg, String path, Class<?> type, String file) {
        // A missing key produces exactly one warning and skips the type check.
        if (!cfg.contains(path)) {
            warn("Fehlender Key '" + path + "' in " + file);
            return;
        }

        Object val = cfg.get(path);
        // The type is checked with isAssignableFrom against the value's runtime class, so a YAML
        // list such as an ArrayList satisfies List, while a quoted "true" string fails Boolean.
        if (val == null || !type.isAssignableFrom(val.getClass())) {
            warn("Falscher Typ für '" + path + "' in " + file + " (erwartet: " + type.getSimpleName() + ")");
        }
    }

    private void warn(String msg) {
        log.warning("[Progression] " + msg);
    }
}
