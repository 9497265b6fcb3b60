/*
 * Handles the progression command: exactly one argument equal to reload, in any case, makes the
 * config loader read every file again and confirms to the sender; anything else gets a usage line.
 */
package de.branotor.progression.command;

import de.branotor.progression.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * /progression reload loads every config file again.
 */
public class ProgressionCommand implements CommandExecutor {

    private final Main plugin;

    public ProgressionCommand(Main plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 1 && args[0].equalsIgnoreCase("reload")) {
            plugin.config().loadAll();
            sender.sendMessage("§aProgression: Konfiguration neu geladen.");
            return true;
        }

        sender.sendMessage("§eBenutzung: /progression reload");
        // Returning true here keeps Bukkit from adding its own usage text.
        return true;
    }
}
