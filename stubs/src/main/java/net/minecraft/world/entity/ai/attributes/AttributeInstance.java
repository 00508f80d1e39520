// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** A base value and its modifiers: base + additions, times (1 + base multipliers), times each (1 + total multiplier). */
public class AttributeInstance {
    private final Attribute attribute;
    private double base;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();

    public AttributeInstance(Attribute attribute) {
        this.attribute = attribute;
        this.base = attribute.m_22082_();
    }

    public void m_22100_(double value) { base = value; }

    public AttributeModifier m_22111_(UUID id) { return modifiers.get(id); }
    public void m_22120_(UUID id) { modifiers.remove(id); }

    private void add(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.m_22209_(), modifier) != null)
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
    }
    public void m_22118_(AttributeModifier modifier) { add(modifier); }
    public void m_22125_(AttributeModifier modifier) { add(modifier); }

    public double m_22135_() {
        double v = base;
        for (AttributeModifier m : modifiers.values())
            if (m.m_22217_() == AttributeModifier.Operation.ADDITION) v += m.m_22218_();
        double result = v;
        for (AttributeModifier m : modifiers.values())
            if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_BASE) result += v * m.m_22218_();
        for (AttributeModifier m : modifiers.values())
            if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_TOTAL) result *= 1.0 + m.m_22218_();
        // The result is not clamped to the attribute's range, unlike Minecraft, so a
        // MULTIPLY_TOTAL modifier of -1 takes max health to 0 rather than to its minimum of 1.
        return result;
    }
}
