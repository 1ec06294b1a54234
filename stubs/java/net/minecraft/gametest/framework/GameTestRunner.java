// Stand-in for Minecraft 1.21.1: runs registered game tests one after another on a server.
package net.minecraft.gametest.framework;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Unlike Minecraft's runner, this stub loads no structure template and runs tests one at a time,
 * sorted by batch then method name, each 32 blocks further along x at y 63, ticking the server
 * until it passes or timeoutTicks run out, then removing its mock players.
 */
public final class GameTestRunner {
    private GameTestRunner() {
    }

    /**
     * Runs each @GameTest method of the classes, batch by batch: the method, then server ticks until it
     * succeeds or its timeout passes. Returns each test's failure message, or null when it passed.
     */
    public static Map<String, String> runAll(MinecraftServer server, List<Class<?>> classes) {
        List<Method> tests = new ArrayList<>();
        for (Class<?> c : classes) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(GameTest.class)) {
                    tests.add(m);
                }
            }
        }
        tests.sort(Comparator.comparing((Method m) -> m.getAnnotation(GameTest.class).batch()).thenComparing(Method::getName));
        Map<String, String> results = new LinkedHashMap<>();
        for (Method test : tests) {
            String name = test.getDeclaringClass().getSimpleName().toLowerCase() + "." + test.getName();
            String failure = run(server, test, new BlockPos(results.size() * 32, 63, 0));
            results.put(name, failure);
            System.out.println((failure == null ? "PASSED " : "FAILED ") + name + (failure == null ? "" : ": " + failure));
        }
        return results;
    }

    private static String run(MinecraftServer server, Method test, BlockPos origin) {
        GameTestHelper helper = new GameTestHelper(server.overworld(), origin);
        String failure = null;
        try {
            test.invoke(null, helper);
            for (int t = 0; !helper.succeeded && t < test.getAnnotation(GameTest.class).timeoutTicks(); t++) {
                server.tickServer();
                helper.atTick.getOrDefault(t + 1L, () -> { }).run();
                helper.eachTick.forEach(Runnable::run);
                if (helper.successCheck != null) {
                    try {
                        helper.successCheck.run();
                        helper.succeeded = true;
                    } catch (GameTestAssertException e) {
                        failure = e.getMessage();
                    }
                }
            }
            if (!helper.succeeded) {
                failure = failure == null ? "timed out" : failure;
            }
        } catch (InvocationTargetException e) {
            failure = String.valueOf(e.getCause().getMessage());
        } catch (IllegalAccessException e) {
            failure = e.toString();
        }
        for (ServerPlayer player : helper.mockPlayers) {
            server.getPlayerList().remove(player);
        }
        return helper.succeeded ? null : failure;
    }
}
