// Stand-in for Minecraft 1.21.1 with NeoForge 21.1: the start. It does the host's part and no more: it loads
// the mod, then runs the dedicated server in ./run/world with one player joined through the stand-in client,
// reading console commands from standard input; given "gametest" it runs the mod's game tests instead.
package net.minecraft.server;

import com.torlaria.nights.EndlessNights;
import com.torlaria.nights.NightsEvents;
import com.torlaria.nights.client.NightsClientEvents;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.stream.Collectors;
import net.minecraft.client.Minecraft;
import net.minecraft.gametest.framework.GameTestRunner;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterGameTestsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class Main {
    private static IEventBus modBus;

    private Main() {
    }

    /**
     * Loads the mod once per process, as the loader does: its constructor with the mod bus and container
     * (config read from configDir), its subscribers on the game bus, then the mod-bus registration events.
     */
    public static synchronized IEventBus loadMod(Path configDir) {
        if (modBus == null) {
            modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
            new EndlessNights(modBus, new ModContainer(EndlessNights.MODID, configDir));
            NeoForge.EVENT_BUS.register(NightsEvents.class);
            NeoForge.EVENT_BUS.register(NightsClientEvents.class);
            modBus.post(new RegisterPayloadHandlersEvent());
        }
        return modBus;
    }

    /**
     * A player logging in through a client that has every registered payload channel. A client given here
     * has its level before the login sync arrives, as in the host.
     */
    public static ServerPlayer join(MinecraftServer server, String name, int permission, Minecraft client) {
        ServerPlayer player = new ServerPlayer(server.overworld(), name, permission,
                new HashSet<>(PayloadRegistrar.TO_CLIENT.keySet()));
        if (client != null) {
            client.join(player);
        }
        server.getPlayerList().placeNewPlayer(player);
        return player;
    }

    /** Runs the registered game tests on a fresh server; the map holds each failure, null for a pass. */
    public static Map<String, String> runGameTests(Path worldDir) {
        RegisterGameTestsEvent event = loadMod(worldDir.resolve("config")).post(new RegisterGameTestsEvent());
        return GameTestRunner.runAll(new MinecraftServer(worldDir, 0L), event.getClasses());
    }

    public static void main(String[] args) throws Exception {
        Path run = Path.of("run");
        if (args.length > 0 && args[0].equals("gametest")) {
            Map<String, String> results = runGameTests(Files.createTempDirectory("gametest"));
            long failed = results.values().stream().filter(f -> f != null).count();
            System.out.println((results.size() - failed) + " passed, " + failed + " failed");
            System.exit(failed == 0 ? 0 : 1);
        }
        loadMod(run.resolve("config"));
        MinecraftServer server = new MinecraftServer(run.resolve("world"), System.nanoTime());
        Minecraft client = Minecraft.getInstance();
        join(server, "Player", 0, client);
        LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread console = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) {
                    lines.add(line);
                }
            } catch (IOException ignored) {
                // The console closed; the server stops below.
            }
            lines.add("stop");
        });
        console.setDaemon(true);
        console.start();
        System.out.println("Server started; type commands (nights status, time set 13000, tick sprint 200, stop)");
        String shown = "";
        while (server.isRunning()) {
            long next = System.currentTimeMillis() + 50;
            String line = lines.poll();
            if (line != null) {
                server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), line.trim());
            }
            if (!server.isRunning()) {
                break;
            }
            server.tickServer();
            client.tick();
            String drawn = client.renderFrame(0).texts.stream().map(t -> t.text()).collect(Collectors.joining(" | "));
            if (!drawn.equals(shown)) {
                System.out.println("[screen] " + drawn);
                shown = drawn;
            }
            Thread.sleep(Math.max(0, next - System.currentTimeMillis()));
        }
        client.leave();
    }
}
