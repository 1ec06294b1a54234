// Stand-in for Minecraft 1.21.1: the cause of damage, with the entity behind it.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public record DamageSource(String type, Entity getEntity, boolean bypassesInvulnerability) {
}
