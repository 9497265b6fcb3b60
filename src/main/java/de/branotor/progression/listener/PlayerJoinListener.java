/*
 * Loads a joining player's data into the data manager's cache, ignoring the returned object, and
 * only then updates that player's scoreboard and boss bar.
 */
package de.branotor.progression.listener;

import de.branotor.progression.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinListener implements Listener {

    private final Main plugin;

    public PlayerJoinListener(Main plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        Player p = e.getPlayer();

        // Spielerdaten laden, dann Scoreboard und BossBar zeigen
        plugin.data().get(p);
        plugin.scoreboard().update(p);
        plugin.bossBar().update(p);
    }
}
