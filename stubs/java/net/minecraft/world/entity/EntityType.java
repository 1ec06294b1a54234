// Stand-in for Minecraft 1.21.1: entity kinds with their size and default attributes.
package net.minecraft.world.entity;

import java.util.function.BiFunction;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public final class EntityType<T extends Entity> {
    public static final EntityType<Zombie> ZOMBIE = new EntityType<>(Zombie::new, 0.6F, 1.95F, 20, 35, 0.23);
    public static final EntityType<Skeleton> SKELETON = new EntityType<>(Skeleton::new, 0.6F, 1.99F, 20, 16, 0.25);
    public static final EntityType<Monster> SPIDER = new EntityType<>(Monster::new, 1.4F, 0.9F, 16, 16, 0.3);
    public static final EntityType<Monster> CREEPER = new EntityType<>(Monster::new, 0.6F, 1.7F, 20, 16, 0.25);
    public static final EntityType<Pillager> PILLAGER = new EntityType<>(Pillager::new, 0.6F, 1.95F, 24, 32, 0.35);
    public static final EntityType<Monster> WITCH = new EntityType<>(Monster::new, 0.6F, 1.95F, 26, 16, 0.25);
    public static final EntityType<Vindicator> VINDICATOR = new EntityType<>(Vindicator::new, 0.6F, 1.95F, 24, 12, 0.35);
    public static final EntityType<Monster> RAVAGER = new EntityType<>(Monster::new, 1.95F, 2.2F, 100, 32, 0.3);
    public static final EntityType<Villager> VILLAGER = new EntityType<>(Villager::new, 0.6F, 1.95F, 20, 16, 0.5);
    public static final EntityType<Player> PLAYER = new EntityType<>(null, 0.6F, 1.8F, 20, 32, 0.1);

    private final BiFunction<EntityType<T>, Level, T> factory;
    private final float width, height;
    /**
     * Default attributes sit on the type here; Minecraft keeps each type's defaults in a separate
     * attribute supplier, not on EntityType.
     */
    final double maxHealth, followRange, speed;

    private EntityType(BiFunction<EntityType<T>, Level, T> factory, float width, float height,
            double maxHealth, double followRange, double speed) {
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.maxHealth = maxHealth;
        this.followRange = followRange;
        this.speed = speed;
    }

    public T create(Level level) {
        return factory == null ? null : factory.apply(this, level);
    }

    public float width() {
        return width;
    }

    public float height() {
        return height;
    }
}
