package de.branotor.progression.gui;

import de.branotor.progression.skill.SkillType;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ClassConfirmGuiManager {

    /**
     * Builds the confirmation inventory for one class; ClassConfirmGuiListener reads the skill
     * back from the first word of the title and acts on slots 11, 15 and 26.
     */
    public static Inventory create(SkillType skill) {
        // 27 slots make three rows of nine, so slot 26 is the bottom-right corner. skill.name() is
        // the constant name, as in "§6MINER – Auswahl".
        Inventory inv = Bukkit.createInventory(null, 27, "§6" + skill.name() + " – Auswahl");

        inv.setItem(11, item(Material.LIME_CONCRETE, "§aKlasse wählen"));
        inv.setItem(15, item(Material.RED_CONCRETE, "§cKlasse entfernen"));
        inv.setItem(26, item(Material.ARROW, "§7Zurück"));
        return inv;
    }

    private static ItemStack item(Material mat, String name) {
        ItemStack i = new ItemStack(mat);
        // Concrete and arrow are never air, so an item meta is always present here.
        ItemMeta m = i.getItemMeta();
        m.setDisplayName(name);
        i.setItemMeta(m);
        return i;
    }
}
