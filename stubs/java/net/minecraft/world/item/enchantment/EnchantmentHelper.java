// Stand-in for Minecraft 1.21.1: enchanting keeps the level on a copy of the stack.
package net.minecraft.world.item.enchantment;

import java.util.Optional;
import net.minecraft.core.RegistryAccess;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

public final class EnchantmentHelper {
    private EnchantmentHelper() {
    }

    public static ItemStack enchantItem(RandomSource random, ItemStack stack, int level, RegistryAccess registries,
            Optional<?> options) {
        return stack.isEmpty() ? stack : stack.enchanted(level);
    }
}
