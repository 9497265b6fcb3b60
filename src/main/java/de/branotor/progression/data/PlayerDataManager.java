/*
 * Caches each online player's PlayerData by UUID, reading and writing it through the backend
 * chosen once in the constructor from storage.type. get loads a player on first access and returns
 * the cached object after that. unload removes the entry and saves it, and saveAll writes every
 * cached entry without clearing the map. load and save pick the backend by whether yaml is null,
 * since the constructor sets exactly one of the two or throws.
 */
package de.branotor.progression.data;

import de.branotor.progression.Main;
import de.branotor.progression.storage.MySqlStorage;
import de.branotor.progression.storage.StorageType;
import de.branotor.progression.storage.YamlStorage;

import java.io.File;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Keeps the data of online players in memory, loaded once per UUID from the backend that
 * storage.type in config.yml selects (YAML by default).
 */
public class PlayerDataManager {

    private final Main plugin;
    private final Map<UUID, PlayerData> players = new HashMap<>();

    // Genau einer der beiden ist gesetzt
    private YamlStorage yaml;
    private MySqlStorage mysql;

    public PlayerDataManager(Main plugin) {
        this.plugin = plugin;

        YamlConfiguration cfg = plugin.config().getMainConfig();
        // valueOf throws IllegalArgumentException for a value naming no StorageType constant;
        // upper-casing with the root locale lets mysql match MYSQL whatever the default locale is.
        StorageType type = StorageType.valueOf(cfg.getString("storage.type", "YAML").toUpperCase(Locale.ROOT));

        if (type == StorageType.MYSQL) {
            mysql = new MySqlStorage();
            try {
                mysql.connect(
                        cfg.getString("storage.url", "jdbc:mysql://localhost:3306/progression"),
                        cfg.getString("storage.user", "progression"),
                        cfg.getString("storage.password", "")
                );
                mysql.createTables();
            } catch (Exception e) {
                // Without its database the plugin can't keep player data, so enabling stops here.
                throw new IllegalStateException("[Progression] MySQL-Verbindung fehlgeschlagen", e);
            }
        } else {
            yaml = new YamlStorage(new File(plugin.getDataFolder(), "playerdata.yml"));
        }
    }

    public PlayerData get(Player p) {
        // computeIfAbsent runs load only for a UUID not yet cached; if load throws, nothing is
        // stored.
        return players.computeIfAbsent(p.getUniqueId(), id -> load(id.toString()));
    }

    /**
     * Saves the player's data and drops it from memory.
     */
    public void unload(Player p) {
        PlayerData d = players.remove(p.getUniqueId());
        // A player never fetched through get has no entry, so nothing is written.
        if (d != null) save(p.getUniqueId(), d);
    }

    public void saveAll() {
        players.forEach(this::save);
    }

    private PlayerData load(String uuid) {
        if (yaml != null) return yaml.load(uuid);
        try {
            return mysql.load(uuid);
        } catch (SQLException e) {
            throw new IllegalStateException("[Progression] Konnte Spielerdaten nicht laden: " + uuid, e);
        }
    }

    private void save(UUID id, PlayerData d) {
        try {
            if (yaml != null) yaml.save(id.toString(), d);
            else mysql.save(id.toString(), d);
        } catch (Exception e) {
            // Failures are only logged, so saveAll goes on with the remaining players.
            plugin.getLogger().severe("[Progression] Konnte Spielerdaten nicht speichern: " + id + " (" + e + ")");
        }
    }
}
