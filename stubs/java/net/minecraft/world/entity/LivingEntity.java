// Stand-in for Minecraft 1.21.1: an entity with health, equipment, effects and attributes.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

public abstract class LivingEntity extends Entity {
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new HashMap<>();
    /**
     * Effects never run out here, because nothing counts their duration down.
     */
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    protected boolean dead;
    protected boolean jumping;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes.put(Attributes.MAX_HEALTH, new AttributeInstance(type.maxHealth));
        attributes.put(Attributes.FOLLOW_RANGE, new AttributeInstance(type.followRange));
        attributes.put(Attributes.MOVEMENT_SPEED, new AttributeInstance(type.speed));
        health = getMaxHealth();
    }

    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.get(attribute);
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        return attributes.get(attribute).getValue();
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public void setHealth(float health) {
        this.health = Math.max(0, Math.min(health, getMaxHealth()));
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && health > 0;
    }

    protected boolean isInvulnerableTo(DamageSource source) {
        return false;
    }

    /**
     * Takes the full amount at once, with no armor, invulnerability ticks or damage events, unlike
     * Minecraft.
     */
    public boolean hurt(DamageSource source, float amount) {
        if (!isAlive() || isInvulnerableTo(source) && !source.bypassesInvulnerability()) {
            return false;
        }
        setHealth(health - amount);
        if (health <= 0) {
            die(source);
        }
        return true;
    }

    /** Posts the death; a cancelled death leaves the entity at half a heart. */
    public void die(DamageSource source) {
        if (dead) {
            return;
        }
        if (NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) {
            // Restores one health point here; under NeoForge a cancelled death changes no health,
            // so whoever cancels it must heal the entity.
            health = 1;
            return;
        }
        dead = true;
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack getMainHandItem() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public ItemStack getOffhandItem() {
        return getItemBySlot(EquipmentSlot.OFFHAND);
    }

    /** The arm animation is seen by clients alone. */
    public void swing(InteractionHand hand) {
    }

    /**
     * Replaces any effect of the same kind here; Minecraft merges it with the present one, keeping
     * the stronger or longer, and fires an effect event.
     */
    public boolean addEffect(MobEffectInstance effect) {
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return effects.containsKey(effect);
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return effects.get(effect);
    }

    public void setJumping(boolean jumping) {
        this.jumping = jumping;
    }

    /** Sight from eye to eye, blocked by any solid block on the way. */
    public boolean hasLineOfSight(Entity other) {
        Vec3 from = getEyePosition(), to = other.getEyePosition();
        int steps = (int) Math.ceil(Math.sqrt(from.distanceToSqr(to)) * 4);
        for (int i = 1; i < steps; i++) {
            Vec3 p = from.lerp(to, (double) i / steps);
            if (level().getBlockState(BlockPos.containing(p.x, p.y, p.z)).blocksMotion()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void tick() {
        if (dead) {
            return;
        }
        if (jumping && onGround()) {
            setDeltaMovement(new Vec3(getDeltaMovement().x, 0.42, getDeltaMovement().z));
        }
        super.tick();
    }
}
