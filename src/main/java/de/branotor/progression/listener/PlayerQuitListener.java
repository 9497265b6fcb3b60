/*
 * On quit, removes the player's boss bar and then unloads their data, which saves it and drops it
 * from the cache, so the next join reads it from storage again.
 */
package de.branotor.progression.listener;

import de.branotor.progression.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerQuitListener implements Listener {

    private final Main plugin;

    public PlayerQuitListener(Main plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        Player p = e.getPlayer();

        plugin.bossBar().remove(p);
        // Speichert und entfernt die Daten aus dem Speicher
        plugin.data().unload(p);
    }
}
