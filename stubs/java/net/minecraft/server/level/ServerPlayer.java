// Stand-in for Minecraft 1.21.1: a player on the server, with its game mode, permission and connection.
package net.minecraft.server.level;

import java.util.Set;
import java.util.UUID;
import java.nio.charset.StandardCharsets;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.CanPlayerSleepEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
    public ServerGamePacketListenerImpl connection;
    private final String name;
    private final int permissionLevel;
    private GameType gameMode = GameType.SURVIVAL;

    /** Offline players take their id from their name, so one name is one player across logins. */
    public ServerPlayer(ServerLevel level, String name, int permissionLevel, Set<ResourceLocation> channels) {
        super(level);
        this.name = name;
        this.permissionLevel = permissionLevel;
        setUUID(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
        this.connection = new ServerGamePacketListenerImpl(this, channels);
        moveToSpawn();
    }

    /** The world spawn: the top of column 0, 0. */
    private void moveToSpawn() {
        // The real player spawns near the shared world spawn, spread by the spawnRadius rule,
        // rather than always at column 0, 0.
        moveTo(0.5, level().getHeight(Heightmap.Types.MOTION_BLOCKING, 0, 0), 0.5, 0, 0);
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    public MinecraftServer getServer() {
        return level().getServer();
    }

    public String getScoreboardName() {
        return name;
    }

    public boolean setGameMode(GameType mode) {
        if (mode == gameMode) {
            return false;
        }
        gameMode = mode;
        return true;
    }

    public boolean isCreative() {
        return gameMode == GameType.CREATIVE;
    }

    public boolean isSpectator() {
        return gameMode == GameType.SPECTATOR;
    }

    public boolean hasPermissions(int level) {
        return permissionLevel >= level;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(getServer(), this, permissionLevel, name, this::sendSystemMessage);
    }

    @Override
    protected boolean isInvulnerableTo(DamageSource source) {
        return isCreative() || isSpectator();
    }

    public void displayClientMessage(Component message, boolean overlay) {
        connection.send(new ClientboundSystemChatPacket(message, overlay));
    }

    public void sendSystemMessage(Component message) {
        displayClientMessage(message, false);
    }

    public void teleportTo(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        setLevel(level);
        moveTo(x, y, z, yRot, xRot);
    }

    /** Tries a bed: refused by day, then the sleep event's listeners may refuse it; null means asleep. */
    public BedSleepingProblem startSleepInBed(BlockPos bed) {
        long time = Math.floorMod(level().getDayTime(), 24000L);
        // Only the hour is checked here; the real check also refuses beds that are too far,
        // obstructed or near monsters, and allows sleep during a thunderstorm.
        BedSleepingProblem problem = time >= 12542 && time <= 23459 ? null : BedSleepingProblem.NOT_POSSIBLE_NOW;
        return NeoForge.EVENT_BUS.post(new CanPlayerSleepEvent(this, bed, problem)).getProblem();
    }

    /** Back from the death screen: full health at the world spawn, then the respawn event. */
    public void respawn() {
        // The real server replaces a respawning player with a new entity, while this stub revives
        // the same object.
        if (!dead) {
            return;
        }
        dead = false;
        setHealth(getMaxHealth());
        setDeltaMovement(Vec3.ZERO);
        moveToSpawn();
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(this, false));
    }

    @Override
    public void tick() {
        if (!isSpectator()) {
            super.tick();
        }
    }

    @Override
    public String toString() {
        return name;
    }
}
