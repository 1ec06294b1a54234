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
    public static final EntityType<Zombie> ZOMBIE = new EntityType<>("zombie", Zombie::new, 0.6F, 1.95F, 20, 35, 0.23);
    public static final EntityType<Skeleton> SKELETON = new EntityType<>("skeleton", Skeleton::new, 0.6F, 1.99F, 20, 16, 0.25);
    public static final EntityType<Monster> SPIDER = new EntityType<>("spider", Monster::new, 1.4F, 0.9F, 16, 16, 0.3);
    public static final EntityType<Monster> CREEPER = new EntityType<>("creeper", Monster::new, 0.6F, 1.7F, 20, 16, 0.25);
    public static final EntityType<Pillager> PILLAGER = new EntityType<>("pillager", Pillager::new, 0.6F, 1.95F, 24, 32, 0.35);
    public static final EntityType<Monster> WITCH = new EntityType<>("witch", Monster::new, 0.6F, 1.95F, 26, 16, 0.25);
    public static final EntityType<Vindicator> VINDICATOR = new EntityType<>("vindicator", Vindicator::new, 0.6F, 1.95F, 24, 12, 0.35);
    public static final EntityType<Monster> RAVAGER = new EntityType<>("ravager", Monster::new, 1.95F, 2.2F, 100, 32, 0.3);
    public static final EntityType<Villager> VILLAGER = new EntityType<>("villager", Villager::new, 0.6F, 1.95F, 20, 16, 0.5);
    public static final EntityType<Player> PLAYER = new EntityType<>("player", null, 0.6F, 1.8F, 20, 32, 0.1);

    private final String id;
    private final BiFunction<EntityType<T>, Level, T> factory;
    private final float width, height;
    final double maxHealth, followRange, speed;

    private EntityType(String id, BiFunction<EntityType<T>, Level, T> factory, float width, float height,
            double maxHealth, double followRange, double speed) {
        this.id = id;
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

    @Override
    public String toString() {
        return id;
    }
}
