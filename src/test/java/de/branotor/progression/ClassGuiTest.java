/*
 * Tests the class selection GUI and its confirmation menu by sending commands and clicking raw
 * slots as the joined player. Below a 27-slot top inventory, Bukkit maps raw slot 27 + n to index
 * 9 + n of the player's own inventory, so clicks at 29 and 37 must change nothing. The tests check
 * titles, item names, lore and the chat replies to refused picks.
 */
package de.branotor.progression;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class ClassGuiTest extends ServerTest {

    private ItemStack item(int slot) {
        return p.getOpenInventory().getTopInventory().getItem(slot);
    }

    @Test
    void classCommandShowsLevelPercentAndMarkers() {
        pick(p, "MINER");
        pick(p, "LUMBERJACK");
        // 25 of the 50 XP that level 1 needs shows as 50%.
        api().addXp(p, 25, "MINER");
        cmd("class");

        assertEquals("§8Klassenauswahl", title(p));
        // MINER, picked first, gets one star and the active-class line; LUMBERJACK, picked second,
        // gets two stars; unpicked FARMER gets none.
        assertEquals("§a★ §6Miner", item(19).getItemMeta().getDisplayName());
        assertEquals(List.of("§7Level: §f1", "§7Fortschritt: §f50%", "", "§e▶ Aktive Klasse"), item(19).getItemMeta().getLore());
        assertEquals("§e★★ §6Holzfäller", item(1).getItemMeta().getDisplayName());
        assertEquals("§6Farmer", item(3).getItemMeta().getDisplayName());
        assertEquals(Material.LIGHT_GRAY_STAINED_GLASS_PANE, item(0).getType());

        List<String> console = new ArrayList<>();
        // A sender that just collects its messages is not a Player, so ClassCommand answers with
        // the refusal alone.
        server.dispatchCommand(console::add, "class");
        assertEquals(List.of("§cNur Spieler können eine Klasse wählen."), console);
    }

    @Test
    void clickOnClassOpensConfirmationOnlyInTheGui() {
        cmd("class");
        // Raw slot 37 is index 19 of the player's own inventory.
        click(p, 37);
        assertEquals("§8Klassenauswahl", title(p));
        click(p, 19);
        assertEquals("§6MINER – Auswahl", title(p));
        assertEquals("§aKlasse wählen", item(11).getItemMeta().getDisplayName());
        assertEquals("§cKlasse entfernen", item(15).getItemMeta().getDisplayName());
        assertEquals("§7Zurück", item(26).getItemMeta().getDisplayName());
    }

    @Test
    void confirmationChoosesRefusesRemovesAndGoesBack() {
        cmd("class");
        click(p, 19);
        // Raw slot 29 is index 11 of the player's own inventory, not the GUI's "choose".
        click(p, 29);
        assertFalse(api().hasSkill(p, "MINER"));
        click(p, 11);
        assertEquals("§8Klassenauswahl", title(p));
        assertTrue(api().hasSkill(p, "MINER"));

        // A second MINER, and FARMER next to MINER, both get the same refusal.
        pick(p, "MINER");
        assertEquals("[Chat] §cDiese Klassen passen nicht zusammen.", last(p));
        pick(p, "FARMER");
        assertEquals("[Chat] §cDiese Klassen passen nicht zusammen.", last(p));
        pick(p, "LUMBERJACK");
        assertTrue(api().hasSkill(p, "LUMBERJACK"));
        pick(p, "FARMER");
        assertEquals("[Chat] §cDu hast bereits zwei Klassen.", last(p));
        assertFalse(api().hasSkill(p, "FARMER"));

        cmd("class");
        click(p, 19);
        // Removing the primary class leaves LUMBERJACK with its two stars, so the secondary class
        // is not moved up.
        click(p, 15);
        assertFalse(api().hasSkill(p, "MINER"));
        assertEquals("§8Klassenauswahl", title(p));
        assertEquals("§e★★ §6Holzfäller", item(1).getItemMeta().getDisplayName());

        // Back from FARMER's confirmation returns to the class GUI without choosing.
        click(p, 3);
        click(p, 26);
        assertEquals("§8Klassenauswahl", title(p));
        assertFalse(api().hasSkill(p, "FARMER"));
    }
}
