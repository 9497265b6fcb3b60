package de.branotor.progressionapi.skill;

import org.bukkit.entity.Player;

/**
 * Service through which other plugins grant and read class XP; skill names are SkillType constant
 * names in any case.
 */
public interface ProgressionSkillApi {

    /**
     * A name matching no SkillType, or a class the player hasn't chosen, receives nothing and
     * fires no ProgressionXpEvent.
     */
    void addXp(Player player, double amount, String skillName);

    /** Like addXp, but the XP event reports the amount as a share of a party's XP. */
    void addXpPartyShare(Player player, double amount, String skillName);

    /**
     * Returns 0 for a name that matches no SkillType.
     */
    int getLevel(Player player, String skillName);

    /** Whether the skill is the player's primary or secondary class. */
    boolean hasSkill(Player player, String skillName);
}
