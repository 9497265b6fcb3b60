/*
 * Loads the plugin's YAML files from its data folder and serves them to the rest of the plugin.
 * loadAll runs from the constructor and can be called again to reload. It reads the fixed files,
 * then the classes folder, and only then runs ConfigValidator, which reads both. Missing files are
 * first copied from the defaults bundled in the plugin jar, so edits to existing files are kept.
 * resolvePlaceholders replaces {source:path} tokens with values found through lookup and
 * getByPath.
 */
package de.branotor.progression.config;

import de.branotor.progression.Main;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Zentraler Zugriff auf alle YAML-Konfigurationen.
 * Placeholder-Styles unterstützen:
 *   {source:path}  -> z.B. {config:server-name}, {scoreboard:title}, {MINER:base-xp}
 *   {gui:xxx} und {zusammenfassungen:xxx} werden passthrough gelassen.
 */
public class ConfigManager {

    private final Main plugin;

    // Hauptdateien
    private YamlConfiguration main;
    private YamlConfiguration scoreboard;
    private YamlConfiguration bossbar;
    private YamlConfiguration classGui;
    private YamlConfiguration tutorial;

    // Klassen-Configs (UPPERCASE-Key -> cfg)
    private final Map<String, YamlConfiguration> classConfigs = new HashMap<>();

    public ConfigManager(Main plugin) {
        this.plugin = plugin;
        loadAll();
    }

    // ============================
    // LOADING
    // ============================

    public void loadAll() {
        plugin.getDataFolder().mkdirs();

        main       = load("config.yml");
        scoreboard = load("scoreboard.yml");
        bossbar    = load("bossbar.yml");
        classGui   = load("class-gui.yml");
        // This file lives in a config subfolder, and saveResource needs a bundled resource at that
        // same path.
        tutorial   = load("config/tutorial.yml");

        loadClassConfigs();

        // Runs last because it reads the class configs loaded just above.
        new ConfigValidator(this, plugin.getLogger()).validateAll();
    }

    public YamlConfiguration getMainConfig() { return main; }
    public YamlConfiguration scoreboard()   { return scoreboard; }
    public YamlConfiguration bossbar()      { return bossbar; }
    public YamlConfiguration classGui()     { return classGui; }
    public YamlConfiguration tutorial()     { return tutorial; }

    public YamlConfiguration getClassConfig(String skillName) {
        // Callers may use any case: "trader" and "TRADER" both find classes/trader.yml, which is
        // stored under TRADER.
        return classConfigs.get(skillName.toUpperCase(Locale.ROOT));
    }

    // ============================
    // PLACEHOLDER SUPPORT (lokal)
    // ============================

    // {source:path} – keine geschweiften im path erlaubt
    private static final Pattern PLACEHOLDER = Pattern.compile("\\{([^:}]+):([^}]+)}");

    /**
     * Löst {source:path} gegen passende YAML auf.
     * Unterstützte sources: config/main, scoreboard, bossbar, tutorial, classgui oder Klassenname (z.B. MINER).
     * Unbekannte Sources bleiben unverändert stehen (z.B. {gui:...}, {zusammenfassungen:...}).
     */
    public String resolvePlaceholders(String input) {
        if (input == null || input.isEmpty()) return input;

        Matcher m = PLACEHOLDER.matcher(input);
        StringBuffer sb = new StringBuffer();

        while (m.find()) {
            String source = m.group(1);
            String path   = m.group(2);

            Object value = lookup(source, path);
            String rep = (value == null) ? m.group(0) : String.valueOf(value); // unverändert lassen, falls Quelle unbekannt/kein Wert
            // quoteReplacement keeps a '$' or '\' inside a value from being read as a group
            // reference by appendReplacement.
            m.appendReplacement(sb, Matcher.quoteReplacement(rep));
        }
        // Copies the text after the last token; input without any token comes back as an equal
        // string.
        m.appendTail(sb);
        return sb.toString();
    }

    private Object lookup(String source, String path) {
        if (source == null || path == null) return null;

        // The fixed source names match in any case; any other source is tried as an uppercased
        // class config name, so "miner" and "MINER" both reach miner.yml.
        String src = source.trim().toLowerCase(Locale.ROOT);
        Object root = switch (src) {
            case "config", "main" -> main;
            case "scoreboard"     -> scoreboard;
            case "bossbar"        -> bossbar;
            case "classgui"       -> classGui;
            case "tutorial"       -> tutorial;
            // Klassennamen z.B. MINER, WARRIOR, BREWER, ...
            default -> classConfigs.get(source.trim().toUpperCase(Locale.ROOT));
        };
        // An unknown source yields null, which leaves the token in place.
        if (root == null) return null;

        // Pfad mit Punkten in Key-Hierarchie auflösen (z.B. hooks.mcmmo.enabled oder events.0.id)
        return getByPath(root, path);
    }

    private static Object getByPath(Object root, String path) {
        Object cur = root;
        // Walks one dot-separated segment at a time, e.g. "events.0.id" takes key events, then
        // list element 0, then key id of the map in that element.
        for (String part : path.split("\\.")) {
            if (cur == null) return null;

            if (cur instanceof YamlConfiguration y) {
                cur = y.get(part);
                continue;
            }
            if (cur instanceof ConfigurationSection sec) {
                cur = sec.get(part);
                continue;
            }
            if (cur instanceof List<?> list) {
                // Zahl als Index versuchen (für Listen)
                try {
                    int idx = Integer.parseInt(part);
                    // Out-of-range or non-numeric list indexes resolve to null instead of
                    // throwing.
                    if (idx < 0 || idx >= list.size()) return null;
                    cur = list.get(idx);
                    continue;
                } catch (NumberFormatException ignore) {
                    return null;
                }
            }
            if (cur instanceof Map<?, ?> map) {
                cur = map.get(part);
                continue;
            }
            // A scalar reached before the path ends, such as a string, cannot be descended into
            // and gives null.
            return null;
        }
        return cur;
    }

    // ============================
    // INTERNAL
    // ============================

    private void loadClassConfigs() {
        // Clearing first means a reload drops class files that were deleted from disk.
        classConfigs.clear();

        File dir = new File(plugin.getDataFolder(), "classes");
        if (!dir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
        }

        // Each default is copied only when its file is absent, so edited class files survive
        // restarts.
        copyDefaultClass("lumberjack.yml");
        copyDefaultClass("miner.yml");
        copyDefaultClass("farmer.yml");
        copyDefaultClass("warrior.yml");
        copyDefaultClass("smither.yml");
        copyDefaultClass("brewer.yml");
        copyDefaultClass("magier.yml");
        copyDefaultClass("trader.yml");

        // Every .yml in the folder is loaded, not just the copied defaults, so extra class files
        // get their own key.
        File[] files = dir.listFiles((d, name) -> name.endsWith(".yml"));
        if (files == null) return;

        for (File f : files) {
            // Dateiname "miner.yml" -> "MINER"
            String key = f.getName().replace(".yml", "").toUpperCase(Locale.ROOT);
            YamlConfiguration cfg = YamlConfiguration.loadConfiguration(f);
            classConfigs.put(key, cfg);
        }
    }

    private YamlConfiguration load(String name) {
        File file = new File(plugin.getDataFolder(), name);
        if (!file.exists()) {
            plugin.saveResource(name, false);
        }
        return YamlConfiguration.loadConfiguration(file);
    }

    private void copyDefaultClass(String fileName) {
        File out = new File(plugin.getDataFolder(), "classes/" + fileName);
        if (out.exists()) return;
        try (InputStream in = plugin.getResource("classes/" + fileName)) {
            // A default that is not bundled in the jar is skipped silently; copy failures are
            // logged and loading goes on.
            if (in == null) return;
            Files.copy(in, out.toPath());
        } catch (Exception e) {
            plugin.getLogger().severe("[Progression] Konnte Default-Klasse nicht kopieren: " + fileName);
        }
    }
}
