// Stand-in for Minecraft 1.21.1: the items the mod and the tribes' default gear use.
package net.minecraft.world.item;

public final class Items {
    public static final Item LEATHER_HELMET = new Item("leather_helmet", 0F);
    public static final Item LEATHER_CHESTPLATE = new Item("leather_chestplate", 0F);
    public static final Item LEATHER_LEGGINGS = new Item("leather_leggings", 0F);
    public static final Item LEATHER_BOOTS = new Item("leather_boots", 0F);
    public static final Item CHAINMAIL_HELMET = new Item("chainmail_helmet", 0F);
    public static final Item CHAINMAIL_CHESTPLATE = new Item("chainmail_chestplate", 0F);
    public static final Item CHAINMAIL_LEGGINGS = new Item("chainmail_leggings", 0F);
    public static final Item CHAINMAIL_BOOTS = new Item("chainmail_boots", 0F);
    public static final Item IRON_HELMET = new Item("iron_helmet", 0F);
    public static final Item IRON_CHESTPLATE = new Item("iron_chestplate", 0F);
    public static final Item IRON_LEGGINGS = new Item("iron_leggings", 0F);
    public static final Item IRON_BOOTS = new Item("iron_boots", 0F);
    public static final Item DIAMOND_HELMET = new Item("diamond_helmet", 0F);
    public static final Item DIAMOND_CHESTPLATE = new Item("diamond_chestplate", 0F);
    public static final Item DIAMOND_LEGGINGS = new Item("diamond_leggings", 0F);
    public static final Item DIAMOND_BOOTS = new Item("diamond_boots", 0F);
    public static final Item NETHERITE_HELMET = new Item("netherite_helmet", 0F);
    public static final Item NETHERITE_CHESTPLATE = new Item("netherite_chestplate", 0F);
    public static final Item NETHERITE_LEGGINGS = new Item("netherite_leggings", 0F);
    public static final Item NETHERITE_BOOTS = new Item("netherite_boots", 0F);
    public static final Item WOODEN_SWORD = new Item("wooden_sword", 0F);
    public static final Item STONE_SWORD = new Item("stone_sword", 0F);
    public static final Item IRON_SWORD = new Item("iron_sword", 0F);
    public static final Item DIAMOND_SWORD = new Item("diamond_sword", 0F);
    public static final Item NETHERITE_SWORD = new Item("netherite_sword", 0F);
    /**
     * Speeds follow Minecraft's pickaxe tiers but apply only to blocks flagged as needing a
     * pickaxe.
     */
    public static final Item WOODEN_PICKAXE = new Item("wooden_pickaxe", 2F);
    public static final Item STONE_PICKAXE = new Item("stone_pickaxe", 4F);
    public static final Item IRON_PICKAXE = new Item("iron_pickaxe", 6F);
    public static final Item DIAMOND_PICKAXE = new Item("diamond_pickaxe", 8F);
    public static final Item NETHERITE_PICKAXE = new Item("netherite_pickaxe", 9F);
    /**
     * Axes get no mining speed here, though Minecraft's axes dig wood faster.
     */
    public static final Item IRON_AXE = new Item("iron_axe", 0F);
    public static final Item DIAMOND_AXE = new Item("diamond_axe", 0F);
    public static final Item NETHERITE_AXE = new Item("netherite_axe", 0F);
    public static final Item FISHING_ROD = new Item("fishing_rod", 0F);
    public static final Item TNT = new Item("tnt", 0F);
    public static final Item ENDER_PEARL = new Item("ender_pearl", 0F);
    public static final Item BOW = new Item("bow", 0F);
    public static final Item CROSSBOW = new Item("crossbow", 0F);

    private Items() {
    }
}
