/*
 * Lists the skills with their default level caps, which SkillManager uses when a class config has
 * no max-level.
 */
package de.branotor.progression.skill;

public enum SkillType {

    LUMBERJACK(300),
    MINER(80),
    FARMER(100),

    WARRIOR(500),
    SMITHER(80),
    BREWER(50),

    MAGIER(800),
    TRADER(1000);

    private final int max;

    SkillType(int max) {
        this.max = max;
    }

    public int getMaxLevel() {
        return max;
    }
}
