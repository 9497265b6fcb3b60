// Stand-in for the Paper server API, written from what the plugin calls; not shipped in the plugin jar.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.ScoreboardManager;

/**
 * The host's part: loads the plugin that plugin.yml on the classpath names, enables it, lets
 * players join, run commands, click inventory slots and quit, and disables it again.
 */
public class Server {

    /** Whether stand-in players print what they receive; the start sets it, tests read the log. */
    public static boolean echo;

    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final ScoreboardManager scoreboardManager = new ScoreboardManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private JavaPlugin plugin;

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public ScoreboardManager getScoreboardManager() {
        return scoreboardManager;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase(Locale.ROOT));
    }

    /** Creates the plugin's main class with the given data folder and enables it. */
    public static Server start(File dataFolder) throws Exception {
        Server s = new Server();
        Bukkit.setServer(s);
        YamlConfiguration yml = YamlConfiguration.loadConfiguration(new InputStreamReader(
                Server.class.getResourceAsStream("/plugin.yml"), StandardCharsets.UTF_8));
        ConfigurationSection cmds = yml.getConfigurationSection("commands");
        if (cmds != null) {
            // Command aliases are not registered here, unlike Bukkit.
            for (String name : cmds.getKeys(false)) s.commands.put(name, new PluginCommand(name));
        }
        s.plugin = (JavaPlugin) Class.forName(yml.getString("main")).getDeclaredConstructor().newInstance();
        s.plugin.init(s, dataFolder, yml.getString("name"));
        s.plugin.onEnable();
        return s;
    }

    public void stop() {
        plugin.onDisable();
    }

    public Player join(String name) {
        Player p = new Player(name);
        pluginManager.callEvent(new PlayerJoinEvent(p));
        return p;
    }

    public void quit(Player p) {
        p.closeInventory();
        pluginManager.callEvent(new PlayerQuitEvent(p));
    }

    /** Runs a command line (without the slash) as the sender, through the executor the plugin set. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] parts = commandLine.trim().split(" +");
        PluginCommand cmd = getPluginCommand(parts[0]);
        if (cmd == null || cmd.getExecutor() == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        String[] args = new String[parts.length - 1];
        System.arraycopy(parts, 1, args, 0, args.length);
        // A false result sends no usage message here; Bukkit sends the usage that plugin.yml gives
        // the command.
        return cmd.getExecutor().onCommand(sender, cmd, parts[0], args);
    }

    /** A click on raw slot N of the view the player has open. */
    public void click(Player p, int rawSlot) {
        InventoryView view = p.getOpenInventory();
        if (view != null) pluginManager.callEvent(new InventoryClickEvent(view, rawSlot));
    }

    /** Standard input: "/name args" runs a command as the player, "click N" clicks raw slot N. */
    public static void main(String[] args) throws Exception {
        echo = true;
        Server s = start(new File("plugins/Progression"));
        Player p = s.join(args.length > 0 ? args[0] : "Steve");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            System.out.println("> " + line);
            if (line.startsWith("/")) s.dispatchCommand(p, line.substring(1));
            else if (line.startsWith("click ")) s.click(p, Integer.parseInt(line.substring(6).trim()));
        }
        s.quit(p);
        s.stop();
    }
}
