/*
 * Awards TRADER skill XP when a player with TRADER as primary or secondary class takes the result
 * of a villager trade in survival mode. onTrade filters the click and checks two per-player time
 * limits held in lastXp and tradeHistory. It then applies the discount and bonus-output perks,
 * computes XP with calculateXp and hands it to the skill manager. Both limits are stamped only
 * after a trade has yielded positive XP, so filtered or zero-XP clicks never start a cooldown. All
 * tunables come from the TRADER class config, with defaults in code.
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
import org.bukkit.entity.Player;
import org.bukkit.entity.ZombieVillager;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.MerchantInventory;
import org.bukkit.inventory.MerchantRecipe;

public class TraderXpListener implements Listener {

    private final Main plugin;
    /**
     * Player UUID to the time in milliseconds of that player's last awarded trade XP; drives the
     * cooldown-ms check across all trades.
     */
    private final Map<UUID, Long> lastXp = new HashMap<>();
    /**
     * Player UUID to a map from buildTradeKey strings to the last award time for that exact trade,
     * used for same-trade-cooldown-ms.
     */
    private final Map<UUID, Map<String, Long>> tradeHistory = new HashMap<>();
    private final Random random = new Random();

    public TraderXpListener(Main plugin) {
        this.plugin = plugin;
    }

    /**
     * ignoreCancelled skips clicks that another handler already cancelled, so blocked trades earn
     * nothing.
     */
    @EventHandler(ignoreCancelled = true)
    public void onTrade(InventoryClickEvent e) {

        if (!(e.getWhoClicked() instanceof Player p)) return;
        if (!(e.getInventory() instanceof MerchantInventory inv)) return;

        // Nur Ergebnis-Slot
        if (e.getRawSlot() != 2) return;
        // Ohne Ergebnis (fehlende Zutaten) kein Handel
        ItemStack result = e.getCurrentItem();
        if (result == null) return;

        // Nur Trader-Klasse darf
        if (plugin.data().get(p).getSkill() != SkillType.TRADER &&
                plugin.data().get(p).getSecondarySkill() != SkillType.TRADER) return;

        // Survival-only
        if (p.getGameMode() != GameMode.SURVIVAL) return;

        // Config laden
        YamlConfiguration cfg = plugin.config().getClassConfig("TRADER");
        // Without a loaded classes/trader.yml, getClassConfig returns null and trading gives no
        // XP.
        if (cfg == null) return;

        // Optional: nur Villager, keine Zombies
        if (cfg.getBoolean("ignore-zombie-villagers", true)) {
            // The key defaults to true when absent, so zombie villager merchants are skipped
            // unless the config sets it to false.
            if (inv.getMerchant() instanceof ZombieVillager) return;
        }

        // Spam-Schutz
        long cooldown = cfg.getLong("cooldown-ms", 500);
        long now = System.currentTimeMillis();

        long last = lastXp.getOrDefault(p.getUniqueId(), 0L);
        // Example: with the default 500 ms, a click 300 ms after the last award returns here; a
        // player with no entry compares against 0, so their first trade is not blocked.
        if (now - last < cooldown) return;

        // ---------------------------------------------------------
        // Ausgewählter Handel
        // ---------------------------------------------------------
        MerchantRecipe recipe = inv.getSelectedRecipe();
        if (recipe == null) return;

        // ---------------------------------------------------------
        // Same-Trade-Schutz
        // ---------------------------------------------------------
        String tradeKey = buildTradeKey(recipe);
        // The key is built before the perks run, so it reflects the ingredient amounts as they
        // were before this trade's discount.
        long tradeCooldown = cfg.getLong("same-trade-cooldown-ms", 3000);

        tradeHistory.putIfAbsent(p.getUniqueId(), new HashMap<>());
        Map<String, Long> history = tradeHistory.get(p.getUniqueId());

        long lastTrade = history.getOrDefault(tradeKey, 0L);
        // Example: with the default 3000 ms, repeating the identical trade 2 s after its last
        // award is ignored, while a different recipe is only held back by cooldown-ms.
        if (now - lastTrade < tradeCooldown) return;

        // ---------------------------------------------------------
        // Perks anwenden
        // ---------------------------------------------------------
        int playerLevel = plugin.data().get(p).getLevel(SkillType.TRADER);

        // Perks apply before the XP is calculated. A discount lowers the recipe's emerald cost that
        // counts toward XP; a bonus raises the taken item's amount, not the recipe's result, and
        // that amount counts toward it.
        applyDiscountPerk(cfg, recipe, playerLevel);
        applyBonusOutputPerk(cfg, result, playerLevel);

        // ---------------------------------------------------------
        // XP berechnen
        // ---------------------------------------------------------
        double xp = calculateXp(cfg, recipe, result);

        // With the default base of 1 and non-negative amounts XP stays positive, so this only
        // triggers through zero or negative xp.* values; returning here also leaves both cooldowns
        // unstamped.
        if (xp <= 0) return;

        // ---------------------------------------------------------
        // XP vergeben
        // ---------------------------------------------------------

        // Trade speichern
        history.put(tradeKey, now);

        // Cooldown speichern
        lastXp.put(p.getUniqueId(), now);

        plugin.data().get(p).setActiveBossbarSkill(SkillType.TRADER);
        plugin.skill().addXp(p, xp, SkillType.TRADER);
    }

    // ---------------------------------------------------------
    // XP-Berechnung
    // ---------------------------------------------------------
    private double calculateXp(ConfigurationSection cfg, MerchantRecipe recipe, ItemStack result) {

        // Result is base + emerald count × emerald-multiplier + result amount × result-multiplier;
        // with defaults, a trade costing 8 emeralds that yields 2 items gives 1 + 8 × 0.5 + 2 ×
        // 0.25 = 5.5.
        double xp = cfg.getDouble("xp.base-per-trade", 1);

        // Smaragdkosten
        int emeraldCost = 0;
        // Only EMERALD ingredients count, emeralds in both ingredient slots are summed, and null
        // slots are skipped.
        for (ItemStack i : recipe.getIngredients()) {
            if (i != null && i.getType() == Material.EMERALD) {
                emeraldCost += i.getAmount();
            }
        }
        xp += emeraldCost * cfg.getDouble("xp.emerald-multiplier", 0.5);

        // Ergebnisvalue
        xp += result.getAmount() * cfg.getDouble("xp.result-multiplier", 0.25);

        return xp;
    }

    // ---------------------------------------------------------
    // Discount Perk (Smaragdkosten reduzieren)
    // ---------------------------------------------------------
    private void applyDiscountPerk(ConfigurationSection cfg, MerchantRecipe recipe, int level) {

        // perks.discount maps level thresholds (the keys) to discount fractions; without that
        // section nothing changes.
        ConfigurationSection sec = cfg.getConfigurationSection("perks.discount");
        if (sec == null) return;

        double discount = 0;

        for (String key : sec.getKeys(false)) {
            // Keys must be integers; a non-numeric key makes Integer.parseInt throw
            // NumberFormatException out of the event handler.
            int req = Integer.parseInt(key);
            if (level >= req) {
                // Tiers do not stack: the largest fraction among reached thresholds wins, e.g.
                // keys 5: 0.1 and 10: 0.2 give 0.2 at level 12 and 0.1 at level 7.
                discount = Math.max(discount, sec.getDouble(key));
            }
        }

        if (discount <= 0) return;

        for (ItemStack i : recipe.getIngredients()) {
            if (i != null && i.getType() == Material.EMERALD) {
                // Rounds the reduced cost up and keeps at least 1 emerald: 10 emeralds at 0.2
                // become ceil(8.0) = 8, and 3 emeralds at 0.9 become max(1, ceil(0.3)) = 1.
                int reduced = Math.max(1, (int) Math.ceil(i.getAmount() * (1 - discount)));
                i.setAmount(reduced);
            }
        }
    }

    // ---------------------------------------------------------
    // Bonus-Output Perk (Chance auf Extra-Item)
    // ---------------------------------------------------------
    private void applyBonusOutputPerk(ConfigurationSection cfg, ItemStack result, int level) {

        ConfigurationSection sec = cfg.getConfigurationSection("perks.bonus-output");
        if (sec == null) return;

        for (String key : sec.getKeys(false)) {
            int req = Integer.parseInt(key);
            if (level < req) continue;

            ConfigurationSection perk = sec.getConfigurationSection(key);
            if (perk == null) continue;

            double chance = perk.getDouble("chance", 0);
            int maxExtra = perk.getInt("max-extra", 1);

            // nextDouble lies in [0, 1), so a chance of 0.25 succeeds about a quarter of the time
            // and a chance of 1 or more always succeeds.
            if (random.nextDouble() > chance) continue;

            int maxStack = result.getMaxStackSize();

            // Caps the bonus at the room left in the stack: 60 items with max stack 64 and
            // max-extra 8 gain 4, and a full stack gains nothing.
            int extra = Math.min(maxExtra, maxStack - result.getAmount());
            if (extra > 0) {
                result.setAmount(result.getAmount() + extra);
            }

            // Failed rolls let later reached tiers try; the first successful roll ends the loop
            // even when it added nothing.
            break; // nur ein Perk pro Handel
        }
    }

    // ---------------------------------------------------------
    // TradeKey erzeugen
    // ---------------------------------------------------------
    private String buildTradeKey(MerchantRecipe r) {
        // Identical recipes yield identical keys, e.g. "EMERALD:8|->IRON_SWORD:1"; null ingredient
        // slots add nothing.
        StringBuilder sb = new StringBuilder();

        for (ItemStack i : r.getIngredients()) {
            if (i != null) {
                sb.append(i.getType()).append(":").append(i.getAmount()).append("|");
            }
        }

        sb.append("->").append(r.getResult().getType()).append(":").append(r.getResult().getAmount());
        return sb.toString();
    }
}
