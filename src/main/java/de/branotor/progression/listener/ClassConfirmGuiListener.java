/*
 * Handles clicks in a class's confirmation inventory, which it recognises by "– Auswahl" in the
 * title. It cancels every click there and reads the class from the title's first word. Slot 11
 * assigns the class, slot 15 removes it and slot 26 goes back. After a change it refreshes the
 * scoreboard and boss bar, then reopens the class-selection chest built by ClassGuiManager.
 */
package de.branotor.progression.listener;

import de.branotor.progression.Main;
import de.branotor.progression.data.PlayerData;
import de.branotor.progression.skill.ClassCombination;
import de.branotor.progression.skill.SkillType;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class ClassConfirmGuiListener implements Listener {

    private final Main plugin;

    public ClassConfirmGuiListener(Main plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onClick(InventoryClickEvent e) {
        if (!(e.getWhoClicked() instanceof Player p)) return;

        String title = e.getView().getTitle();
        if (!title.contains("– Auswahl")) return;

        // The click is cancelled before parsing, so items stay put even if the title can't be
        // parsed.
        e.setCancelled(true);

        SkillType skill;
        try {
            // Example: "§6X – Auswahl" becomes "X". An unknown name or any other parse error ends
            // handling.
            skill = SkillType.valueOf(title.replace("§6", "").split(" ")[0]);
        } catch (Exception ex) {
            return;
        }

        PlayerData d = plugin.data().get(p);
        int slot = e.getRawSlot();

        switch (slot) {

            case 11 -> {
                // The first class goes to the primary slot. A second class needs a free secondary
                // slot and a combination that ClassCombination allows.
                if (d.getSkill() == null) {
                    d.setSkill(skill);
                } else {
                    if (d.getSecondarySkill() != null) {
                        p.sendMessage("§cDu hast bereits zwei Klassen.");
                        return;
                    }

                    if (!ClassCombination.isAllowed(d.getSkill(), skill)) {
                        p.sendMessage("§cDiese Klassen passen nicht zusammen.");
                        return;
                    }

                    d.setSecondarySkill(skill);
                }

                plugin.scoreboard().update(p);
                plugin.bossBar().update(p);
                p.openInventory(plugin.classGui().createInventory(p));
            }

            case 15 -> {
                // Only the slot holding this class is cleared. If neither slot holds it, the views
                // are just refreshed.
                if (d.getSkill() == skill) {
                    d.removePrimarySkill();
                } else if (d.getSecondarySkill() == skill) {
                    d.removeSecondarySkill();
                }

                plugin.scoreboard().update(p);
                plugin.bossBar().update(p);
                p.openInventory(plugin.classGui().createInventory(p));
            }

            case 26 -> p.openInventory(plugin.classGui().createInventory(p));
        }
    }
}
