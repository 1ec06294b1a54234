// Stand-in for Minecraft 1.21.1: the damage sources of a level.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public final class DamageSources {
    public DamageSource genericKill() {
        return new DamageSource("genericKill", null, true);
    }

    public DamageSource generic() {
        return new DamageSource("generic", null, false);
    }

    public DamageSource playerAttack(Player player) {
        return new DamageSource("player", player, false);
    }

    public DamageSource mobAttack(LivingEntity mob) {
        return new DamageSource("mob", mob, false);
    }

    /**
     * Unlike Minecraft, this explosion source takes no causing entities.
     */
    public DamageSource explosion() {
        return new DamageSource("explosion", null, false);
    }
}
