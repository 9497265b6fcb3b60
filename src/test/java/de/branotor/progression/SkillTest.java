/*
 * Tests level gain, the skill service, the sidebar, the boss bar and the tutorial service through
 * the registered services and the recorded XP events; by these assertions, level 1 to 2 costs 50
 * XP.
 */
package de.branotor.progression;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.branotor.progressionapi.tutorial.TutorialEntry;
import de.branotor.progressionapi.tutorial.TutorialProvider;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BossBar;
import org.junit.jupiter.api.Test;

class SkillTest extends ServerTest {

    @Test
    void enoughXpRaisesTheLevelUpToMaxLevel() throws Exception {
        pick(p, "MINER");
        // 60 XP passes the 50 that level 2 needs; the action bar formats the amount with one
        // decimal in the default locale, as the expected text does.
        api().addXp(p, 60, "MINER");
        assertEquals(2, api().getLevel(p, "MINER"));
        assertTrue(p.received.contains("[Chat] §6§lLEVEL UP! §eMINER §7→ §fLevel 2"));
        assertTrue(p.received.contains("[ActionBar] §a+ §e" + String.format("%.1f", 60.0) + "§a XP §8• §bMINER"));

        // With max-level 3 after the reload, 10,000 XP stops at level 3 and a further grant fires
        // no event.
        edit("classes/miner.yml", "max-level", 3);
        api().addXp(p, 10_000, "MINER");
        api().addXp(p, 10, "MINER");
        assertEquals(3, api().getLevel(p, "MINER"));
        assertEquals(List.of("Steve MINER 60.0", "Steve MINER 10000.0"), xp);
    }

    @Test
    void skillServiceGrantsAndReadsBySkillName() {
        pick(p, "WARRIOR");
        // Skill names match in any case, and both WARRIOR grants fire events; grants for MINER and
        // NINJA, neither a class of the player, fire none.
        api().addXp(p, 2, "warrior");
        api().addXpPartyShare(p, 3, "WARRIOR");
        api().addXp(p, 5, "MINER");
        api().addXp(p, 5, "NINJA");
        api().addXpPartyShare(p, 5, "NINJA");
        assertEquals(List.of("Steve WARRIOR 2.0", "Steve WARRIOR 3.0 party"), xp);
        // 2 + 3 = 5 XP stays below 50, so WARRIOR is still level 1.
        assertEquals(1, api().getLevel(p, "Warrior"));
        assertEquals(0, api().getLevel(p, "NINJA"));
        assertTrue(api().hasSkill(p, "warrior"));
        assertFalse(api().hasSkill(p, "MINER"));
        assertFalse(api().hasSkill(p, "NINJA"));
    }

    @Test
    void scoreboardShowsBothClassesWithLevelAndPercent() {
        pick(p, "SMITHER");
        pick(p, "MAGIER");
        // 12.5 of 50 XP shows as 25% for the secondary MAGIER, while SMITHER, picked first, is
        // primary.
        api().addXp(p, 12.5, "MAGIER");
        List<String> sidebar = p.received.subList(p.received.lastIndexOf("[Scoreboard] §6§lProgression"), p.received.size());
        assertEquals(List.of("[Scoreboard] §6§lProgression", "  §7Primärklasse:", "  §aSMITHER §7Lvl §f1 §7(0%)",
                "  §7Sekundärklasse:", "  §eMAGIER §7Lvl §f1 §7(25%)"), sidebar.subList(0, 5));
    }

    @Test
    void bossBarShowsTheActiveClassLevelAndProgress() throws Exception {
        assertTrue(p.bossBars.isEmpty());
        pick(p, "SMITHER");
        pick(p, "MAGIER");
        api().addXp(p, 12.5, "MAGIER");
        BossBar bar = p.bossBars.iterator().next();
        assertEquals("§eSMITHER §7| §fLvl 1 §7(0%)", bar.getTitle());

        // An unknown colour name logs one warning and the bar shows white; 30 of 50 XP gives
        // progress 0.6, and the same bar is updated rather than a second one added.
        edit("classes/smither.yml", "bossbar-color", "rot");
        api().addXp(p, 30, "SMITHER");
        bar = p.bossBars.iterator().next();
        assertEquals(List.of("§eSMITHER §7| §fLvl 1 §7(60%)", 0.6, BarColor.WHITE), List.of(bar.getTitle(), bar.getProgress(), bar.getColor()));
        assertEquals(List.of("[Progression] Ungültige BossBar-Farbe für SMITHER: rot"), warnings);
        assertEquals(1, p.bossBars.size());
    }

    @Test
    void tutorialServiceRendersBothEntryFormats() throws Exception {
        // A disabled entry is dropped, and in the edited line only {config:server-name} is
        // replaced, by the server-name value; {gui:menu} and {MINER:nope} stay as written.
        edit("config/tutorial.yml", "entries.alt", java.util.Map.of("enabled", false, "lines", List.of("x")));
        edit("config/tutorial.yml", "entries.offen.lines", List.of("&7{gui:menu} {MINER:nope} {config:server-name}"));
        TutorialProvider t = Bukkit.getServicesManager().load(TutorialProvider.class);
        assertEquals("progression", t.getProviderId());
        assertEquals("Progression", t.getProviderName());
        List<TutorialEntry> entries = t.getEntries();
        assertEquals(List.of("Klassen", "Level", "offen", "Miner", "Farmer"), entries.stream().map(TutorialEntry::title).toList());
        assertEquals("§7Willkommen auf §eMein Server§7!", entries.get(0).lines().get(0));
        assertEquals(List.of("§7{gui:menu} {MINER:nope} Mein Server"), entries.get(2).lines());
        // The Miner entry names 15 XP for a diamond ore, the amount XpListenerTest records for
        // breaking one.
        assertEquals(List.of("§7Ein Diamanterz gibt §e15 §7XP."), entries.get(3).lines());
        assertEquals("Progression", entries.get(3).providerName());
    }
}
