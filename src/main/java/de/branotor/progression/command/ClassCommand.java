/*
 * Handles the class command: a player gets the inventory that the plugin's class GUI builds for
 * that player, and any other sender gets one error message instead.
 */
package de.branotor.progression.command;

import de.branotor.progression.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /class opens the class selection GUI.
 */
public class ClassCommand implements CommandExecutor {

    private final Main plugin;

    public ClassCommand(Main plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player p)) {
            sender.sendMessage("§cNur Spieler können eine Klasse wählen.");
            // Returning true keeps Bukkit from also sending the command's usage text.
            return true;
        }

        p.openInventory(plugin.classGui().createInventory(p));
        return true;
    }
}
