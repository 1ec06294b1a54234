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

    /** Added values first, then multiples of the base, then multiples of the total. */
    public double getValue() {
        double value = base;
        for (AttributeModifier m : modifiers.values()) {
            value += m.operation() == AttributeModifier.Operation.ADD_VALUE ? m.amount() : 0;
        }
        double total = value;
        for (AttributeModifier m : modifiers.values()) {
            total += m.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_BASE ? value * m.amount() : 0;
        }
        for (AttributeModifier m : modifiers.values()) {
            total *= m.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL ? 1 + m.amount() : 1;
        }
        return total;
    }
}
