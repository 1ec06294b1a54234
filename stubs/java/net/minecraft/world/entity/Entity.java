// Stand-in for Minecraft 1.21.1: an entity with a position, motion, tags and persistent data.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static int nextId = 1;
    private final int id = nextId++;
    private final EntityType<?> type;
    private Level level;
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    /** Set when the motion changed in a way the client must be told of. */
    public boolean hurtMarked;
    private boolean onGround;
    private boolean removed;
    private final Set<String> tags = new HashSet<>();
    private final CompoundTag persistentData = new CompoundTag();
    private final List<Entity> passengers = new ArrayList<>();
    protected final RandomSource random = RandomSource.create();

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public Level level() {
        return level;
    }

    protected void setLevel(Level level) {
        this.level = level;
    }

    public int getId() {
        return id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public int getBlockY() {
        return (int) Math.floor(y);
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public Vec3 getEyePosition() {
        return new Vec3(x, y + getBbHeight() * 0.85, z);
    }

    public float getBbHeight() {
        return type.height();
    }

    public float getBbWidth() {
        return type.width();
    }

    public AABB getBoundingBox() {
        double r = getBbWidth() / 2.0;
        return new AABB(x - r, y, z - r, x + r, y + getBbHeight(), z + r);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public Set<String> getTags() {
        return tags;
    }

    public boolean addTag(String tag) {
        return tags.add(tag);
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public List<Entity> getPassengers() {
        return passengers;
    }

    public boolean isAlive() {
        return !removed;
    }

    public boolean isRemoved() {
        return removed;
    }

    /**
     * Only sets the flag here; Minecraft's discard also takes the entity out of its level.
     */
    public void discard() {
        removed = true;
    }

    public boolean onGround() {
        return onGround;
    }

    public RandomSource getRandom() {
        return random;
    }

    public double distanceToSqr(double px, double py, double pz) {
        double dx = x - px, dy = y - py, dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distanceToSqr(Vec3 v) {
        return distanceToSqr(v.x, v.y, v.z);
    }

    public double distanceToSqr(Entity other) {
        return distanceToSqr(other.x, other.y, other.z);
    }

    public float distanceTo(Entity other) {
        return (float) Math.sqrt(distanceToSqr(other));
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 motion) {
        this.deltaMovement = motion;
    }

    /**
     * Only adds to the motion here; Minecraft's push also sets hasImpulse.
     */
    public void push(double dx, double dy, double dz) {
        deltaMovement = deltaMovement.add(dx, dy, dz);
    }

    /** Whether the block at that point stops a body. */
    protected boolean solidAt(double px, double py, double pz) {
        return level.getBlockState(BlockPos.containing(px, py, pz)).blocksMotion();
    }

    /** Whether a body of this height fits with its feet at that point. */
    public boolean fits(double px, double py, double pz) {
        for (double dy = 0; dy < getBbHeight(); dy += 1.0) {
            if (solidAt(px, py + dy, pz)) {
                return false;
            }
        }
        return !solidAt(px, py + getBbHeight() - 0.01, pz);
    }

    /**
     * Moves the entity on every tick here, unlike Minecraft, whose Entity.tick only runs baseTick
     * and leaves movement to subclasses.
     */
    public void tick() {
        move();
    }

    /** Plain physics: motion with gravity and drag, stopped by solid blocks, landing on their tops. */
    protected void move() {
        Vec3 d = deltaMovement;
        double ny = y + d.y, dy = d.y;
        if (dy <= 0 && solidAt(x, ny, z)) {
            ny = Math.floor(ny) + 1.0;
            dy = 0;
        } else if (dy > 0 && !fits(x, ny, z)) {
            ny = y;
            dy = 0;
        }
        double nx = x + d.x, nz = z + d.z;
        if (!fits(nx, ny, nz)) {
            nx = x;
            nz = z;
        }
        setPos(nx, ny, nz);
        onGround = solidAt(x, y - 0.01, z);
        double drag = onGround ? 0.6 : 0.91;
        deltaMovement = new Vec3(d.x * drag, onGround && dy <= 0 ? 0 : (dy - 0.08) * 0.98, d.z * drag);
    }
}
