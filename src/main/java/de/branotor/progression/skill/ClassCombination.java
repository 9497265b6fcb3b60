/*
 * Defines the four allowed pairs of primary and secondary skill, and isAllowed checks a chosen
 * pair against every combination without regard to order.
 */
package de.branotor.progression.skill;

import java.util.Set;

public enum ClassCombination {
    LUMBERJACK_MINER(SkillType.LUMBERJACK, SkillType.MINER),
    FARMER_BREWER(SkillType.FARMER, SkillType.BREWER),
    SMITHER_MAGIER(SkillType.SMITHER, SkillType.MAGIER),
    WARRIOR_TRADER(SkillType.WARRIOR, SkillType.TRADER);

    private final Set<SkillType> pair;

    ClassCombination(SkillType first, SkillType second) {
        this.pair = Set.of(first, second);
    }

    public boolean matches(SkillType first, SkillType second) {
        // Both skills must be in the pair and must differ, so MINER with LUMBERJACK matches in
        // either order but MINER with MINER does not.
        return first != second && pair.contains(first) && pair.contains(second);
    }

    /**
     * Order does not matter; the same skill twice is never allowed.
     */
    public static boolean isAllowed(SkillType first, SkillType second) {
        // A null skill is rejected here, so matches never receives null.
        if (first == null || second == null) {
            return false;
        }
        for (ClassCombination c : values()) {
            if (c.matches(first, second)) {
                return true;
            }
        }
        return false;
    }
}
