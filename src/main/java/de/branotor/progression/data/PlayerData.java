/*
 * Holds one player's primary and secondary class, which class the boss bar follows, and a level
 * and XP value per class in enum-keyed maps. Picking a class through setSkill, setSecondarySkill
 * or setActiveBossbarSkill seeds level 1 and 0 XP for it but keeps any progress already stored.
 * Removing a class hands the boss bar to the class still held. Classes never stored read as level
 * 1 with 0 XP.
 */
package de.branotor.progression.data;

import de.branotor.progression.skill.SkillType;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

public class PlayerData {
    private final UUID uuid;

    private SkillType primarySkill;
    private SkillType secondarySkill;

    private SkillType activeBossbarSkill;

    private final Map<SkillType, Integer> levels = new EnumMap<>(SkillType.class);
    private final Map<SkillType, Double> xp = new EnumMap<>(SkillType.class);

    public PlayerData(UUID uuid) {
        this.uuid = uuid;
    }

    public SkillType getSkill() { return primarySkill; }
    public SkillType getSecondarySkill() { return secondarySkill; }
    public SkillType getActiveBossbarSkill() { return activeBossbarSkill; }

    public void setSkill(SkillType skill) {
        if (skill == null) return;
        this.primarySkill = skill;
        initSkillIfAbsent(skill);
        // A new primary class always takes over the boss bar, even when the secondary class was
        // showing.
        this.activeBossbarSkill = skill;
    }

    public void setSecondarySkill(SkillType skill) {
        if (skill == null) return;
        this.secondarySkill = skill;
        initSkillIfAbsent(skill);
        // The secondary class only claims the boss bar when nothing is shown yet.
        if (activeBossbarSkill == null) activeBossbarSkill = skill;
    }

    public void removePrimarySkill() {
        this.primarySkill = null;
        // Example: primary A, secondary B, bar on A; removing A moves the bar to B. If the bar
        // already shows B it stays. If no secondary is held, the bar is set to null.
        if (activeBossbarSkill != null && activeBossbarSkill != secondarySkill) {
            activeBossbarSkill = secondarySkill;
        }
    }

    public void removeSecondarySkill() {
        this.secondarySkill = null;
        // Mirrors removePrimarySkill, falling back to the primary class, which may be null.
        if (activeBossbarSkill != null && activeBossbarSkill != primarySkill) {
            activeBossbarSkill = primarySkill;
        }
    }

    public void setActiveBossbarSkill(SkillType skill) {
        if (skill == null) return;
        initSkillIfAbsent(skill);
        this.activeBossbarSkill = skill;
    }

    public int getLevel(SkillType skill) {
        return levels.getOrDefault(skill, 1);
    }

    public double getXp(SkillType skill) {
        return xp.getOrDefault(skill, 0.0);
    }

    public void setLevel(SkillType skill, int level) {
        if (skill == null) return;
        levels.put(skill, level);
    }

    public void setXp(SkillType skill, double value) {
        if (skill == null) return;
        xp.put(skill, value);
    }

    public void resetXp(SkillType skill) {
        if (skill == null) return;
        // Resets the level to 1 as well as clearing the XP.
        levels.put(skill, 1);
        xp.put(skill, 0.0);
    }

    private void initSkillIfAbsent(SkillType skill) {
        // putIfAbsent keeps the progress of a class that was dropped earlier and is now chosen
        // again.
        levels.putIfAbsent(skill, 1);
        xp.putIfAbsent(skill, 0.0);
    }
}
