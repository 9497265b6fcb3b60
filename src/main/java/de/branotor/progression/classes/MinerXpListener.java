/*
 * Grants Miner XP for survival-mode block breaks by players with Miner as primary or secondary
 * class. The block type is looked up first under blocks and then under ores in the MINER config.
 * Cancelled breaks are skipped.
 */
package de.branotor.progression.classes;

import de.branotor.progression.Main;
import de.branotor.progression.skill.SkillType;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class MinerXpListener implements Listener {

    private final Main plugin;

    public MinerXpListener(Main plugin) {
        this.plugin = plugin;
    }

    @EventHandler(ignoreCancelled = true)
    public void onBreak(BlockBreakEvent e) {

        Player p = e.getPlayer();
        if (p.getGameMode() != GameMode.SURVIVAL) return;

        if (plugin.data().get(p).getSkill() != SkillType.MINER && plugin.data().get(p).getSecondarySkill() != SkillType.MINER) return;

        YamlConfiguration cfg = plugin.config().getClassConfig("MINER");
        if (cfg == null) return;

        Material mat = e.getBlock().getType();
        double xp;

        // 1) Spezifischer Block XP?
        xp = cfg.getDouble("blocks." + mat.name(), -1);
        // The -1 default tells an absent blocks entry apart from one set to 0. An explicit blocks
        // entry of 0 skips the ores lookup and gives nothing, even if ores lists the type.
        if (xp < 0) {
            // 2) Ore XP? (Fallback)
            xp = cfg.getDouble("ores." + mat.name(), 0);
        }

        // Types found in neither section, or with non-positive values, end here.
        if (xp <= 0) return;

        // aktiven Bossbar-Skill immer setzen (Headless-fähig)
        plugin.data().get(p).setActiveBossbarSkill(SkillType.MINER);

        plugin.skill().addXp(p, xp, SkillType.MINER);
    }
}
