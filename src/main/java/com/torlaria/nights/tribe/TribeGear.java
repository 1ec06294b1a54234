/*
 * Fits a freshly spawned tribe mob with gear and stats that scale with the night number. equip
 * turns the night into a tier and rolls armour slot by slot for zombies, skeletons, vindicators
 * and pillagers. It then picks a main-hand item from the mob's type and role and gives pearl
 * carriers a stack of ender pearls. Last, it raises max health and follow range, and under a red
 * moon adds endless speed and strength. Armour and most held items go through enchant, which
 * leaves them plain before night 10 and otherwise enchants with a chance and level that grow with
 * the night.
 */
package com.torlaria.nights.tribe;

import com.torlaria.nights.EndlessNights;
import com.torlaria.nights.Moon;

import java.util.Optional;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

/**
 * Outfits tribe mobs for the night: armour, a weapon or role tool,
 * enchantments, extra health, follow range and red-moon effects, all scaled
 * by the night number.
 */
public final class TribeGear {

    /** Armour sets by tier: leather, chainmail, iron, diamond, netherite. */
    private static final Item[][] ARMOR = {
            {Items.LEATHER_HELMET, Items.LEATHER_CHESTPLATE, Items.LEATHER_LEGGINGS, Items.LEATHER_BOOTS},
            {Items.CHAINMAIL_HELMET, Items.CHAINMAIL_CHESTPLATE, Items.CHAINMAIL_LEGGINGS, Items.CHAINMAIL_BOOTS},
            {Items.IRON_HELMET, Items.IRON_CHESTPLATE, Items.IRON_LEGGINGS, Items.IRON_BOOTS},
            {Items.DIAMOND_HELMET, Items.DIAMOND_CHESTPLATE, Items.DIAMOND_LEGGINGS, Items.DIAMOND_BOOTS},
            {Items.NETHERITE_HELMET, Items.NETHERITE_CHESTPLATE, Items.NETHERITE_LEGGINGS, Items.NETHERITE_BOOTS},
    };
    /**
     * Parallel to the columns of ARMOR: piece i of a set is worn in SLOTS[i].
     */
    private static final EquipmentSlot[] SLOTS = {
            EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};

    /**
     * Indexed directly by tier 0..5, so it needs six entries; tiers 2 and 3 both give an iron
     * sword.
     */
    private static final Item[] SWORDS = {Items.WOODEN_SWORD, Items.STONE_SWORD, Items.IRON_SWORD,
            Items.IRON_SWORD, Items.DIAMOND_SWORD, Items.NETHERITE_SWORD};
    /**
     * Tiers 1 and 2 both give a stone pickaxe.
     */
    private static final Item[] PICKAXES = {Items.WOODEN_PICKAXE, Items.STONE_PICKAXE, Items.STONE_PICKAXE,
            Items.IRON_PICKAXE, Items.DIAMOND_PICKAXE, Items.NETHERITE_PICKAXE};
    /**
     * Vindicators get an iron axe at every tier up to 3.
     */
    private static final Item[] AXES = {Items.IRON_AXE, Items.IRON_AXE, Items.IRON_AXE,
            Items.IRON_AXE, Items.DIAMOND_AXE, Items.NETHERITE_AXE};

    private TribeGear() {
    }

    /** 0..5 from the night. */
    public static int tier(int night) {
        // Nights 1-2 give tier 0, 3-5 give 1, 6-9 give 2, 10-15 give 3, 16-29 give 4, and 30 on
        // give 5; for example night 12 gives 3, and zero or negative nights give 0.
        return night < 3 ? 0 : night < 6 ? 1 : night < 10 ? 2 : night < 16 ? 3 : night < 30 ? 4 : 5;
    }

    /** Gear, health, follow range and, on a red moon, speed and strength. */
    public static void equip(Mob mob, ServerLevel level, int night, int moons, Tribe.Role role, RandomSource random) {
        int tier = tier(night);

        boolean humanoid = mob instanceof Zombie || mob instanceof Skeleton
                || mob instanceof Vindicator || mob instanceof Pillager;
        // ARMOR has rows only for tiers 1..5, hence the row index tier - 1; at tier 0 no armour is
        // worn.
        if (humanoid && tier > 0) {
            // Each slot is rolled on its own: night 4 gives 0.25 + 0.2 = 0.45, and from night 15
            // every slot is filled.
            float wearChance = Math.min(1.0f, 0.25f + night * 0.05f);
            for (int i = 0; i < SLOTS.length; i++) {
                if (random.nextFloat() < wearChance) {
                    mob.setItemSlot(SLOTS[i], enchant(new ItemStack(ARMOR[tier - 1][i]), level, night, random));
                }
            }
        }

        if (mob instanceof Zombie) {
            ItemStack weapon = switch (role) {
                case DIGGER -> new ItemStack(PICKAXES[tier]);
                case HOOKER -> new ItemStack(Items.FISHING_ROD);
                case SAPPER -> new ItemStack(Items.TNT);
                // At tier 0 only 30% get a wooden sword, and the rest stay empty-handed; enchant
                // hands an empty stack back unchanged.
                default -> tier > 0 || random.nextFloat() < 0.3f
                        ? new ItemStack(SWORDS[tier]) : ItemStack.EMPTY;
            };
            // The fishing rod and TNT are never enchanted.
            if (role != Tribe.Role.SAPPER && role != Tribe.Role.HOOKER) {
                weapon = enchant(weapon, level, night, random);
            }
            mob.setItemSlot(EquipmentSlot.MAINHAND, weapon);
        } else if (mob instanceof Vindicator) {
            mob.setItemSlot(EquipmentSlot.MAINHAND,
                    enchant(new ItemStack(role == Tribe.Role.DIGGER ? PICKAXES[tier] : AXES[tier]),
                            level, night, random));
        } else if (mob instanceof Skeleton || mob instanceof Pillager) {
            // Skeletons and pillagers keep the item they already hold, copied and maybe enchanted.
            mob.setItemSlot(EquipmentSlot.MAINHAND, enchant(mob.getMainHandItem().copy(), level, night, random));
        }

        if (role == Tribe.Role.PEARLER) {
            // The nextInt bound is 1 below night 10, 3 at night 25 and at most 4 from night 30, so
            // the count runs from 1 to 4.
            int pearls = 1 + random.nextInt(Math.min(4, 1 + night / 10));
            mob.getPersistentData().putInt(Tribe.PEARLS, pearls);
            mob.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(Items.ENDER_PEARL, pearls));
        }

        // Tougher with the nights.
        AttributeInstance maxHealth = mob.getAttribute(Attributes.MAX_HEALTH);
        if (maxHealth != null && night > 1) {
            // The modifier replaces any earlier one with the same id instead of stacking; it adds
            // 0.5 per night after the first, so night 11 adds 5, up to a cap of 40 from night 81.
            maxHealth.addOrReplacePermanentModifier(new AttributeModifier(
                    EndlessNights.id("night_health"), Math.min(40.0, (night - 1) * 0.5),
                    AttributeModifier.Operation.ADD_VALUE));
            // Refills health so the mob starts at its raised maximum.
            mob.setHealth(mob.getMaxHealth());
        }
        AttributeInstance senses = mob.getAttribute(Attributes.FOLLOW_RANGE);
        if (senses != null) {
            // Only raises follow range to 96, never lowers a larger base.
            senses.setBaseValue(Math.max(senses.getBaseValue(), 96.0));
        }

        // red moon: permanent speed and strength, stronger from night 30
        if (Moon.red(moons)) {
            int amp = night >= 30 ? 1 : 0;
            // Duration -1 makes the effect endless; both false flags mean not ambient and no
            // particles.
            mob.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, -1, amp, false, false));
            mob.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, -1, amp, false, false));
        }
    }

    private static ItemStack enchant(ItemStack stack, ServerLevel level, int night, RandomSource random) {
        // The enchant chance is 0.2 + 0.02 × night, so night 10 gives 0.4, capped at 0.9 from
        // night 35.
        if (stack.isEmpty() || night < 10 || random.nextFloat() > Math.min(0.9f, 0.2f + night * 0.02f)) {
            return stack;
        }
        // The enchanting level is 5 + night / 2, so night 10 gives 10, capped at 30 from night 50.
        return EnchantmentHelper.enchantItem(random, stack,
                Math.min(30, 5 + night / 2), level.registryAccess(), Optional.empty());
    }
}
