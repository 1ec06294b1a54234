// Stand-in for Minecraft 1.21.1: a stack of items with a plain enchantment level.
package net.minecraft.world.item;

import net.minecraft.world.level.block.state.BlockState;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    private final Item item;
    private final int count;
    private int enchantmentLevel;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    public boolean is(Item other) {
        return !isEmpty() && item == other;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public ItemStack copy() {
        ItemStack copy = isEmpty() ? EMPTY : new ItemStack(item, count);
        if (copy != EMPTY) {
            copy.enchantmentLevel = enchantmentLevel;
        }
        return copy;
    }

    /** Stone-like blocks give way faster to a pickaxe; everything else digs at hand speed. */
    public float getDestroySpeed(BlockState state) {
        return !isEmpty() && item.pickaxeSpeed > 0 && state.getBlock().needsPickaxe() ? item.pickaxeSpeed : 1.0F;
    }

    /** The stand-in's enchanting: a copy carrying the level. */
    public ItemStack enchanted(int level) {
        ItemStack copy = copy();
        copy.enchantmentLevel = level;
        return copy;
    }

    @Override
    public String toString() {
        return isEmpty() ? "0 air" : count + " " + item + (enchantmentLevel > 0 ? " (enchanted " + enchantmentLevel + ")" : "");
    }
}
