// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.advancements;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

/** An advancement: its id and the names of its criteria. */
public class Advancement {
    private final ResourceLocation id;
    private final List<String> criteria;

    public Advancement(ResourceLocation id, List<String> criteria) {
        this.id = id;
        this.criteria = criteria;
    }

    public List<String> criteriaNames() { return criteria; }

    @Override public String toString() { return id.toString(); }
}
