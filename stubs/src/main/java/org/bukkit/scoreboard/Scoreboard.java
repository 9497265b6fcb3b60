// Stand-in for the Paper server API, written from what the plugin calls; not shipped in the plugin jar.
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class Scoreboard {

    private final List<Objective> objectives = new ArrayList<>();

    public Objective registerNewObjective(String name, String criteria, String displayName) {
        // Duplicate names pass here; a server throws.
        Objective o = new Objective(displayName);
        objectives.add(o);
        return o;
    }

    public Objective getObjective(DisplaySlot slot) {
        for (Objective o : objectives) if (o.getDisplaySlot() == slot) return o;
        return null;
    }

    /** Every entry that has a score in any objective. */
    public Set<String> getEntries() {
        Set<String> out = new LinkedHashSet<>();
        for (Objective o : objectives) out.addAll(o.scores.keySet());
        return out;
    }
}
