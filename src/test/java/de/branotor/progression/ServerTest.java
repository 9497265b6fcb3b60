/*
 * Starts a server on a temporary data folder before each test, registers a listener that records
 * every ProgressionXpEvent as text, and joins one player; after each test it quits that player and
 * stops the server. Warnings logged to the Progression logger are collected too. The helpers act
 * through commands, clicks, events and the registered service, and read the data folder's YAML
 * files directly.
 */
package de.branotor.progression;

import de.branotor.progressionapi.event.ProgressionXpEvent;
import de.branotor.progressionapi.skill.ProgressionSkillApi;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Loads the plugin through the stand-in server on a temporary data folder, joins one player, and
 * records the XP events and warnings that another plugin and the log would see.
 */
abstract class ServerTest {

    @TempDir
    File dir;
    Server server;
    Player p;
    String name = "Steve";
    /**
     * Each entry is name, skill name and amount, plus " party" for a party share, e.g. "Steve
     * MINER 60.0".
     */
    final List<String> xp = new ArrayList<>();
    final List<String> warnings = new ArrayList<>();

    private final Handler log = new Handler() {
        @Override
        public void publish(LogRecord r) {
            // Keeps only the message text of records at WARNING or above.
            if (r.getLevel().intValue() >= Level.WARNING.intValue()) warnings.add(r.getMessage());
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    };

    @BeforeEach
    void boot() throws Exception {
        // Attached before the server starts, so warnings logged while enabling are caught.
        Logger.getLogger("Progression").addHandler(log);
        server = Server.start(dir);
        server.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void on(ProgressionXpEvent e) {
                xp.add(e.getPlayer().getName() + " " + e.getSkillName() + " " + e.getAmount() + (e.isPartyShare() ? " party" : ""));
            }
        }, Main.getInstance());
        p = server.join(name);
    }

    @AfterEach
    void shutdown() {
        // Null when the test already stopped the server itself.
        if (server != null) {
            server.quit(p);
            server.stop();
        }
        // The logger outlives the test, so the handler is removed to keep warnings of later tests
        // out.
        Logger.getLogger("Progression").removeHandler(log);
    }

    /**
     * dir, name and the collected lists stay, so saved data is read back and p becomes the newly
     * joined player.
     */
    void restart() throws Exception {
        shutdown();
        boot();
    }

    void cmd(String line) {
        server.dispatchCommand(p, line);
    }

    void click(Player who, int rawSlot) {
        server.click(who, rawSlot);
    }

    /** Chooses a class as a player does: /class, the class's slot, then "choose". */
    void pick(Player who, String skill) {
        server.dispatchCommand(who, "class");
        // The slot comes from the data folder's class-gui.yml, e.g. 19 for MINER; 11 is then the
        // confirmation's choose button.
        click(who, cfg("class-gui.yml").getInt("classes." + skill + ".slot"));
        click(who, 11);
    }

    void call(Event e) {
        server.getPluginManager().callEvent(e);
    }

    YamlConfiguration cfg(String file) {
        return YamlConfiguration.loadConfiguration(new File(dir, file));
    }

    /** Edits a file in the data folder, then reloads as an admin would. */
    void edit(String file, String path, Object value) throws IOException {
        YamlConfiguration c = cfg(file);
        c.set(path, value);
        c.save(new File(dir, file));
        cmd("progression reload");
    }

    String title(Player who) {
        return who.getOpenInventory() == null ? null : who.getOpenInventory().getTitle();
    }

    String last(Player who) {
        // Throws if the player has received nothing yet.
        return who.received.get(who.received.size() - 1);
    }

    static ProgressionSkillApi api() {
        return Bukkit.getServicesManager().load(ProgressionSkillApi.class);
    }
}
