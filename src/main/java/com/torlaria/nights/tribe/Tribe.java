/*
 * Shared helpers for tribe raiders: membership through an entity tag, role and night stored in
 * persistent data, and the rules for choosing spawn types and roles. attach gives a mob the
 * hunting target goal and, by mob kind and role, the dig, pillar, hook, pearl or sapper goals. It
 * remembers which mobs are wired, so repeated calls add nothing. The goals read role, night,
 * mayGrief and nearestPrey from here, and cleanup removes every tagged entity from all server
 * levels.
 */
package com.torlaria.nights.tribe;

import com.torlaria.nights.NightsConfig;
import com.torlaria.util.NbtCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.GameRules;

import org.jetbrains.annotations.Nullable;

/**
 * Tribe raiders: tagged mobs that hunt players and, depending on their
 * role, dig, pillar, throw pearls, hook players or light TNT.
 */
public final class Tribe {

    public static final String TAG = "endlessnights_tribe";
    static final String ROLE = "endlessnights_role";
    static final String PEARLS = "endlessnights_pearls";
    static final String NIGHT = "endlessnights_night";

    public enum Role { FIGHTER, DIGGER, HOOKER, PEARLER, SAPPER }

    /**
     * Weakly keyed, so the map does not keep mobs alive; only presence matters, and the value
     * stored is always TRUE.
     */
    private static final Map<Mob, Boolean> ATTACHED = Collections.synchronizedMap(new WeakHashMap<>());

    private Tribe() {
    }

    public static boolean isMember(Entity entity) {
        return entity.getTags().contains(TAG);
    }

    public static Role role(Mob mob) {
        // A missing or unknown stored name falls back to FIGHTER.
        String raw = NbtCompat.getString(mob.getPersistentData(), ROLE, Role.FIGHTER.name());
        try {
            return Role.valueOf(raw);
        } catch (IllegalArgumentException e) {
            return Role.FIGHTER;
        }
    }

    public static int night(Mob mob) {
        // Defaults to 1 when no night is stored.
        return NbtCompat.getInt(mob.getPersistentData(), NIGHT, 1);
    }

    public static boolean melee(Mob mob) {
        return mob instanceof Zombie || mob instanceof Vindicator;
    }

    public static boolean mayGrief(ServerLevel level) {
        // Block-changing goals need both the config switch and the mobGriefing game rule.
        return NightsConfig.TRIBES_BREAK_BLOCKS.get() && level.getGameRules().getBoolean(GameRules.RULE_MOBGRIEFING);
    }

    /** Nearest living non-creative, non-spectator player within range. */
    @Nullable
    public static ServerPlayer nearestPrey(Mob mob, double range) {
        if (!(mob.level() instanceof ServerLevel level)) {
            return null;
        }
        ServerPlayer best = null;
        // Compares squared distances; e.g. range 128 accepts players under 16384. On a tie, the
        // player found earlier in the list is kept.
        double bestDist = range * range;
        for (ServerPlayer player : level.players()) {
            if (!player.isAlive() || player.isSpectator() || player.isCreative()) {
                continue;
            }
            double d = player.distanceToSqr(mob);
            if (d < bestDist) {
                bestDist = d;
                best = player;
            }
        }
        return best;
    }

    /** Wires a newly picked member with the AI its role needs. Idempotent. */
    public static void attach(Mob mob) {
        // put returns the previous value, so a non-null result means this mob was already wired.
        if (ATTACHED.put(mob, Boolean.TRUE) != null) {
            return;
        }
        // Sappers get goal priority 0, ahead of digging at 1 and pillaring at 2; hook and pearl
        // goals share priority 1 with digging.
        mob.targetSelector.addGoal(0, new HuntGoal(mob));
        if (melee(mob)) {
            mob.goalSelector.addGoal(1, new DigGoal(mob));
            mob.goalSelector.addGoal(2, new PillarGoal(mob));
        }
        switch (role(mob)) {
            case HOOKER -> mob.goalSelector.addGoal(1, new HookGoal(mob));
            case PEARLER -> mob.goalSelector.addGoal(1, new PearlGoal(mob));
            case SAPPER -> mob.goalSelector.addGoal(0, new SapperGoal(mob));
            default -> {
            }
        }
    }

    static EntityType<? extends Mob> pick(RandomSource random, int night, boolean allowRavager) {
        List<EntityType<? extends Mob>> pool = new ArrayList<>();
        // Weights become repeated list entries; e.g. on night 10 the pool has 16 entries, so a
        // zombie is chosen 5 times in 16.
        add(pool, EntityType.ZOMBIE, 5);
        add(pool, EntityType.SKELETON, 3);
        add(pool, EntityType.SPIDER, 2);
        if (night >= 2) {
            add(pool, EntityType.CREEPER, 1);
        }
        if (night >= 5) {
            add(pool, EntityType.PILLAGER, 2);
        }
        if (night >= 8) {
            add(pool, EntityType.WITCH, 1);
        }
        if (night >= 10) {
            add(pool, EntityType.VINDICATOR, 2);
        }
        // When allowed, a ravager is returned whatever the night or pool.
        if (allowRavager) {
            return EntityType.RAVAGER;
        }
        return pool.get(random.nextInt(pool.size()));
    }

    private static void add(List<EntityType<? extends Mob>> pool, EntityType<? extends Mob> type, int weight) {
        for (int i = 0; i < weight; i++) {
            pool.add(type);
        }
    }

    static Role rollRole(RandomSource random, Mob mob, int night) {
        if (!melee(mob)) {
            return Role.FIGHTER;
        }
        // Each role gets a fresh roll, in order. Example for a zombie on night 8: sapper 12%,
        // pearler 0.88 x 0.15 = 13.2%, hooker about 11.2%, then 35% of the rest become diggers.
        double r = random.nextDouble();
        if (night >= 8 && mob instanceof Zombie && r < 0.12) {
            return Role.SAPPER;
        }
        r = random.nextDouble();
        if (night >= 6 && r < 0.15) {
            return Role.PEARLER;
        }
        r = random.nextDouble();
        if (night >= 4 && mob instanceof Zombie && r < 0.15) {
            return Role.HOOKER;
        }
        return random.nextDouble() < 0.35 ? Role.DIGGER : Role.FIGHTER;
    }

    public static int countNear(ServerLevel level, ServerPlayer player, double range) {
        // The inflated box is a cube, so range applies along each axis, not as a radius.
        return level.getEntitiesOfClass(Mob.class, player.getBoundingBox().inflate(range), Tribe::isMember).size();
    }

    public static void cleanup(MinecraftServer server) {
        for (ServerLevel level : server.getAllLevels()) {
            // Members are collected first so that discarding them does not change the entity
            // collection while it is being iterated.
            List<Entity> members = new ArrayList<>();
            for (Entity e : level.getAllEntities()) {
                if (isMember(e)) {
                    members.add(e);
                }
            }
            for (Entity e : members) {
                level.sendParticles(ParticleTypes.LARGE_SMOKE, e.getX(), e.getY() + e.getBbHeight() * 0.5, e.getZ(), 8, 0.3, 0.4, 0.3, 0.02);
                e.discard();
            }
        }
    }
}
