/*
 * Awards Smither XP when a survival player with Smither as primary or secondary class takes the
 * result out of an anvil. A repair (left input and result of the same type) and a combine (right
 * input carrying enchantments) each have a configured amount, and the larger applies when both
 * hold. A per-player cooldown keyed by UUID is checked before the award and marked after it.
 */
package de.branotor.progression.classes;

import de.branotor.progression.Main;
import de.branotor.progression.data.PlayerData;
import de.branotor.progression.skill.SkillType;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.ItemStack;

public class SmitherXpListener implements Listener {

    private final Main plugin;
    private final Map<UUID, Long> lastXp = new HashMap<>();

    public SmitherXpListener(Main plugin) {
        this.plugin = plugin;
    }

    @EventHandler(ignoreCancelled = true)
    public void onAnvilResultTake(InventoryClickEvent e) {

        if (!(e.getWhoClicked() instanceof Player p)) return;
        if (!(e.getInventory() instanceof AnvilInventory inv)) return;
        // Raw slot 2 is the anvil's output slot. Slots 0 and 1 are the inputs read below.
        if (e.getRawSlot() != 2) return; // Nur Reparier- oder Kombinationsergebnis

        if (p.getGameMode() != GameMode.SURVIVAL) return;
        // Ohne genug Level bleibt das Ergebnis liegen
        if (p.getLevel() < inv.getRepairCost()) return;

        // The item in the clicked output slot; a null item ends processing.
        ItemStack result = e.getCurrentItem();
        if (result == null) return;

        PlayerData data = plugin.data().get(p);

        // Aktiv oder sekundär
        if (data.getSkill() != SkillType.SMITHER && data.getSecondarySkill() != SkillType.SMITHER) return;

        YamlConfiguration cfg = plugin.config().getClassConfig("SMITHER");
        if (cfg == null) return;

        if (!checkCooldown(p, cfg)) return;

        ItemStack left = inv.getItem(0);
        ItemStack right = inv.getItem(1);

        // Both inputs must be present, so an anvil action with only one input gives no XP.
        if (left == null || right == null) return;

        double xp = 0;

        // Repair
        if (left.getType() == result.getType()) {
            // A repair with the default values gives 1.5. If the right item also carries
            // enchantments, the result is max(1.5, 2.0) = 2.0, not the sum.
            xp = cfg.getDouble("anvil.repair-xp", 1.5);
        }

        // Combining enchants
        if (!right.getEnchantments().isEmpty()) {
            xp = Math.max(xp, cfg.getDouble("anvil.combine-xp", 2.0));
        }

        if (xp <= 0) return;

        // The cooldown is marked only once XP is paid, so clicks that give nothing do not delay
        // the next award.
        markCooldown(p);

        // aktiven Bossbar-Skill setzen (headless-fähig)
        data.setActiveBossbarSkill(SkillType.SMITHER);

        plugin.skill().addXp(p, xp, SkillType.SMITHER);
    }

    /**
     * Returns true when at least cooldown-ms (default 600) has passed since the last award. A
     * player never awarded counts from 0 and passes.
     */
    private boolean checkCooldown(Player p, YamlConfiguration cfg) {
        long cd = cfg.getLong("cooldown-ms", 600);
        long now = System.currentTimeMillis();
        long last = lastXp.getOrDefault(p.getUniqueId(), 0L);
        return now - last >= cd;
    }

    private void markCooldown(Player p) {
        lastXp.put(p.getUniqueId(), System.currentTimeMillis());
    }
}
