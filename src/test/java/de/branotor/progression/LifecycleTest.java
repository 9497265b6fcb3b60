/*
 * Tests enabling, reloading and disabling the plugin, the join and quit display hooks, and that
 * player data survives a restart with either storage backend. restart stops and starts the server
 * on the same temporary folder, so what is saved on disable is read on the next enable.
 */
package de.branotor.progression;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.branotor.progressionapi.skill.ProgressionSkillApi;
import de.branotor.progressionapi.tutorial.TutorialProvider;

import java.io.File;
import java.util.List;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

class LifecycleTest extends ServerTest {

    @Test
    void enableWritesDefaultsAndRegistersServicesDisableUnregistersAndSaves() throws Exception {
        for (String f : List.of("permissions.yml", "config.yml", "scoreboard.yml", "bossbar.yml", "class-gui.yml",
                "config/tutorial.yml", "classes/miner.yml", "classes/trader.yml", "classes/magier.yml")) {
            assertTrue(new File(dir, f).isFile(), f);
        }
        assertEquals(List.of(), warnings);
        assertNotNull(Bukkit.getServicesManager().load(ProgressionSkillApi.class));
        assertNotNull(Bukkit.getServicesManager().load(TutorialProvider.class));

        // A null value removes the key; edit then reloads, which logs the missing key once and
        // confirms to the player.
        edit("config.yml", "server-name", null);
        assertEquals(List.of("[Progression] Fehlender Key 'server-name' in config.yml"), warnings);
        assertEquals("[Chat] §aProgression: Konfiguration neu geladen.", last(p));

        pick(p, "MINER");
        // Stopping disables the plugin, which unregisters both services and writes the cached
        // MINER pick to playerdata.yml; server is nulled so shutdown does not quit and stop again.
        server.stop();
        server = null;
        assertNull(Bukkit.getServicesManager().load(ProgressionSkillApi.class));
        assertNull(Bukkit.getServicesManager().load(TutorialProvider.class));
        assertEquals("MINER", cfg("playerdata.yml").getString(p.getUniqueId() + ".primary"));
    }

    @Test
    void reloadPicksUpEditedFileAndOtherArgumentsGetUsage() throws Exception {
        // The reload applies the new title with & turned into §, while slot 19 still opens MINER's
        // confirmation.
        edit("class-gui.yml", "title", "&2Klassen");
        cmd("class");
        assertEquals("§2Klassen", title(p));
        click(p, 19);
        assertEquals("§6MINER – Auswahl", title(p));

        cmd("progression");
        assertEquals("[Chat] §eBenutzung: /progression reload", last(p));
    }

    @Test
    void joinShowsScoreboardAndBossBarQuitRemovesBar() throws Exception {
        pick(p, "MINER");
        restart();
        assertTrue(p.received.contains("[Scoreboard] §6§lProgression"));
        assertEquals(1, p.bossBars.size());
        server.quit(p);
        assertTrue(p.bossBars.isEmpty());
    }

    @Test
    void yamlDataSurvivesRestartAndRemovedClassStaysRemoved() throws Exception {
        checkPersistence();
    }

    @Test
    void mysqlDataSurvivesRestartAndRemovedClassStaysRemoved() throws Exception {
        // The backend is chosen when PlayerDataManager is built, so the new type needs the
        // restart; name is set first because boot joins the player under it.
        edit("config.yml", "storage.type", "MYSQL");
        name = "Sql" + System.nanoTime();
        restart();
        checkPersistence();
    }

    private void checkPersistence() throws Exception {
        pick(p, "MINER");
        pick(p, "LUMBERJACK");
        api().addXp(p, 60, "MINER");
        restart();
        // Level 2 needs 50 * 2^1.3 = 123.1 XP, of which 10 are left over.
        assertTrue(p.received.containsAll(List.of("  §aMINER §7Lvl §f2 §7(8%)", "  §eLUMBERJACK §7Lvl §f1 §7(0%)")), p.received::toString);

        cmd("class");
        // Slot 1 is LUMBERJACK's, and 15 removes it.
        click(p, 1);
        click(p, 15);
        restart();
        // The sidebar shows a missing secondary class as a dash at level 0, and MINER keeps its
        // level 2.
        assertTrue(p.received.contains("  §e- §7Lvl §f0 §7(0%)"), p.received::toString);
        assertEquals(2, api().getLevel(p, "MINER"));
        assertFalse(api().hasSkill(p, "LUMBERJACK"));
    }
}
