// Stand-in for the Paper server API, written from what the plugin calls; not shipped in the plugin jar.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.boss.BossBar;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

/**
 * An online player of an offline-mode server (the UUID follows from the name). It keeps, and with
 * Server.echo prints, what it is shown: chat, action bar, opened inventories, sidebar, boss bars.
 */
public class Player extends HumanEntity implements CommandSender {

    public final List<String> received = new ArrayList<>();
    public final Set<BossBar> bossBars = new HashSet<>();

    private final String name;
    private final UUID uuid;
    private final Inventory inventory = new Inventory(null, 36, "Inventory");
    private GameMode gameMode = GameMode.SURVIVAL;
    private int level;
    private InventoryView view;
    private Scoreboard scoreboard;

    public Player(String name) {
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    /** Experience levels, which anvils cost. */
    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * A new empty Location on each call; Bukkit gives the player's position.
     */
    public Location getLocation() {
        return new Location();
    }

    @Override
    public void sendMessage(String message) {
        show("[Chat] " + message);
    }

    public void sendActionBar(String message) {
        show("[ActionBar] " + message);
    }

    /**
     * Does nothing here; Bukkit plays the sound for this player.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
    }

    /** Closes the open view and opens the inventory in a new one, with the player among its viewers. */
    public InventoryView openInventory(Inventory inv) {
        // No InventoryOpenEvent is called, unlike Bukkit.
        closeInventory();
        view = new InventoryView(inv, inventory, this, inv.getTitle());
        inv.getViewers().add(this);
        show("[Inventar] " + view.getTitle());
        for (int i = 0; i < inv.getSize(); i++) {
            ItemStack item = inv.getItem(i);
            ItemMeta meta = item == null ? null : item.getItemMeta();
            if (meta == null || meta.getDisplayName() == null || meta.getDisplayName().isBlank()) continue;
            show("  " + i + ": " + meta.getDisplayName() + (meta.getLore() == null ? "" : " " + meta.getLore()));
        }
        return view;
    }

    public InventoryView getOpenInventory() {
        return view;
    }

    /**
     * No InventoryCloseEvent is called here, unlike Bukkit.
     */
    public void closeInventory() {
        if (view != null) view.getTopInventory().getViewers().remove(this);
        view = null;
    }

    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    public void setScoreboard(Scoreboard sb) {
        scoreboard = sb;
        Objective o = sb.getObjective(DisplaySlot.SIDEBAR);
        if (o == null) return;
        show("[Scoreboard] " + o.getDisplayName());
        sb.getEntries().stream()
                .sorted(Comparator.comparingInt(e -> -o.getScore(e).getScore()))
                .forEach(e -> show("  " + e));
    }

    /** What the player is shown. */
    public void show(String line) {
        received.add(line);
        if (Server.echo) System.out.println(line);
    }
}
