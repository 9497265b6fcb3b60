/*
 * Awards Magier XP when a survival player with Magier as primary or secondary class enchants an
 * item, and applies two level-gated perks from the MAGIER config. The XP comes from the level-xp
 * table keyed by the enchant's level cost. It is then reduced for books and by the best unlocked
 * xp-discount. A per-player cooldown stops repeat awards. The enchant-boost perk may raise the
 * levels of the enchantments about to be added before the event completes.
 */
package de.branotor.progression.classes;

import de.branotor.progression.Main;
import de.branotor.progression.skill.SkillType;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.enchantment.EnchantItemEvent;

public class MagierXpListener implements Listener {

    private final Main plugin;
    /**
     * Last award time per player UUID, written only when XP is paid.
     */
    private final Map<UUID, Long> lastXp = new HashMap<>();
    private final Random random = new Random();

    public MagierXpListener(Main plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onEnchant(EnchantItemEvent e) {

        Player p = e.getEnchanter();

        // Aktiver oder sekundärer Skill prüfen
        if (plugin.data().get(p).getSkill() != SkillType.MAGIER && plugin.data().get(p).getSecondarySkill() != SkillType.MAGIER) return;

        if (p.getGameMode() != GameMode.SURVIVAL) return;

        YamlConfiguration cfg = plugin.config().getClassConfig("MAGIER");
        if (cfg == null) return;

        // Cooldown prüfen
        long cooldown = cfg.getLong("cooldown-ms", 600);
        long now = System.currentTimeMillis();
        long last = lastXp.getOrDefault(p.getUniqueId(), 0L);
        // Within the cooldown (default 600 ms) the enchant goes ahead without XP and without the
        // enchant boost.
        if (now - last < cooldown) return;

        int playerLevel = plugin.data().get(p).getLevel(SkillType.MAGIER);

        // XP basierend auf Levelkosten berechnen
        ConfigurationSection levelXp = cfg.getConfigurationSection("level-xp");
        if (levelXp == null) return;

        int cost = e.getExpLevelCost();
        // Keys are level costs written as strings, for example level-xp.30. A cost with no entry
        // yields 0, and nothing is awarded.
        double xp = levelXp.getDouble(String.valueOf(cost), 0);
        if (xp <= 0) return;

        // Bücher geben niedrigere XP
        if (e.getItem().getType() == Material.BOOK) {
            // Example: a cost of 30 mapped to 8 XP, on a book with the default multiplier of 0.25,
            // gives 2 XP before the discount.
            xp *= cfg.getDouble("book-multiplier", 0.25);
        }

        // Perk: XP Reduktion
        double discount = getXpDiscount(cfg, playerLevel);
        // A discount of 0.2 turns 10 XP into 8, and a discount of 1.0 leaves 0.
        xp *= (1.0 - discount);

        // Perk: höhere Verzauberungsstufen auf dem Item
        applyEnchantBoost(cfg, playerLevel, e);

        // Cooldown setzen
        lastXp.put(p.getUniqueId(), now);

        // aktiven Bossbar-Skill setzen (headless-fähig)
        plugin.data().get(p).setActiveBossbarSkill(SkillType.MAGIER);

        // XP vergeben
        plugin.skill().addXp(p, xp, SkillType.MAGIER);
    }

    /**
     * Returns the largest discount among the xp-discount keys whose level threshold the player has
     * reached. With keys 10: 0.1 and 25: 0.2, level 15 gives 0.1 and level 30 gives 0.2. Every key
     * must parse as an integer, or parseInt throws NumberFormatException.
     */
    private double getXpDiscount(ConfigurationSection cfg, int level) {
        ConfigurationSection sec = cfg.getConfigurationSection("perks.xp-discount");
        if (sec == null) return 0;

        double best = 0;
        for (String key : sec.getKeys(false)) {
            int req = Integer.parseInt(key);
            if (level >= req) {
                best = Math.max(best, sec.getDouble(key));
            }
        }
        return best;
    }

    /**
     * Walks the enchant-boost thresholds the player has reached, in key order, and rolls each
     * one's chance. The first successful roll raises every enchantment to be added by up to
     * max-extra levels, capped at that enchantment's maximum level, and then stops.
     */
    private void applyEnchantBoost(ConfigurationSection cfg, int level, EnchantItemEvent e) {

        ConfigurationSection sec = cfg.getConfigurationSection("perks.enchant-boost");
        if (sec == null) return;

        for (String key : sec.getKeys(false)) {
            int req = Integer.parseInt(key);
            if (level < req) continue;

            ConfigurationSection perk = sec.getConfigurationSection(key);
            if (perk == null) continue;

            double chance = perk.getDouble("chance", 0);
            int maxExtra = perk.getInt("max-extra", 1);

            // nextDouble lies in [0,1), so a chance of 0.3 succeeds about 30% of the time, 0
            // almost never, and 1 always.
            if (random.nextDouble() > chance) continue;

            // Verbessere bestehende Enchantments zufällig
            Map<Enchantment, Integer> enchants = e.getEnchantsToAdd();
            for (Map.Entry<Enchantment, Integer> entry : enchants.entrySet()) {
                int current = entry.getValue();
                int max = entry.getKey().getMaxLevel();
                if (current < max) {
                    // Setting the entry changes the event's enchant map directly. For example,
                    // Sharpness 3 with max-extra 2 becomes 5, its maximum. Entries already at
                    // their maximum are left alone.
                    entry.setValue(Math.min(max, current + maxExtra));
                }
            }
            break; // nur ein Perk pro Enchant anwenden
        }
    }
}
