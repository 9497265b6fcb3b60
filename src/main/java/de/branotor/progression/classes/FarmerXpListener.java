/*
 * Grants Farmer XP for breaking fully grown crops. The amount for each block type is read from the
 * FARMER class config and scaled by an optional per-type multiplier. A per-player cooldown keyed
 * by UUID limits how often XP is paid.
 */
package de.branotor.progression.classes;

import de.branotor.progression.Main;
import de.branotor.progression.skill.SkillType;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.data.Ageable;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class FarmerXpListener implements Listener {

    private final Main plugin;

    // UUID → last harvest time
    private final Map<UUID, Long> cooldown = new HashMap<>();

    public FarmerXpListener(Main plugin) {
        this.plugin = plugin;
    }

    /**
     * Cancelled breaks are skipped, like in the miner and lumberjack listeners.
     */
    @EventHandler(ignoreCancelled = true)
    public void onHarvest(BlockBreakEvent e) {

        Player p = e.getPlayer();

        // aktive & sekundäre Klasse prüfen (Headless möglich!)
        if (plugin.data().get(p).getSkill() != SkillType.FARMER && plugin.data().get(p).getSecondarySkill() != SkillType.FARMER) return;
        if (p.getGameMode() != GameMode.SURVIVAL) return;

        // Only blocks whose data is Ageable count, and they must be at their maximum age; a crop
        // at age 3 of 7 yields nothing.
        if (!(e.getBlock().getBlockData() instanceof Ageable age)) return;

        // Nur voll ausgewachsen
        if (age.getAge() < age.getMaximumAge()) return;

        YamlConfiguration cfg = plugin.config().getClassConfig("FARMER");
        if (cfg == null) return;

        Material mat = e.getBlock().getType();
        // Types without a crops entry default to 0 and are ignored, so only listed crops give XP.
        double xp = cfg.getDouble("crops." + mat.name(), 0.0);
        if (xp <= 0) return;

        // Cooldown prüfen
        long cd = cfg.getLong("cooldown-ms", 400);
        long now = System.currentTimeMillis();
        long last = cooldown.getOrDefault(p.getUniqueId(), 0L);
        // With the default 400 ms, a harvest 250 ms after a paid one gets nothing. Breaks that are
        // not paid do not reset the timer.
        if (now - last < cd) return;

        // Multiplikator prüfen
        double multi = cfg.getDouble("multipliers." + mat.name(), 1.0);
        // The time is stored only once XP will be paid. Example: crops.WHEAT set to 2 and
        // multipliers.WHEAT set to 1.5 give 3 XP.
        cooldown.put(p.getUniqueId(), now);

        // aktiven Bossbar-Skill setzen
        plugin.data().get(p).setActiveBossbarSkill(SkillType.FARMER);

        // XP vergeben
        plugin.skill().addXp(p, xp * multi, SkillType.FARMER);
    }
}
