/*
 * Bootstraps the Progression plugin. On enable it builds the shared managers, publishes the skill
 * and tutorial services through Bukkit's ServicesManager, binds the class and progression
 * commands, and registers the join/quit listeners, the GUI listeners and eight per-class XP
 * listeners. Every command and listener receives this plugin and reaches the managers through its
 * accessor methods, so the managers must exist before those objects are built. On disable the
 * services are withdrawn and player data is saved. A static instance gives code without a plugin
 * reference access to the same object.
 */
package de.branotor.progression;

import de.branotor.progression.bossbar.BossBarManager;
import de.branotor.progression.classes.BrewerXpListener;
import de.branotor.progression.classes.FarmerXpListener;
import de.branotor.progression.classes.LumberjackXpListener;
import de.branotor.progression.classes.MagierXpListener;
import de.branotor.progression.classes.MinerXpListener;
import de.branotor.progression.classes.SmitherXpListener;
import de.branotor.progression.classes.TraderXpListener;
import de.branotor.progression.classes.WarriorXpListener;
import de.branotor.progression.command.ClassCommand;
import de.branotor.progression.command.ProgressionCommand;
import de.branotor.progression.config.ConfigManager;
import de.branotor.progression.data.PlayerDataManager;
import de.branotor.progression.gui.ClassGuiManager;
import de.branotor.progression.listener.ClassConfirmGuiListener;
import de.branotor.progression.listener.ClassGuiListener;
import de.branotor.progression.listener.PlayerJoinListener;
import de.branotor.progression.listener.PlayerQuitListener;
import de.branotor.progression.scoreboard.ScoreboardManager;
import de.branotor.progression.skill.SkillManager;
import de.branotor.progression.tutorial.ProgressionTutorialProviderApi;
import de.branotor.progressionapi.skill.ProgressionSkillApi;
import de.branotor.progressionapi.tutorial.TutorialProvider;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    /**
     * Set at the start of onEnable and never cleared here, so getInstance returns null only before
     * the plugin has been enabled.
     */
    private static Main instance;

    private ConfigManager config;
    private PlayerDataManager data;
    private SkillManager skill;
    private ScoreboardManager scoreboard;
    private BossBarManager bossBar;
    private ClassGuiManager classGui;
    /**
     * Kept in a field so onDisable can unregister the same object that was registered, and nulled
     * there afterwards.
     */
    private TutorialProvider tutorialProvider;

    @Override
    public void onEnable() {

        instance = this;

        // Copies permissions.yml from the plugin jar into the data folder. The false flag keeps an
        // existing copy, so edits made on the server survive restarts.
        saveResource("permissions.yml", false);

        /*
         * ==========================
         * MANAGER INITIALISIEREN
         * ==========================
         */

        config = new ConfigManager(this);
        // The remaining managers follow the config manager. All of them are built before the
        // services, commands and listeners below, because those receive the plugin and read these
        // fields through its accessors.
        data = new PlayerDataManager(this);
        // The skill manager also serves as the ProgressionSkillApi implementation registered as a
        // service below.
        skill = new SkillManager(this);
        scoreboard = new ScoreboardManager(this);
        bossBar = new BossBarManager(this);
        classGui = new ClassGuiManager(this);

        /* =========================
         * API REGISTRIEREN
         * ========================= */

        Bukkit.getServicesManager().register(
                ProgressionSkillApi.class,
                skill,
                this,
                ServicePriority.Normal
        );

        // Other plugins look up TutorialProvider through the ServicesManager. At Normal priority,
        // a higher-priority registration of the same interface would be preferred over this one.
        tutorialProvider = new ProgressionTutorialProviderApi(this);
        Bukkit.getServicesManager().register(
                TutorialProvider.class,
                tutorialProvider,
                this,
                ServicePriority.Normal
        );

        /* =========================
         * COMMANDS
         * ========================= */

        getCommand("class").setExecutor(new ClassCommand(this));
        // getCommand returns null for a command that is not declared in plugin.yml. Both class and
        // progression must be declared there, or enabling fails with a NullPointerException.
        getCommand("progression").setExecutor(new ProgressionCommand(this));

        /* =========================
         * LISTENER REGISTRIEREN
         * ========================= */

        PluginManager pm = getServer().getPluginManager();

        pm.registerEvents(new PlayerJoinListener(this), this);
        pm.registerEvents(new PlayerQuitListener(this), this);
        pm.registerEvents(new ClassGuiListener(this), this);
        pm.registerEvents(new ClassConfirmGuiListener(this), this);

        // One XP listener per class. Each one checks the player's primary and secondary class
        // itself, so all are registered whatever classes players have chosen.
        pm.registerEvents(new BrewerXpListener(this), this);
        pm.registerEvents(new FarmerXpListener(this), this);
        pm.registerEvents(new LumberjackXpListener(this), this);
        pm.registerEvents(new MinerXpListener(this), this);
        pm.registerEvents(new SmitherXpListener(this), this);
        pm.registerEvents(new MagierXpListener(this), this);
        pm.registerEvents(new TraderXpListener(this), this);
        pm.registerEvents(new WarriorXpListener(this), this);

        getLogger().info("Progression aktiviert.");
    }

    @Override
    public void onDisable() {

        // Unregisters the exact skill instance that was registered in onEnable.
        Bukkit.getServicesManager().unregister(
                ProgressionSkillApi.class,
                skill
        );

        if (tutorialProvider != null) {
            Bukkit.getServicesManager().unregister(
                    TutorialProvider.class,
                    tutorialProvider
            );
            tutorialProvider = null;
        }

        // Writes player data through the data manager after the services have been withdrawn.
        data.saveAll();
    }

    /* =========================
     * GETTER
     * ========================= */

    public static Main getInstance() {
        return instance;
    }

    /**
     * Accessors used by commands and listeners. Each returns the object created in onEnable and is
     * null before that runs.
     */
    public ConfigManager config() {
        return config;
    }

    public PlayerDataManager data() {
        return data;
    }

    public SkillManager skill() {
        return skill;
    }

    public ScoreboardManager scoreboard() {
        return scoreboard;
    }

    public BossBarManager bossBar() {
        return bossBar;
    }

    public ClassGuiManager classGui() {
        return classGui;
    }
}
