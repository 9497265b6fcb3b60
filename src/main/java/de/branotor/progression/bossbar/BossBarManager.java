/*
 * Shows each player a single boss bar that tracks XP progress toward the next level in one of
 * their skills. update chooses the skill, discards any earlier bar for the player, builds a fresh
 * bar from the global bossbar config and the class's bossbar-color, and stores it in a map keyed
 * by player UUID. remove detaches the bar and forgets it. The XP listeners set the active bossbar
 * skill on the player's data before they award XP.
 */
package de.branotor.progression.bossbar;

import de.branotor.progression.Main;
import de.branotor.progression.data.PlayerData;
import de.branotor.progression.skill.SkillType;
import de.branotor.progression.skill.XpCalculator;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarFlag;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class BossBarManager {

    private final Main plugin;
    /**
     * Holds at most one bar per player UUID. A stale entry is removed and hidden before a new one
     * is stored.
     */
    private final Map<UUID, BossBar> bars = new HashMap<>();

    public BossBarManager(Main plugin) {
        this.plugin = plugin;
    }

    /**
     * Aktualisiert oder erstellt die BossBar für den Spieler.
     */
    public void update(Player p) {
        YamlConfiguration cfg = plugin.config().bossbar();
        // A missing bossbar config or enabled: false stops here, and any bars already shown are
        // left as they are.
        if (cfg == null || !cfg.getBoolean("enabled", true)) return;

        PlayerData data = plugin.data().get(p);
        SkillType skill = data.getActiveBossbarSkill();

        // Falls back when no skill is chosen or the chosen one is no longer the primary or
        // secondary class. The primary class comes first, then the secondary; with neither, the
        // bar is removed. The fallback is saved back so later updates keep it.
        if (skill == null || (skill != data.getSkill() && skill != data.getSecondarySkill())) {
            if (data.getSkill() != null) {
                skill = data.getSkill();
            } else if (data.getSecondarySkill() != null) {
                skill = data.getSecondarySkill();
            } else {
                remove(p);
                return;
            }
            data.setActiveBossbarSkill(skill);
        }

        // The bar is rebuilt on every update rather than edited. The old one must be detached from
        // its viewers here, or the player would see two bars.
        BossBar old = bars.remove(p.getUniqueId());
        if (old != null) old.removeAll();

        BossBar bar = Bukkit.createBossBar(
                "",
                getColorSafe(skill),
                getStyleSafe(cfg),
                new BarFlag[0]
        );

        int level = data.getLevel(skill);
        double xp = data.getXp(skill);
        // Progress is xp divided by the XP needed for this level, capped at 1.0, and 0 when need
        // is not positive. For example, 50 of 200 XP gives 0.25, and the title shows 25.
        double need = XpCalculator.need(plugin, level, skill); // Ziel XP

        // rohe Progression (0–1), max 1.0
        double progress = (need <= 0) ? 0 : Math.min(1.0, xp / need);

        // %xp_percent% becomes the truncated integer percentage. The trailing % in the default
        // template then prints as a literal percent sign, for example (25%).
        String title = color(cfg.getString("title", "&e%class% &7| &fLvl %level% &7(%xp_percent%%)"))
                .replace("%class%", skill.name())
                .replace("%level%", String.valueOf(level))
                .replace("%xp_percent%", String.valueOf((int) (progress * 100)));

        bar.setTitle(title);
        bar.setProgress(progress); // BossBar akzeptiert 0–1.0
        bar.addPlayer(p);

        bars.put(p.getUniqueId(), bar);
    }

    public void remove(Player p) {
        BossBar bar = bars.remove(p.getUniqueId());
        if (bar != null) bar.removeAll();
    }

    /* =======================
     * Helper
     * ======================= */

    private BarColor getColorSafe(SkillType skill) {
        // The colour comes from the class's own config. A missing config or an unknown name gives
        // WHITE. Names are upper-cased first, so red also works.
        YamlConfiguration classCfg = plugin.config().getClassConfig(skill.name());
        if (classCfg == null) return BarColor.WHITE;

        String raw = classCfg.getString("bossbar-color", "WHITE");
        try {
            return BarColor.valueOf(raw.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException ex) {
            plugin.getLogger().warning(
                    "[Progression] Ungültige BossBar-Farbe für "
                            + skill.name() + ": " + raw
            );
            return BarColor.WHITE;
        }
    }

    private BarStyle getStyleSafe(YamlConfiguration cfg) {
        try {
            // Unlike the colour, the style name is not upper-cased, so it must match the enum
            // constant exactly. Anything else falls back to SEGMENTED_10.
            return BarStyle.valueOf(cfg.getString("style", "SEGMENTED_10"));
        } catch (IllegalArgumentException ex) {
            return BarStyle.SEGMENTED_10;
        }
    }

    private String color(String s) {
        return ChatColor.translateAlternateColorCodes('&', s);
    }
}
