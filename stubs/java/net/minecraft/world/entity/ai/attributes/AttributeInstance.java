// Stand-in for Minecraft 1.21.1: an entity's value of one attribute, base plus modifiers.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public final class AttributeInstance {
    private double base;
    private final Map<ResourceLocation, AttributeModifier> modifiers = new LinkedHashMap<>();

    public AttributeInstance(double base) {
        this.base = base;
    }

    public double getBaseValue() {
        return base;
    }

    public void setBaseValue(double base) {
        this.base = base;
    }

    public void addOrReplacePermanentModifier(AttributeModifier modifier) {
        modifiers.put(modifier.id(), modifier);
    }

    /** The base plus the added values. */
    public double getValue() {
        // Unlike Minecraft, the sum is never clamped to the attribute's allowed range.
        double value = base;
        for (AttributeModifier m : modifiers.values()) {
            value += m.operation() == AttributeModifier.Operation.ADD_VALUE ? m.amount() : 0;
        }
        return value;
    }
}
