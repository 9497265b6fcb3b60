// Stand-in for the Paper server API, written from what the plugin calls; not shipped in the plugin jar.
package org.bukkit.boss;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

/** A boss bar; a player it is added to shows it until it is removed. */
public class BossBar {

    private final BarColor color;
    private final BarStyle style;
    private final List<Player> players = new ArrayList<>();
    private String title;
    private double progress = 1.0;

    public BossBar(String title, BarColor color, BarStyle style) {
        this.title = title;
        this.color = color;
        this.style = style;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public BarColor getColor() {
        return color;
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(double progress) {
        if (progress < 0 || progress > 1) throw new IllegalArgumentException("Progress must be between 0.0 and 1.0");
        this.progress = progress;
    }

    public void addPlayer(Player p) {
        // A player added twice is listed twice here; Bukkit keeps each player once.
        players.add(p);
        p.bossBars.add(this);
        p.show("[BossBar] " + title + " (" + style + ", " + color + ", " + Math.round(progress * 100) + "%)");
    }

    public void removeAll() {
        players.forEach(p -> p.bossBars.remove(this));
        players.clear();
    }
}
