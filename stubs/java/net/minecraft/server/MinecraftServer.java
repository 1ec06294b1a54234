// Stand-in for Minecraft 1.21.1: a dedicated server with one level, kept in a world folder.
package net.minecraft.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    /** Saved data and the level are written every this many ticks, as well as on stop. */
    private static final int AUTOSAVE = 6000;
    private final Path worldDir;
    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList();
    private final Commands commands;
    private boolean running = true;
    private int tickCount;

    /** Opens the world folder, reading its seed and clocks from level.dat when it has one. */
    public MinecraftServer(Path worldDir, long newSeed) {
        this.worldDir = worldDir;
        CompoundTag level;
        try {
            level = NbtIo.read(worldDir.resolve("level.dat"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        overworld = new ServerLevel(this, level == null ? newSeed : level.getLong("seed"),
                new DimensionDataStorage(worldDir.resolve("data")));
        if (level != null) {
            overworld.setGameTime(level.getLong("game_time"));
            overworld.setDayTime(level.getLong("day_time"));
        }
        commands = new Commands();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
    }

    public ServerLevel overworld() {
        return overworld;
    }

    /**
     * Only the overworld exists here; the real server also holds the Nether and the End.
     */
    public Iterable<ServerLevel> getAllLevels() {
        return List.of(overworld);
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public Commands getCommands() {
        return commands;
    }

    public boolean isRunning() {
        return running;
    }

    /** The console: every permission, output printed. */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, null, 4, "Server", c -> System.out.println(c.getString()));
    }

    public void tickServer() {
        tickCount++;
        overworld.tick();
        // Only the Post event is posted; NeoForge also posts ServerTickEvent.Pre before the levels
        // tick.
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
        if (tickCount % AUTOSAVE == 0) {
            saveAll();
        }
    }

    public void saveAll() {
        try {
            Files.createDirectories(worldDir);
            CompoundTag level = new CompoundTag();
            // These keys differ from a real level.dat, which keeps its clocks as Time and DayTime
            // inside a Data compound.
            level.putLong("seed", overworld.getSeed());
            level.putLong("game_time", overworld.getGameTime());
            level.putLong("day_time", overworld.getDayTime());
            NbtIo.write(level, worldDir.resolve("level.dat"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        overworld.getDataStorage().save();
    }

    /** Saves, lets every player go and stops the tick loop. */
    public void stop() {
        saveAll();
        for (var player : List.copyOf(playerList.getPlayers())) {
            playerList.remove(player);
        }
        running = false;
        System.out.println("Server stopped");
    }
}
