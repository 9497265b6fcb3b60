/*
 * Builds the plugin's tutorial entries for the shared tutorial API from the tutorial config.
 * Entries come from two formats, a keyed entries section and an entries_list of maps, and the
 * keyed ones are returned first. Both formats pass their lines through render, which fills in
 * placeholders and turns & colour codes into chat colours. The provider id and name are read from
 * config on each call and are not cached.
 */
package de.branotor.progression.tutorial;

import de.branotor.progression.Main;
import de.branotor.progressionapi.tutorial.TutorialEntry;
import de.branotor.progressionapi.tutorial.TutorialProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.configuration.ConfigurationSection;

public final class ProgressionTutorialProviderApi implements TutorialProvider {

    private final Main plugin;

    public ProgressionTutorialProviderApi(Main plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getProviderId() {
        var cfg = plugin.config().tutorial();
        // The id is lower-cased with Locale.ROOT, so "Progression" becomes "progression".
        return cfg.getString("provider_id", "progression").toLowerCase(Locale.ROOT);
    }

    @Override
    public String getProviderName() {
        var cfg = plugin.config().tutorial();
        return cfg.getString("provider_name", "Progression");
    }

    @Override
    public List<TutorialEntry> getEntries() {
        var cfg = plugin.config().tutorial();
        List<TutorialEntry> out = new ArrayList<>();

        // Format A: entries: { key: { enabled, title, lines } }
        ConfigurationSection entries = cfg.getConfigurationSection("entries");
        if (entries != null) {
            for (String key : entries.getKeys(false)) {
                ConfigurationSection sec = entries.getConfigurationSection(key);
                if (sec == null) continue;

                boolean enabled = sec.getBoolean("enabled", true);
                if (!enabled) continue;

                // A missing title falls back to the section key, while a list entry falls back to
                // "Entry".
                String title = sec.getString("title", key);
                List<String> lines = sec.getStringList("lines");

                out.add(new TutorialEntry(getProviderName(), title, render(lines)));
            }
        }

        // Format B: entries_list: [ { enabled, title, lines } ]
        List<Map<?, ?>> list = cfg.getMapList("entries_list");
        for (Map<?, ?> m : list) {
            if (m == null) continue;

            // List items are raw maps, so bool and str handle values of any type.
            boolean enabled = bool(m.get("enabled"), true);
            if (!enabled) continue;

            String title = str(m.get("title"));
            if (title == null) title = "Entry";

            Object lObj = m.get("lines");
            List<String> lines = new ArrayList<>();
            // A lines value that is not a list gives an entry with no lines; null items are
            // dropped and all other items are turned into text.
            if (lObj instanceof List<?> l) {
                for (Object o : l) if (o != null) lines.add(String.valueOf(o));
            }

            out.add(new TutorialEntry(getProviderName(), title, render(lines)));
        }

        return out;
    }

    private List<String> render(List<String> lines) {
        List<String> out = new ArrayList<>();
        if (lines == null) return out;

        for (String line : lines) {
            if (line == null) continue;
            String s = plugin.config().resolvePlaceholders(line);
            out.add(ChatColor.translateAlternateColorCodes('&', s));
        }
        return out;
    }

    private static String str(Object o) {
        if (o == null) return null;
        String s = String.valueOf(o).trim();
        // The value is trimmed and a blank one counts as missing, so "  " gives null and the entry
        // takes the default title.
        return s.isBlank() ? null : s;
    }

    private static boolean bool(Object o, boolean def) {
        if (o == null) return def;
        if (o instanceof Boolean b) return b;
        // The strings "true" and "false" are accepted in any case; anything else, such as "yes",
        // gives the default.
        String s = String.valueOf(o).trim().toLowerCase(Locale.ROOT);
        if ("true".equals(s)) return true;
        if ("false".equals(s)) return false;
        return def;
    }
}
