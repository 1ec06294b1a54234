// Stand-in for Minecraft 1.21.1: a seeded random source.
package net.minecraft.util;

import java.util.Random;

/**
 * Only three draws exist here; Minecraft's RandomSource also has nextBoolean and nextGaussian.
 */
public interface RandomSource {
    double nextDouble();

    float nextFloat();

    int nextInt(int bound);

    static RandomSource create() {
        return create(new Random().nextLong());
    }

    static RandomSource create(long seed) {
        Random random = new Random(seed);
        return new RandomSource() {
            public double nextDouble() {
                return random.nextDouble();
            }

            public float nextFloat() {
                return random.nextFloat();
            }

            public int nextInt(int bound) {
                return random.nextInt(bound);
            }
        };
    }
}
