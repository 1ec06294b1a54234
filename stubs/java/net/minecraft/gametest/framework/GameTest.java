// Stand-in for Minecraft 1.21.1: marks a game-test method.
package net.minecraft.gametest.framework;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Lacks Minecraft's rotationSteps, required and setupTicks attributes.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface GameTest {
    String templateNamespace() default "minecraft";

    String template() default "";

    int timeoutTicks() default 100;

    String batch() default "defaultBatch";

    boolean skyAccess() default false;
}
