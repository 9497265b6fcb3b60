/*
 * Bukkit event carrying who was granted XP, the amount, the skill name and whether it was a party
 * share; like every custom Bukkit event, it exposes one static handler list through both
 * getHandlers and getHandlerList.
 */
package de.branotor.progressionapi.event;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired after a player was granted class XP, for other plugins to react to.
 */
public class ProgressionXpEvent extends Event {

    /**
     * Static because Bukkit keeps listeners per event class, not per event object.
     */
    private static final HandlerList HANDLERS = new HandlerList();

    private final Player player;
    private final double amount;
    private final String skillName;
    private final boolean partyShare;

    public ProgressionXpEvent(Player player, double amount, String skillName, boolean partyShare) {
        this.player = player;
        this.amount = amount;
        this.skillName = skillName;
        this.partyShare = partyShare;
    }

    public Player getPlayer() { return player; }
    public double getAmount() { return amount; }
    public String getSkillName() { return skillName; }
    public boolean isPartyShare() { return partyShare; }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
