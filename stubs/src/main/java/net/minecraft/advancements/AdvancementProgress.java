// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.advancements;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Which of an advancement's criteria are done. */
public class AdvancementProgress {
    private final List<String> criteria;
    private final Set<String> done = new LinkedHashSet<>();

    public AdvancementProgress(List<String> criteria) { this.criteria = criteria; }

    public boolean m_8193_() { return !criteria.isEmpty() && done.containsAll(criteria); }
    public boolean m_8196_(String criterion) { return criteria.contains(criterion) && done.add(criterion); }
    public Iterable<String> m_8219_() { return criteria.stream().filter(c -> !done.contains(c)).toList(); }
}
